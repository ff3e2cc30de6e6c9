/*
 * Robolectric tests of rewardActivity, the board of silver, gold and diamond stars. open writes
 * the three earned counts to the default shared preferences before building the screen, which
 * reads them at setup. The tests then check which stars are lit and enabled, that an earned star
 * opens sharereward with its tier and character number, that more than ten of each opens
 * finalrewardActivity after a delay, and where the buttons lead.
 */
package src.inpl.com.smartthink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest
{
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	rewardActivity open(int silver, int gold, int diamond)
	{
		// commit writes synchronously, so the screen built next sees these counts.
		prefs.edit().putInt("silverreward", silver).putInt("goldreward", gold).putInt("dimreward", diamond).commit();
		return Robolectric.setupActivity(rewardActivity.class);
	}

	@Test
	public void starsLightFromTheStoredCounts()
	{
		// With counts 3, 0 and 12: silver[2], the third star, is lit and silver[3] is not; no gold
		// star is lit; and diamond[9], the tenth and last, is lit because 12 exceeds ten.
		rewardActivity reward = open(3, 0, 12);
		assertTrue(reward.silver[2].isEnabled());
		assertEquals(R.drawable.silvar_star, Screens.background(reward.silver[2]));
		assertFalse(reward.silver[3].isEnabled());
		assertEquals(R.drawable.silvar_star_dis, Screens.background(reward.silver[3]));
		assertFalse(reward.gold[0].isEnabled());
		assertEquals(R.drawable.gold_star_dis, Screens.background(reward.gold[0]));
		assertTrue(reward.diamond[9].isEnabled());
		assertEquals(R.drawable.daim_star, Screens.background(reward.diamond[9]));
	}

	@Test
	public void anEarnedStarOpensItsAward()
	{
		// Each pair is a tier counted from 1 and a star number counted from 1; {2, 10} taps
		// gold[9] and expects rewardtype 2 with goldcharecter 10.
		int[][] taps = { { 1, 3 }, { 2, 10 }, { 3, 1 } };
		String[] keys = { "silvercharecter", "goldcharecter", "diamondcharecter" };
		for (int[] tap : taps)
		{
			rewardActivity reward = open(10, 10, 10);
			new android.widget.Button[][] { reward.silver, reward.gold, reward.diamond }[tap[0] - 1][tap[1] - 1].performClick();
			Intent award = shadowOf(reward).getNextStartedActivity();
			assertEquals(sharereward.class.getName(), award.getComponent().getClassName());
			assertEquals(tap[0], award.getIntExtra("rewardtype", 0));
			assertEquals(tap[1], award.getIntExtra(keys[tap[0] - 1], 0));
			assertTrue(reward.isFinishing());
		}
		// Ten of each fills every row but starts nothing within two seconds. The check asks the
		// application, which sees starts from any screen.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertNull("ten of each is not yet the final award", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void overTenOfEachOpensTheFinalAward()
	{
		rewardActivity reward = open(11, 11, 11);
		// Nothing at 1900 ms and the final award by 2000 ms, so the delay lies between the two.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(reward).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent last = shadowOf(reward).getNextStartedActivity();
		assertEquals(finalrewardActivity.class.getName(), last.getComponent().getClassName());
		assertEquals(1, last.getIntExtra("great", 0));
		assertTrue(reward.isFinishing());
	}

	@Test
	public void theButtons()
	{
		// Zero counts leave every star dark; a new screen follows each button that leaves the
		// board.
		rewardActivity reward = open(0, 0, 0);
		Screens.assertLinksOut(reward, reward.share, reward.mrapp);
		Screens.assertStarts(reward, R.id.help, helpActivity.class);
		assertTrue(reward.isFinishing());
		reward = open(0, 0, 0);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, Screens.assertStarts(reward, R.id.setting, settingActivity.class).getFlags());
		reward = open(0, 0, 0);
		reward.back.performClick();
		assertTrue(reward.isFinishing());
	}
}
