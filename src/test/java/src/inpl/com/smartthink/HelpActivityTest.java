/*
 * Robolectric tests of helpActivity: its last text is filled, the settings and rewards buttons
 * start their screens and finish help, and both the back button and the Menu key close it. The
 * share and more-apps links are checked through Screens.assertLinksOut.
 */
package src.inpl.com.smartthink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest
{
	@Test
	public void helpLeadsToSettingsAndAwardsAndCloses()
	{
		helpActivity help = Robolectric.setupActivity(helpActivity.class);
		assertTrue(help.tv7.getText().length() > 0);
		Intent settings = Screens.assertStarts(help, R.id.setting, settingActivity.class);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, settings.getFlags());
		assertTrue(help.isFinishing());
		// A fresh screen for each button, because the one before is already finishing.
		help = Robolectric.setupActivity(helpActivity.class);
		Screens.assertStarts(help, R.id.reward, rewardActivity.class);
		assertTrue(help.isFinishing());
		help = Robolectric.setupActivity(helpActivity.class);
		help.back.performClick();
		assertTrue(help.isFinishing());
		help = Robolectric.setupActivity(helpActivity.class);
		// The Menu key, not Back, also finishes help.
		Screens.press(help, KeyEvent.KEYCODE_MENU);
		assertTrue(help.isFinishing());
	}

	@Test
	public void shareAndMoreApps()
	{
		helpActivity help = Robolectric.setupActivity(helpActivity.class);
		Screens.assertLinksOut(help, help.share, help.mrapp);
	}
}
