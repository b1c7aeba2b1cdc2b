/*
 * Runs one memory round on a rows×cols grid of coloured buttons: the cells are revealed one at a
 * time in a shuffled order, and the player must tap the cell revealed most recently. onCreate
 * builds the grid from Intent extras, shuffles `sequence` and reveals its first cell, and gamemech
 * attaches the click handler that drives play. A correct tap calls flashAll, which shows the whole
 * grid briefly and then hides every cell not yet in `donefields`; while no win is detected it
 * calls picknew to reveal the next cell. A wrong tap ends the round through lostDialog. On a win
 * the elapsed time is compared with the record stored through DbAdapter, a result dialog opens,
 * and the Scoreloop observer callbacks then enable that dialog's buttons.
 */
package pelrator.bink_lite_game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own Scoreloop RequestControllerObserver, so the ScoreController created in
 * submitToScoreloop reports back through the two callbacks at the end of the class.
 */
public class GameGrid extends Activity implements RequestControllerObserver {
	
	int rows;
	int cols;
	/**
	 * Row/column pair giving one cell's position in `fields`; `sequence` holds one per cell.
	 */
	private class Field {
		public int r;
		public int c;
		public Field(int row, int col){
			this.r=row;
			this.c=col;	
		}
	}
	/**
	 * Same shape as `fields`; a cell holds its button once revealed and stays null until then, and
	 * flashAll hides exactly the null cells.
	 */
	Button[][]donefields;
	/**
	 * Every grid button, indexed [row][col]; each is created invisible in onCreate.
	 */
	Button[][]fields;
	/**
	 * Reveal order: one Field per cell, shuffled once in onCreate and consumed from index 0 upward
	 * through `turn`.
	 */
	Field[]sequence;
	/**
	 * The cell revealed last, which is the only cell whose tap counts as correct.
	 */
	Button newest;
	/**
	 * Start time in milliseconds, taken after the first reveal; the win path subtracts it from the
	 * finish time.
	 */
	long time1;
	/**
	 * Index of the next entry in `sequence` to reveal; after the first reveal in onCreate it is 1.
	 */
	int turn = 0;
	/**
	 * Set by the TimerTask in flashAll: true when no cell is left unrevealed, false otherwise.
	 */
	boolean won;
	Button choose_level;
	Button try_again;
	Button highscore;
	Button social;
	/**
	 * The "MyPrefsFile" preferences, used for the sound and vibration flags and the accumulated
	 * "zenscore".
	 */
	SharedPreferences settings;
	/**
	 * Read once in onCreate; when true the scream and win sounds are skipped.
	 */
	boolean silent;
	/**
	 * Read once in onCreate; the win paths vibrate only while this flag is false.
	 */
	boolean vibrate;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // Makes the hardware volume keys adjust the music stream, which the MediaPlayer sounds
	    // play on.
	    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	    
	    silent = settings.getBoolean("silentMode", false);
		vibrate = settings.getBoolean("vibMode", false);
		LinearLayout gridspace = new LinearLayout(this);
		gridspace.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		gridspace.setOrientation(LinearLayout.VERTICAL);
		super.setContentView(gridspace);
		Intent intent = this.getIntent();
		
		// The row and column counts arrive as string extras, so a missing or non-numeric extra
		// throws here, before the grid is built.
		rows = Integer.parseInt(intent.getStringExtra("rows"));
		cols= Integer.parseInt(intent.getStringExtra("cols"));
		String colorstring = intent.getStringExtra("colors");
		fields = new Button[rows][cols];
		donefields = new Button[rows][cols];
		sequence = new Field[rows*cols];
		// One colour letter per cell in row-major order; cell (i, j) reads index i*cols+j.
		char[] colors = colorstring.toCharArray();
		try {
			
			int[] palette = new int[4];
			palette[0] = R.layout.blue_button;
			palette[1] = R.layout.red_button;
			palette[2] = R.layout.green_button;
			palette[3] = R.layout.yellow_button;
			
			LayoutParams lp;
				for (int i=0;i<rows;i++){
					LinearLayout ll = new LinearLayout(getApplicationContext());
					lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
					ll.setLayoutParams(lp);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					gridspace.addView(ll);
					
					for (int j=0;j<cols;j++){
						// Row-major slot: with cols = 3, cell (1, 2) goes to index 1*3+2 = 5, so
						// `sequence` starts as an ordered list of every cell.
						sequence[(i*cols)+j]= new Field(i,j);
						
						LinearLayout buttonholder = new LinearLayout(getApplicationContext());
						LayoutParams buttonholderparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
						buttonholder.setLayoutParams(buttonholderparams);
						ll.addView(buttonholder);
							
						fields[i][j] = new Button(getApplicationContext());
						fields[i][j].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						// Hidden until its turn comes; only picknew, onCreate's first reveal and
						// flashAll make it visible.
						fields[i][j].setVisibility(Button.INVISIBLE);
						// Maps 'B', 'R', 'G', 'Y' to palette indices 0, 1, 2, 3; any other letter
						// keeps the default 0 and the cell is blue.
						int color = 0;
						char colorchar = colors[(i*cols)+j];
						switch(colorchar) {
						case 'B':
							color = 0;
							break;
						case 'G':
							color = 2;
							break;
						case 'R':
							color = 1;
							break;
						case 'Y':
							color = 3;
							break;
						}
						fields[i][j].setBackgroundResource(palette[color]);
						
						buttonholder.addView(fields[i][j]);
					}
					
				}

			}
				
