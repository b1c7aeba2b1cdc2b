/*
 * Shows a level as a full-screen grid of colored buttons, built from the launching intent.
 * onCreate reads the silent-mode flag from shared preferences and parses the row count, column
 * count and color string from intent extras. It then builds one horizontal layout per grid row and
 * one weighted holder per cell, so every cell gets an equal share of the screen. Each cell's
 * letter picks a button background, and a Field holding that cell's row and column is stored in
 * sequence at the same row-major index.
 */
package pelrator.bink_lite_game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class DisplayLevel extends Activity{

	
	/**
	 * Holds one entry per cell, indexed cols*row+col, in the same order as the color string.
	 */
	Field[] sequence;
	Button newest;

	SharedPreferences settings;

	Button fields[][];
	Button donefields[][];
	
	int rows;
	int cols;

	boolean silent;
	
	long time1;
	
	
	int turn=0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		settings=getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    	// Defaults to not silent when the key has never been written.
    	silent=settings.getBoolean("silentMode", false);
    	
		final LinearLayout gridspace=new LinearLayout(this);
		
		gridspace.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		gridspace.setOrientation(LinearLayout.VERTICAL);
		
		this.setContentView(gridspace);
		
		final Intent intent = getIntent();
		// Both extras must be decimal strings; this parsing runs before, and outside, the try
		// block below.
		rows=Integer.parseInt(intent.getStringExtra("rows"));
		cols=Integer.parseInt(intent.getStringExtra("cols"));
		String colorstring = intent.getStringExtra("colors");
		
		fields = new Button[rows][cols];
		donefields = new Button[rows][cols];
		
		sequence = new Field[(rows*cols)];
		
		// Must hold at least rows*cols letters; a shorter string makes the index below go out of
		// range, and the catch then shows a toast with the grid only partly built.
		char[] colors=colorstring.toCharArray();
		
		final int palette[]={R.layout.blue_button, R.layout.red_button, R.layout.green_button, R.layout.yellow_button};
		
		try{
			for(int i=0; i<rows; i++){
				final LinearLayout ll=new LinearLayout(getApplicationContext());
				// Weight 1 on each row and on each cell holder splits the height evenly among rows
				// and the width evenly among cells; in a 4 by 4 level, each cell gets a quarter of
				// each.
				LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT, 1);
				ll.setLayoutParams(lp);
				ll.setOrientation(LinearLayout.HORIZONTAL);			
				gridspace.addView(ll);
				
				for(int j=0; j<cols; j++){
						sequence[cols*i+j]= new Field(i,j);
						//LAYOUT PARAMS FOR BUTTON HOLDER
						final LinearLayout buttonholder=new LinearLayout(getApplicationContext());
						LayoutParams buttonholderparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT, 1);
						buttonholder.setLayoutParams(buttonholderparams);
						ll.addView(buttonholder);
						
						//LAYOUT PARAMS FOR BUTTONS
						fields[i][j]=new Button(getApplicationContext());
						fields[i][j].setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						// Any letter other than B, R, G or Y leaves the index at 0, so the cell
						// shows as blue.
						int color_index = 0;
						// Cell (i, j) reads letter cols*i+j; in a 5 by 4 grid, cell (1, 2) reads
						// letter 4*1+2 = 6.
						switch(colors[cols*i+j]){
						case 'B':
							color_index=0;
							break;
						case 'R':
							color_index=1;
							break;
						case 'G':
							color_index=2;
							break;
						case 'Y':
							color_index=3;
							break;
						}
						fields[i][j].setBackgroundResource(palette[color_index]);
						
						buttonholder.addView(fields[i][j]);
				}
			}
		}catch (Exception e){
			Toast.makeText(this, e.toString()+"\n"+"WHAT?!", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * A plain row and column pair for one cell.
	 */
	private class Field{
		public int r;
		public int c;
	
		public Field(int row, int col){
			r=row;
			c=col;			
		}
	}
}
