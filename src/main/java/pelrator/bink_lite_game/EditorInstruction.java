/*
 * Shows a full-screen instruction page for the level editor, applies a bundled font to its labels
 * and to two yellow-tinted fields for rows and columns, and launches Editor when OK is pressed.
 * The row and column text is passed to Editor as the string extras "rows" and "cols", and only
 * after both parse as integers from 2 to 10. Editor is started for a result, so a result code of 1
 * from it closes this page too.
 */
package pelrator.bink_lite_game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class EditorInstruction extends Activity  {


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		   requestWindowFeature(Window.FEATURE_NO_TITLE);
		   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   // The keyboard starts hidden even though the page holds two text fields.
		   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.editlevelinstructions);
		
		
		
		Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Bonk.ttf");	
		// While this page is shown, the volume keys adjust music volume.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);	
		TextView instr = (TextView) findViewById(R.id.editlevelinstructions);		
		TextView f0 = (TextView) findViewById(R.id.editnumber0);
		TextView f1 = (TextView) findViewById(R.id.editnumber1);
		TextView f2 = (TextView) findViewById(R.id.editnumber2);
		TextView f3 = (TextView) findViewById(R.id.editnumber3);
		TextView f4 = (TextView) findViewById(R.id.editnumber4);
		TextView p0 = (TextView) findViewById(R.id.editpoint0);
		TextView p1 = (TextView) findViewById(R.id.editpoint1);
		TextView p2 = (TextView) findViewById(R.id.editpoint2);
		TextView p3 = (TextView) findViewById(R.id.editpoint3);
		TextView p4 = (TextView) findViewById(R.id.editpoint4);
		TextView gridtext = (TextView) findViewById(R.id.gridtext);
		TextView thex = (TextView) findViewById(R.id.thex);
		instr.setTypeface(myFont);			
		f0.setTypeface(myFont);
		f1.setTypeface(myFont);
		f2.setTypeface(myFont);
		f3.setTypeface(myFont);
		f4.setTypeface(myFont);
		p0.setTypeface(myFont);
		p1.setTypeface(myFont);
		p2.setTypeface(myFont);
		p3.setTypeface(myFont);
		p4.setTypeface(myFont);
		gridtext.setTypeface(myFont);
		thex.setTypeface(myFont);
		EditText rj = (EditText) findViewById(R.id.rows);
		// MULTIPLY tints the field's existing background yellow instead of replacing it.
		rj.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);

		EditText cj = (EditText) findViewById(R.id.cols);
		cj.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);		
		rj.setTypeface(myFont);
		cj.setTypeface(myFont); //change fonts for rows and cols
		
		//OK Button
		Button okButton = (Button) findViewById(R.id.begineditor); //assign name to OK button
		okButton.setBackgroundResource(R.layout.red_button);
		okButton.setTypeface(myFont);
		
		//When OK button is pressed the editor comes up with the chosen grid size
				okButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						Intent intent = new Intent(v.getContext(), Editor.class);	
						EditText rl = (EditText) findViewById(R.id.rows);
						EditText cl = (EditText) findViewById(R.id.cols);
						
						// Each of the four range checks can set fail; rows "11" trips the first
						// check, rows "1" the third, and "5" with "5" leaves it false.
						boolean fail = false;
						try {
							// The extras are set before parsing, but the intent is started only
							// when both values parse and fall in range.
							intent.putExtra("rows", rl.getText().toString());
							intent.putExtra("cols", cl.getText().toString());
							fail = (Integer.parseInt(rl.getText().toString()) >10);
							fail |= (Integer.parseInt(cl.getText().toString()) >10);
							fail |= (Integer.parseInt(rl.getText().toString()) <2);
							fail |= (Integer.parseInt(cl.getText().toString()) <2);	
							if (!fail)
								startActivityForResult(intent,0);
							else
							Toast.makeText(v.getContext(), "the rows and columns must be 2-10", Toast.LENGTH_LONG).show();
						}
						    catch (Exception e) {
						       // Empty or non-numeric text makes parseInt throw, so the user gets
						       // this hint and Editor is not launched.
						       Toast.makeText(v.getContext(), 
						            "Put a number from 2-10 in both text-fields", 
						            Toast.LENGTH_LONG).show();
						    }
					}
				});
				

	
				
				
	}


   
    /**
     * The request code is ignored; a result of 1 from Editor ends this page, while any other
     * result, such as a cancel from the back key, keeps it open.
     */
    @Override
    protected void onActivityResult (int requestCode,
                            int resultCode,
                            Intent data)
    { if (resultCode==1)
    	finish();
    }
	
}