				catch(Exception e){
					// Any exception while building the grid is only shown as a toast; any cell not
					// built by then is still null in `fields`.
					Toast.makeText(this, e.toString() +"\n"+"WHAT?!", Toast.LENGTH_LONG).show();
				}

		// shuffle the order in which the fields get revealed
		Random rgen = new Random();
		
		 // Each position i swaps with a position drawn from the whole array, so every cell still
		 // appears exactly once, just in random order.
		 for (int i=0; i<sequence.length; i++) {
			 int randomPosition = rgen.nextInt(sequence.length);
		      Field temp = sequence[i];
		      sequence[i] = sequence[randomPosition];
		      sequence[randomPosition] = temp;
		    }
		 
		 
		 // Reveals the first cell straight away and records it as the current target before any
		 // click listener exists.
		 int firstrow=sequence[turn].r;
		 int firstcol=sequence[turn].c;
		 
		 
		 turn++;
		 donefields[firstrow][firstcol]=fields[firstrow][firstcol];
		 fields[firstrow][firstcol].setVisibility(Button.VISIBLE);
		 newest=fields[firstrow][firstcol];
		 // Attaches the click handlers, and only then starts the clock.
		 gamemech();
		 time1 = System.currentTimeMillis();
	}
	
	/**
	 * Shown after a wrong tap; the headline joins the "position" and "name" extras.
	 */
	public void lostDialog(){
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Bonk.ttf");
		
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.lost_level_dialog);
        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
        choose_level = (Button) dialog.findViewById(R.id.lost_choose_level);
        
        try_again = (Button) dialog.findViewById(R.id.lost_try_again);    
        TextView headline = (TextView) dialog.findViewById(R.id.lost_headline);
        TextView text= (TextView) dialog.findViewById(R.id.lost_text);
        headline.setText(getIntent().getStringExtra("position")+	" " + getIntent().getStringExtra("name"));
        choose_level.setBackgroundResource(R.layout.red_button);
        try_again.setBackgroundResource(R.layout.green_button);
        
       
        choose_level.setTypeface(tf);
        try_again.setTypeface(tf);
        headline.setTypeface(tf);
        text.setTypeface(tf);
        
        
        choose_level.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();		
			}
		});
        try_again.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Restarts with the same Intent, so the new instance rebuilds the grid and
				// shuffles a fresh order.
				Intent intent = getIntent();
				startActivity(intent);
				finish();	
				
			}
		});
        dialog.show();
	}
	/**
	 * Gives every cell the same handler, which compares the tapped button with `newest` at the
	 * moment of the click, so the handlers never need replacing as turns advance.
	 */
	public void gamemech(){
		for (int i=0;i<rows;i++){
						
			for (int j=0;j<cols;j++){

				final Button b = fields[i][j];
				b.setOnClickListener(new View.OnClickListener() {
				    @Override public void onClick(View v) { 
				       
				    	// A tap on anything other than the latest reveal loses the round.
				    	if (!b.equals(newest)){
				            LinearLayout ll = (LinearLayout) newest.getParent();
				            // Adds a plain Button to the holder layout of the missed target,
				            // beside it.
				            ll.addView(new Button(getApplicationContext()));
				            // disables all fields after a wrong click
				            View.OnClickListener onclick = new View.OnClickListener(){
				            	@Override
				            	public void onClick(View v) {
				            	}};
				            for (int row = 0; row < rows; row++){
				            	for (int col = 0; col < cols; col++ ) {
				            		Button bt = fields[row][col];
				            		// Tints the missed target's background white with SRC_ATOP,
				            		// showing where the player should have tapped.
				            		if (bt.equals(newest)) {
				            			Drawable d = newest.getBackground();
				            			PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
				            			
				                        d.setColorFilter(filter);

				            		}
				            		bt.setOnClickListener(onclick);
				            		
				            	}
				            	
				            	
				            }
				            if (!silent){
				    			MediaPlayer mp = MediaPlayer.create(v.getContext(), R.raw.scream);
				    			// Each MediaPlayer releases itself on completion, so no reference
				    			// needs to be kept.
				    			mp.setOnCompletionListener(MediaPlayer::release);
				    			mp.start();
				            }
				    		lostDialog();
				    	}
				    	else if (b.equals(newest)){
				    		// Correct tap: flash the board and move to the next reveal.
				    		flashAll();
				    		
				    		
				    	}
				    }
				});
			
			}
		}
	}
	
	/**
	 * Shows every cell at once, then 250 ms later a timer thread hides the cells not yet revealed
	 * and updates `won`.
	 */
	public void flashAll(){
		
		for (int i=0;i<rows;i++){
			
			for (int j=0;j<cols;j++){
				fields[i][j].setVisibility(Button.VISIBLE);
		  
				
			}
			
			
			
		}
		// The task runs on the Timer's own thread, so the hide calls are posted back to each
		// button's UI thread.
		Timer timing = new Timer();
		timing.schedule(new TimerTask() {
			 
			  @Override
			  public void run() {
				won=true;
				for (int i=0;i<rows;i++){
					for (int j=0;j<cols;j++){
				
				  // A null entry means the cell has not been revealed yet, so it is hidden again
				  // and the board counts as not finished.
				  if (donefields[i][j]==null){
					  final Button b = fields[i][j];
					
					  b.post(new Runnable() {
			    		  public void run(){
			    			
			    			  b.setVisibility(Button.INVISIBLE);
			    		  }
			    	  });
					  
					  won=false;
					}
					}
				}
				// Cancels the Timer after this single run so its thread ends.
				timing.cancel();
			  }
			}, 250);
		// Win path: disable the grid, time the round, compare with the stored record and show the
		// matching dialog.
		if (won==true){
			
			long time2 = System.currentTimeMillis();
			for (int row = 0; row < rows; row++){
            	for (int col = 0; col < cols; col++ ) {
            		Button bt = fields[row][col];
            		
            		
            		// Removes every cell handler so taps after a win do nothing.
            		bt.setOnClickListener(null);
            		
            	}
            	
            	
            }
			DbAdapter db= new DbAdapter(this);
			db.open();
			// Loads this level's row by the numeric "id" extra; the "record" column holds the best
			// time as text.
			Cursor c = db.fetchLevel(Long.parseLong(getIntent().getStringExtra("id")));
			
			// Elapsed time in seconds: for example 12345 ms becomes 12.345.
			double time3 = time2-time1;
			time3=time3/1000;
			double currentrecord;
			// no parsable record stored yet: the level is beaten for the first time
			try {
			// Parse only as a test: a missing or unparsable record throws, and the catch block
			// handles it as a first win.
			Double.parseDouble(c.getString(c.getColumnIndexOrThrow("record")));
			}
			catch (Exception e){
				submitToScoreloop(time3);
				db.update_record(Long.parseLong(getIntent().getStringExtra("id")), time3+"");
				if (!vibrate){
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Vibration scales with grid size: a 4×4 grid gives 16*100/2 = 800 ms.
				v.vibrate(rows*cols*100/2);
				}
				if (!silent){
					MediaPlayer mp = MediaPlayer.create(this, R.raw.win1);
					mp.setOnCompletionListener(MediaPlayer::release);
					mp.start();
				}
				makeZenHappen();
				beatLevelFirst(time3);
				buttonRestore();
				c.close();
				db.close();
				return;
			}
			currentrecord=Double.parseDouble(c.getString(c.getColumnIndexOrThrow("record")));
			c.close();
			// A lower time than the stored one is a new record: submit it, store it, and show
			// recordDialog.
			if (currentrecord>time3){
				submitToScoreloop(time3);
				db.update_record(Long.parseLong(getIntent().getStringExtra("id")), time3+"");
				if (!vibrate){
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(rows*cols*100/2);
				}
				if (!silent){
					MediaPlayer mp = MediaPlayer.create(this, R.raw.win2);
					mp.setOnCompletionListener(MediaPlayer::release);
					mp.start();
				}
				makeZenHappen();
				try {
				recordDialog(time3);
				buttonRestore();
				}
				catch (Exception e){
					Toast.makeText(this, "2 "+e.toString(), Toast.LENGTH_LONG).show();
				}
			}
			else{
				// Not faster than the record: nothing is submitted or stored, and beatDialog shows
				// both times.
				if (!vibrate){
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(rows*cols*100/2);
				}
				if (!silent){
					MediaPlayer mp = MediaPlayer.create(this, R.raw.win1);
					mp.setOnCompletionListener(MediaPlayer::release);
					mp.start();
				}
				makeZenHappen();
				try {
				beatDialog(time3, currentrecord);
				}
				catch (Exception e){
					Toast.makeText(this, "1 "+e.toString(), Toast.LENGTH_LONG).show();
				}
			}
			// On the record and slower paths the cursor is already closed, so only the adapter is
			// left to close.
			db.close();
			
		}
		else picknew();	
	}
	
