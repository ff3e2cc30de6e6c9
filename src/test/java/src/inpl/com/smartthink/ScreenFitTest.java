/*
 * Measures, with NATIVE text rendering, whether each top-bar button's label fits on one line on
 * the quiz, settings, help and reward screens. It also checks that help's text scrolls far enough
 * for its last paragraph to fit in the window while the back button stays on screen.
 */
package src.inpl.com.smartthink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** What fits on Robolectric's default screen, with text measured in NATIVE graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenFitTest
{
	/**
	 * All top-bar ids any screen may have; each screen checked here has five of the six.
	 */
	static final int[] TOP_BAR = { R.id.back, R.id.help, R.id.setting, R.id.reward, R.id.moreapps, R.id.share };

	@Test
	public void topBarLabelsStayOnOneLine()
	{
		Screens.registerSounds();
		ThinkSmartActivity quiz = Robolectric.setupActivity(ThinkSmartActivity.class);
		// The quiz's menus start hidden and Menu shows them. Idling without advancing the clock
		// lets layout finish before they hide again after five seconds.
		Screens.press(quiz, KeyEvent.KEYCODE_MENU);
		ShadowLooper.idleMainLooper();
		assertOneLine(quiz, 5);
		assertOneLine(Robolectric.setupActivity(settingActivity.class), 5);
		assertOneLine(Robolectric.setupActivity(helpActivity.class), 5);
		assertOneLine(Robolectric.setupActivity(rewardActivity.class), 5);
	}

	@Test
	public void helpScrollsToItsLastText()
	{
		helpActivity help = Robolectric.setupActivity(helpActivity.class);
		ScrollView texts = (ScrollView) help.tv1.getParent().getParent();
		// The content must be taller than the viewport, or the scrolling check would prove
		// nothing.
		assertTrue(texts.getChildAt(0).getHeight() > texts.getHeight());
		texts.fullScroll(View.FOCUS_DOWN);
		int[] top = new int[2];
		help.tv7.getLocationInWindow(top);
		// After scrolling to the end, tv7's bottom edge must lie within the window's decor view.
		assertTrue(top[1] + help.tv7.getHeight() <= help.getWindow().getDecorView().getHeight());
		help.back.getLocationInWindow(top);
		assertTrue(top[1] >= 0);
	}

	static void assertOneLine(Activity screen, int buttons)
	{
		int found = 0;
		for (int id : TOP_BAR)
		{
			Button button = (Button) screen.findViewById(id);
			// Ids missing from a screen are skipped, but the count must match, so a button added
			// to or removed from a top bar fails here.
			if (button == null)
				continue;
			assertEquals(button.getText() + " on " + screen.getLocalClassName(), 1, button.getLineCount());
			found++;
		}
		assertEquals(buttons, found);
	}
}
