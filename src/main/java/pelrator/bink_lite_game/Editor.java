/*
 * Lets the player paint a new level on a full-screen grid whose size comes from the launching
 * intent, then store it in the levels database. Every cell starts blue, and each tap moves it to
 * the next color, updating both the button background and the colors array that mirrors the grid.
 * The Save menu item opens a naming dialog. Confirming with a non-empty name flattens colors row
 * by row into one string, inserts it through DbAdapter marked as custom, sets result 1 and
 * finishes. Pressing back asks for confirmation before closing.
 */
package pelrator.bink_lite_game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.scoreloop.client.android.core.model.Client;

public class Editor extends Activity{

	/**
	 * Menu.FIRST is the lowest id for app menu items, which lets onMenuItemSelected tell this item
	 * apart from the others.
	 */
	private static final int SAVE_ID = Menu.FIRST;
	int rows;
	int cols;
	/**
	 * Holds one letter per cell, kept in step with the button backgrounds; this array, not the
	 * buttons, is what gets saved.
	 */
	char colors[][];
	Button fields[][];
	
	Client client;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		final LinearLayout gridspace=new LinearLayout(this);
		
		gridspace.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		gridspace.setOrientation(LinearLayout.VERTICAL);
		
		super.setContentView(gridspace);
		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		final Intent intent = getIntent();
		// Both extras must be decimal strings; the grid has rows times cols cells.
		rows=Integer.parseInt(intent.getStringExtra("rows"));
		cols=Integer.parseInt(intent.getStringExtra("cols"));
		
		fields = new Button[rows][cols];
		colors=new char[rows][cols];
		
		try{
			for(int i=0; i<rows; i++){
				final LinearLayout ll=new LinearLayout(getApplicationContext());
				LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT, 1);
				ll.setLayoutParams(lp);
				ll.setOrientation(LinearLayout.HORIZONTAL);			
				gridspace.addView(ll);
				
				for(int j=0; j<cols; j++){
					//LAYOUT PARAMS FOR BUTTON HOLDER
					final LinearLayout buttonholder=new LinearLayout(getApplicationContext());
					LayoutParams buttonholderparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT, 1);
					buttonholder.setLayoutParams(buttonholderparams);
					ll.addView(buttonholder);

					//LAYOUT PARAMS FOR BUTTONS
					fields[i][j]=new Button(getApplicationContext());
					fields[i][j].setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					// The background and the letter are set together, so a cell that is never
					// tapped saves as B.
					fields[i][j].setBackgroundResource(R.layout.blue_button);
					colors[i][j]='B';	
					
					final Button b=fields[i][j];
					
					// Copies of the loop indices, since the click listener can only capture final
					// values.
					final int r=i, c=j;
					
					final int palette[]={R.layout.blue_button, R.layout.red_button, R.layout.green_button, R.layout.yellow_button};
					
					buttonholder.addView(fields[i][j]);
					fields[i][j].setOnClickListener(new View.OnClickListener() {
						// Each button keeps its own counter starting at 1, so the first tap gives
						// red, then green, then yellow, then back to blue: after yellow (3), the
						// update gives (3+1)%4 = 0.
						int nextcolor=1;
						
		                public void onClick(View v) {
		                	// The switch must map indices to letters in the same order as palette,
		                	// or the saved string would not match what is shown on screen.
		                	b.setBackgroundResource(palette[nextcolor]);
		                	switch(nextcolor){
		                	case 0:
		                		colors[r][c]='B';
		                		break;
		                	case 1:
		                		colors[r][c]='R';
		                		break;
		                	case 2:
		                		colors[r][c]='G';
		                		break;
		                	case 3:
		                		colors[r][c]='Y';
		                		break;
		                	}
		                	nextcolor=(nextcolor+1)%(palette.length);
		                }
	                });
					
				}
				
			}
		}catch (Exception e){
			Toast.makeText(this, e.toString()+"\n"+"WHAT?!", Toast.LENGTH_LONG).show();
		}
		// Initiate Scoreloop client
		client= new Client(this, "YOUR_GAME_ID", "YOUR_GAME_SECRET", null);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    // Uses group 0 and order 0; the title is the item's only visible label.
	    menu.add(0, SAVE_ID, 0, "Save");
	    return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, final MenuItem item) {
	    
	    boolean result;
	    switch (item.getItemId()) {
	    case SAVE_ID:
	    	// The dialog layout must provide the name field and the ok, cancel and back-to-main
	    	// buttons looked up below; if one is missing, the resulting exception is shown by the
	    	// catch as a toast.
	    	try{
	    	final Dialog dialog=new Dialog(this);
			dialog.setContentView(R.layout.level_dialog);
			dialog.setTitle("Name your level:");
			dialog.setCancelable( true);
			
			final EditText levelname= (EditText) dialog.findViewById(R.id.levelname);
			Button levelok=(Button) dialog.findViewById(R.id.levelok);
			levelok.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
            	   	String name=levelname.getText().toString();
            	   	// An empty name does nothing and leaves the dialog open.
            	   	if(name.length()>0){
            	   		char[] colorstring=new char[(rows*cols)];
        				for(int i=0; i<rows; i++){
        					for(int j=0; j<cols; j++){
        						// Flattens in the same row-major order that DisplayLevel reads,
        						// index cols*i+j; in a 3 by 3 grid, cell (2, 0) goes to position
        						// 6.
        						colorstring[(cols*i)+j]=colors[i][j];
        					}
        				}
            	   		DbAdapter db=new DbAdapter(getApplicationContext());
            	   		db.open();
            	   		// Rows and cols are stored as strings, mode is empty and custom is "Y",
            	   		// which sets these levels apart from the built-in ones that use "N".
            	   		db.createLevel(name, ""+rows, ""+cols, new String(colorstring), "", "Y");
            	   		db.close();
    	    	   	    Toast.makeText(getApplicationContext(), name+" is saved! - Check your Levels",
    	    					Toast.LENGTH_LONG).show();
    	    	   		// Result 1 goes back to whichever activity started this one, both here and
    	    	   		// from the exit button.
    	    	   		setResult(1);
    	    	   		dialog.dismiss();
    	    	   		finish();
    	    	   		
               		}
               }
            });
			Button levelcancel=(Button) dialog.findViewById(R.id.levelcancel);
			levelcancel.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
			      dialog.cancel();
			   }
			});
			
			Button exitToMain=(Button) dialog.findViewById(R.id.editortomain);
			// Leaves without saving but still returns result 1, the same as a save.
			exitToMain.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setResult(1);
					dialog.dismiss();
					finish();
				}
			});
			
			dialog.show();
			
	    	} catch (Exception e){
	    		Toast.makeText(this, e.toString(),
	    				Toast.LENGTH_LONG).show();
	    	}
	    	// The item counts as handled even when building the dialog failed.
	    	result=true;
	    	break;
	    default:
	        result = super.onMenuItemSelected(featureId, item); 
	    }
	
	    return result;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result=false;
		// Consumes the back key and opens a yes/no prompt; only yes finishes the activity, while
		// no just closes the prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder Builder=new AlertDialog.Builder(Editor.this);
	        String promt_title="Exit Editor?";
	    	String yes="YES";
	    	String no="NO";
	        Builder.setTitle(promt_title);
	        Builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {          
	            public void onClick(DialogInterface dialog, int which) {
	            	finish();
	            }
	        });
	        Builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {}
	        });
	        Builder.create().show();
	        result=true;
		}
		else {
			// All other keys keep their default handling.
			result=super.onKeyDown(keyCode, event);
		}
	return result;
 }
}