/**
 * For custom levels ("custom" = "Y") submitToScoreloop sends nothing, so no observer callback will
 * enable the dialog buttons and they are enabled here.
 */
private void buttonRestore(){
	if (getIntent().getExtras().getString("custom").equals("Y")){
		choose_level.setEnabled(true);
		try_again.setEnabled(true);
		social.setEnabled(true);
	}
}

/**
 * Adds rows*cols to the stored "zenscore" (a 5×4 grid adds 20) and shows the award as a toast.
 */
private void makeZenHappen(){
	int zenaward= rows*cols;
	Toast.makeText(this, "+"+zenaward+" Zen", Toast.LENGTH_SHORT).show();		
	long zen = settings.getLong("zenscore",0);
	zen= zen+rows*cols;
	SharedPreferences.Editor edit = settings.edit();
	edit.putLong("zenscore", zen);
	edit.commit();
}
	
/**
 * Submits only for non-custom levels ("custom" = "N"); the time is the main result and the "mode"
 * extra picks the Scoreloop mode.
 */
public void submitToScoreloop(double time3){
	if (getIntent().getExtras().getString("custom").equals("N")){
		try {
	    	   
	       	 	Score score = new Score(time3, null);
	       	 	score.setMode(Integer.parseInt(getIntent().getExtras().getString("mode")));
	       	 	// The cell count is sent as the minor result, for example 5×4 gives 20.0.
	       	 	score.setMinorResult((double)rows*cols);
	       	 	// Passing this Activity as observer routes the outcome to requestControllerDidFail
	       	 	// or requestControllerDidReceiveResponse.
	       	 	ScoreController myScoreController = new ScoreController(this);
	        	myScoreController.submitScore(score);

	        } catch (Exception e) {
	        	Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	            
	        }
	}
}
	
