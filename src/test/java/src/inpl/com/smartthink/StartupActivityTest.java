/*
 * Robolectric tests of startupActivity: its welcome and intro texts, that start opens settings,
 * and the quit popup that Back raises. No closes the popup, a second Back also closes it, and yes
 * finishes the screen.
 */
package src.inpl.com.smartthink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest
{
	/**
	 * JUnit makes a new instance for each test, so each test gets its own freshly built screen.
	 */
	startupActivity start = Robolectric.setupActivity(startupActivity.class);

	@Test
	public void showsTheIntroAndStartOpensSettings()
	{
		assertEquals("Welcome to Smart Think", start.tv1.getText().toString());
		assertTrue(start.tv5.getText().length() > 0);
		Screens.assertStarts(start, R.id.startbtn, settingActivity.class);
	}

	@Test
	public void backAsksBeforeQuitting()
	{
		back();
		TextView text = (TextView) start.popupWindowquit.getContentView().findViewById(R.id.quittext);
		assertEquals("Do you want to Quit Smart Think?", text.getText().toString());
		start.popupWindowquit.getContentView().findViewById(R.id.exitno).performClick();
		assertFalse(start.popupWindowquit.isShowing());
		assertFalse(start.isFinishing());

		// The first Back shows the popup and the second hides it.
		back();
		back();
		assertFalse("a second Back closes the popup", start.popupWindowquit.isShowing());
		back();
		start.popupWindowquit.getContentView().findViewById(R.id.exityes).performClick();
		assertTrue(start.isFinishing());
	}

	void back()
	{
		Screens.press(start, KeyEvent.KEYCODE_BACK);
	}
}
