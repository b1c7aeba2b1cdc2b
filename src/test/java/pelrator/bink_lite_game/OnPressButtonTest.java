/*
 * Checks that an OnPressButton built with a colour applies it to its background as a SRC_ATOP
 * colour filter. It also checks that after the background is replaced and the button is laid out
 * and drawn, the new background's current drawable carries the same filter.
 */
package pelrator.bink_lite_game;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnPressButtonTest {

	@Test
	public void backgroundCarriesTheColourAlsoAfterANewBackgroundIsDrawn() {
		OnPressButton button = new OnPressButton(RuntimeEnvironment.getApplication(), Color.RED);
		PorterDuffColorFilter red = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
		// The theme's background is a ripple over an inset shape, which takes the filter.
		assertEquals(red, ((LayerDrawable) button.getBackground()).getDrawable(0).getColorFilter());

		button.setBackgroundResource(R.layout.green_button);
		button.layout(0, 0, 100, 50);
		// The button is laid out and drawn once onto a 100 by 50 bitmap before the replacement
		// background's filter is checked.
		button.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));

		assertEquals(red, button.getBackground().getCurrent().getColorFilter());
	}
}