/**
 * New-record dialog; it stores its buttons in the shared fields so that the observer callbacks or
 * buttonRestore can enable them later.
 */
private void recordDialog(final double time3){
	
	Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Bonk.ttf");
	
	Dialog dialog = new Dialog(this);
	dialog.setContentView(R.layout.record_level_dialog);
    dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    
    highscore = (Button) dialog.findViewById(R.id.record_highscores);
    highscore.setBackgroundResource(R.layout.blue_button);
    highscore.setTypeface(tf);
    // The leaderboard button stays disabled until a successful submission response arrives; a
    // failed submission leaves it off.
    highscore.setEnabled(false);
    highscore.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
	
			Intent i1 = new Intent(getApplicationContext(), LeaderboardsScreenActivity.class);
			i1.putExtra("mode", Integer.parseInt(getIntent().getExtras().getString("mode")));
			i1.putExtra("leaderboard", 1);
            startActivity(i1);
			
		}
	});
    
    social = (Button) dialog.findViewById(R.id.record_post);
    social.setBackgroundResource(R.layout.yellow_button);
    social.setTypeface(tf);
    social.setEnabled(false);
    social.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
		
			Intent i = new Intent(getApplicationContext(), SocialPoster.class);
			i.putExtra("mode", getIntent().getExtras().getString("mode"));
			i.putExtra("rows", getIntent().getExtras().getString("rows"));
			i.putExtra("cols", getIntent().getExtras().getString("cols"));
			i.putExtra("name",getIntent().getExtras().getString("name"));
			i.putExtra("levelpost", true);
			i.putExtra("score", time3+"");
			startActivity(i);	
			
		}
	});
    
    TextView headline = (TextView) dialog.findViewById(R.id.record_headline);
    TextView text= (TextView) dialog.findViewById(R.id.record_text);
    TextView time= (TextView) dialog.findViewById(R.id.record_time);
    headline.setText(getIntent().getExtras().getString("position")
    		+	" " 
    		+ getIntent().getExtras().getString("name"));
    time.setText(time3+ " seconds!"+"\n" );
   
    choose_level = (Button) dialog.findViewById(R.id.record_choose_level);    
    try_again = (Button) dialog.findViewById(R.id.record_try_again);
    choose_level.setBackgroundResource(R.layout.red_button);
    try_again.setBackgroundResource(R.layout.green_button);
   
    choose_level.setTypeface(tf);
    try_again.setTypeface(tf);
    headline.setTypeface(tf);
    text.setTypeface(tf);
    
    
    choose_level.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			finish();		
		}
	});
    try_again.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			Intent intent = getIntent();
			startActivity(intent);
			finish();	
			
		}
	});
    // Navigation stays locked until a Scoreloop callback, or buttonRestore for custom levels,
    // enables it.
    choose_level.setEnabled(false);
    try_again.setEnabled(false);
    dialog.show();
}
/**
 * Dialog for a win that did not beat the record; nothing is submitted on this path, so all its
 * buttons are enabled from the start.
 */
