/*
 * Robolectric tests of settingActivity's four seek bars for sound, answer, question count and time
 * length. They check how bar positions map to the values stored under sundstate, ansstate,
 * qtnstate and tymlenstate. Stored values are committed before a screen is built, since it reads
 * them at setup. Save writes the choices and starts the quiz, Back writes nothing, and a bar's
 * choice changes only when it is moved while pressed.
 */
package src.inpl.com.smartthink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest
{
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void storedChoicesShowAtTheirPositions()
	{
		settingActivity s = Robolectric.setupActivity(settingActivity.class);
		// With nothing stored, every bar sits at 0 and min10 is the white, chosen label.
		assertEquals(0, s.sundseek.getProgress() + s.ansseek.getProgress() + s.qtnseek.getProgress() + s.lenseek.getProgress());
		assertEquals(Color.WHITE, s.min10.getCurrentTextColor());

		// A stored 0 for both sound states puts those bars at 100, 20 questions at 50 and a length
		// of 15 at 32, with qtn20 white and qtn15 black.
		prefs.edit().putInt("sundstate", 0).putInt("ansstate", 0).putInt("qtnstate", 20).putInt("tymlenstate", 15).commit();
		s = Robolectric.setupActivity(settingActivity.class);
		assertEquals(100, s.sundseek.getProgress());
		assertEquals(100, s.ansseek.getProgress());
		assertEquals(50, s.qtnseek.getProgress());
		assertEquals(32, s.lenseek.getProgress());
		assertEquals(Color.WHITE, s.qtn20.getCurrentTextColor());
		assertEquals(Color.BLACK, s.qtn15.getCurrentTextColor());

		// 25 questions and a length of 0 both sit at 100, and minoff becomes the white label.
		prefs.edit().putInt("qtnstate", 25).putInt("tymlenstate", 0).commit();
		s = Robolectric.setupActivity(settingActivity.class);
		assertEquals(100, s.qtnseek.getProgress());
		assertEquals(100, s.lenseek.getProgress());
		assertEquals(Color.WHITE, s.minoff.getCurrentTextColor());
	}

	@Test
	public void saveStoresTheMovedBarsAndStartsTheQuiz()
	{
		settingActivity s = Robolectric.setupActivity(settingActivity.class);
		drag(s.sundseek, 90);
		drag(s.ansseek, 60);
		drag(s.qtnseek, 80);
		drag(s.lenseek, 40);
		// Drags to 90, 60, 80 and 40 store 0, 0, 25 and 15, matching the positions read back in
		// the test above.
		Intent next = Screens.assertStarts(s, R.id.saveset, ThinkSmartActivity.class);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertEquals(0, prefs.getInt("sundstate", -1));
		assertEquals(0, prefs.getInt("ansstate", -1));
		assertEquals(25, prefs.getInt("qtnstate", -1));
		assertEquals(15, prefs.getInt("tymlenstate", -1));
		assertTrue(s.isFinishing());
	}

	@Test
	public void backLeavesWithoutStoring()
	{
		settingActivity s = Robolectric.setupActivity(settingActivity.class);
		drag(s.qtnseek, 80);
		Screens.press(s, KeyEvent.KEYCODE_BACK);
		assertTrue(s.isFinishing());
		// Not even a default is written when leaving by Back.
		assertFalse(prefs.contains("qtnstate"));
	}

	@Test
	public void onlyThePressedBarOffABoundaryChangesItsChoice()
	{
		settingActivity s = Robolectric.setupActivity(settingActivity.class);
		// A set without the pressed state leaves noofqns at its starting 15.
		s.qtnseek.setProgress(80);
		assertEquals(15, s.noofqns);
		// A pressed drag to 65 also keeps 15. Pressed drags set sund to 1 at 50, timelength to 0
		// at 81 and timelength to 10 at 25.
		drag(s.qtnseek, 65);
		drag(s.sundseek, 50);
		drag(s.lenseek, 81);
		assertEquals(15, s.noofqns);
		assertEquals(1, s.sund);
		assertEquals(0, s.timelength);
		drag(s.lenseek, 25);
		assertEquals(10, s.timelength);
	}

	static void drag(SeekBar bar, int progress)
	{
		// Pressed around the change so the screen takes it as a drag; a bare setProgress leaves
		// the choice unchanged.
		bar.setPressed(true);
		bar.setProgress(progress);
		bar.setPressed(false);
	}
}
