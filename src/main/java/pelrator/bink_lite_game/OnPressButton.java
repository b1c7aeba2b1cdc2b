/*
 * A button that tints its background with one color through a SRC_ATOP color filter, applied in
 * the color constructor and again on each draw.
 */
package pelrator.bink_lite_game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class OnPressButton extends Button {
	
	int color;

	public OnPressButton(Context context, int c) {
		super(context);
		color = c;
		
		Drawable d = getBackground();
		PorterDuffColorFilter filter = new PorterDuffColorFilter (color, PorterDuff.Mode.SRC_ATOP);
		d.setColorFilter (filter);
	}
	
	/**
	 * This constructor leaves color at 0, fully transparent, and SRC_ATOP with a transparent
	 * source leaves the background unchanged.
	 */
	public OnPressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable d = getBackground();
		PorterDuffColorFilter filter = new PorterDuffColorFilter (color, PorterDuff.Mode.SRC_ATOP);
	    d.setColorFilter (filter);
	}

}