private void beatDialog(final double time3, final double currentrecord){
	
	Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Bonk.ttf");
	
	Dialog dialog = new Dialog(this);
	dialog.setContentView(R.layout.beat_level_dialog);
    dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    
    highscore = (Button) dialog.findViewById(R.id.beat_highscores);
    highscore.setBackgroundResource(R.layout.blue_button);
    highscore.setTypeface(tf);
    highscore.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			
			Intent i1 = new Intent(getApplicationContext(), LeaderboardsScreenActivity.class);
			i1.putExtra("mode", Integer.parseInt(getIntent().getExtras().getString("mode")));
			i1.putExtra("leaderboard", 1);
            startActivity(i1);
			
		}
	});
    
    social = (Button) dialog.findViewById(R.id.beat_post);
    social.setBackgroundResource(R.layout.yellow_button);
    social.setTypeface(tf);
    social.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
		
			Intent i = new Intent(getApplicationContext(), SocialPoster.class);
			i.putExtra("mode", getIntent().getExtras().getString("mode"));
			i.putExtra("rows", getIntent().getExtras().getString("rows"));
			i.putExtra("cols", getIntent().getExtras().getString("cols"));
			i.putExtra("name",getIntent().getExtras().getString("name"));
			i.putExtra("levelpost", true);
			i.putExtra("score", time3+"");
			startActivity(i);	
			
		}
	});
    
    TextView beat_headline = (TextView) dialog.findViewById(R.id.beat_headline);
    TextView time_text= (TextView) dialog.findViewById(R.id.beat_time);
    TextView headline= (TextView) dialog.findViewById(R.id.beat_text);
    TextView time_record= (TextView) dialog.findViewById(R.id.beat_record);
    TextView record_red = (TextView) dialog.findViewById(R.id.beat_record_text);
    // Shows the record views of the shared beat_level_dialog layout; beatLevelFirst leaves them at
    // the layout's defaults.
    time_record.setVisibility(View.VISIBLE);
    record_red.setVisibility(View.VISIBLE);
    beat_headline.setText(getIntent().getExtras().getString("position")
    		+	" " 
    		+ getIntent().getExtras().getString("name"));
    time_text.setText(time3+ " seconds!");
    time_record.setText(currentrecord + " seconds");
    
    choose_level = (Button) dialog.findViewById(R.id.beat_choose_level);    
    try_again = (Button) dialog.findViewById(R.id.beat_try_again);
    choose_level.setBackgroundResource(R.layout.red_button);
    try_again.setBackgroundResource(R.layout.green_button);
   
    choose_level.setTypeface(tf);
    try_again.setTypeface(tf);
    headline.setTypeface(tf);
    beat_headline.setTypeface(tf);
    
    
    
    choose_level.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			finish();		
		}
	});
    try_again.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			Intent intent = getIntent();
			startActivity(intent);
			finish();	
			
		}
	});
    
    dialog.show();
}
/**
 * First-win dialog; it reuses beat_level_dialog with no previous record and waits for the
 * submission callback like recordDialog.
 */
private void beatLevelFirst(final double time3){
	Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Bonk.ttf");
	
	Dialog dialog = new Dialog(this);
	dialog.setContentView(R.layout.beat_level_dialog);
    dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    
    highscore = (Button) dialog.findViewById(R.id.beat_highscores);
    highscore.setBackgroundResource(R.layout.blue_button);
    highscore.setTypeface(tf);
    highscore.setEnabled(false);
    highscore.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			
			Intent i1 = new Intent(getApplicationContext(), LeaderboardsScreenActivity.class);
			i1.putExtra("mode", Integer.parseInt(getIntent().getExtras().getString("mode")));
			i1.putExtra("leaderboard", 1);
            startActivity(i1);
			
		}
	});
    
    social = (Button) dialog.findViewById(R.id.beat_post);
    social.setBackgroundResource(R.layout.yellow_button);
    social.setTypeface(tf);
    social.setEnabled(false);
    social.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			Intent i = new Intent(getApplicationContext(), SocialPoster.class);
			i.putExtra("mode", getIntent().getExtras().getString("mode"));
			i.putExtra("rows", getIntent().getExtras().getString("rows"));
			i.putExtra("cols", getIntent().getExtras().getString("cols"));
			i.putExtra("name",getIntent().getExtras().getString("name"));
			i.putExtra("levelpost", true);
			i.putExtra("score", time3+"");
			startActivity(i);
			
		}
	});
    
    choose_level = (Button) dialog.findViewById(R.id.beat_choose_level); 
    try_again = (Button) dialog.findViewById(R.id.beat_try_again);    
    TextView beat_headline = (TextView) dialog.findViewById(R.id.beat_headline);
    TextView time_text= (TextView) dialog.findViewById(R.id.beat_time);
    TextView headline= (TextView) dialog.findViewById(R.id.beat_text);
    
    beat_headline.setText(getIntent().getExtras().getString("position")
    		+	" " 
    		+ getIntent().getExtras().getString("name"));
    time_text.setText(time3+ " seconds!");
    choose_level.setBackgroundResource(R.layout.red_button);
    try_again.setBackgroundResource(R.layout.green_button); 
    choose_level.setTypeface(tf);
    try_again.setTypeface(tf);
    headline.setTypeface(tf);
    beat_headline.setTypeface(tf);
   
    choose_level.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			finish();		
		}
	});
    try_again.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			Intent intent = getIntent();
			startActivity(intent);
			finish();	
			
		}
	});
    // Unlocked only by a Scoreloop callback or by buttonRestore.
    choose_level.setEnabled(false);
    try_again.setEnabled(false);
    dialog.show();

}


	
	/**
	 * Reveals the next cell in the shuffled order; once `turn` reaches the number of cells it does
	 * nothing.
	 */
	public void picknew(){
		if (turn<sequence.length){
			int row =sequence[turn].r;
			int col =sequence[turn].c;
			final Button b = fields[row][col];
			// Posted to the button's UI queue; flashAll has already made every cell visible
			// anyway.
			b.post(new Runnable() {
	    		  public void run(){
	    			  
	    			  b.setVisibility(Button.VISIBLE);
	    			  
	    		  }
	    	  });
			// Marked as revealed at once, before flashAll's 250 ms task runs, so that task does
			// not hide the new target.
			donefields[row][col]=fields[row][col];
		    newest=fields[row][col];
		    
			turn++;
		    }
		
	}



	/**
	 * After a failed submission the navigation and share buttons are enabled, but the leaderboard
	 * button stays disabled.
	 */
	@Override
	public void requestControllerDidFail(RequestController requestController, Exception exception) {
		if (getIntent().getExtras().getString("custom").equals("N")){
			 Toast.makeText(this, "network error", Toast.LENGTH_SHORT).show(); 
		}
		choose_level.setEnabled(true);
		try_again.setEnabled(true);
		social.setEnabled(true); 	
	}



	/**
	 * A successful submission enables all four buttons of whichever result dialog last set the
	 * shared fields.
	 */
	@Override
	public void requestControllerDidReceiveResponse(RequestController requestController) {
		Toast.makeText(this,  "Score submitted to Scoreloop", Toast.LENGTH_SHORT).show();
		choose_level.setEnabled(true);
		try_again.setEnabled(true);
		social.setEnabled(true);
		highscore.setEnabled(true);	
	}

}
