/*
 * Robolectric tests of the quiz screen, ThinkSmartActivity, with time advanced by hand on the main
 * looper. They cover how a round draws unplayed question rows and adds them to the playdqtns
 * history, and the timing of answer feedback and of moving on. They also cover the score card's
 * time, accuracy and award counts, the clock when time runs out and when other screens open, the
 * quit popup, the timed menus and the outside links. start builds a fresh screen after any
 * preferences are written. play, rightOption, option, row and card read the screen's own fields to
 * find the right answer and the card's texts.
 */
package src.inpl.com.smartthink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ThinkSmartActivityTest
{
	/**
	 * The app's default preferences, written before start so the quiz reads them at setup.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	ActivityController<ThinkSmartActivity> controller;
	ThinkSmartActivity quiz;

	@Before
	public void registerSounds()
	{
		Screens.registerSounds();
	}

	@Test
	public void aRoundDrawsDistinctUnplayedQuestions()
	{
		// Rows 0 to 5 are already played, so every drawn row number must be above 5.
		prefs.edit().putString("playdqtns", "0,1,2,3,4,5,").commit();
		start();
		// A default round has 15 questions, counted as 1/15 at the start.
		assertEquals("1/15", quiz.curquttv.getText().toString());
		// qtnandans rows hold the row number in column 0, the question in 1, the options in 2 to 5
		// and the answer in 6.
		assertEquals(quiz.qtnandans[0][1], quiz.questiontv.getText().toString());
		assertEquals(quiz.qtnandans[0][5], quiz.answerbtn4.getText().toString());
		Set<String> rows = new HashSet<String>();
		StringBuilder played = new StringBuilder("0,1,2,3,4,5,");
		for (int n : quiz.generated)
		{
			assertTrue(n > 5);
			rows.add(String.valueOf(n));
			played.append(n).append(",");
		}
		assertEquals(15, rows.size());
		for (String[] row : quiz.qtnandans)
			assertTrue(rows.remove(row[0]));
		// The history gains the drawn numbers, in draw order, after the old ones.
		assertEquals(played.toString(), prefs.getString("playdqtns", null));
	}

	@Test
	public void aLongHistoryIsClearedBeforeTheDraw()
	{
		StringBuilder played = new StringBuilder();
		// 31 entries, 0 to 30, is enough history for the quiz to clear it; only 0 remains,
		// followed by the new draw.
		for (int n = 0; n <= 30; n++)
			played.append(n).append(",");
		prefs.edit().putString("playdqtns", played.toString()).commit();
		start();
		StringBuilder kept = new StringBuilder("0,");
		for (int n : quiz.generated)
			kept.append(n).append(",");
		assertEquals(kept.toString(), prefs.getString("playdqtns", null));
	}

	@Test
	public void aRightAnswerCountsAndAWrongOneShowsTheRightOne()
	{
		start();
		int right = rightOption();
		// A chosen option turns orange at once. At 2 s the right one is counted and green, and by
		// 6.8 s the next question shows with the row gray again.
		option(right).performClick();
		assertEquals(R.drawable.oreng_bg, Screens.background(row(right)));
		idle(2000);
		assertEquals(1, quiz.totcrct);
		assertEquals(R.drawable.green_bg, Screens.background(row(right)));
		idle(4800);
		assertEquals("2/15", quiz.curquttv.getText().toString());
		assertEquals(quiz.qtnandans[1][1], quiz.questiontv.getText().toString());
		assertEquals(R.drawable.gray_bg, Screens.background(row(right)));

		right = rightOption();
		// (right + 1) % 4 is always another option; for example, 3 gives 0.
		int wrong = (right + 1) % 4;
		option(wrong).performClick();
		idle(2000);
		// At 2 s a wrong pick is red while the right row is still gray. A second later the right
		// row turns green, and the count stays 1.
		assertEquals(R.drawable.red_bg, Screens.background(row(wrong)));
		assertEquals(R.drawable.gray_bg, Screens.background(row(right)));
		idle(1000);
		assertEquals(R.drawable.green_bg, Screens.background(row(right)));
		assertEquals(1, quiz.totcrct);
	}

	@Test
	public void skipMovesOn()
	{
		start();
		quiz.skip.performClick();
		// Skipping moves on within 300 ms and counts nothing.
		idle(300);
		assertEquals("2/15", quiz.curquttv.getText().toString());
		assertEquals(quiz.qtnandans[1][1], quiz.questiontv.getText().toString());
		assertEquals(0, quiz.totcrct);
	}

	@Test
	public void theScoreCardAwardsTheTierTheCountReaches()
	{
		// questions, right answers, then silver, gold and diamond awarded
		int[][] rounds = { { 15, 4, 0, 0, 0 }, { 15, 5, 1, 0, 0 }, { 15, 10, 1, 1, 0 }, { 15, 15, 1, 1, 1 }, { 20, 20, 2, 1, 1 } };
		for (int[] round : rounds)
		{
			prefs.edit().clear().putInt("qtnstate", round[0]).commit();
			start();
			// The 65 s waited before answering show as 01 : 05 for both question counts, so time
			// spent in answer feedback is not added.
			idle(65000);
			play(round[1]);
			assertEquals("01 : 05", card(R.id.scoretimefinish));
			// Integer division: 4 right of 15 gives 400 / 15 = 26, shown as 26%.
			assertEquals(round[1] * 100 / round[0] + "%", card(R.id.scoreaccuracy));
			assertEquals(String.valueOf(round[1]), card(R.id.scoretotalcorrects));
			assertEquals(round[2], prefs.getInt("silverreward", 0));
			assertEquals(round[3], prefs.getInt("goldreward", 0));
			assertEquals(round[4], prefs.getInt("dimreward", 0));
			// The award part is shown from 5 right answers up.
			assertEquals(round[1] >= 5, quiz.scoreaward.getVisibility() == View.VISIBLE);
			if (round[0] == 15)
				assertTrue(card(R.id.scorenotes).contains(round[2] + " silver, " + round[3] + " gold and " + round[4] + " diamond"));
		}
	}

	@Test
	public void freePlayAndTheScoreCardButtons()
	{
		// A length of 0 is free play, which the card shows in place of a time.
		prefs.edit().putInt("tymlenstate", 0).commit();
		start();
		play(5);
		assertEquals("Free play", card(R.id.scoretimefinish));
		quiz.popupView.findViewById(R.id.cntinue).performClick();
		assertEquals(settingActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(quiz.isFinishing());
		// The card's awards button still starts rewards after continue has finished the quiz.
		quiz.popupView.findViewById(R.id.scoreawards).performClick();
		assertEquals(rewardActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void runningOutOfTimeOpensTheScoreCard()
	{
		start();
		// Ten minutes is the default length. At 00 : 00 the answers and skip are disabled, and two
		// seconds later the card shows 10 : 00 taken.
		idle(10 * 60 * 1000);
		assertEquals("00 : 00", quiz.secmeter.getText().toString());
		assertFalse(quiz.answerbtn1.isEnabled());
		assertFalse(quiz.skip.isEnabled());
		idle(2000);
		assertTrue(quiz.popupWindowscore.isShowing());
		assertEquals("10 : 00", card(R.id.scoretimefinish));
	}

	@Test
	public void helpStopsTheClockAndComingBackResumesIt()
	{
		start();
		idle(5000);
		String shown = quiz.secmeter.getText().toString();
		int taken = quiz.timetaken;
		// Counting down from 10 : 00, five seconds in, the meter starts with 09 : 5.
		assertTrue(shown.startsWith("09 : 5"));
		Screens.assertStarts(quiz, R.id.help, helpActivity.class);
		controller.pause().stop();
		// A minute with the quiz stopped leaves the meter as it was; after resuming, one second
		// adds exactly one to timetaken.
		idle(60000);
		assertEquals(shown, quiz.secmeter.getText().toString());
		controller.restart().start().resume();
		idle(1000);
		assertEquals(taken + 1, quiz.timetaken);
		shown = quiz.secmeter.getText().toString();

		// Settings and rewards stop the clock at once, with no lifecycle calls: three seconds
		// later the meter is unchanged.
		Screens.assertStarts(quiz, R.id.setting, settingActivity.class);
		Screens.assertStarts(quiz, R.id.reward, rewardActivity.class);
		idle(3000);
		assertEquals(shown, quiz.secmeter.getText().toString());
	}

	@Test
	public void backAsksBeforeQuittingTheTest()
	{
		start();
		Screens.press(quiz, KeyEvent.KEYCODE_BACK);
		assertEquals("Do you want to quit this test?", ((TextView) quiz.popupViewexit.findViewById(R.id.quittext)).getText().toString());
		// Yes goes to settings with only CLEAR_TOP, finishes the quiz and kills the process.
		quiz.exityes.performClick();
		Intent next = nextStarted();
		assertEquals(settingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertTrue(quiz.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void theMenuKeyShowsTheMenusForFiveSeconds()
	{
		start();
		assertEquals(View.GONE, quiz.menus.getVisibility());
		Screens.press(quiz, KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, quiz.menus.getVisibility());
		// Five seconds after Menu, the menus hide again.
		idle(5000);
		assertEquals(View.GONE, quiz.menus.getVisibility());
	}

	@Test
	public void shareAndMoreApps()
	{
		start();
		Screens.assertLinksOut(quiz, quiz.sharebtn, quiz.mrappbtn);
	}

	void start()
	{
		// setup runs the screen through create, start and resume, so preferences must be written
		// before this.
		controller = Robolectric.buildActivity(ThinkSmartActivity.class).setup();
		quiz = controller.get();
	}

	/** Answers every question, the first ones right, then waits for the score card. */
	void play(int rightAnswers)
	{
		// userqut is the round's question count. Each answer waits 6.8 s, the time by which the
		// next question was seen to appear.
		for (int n = 0; n < quiz.userqut; n++)
		{
			int right = rightOption();
			option(n < rightAnswers ? right : (right + 1) % 4).performClick();
			idle(2000 + 4500 + 300);
		}
		// Four more seconds after the last answer for the score card to show.
		idle(4000);
		assertTrue(quiz.popupWindowscore.isShowing());
	}

	int rightOption()
	{
		for (int k = 0; k < 4; k++)
			if (quiz.qtnandans[quiz.curqtnans][k + 2].equalsIgnoreCase(quiz.qtnandans[quiz.curqtnans][6]))
				return k;
		throw new AssertionError("no option is the answer");
	}

	Button option(int k)
	{
		return new Button[] { quiz.answerbtn1, quiz.answerbtn2, quiz.answerbtn3, quiz.answerbtn4 }[k];
	}

	LinearLayout row(int k)
	{
		return new LinearLayout[] { quiz.anslay1, quiz.anslay2, quiz.anslay3, quiz.anslay4 }[k];
	}

	String card(int id)
	{
		return ((TextView) quiz.popupView.findViewById(id)).getText().toString();
	}

	Intent nextStarted()
	{
		return shadowOf(quiz).getNextStartedActivity();
	}

	static void idle(long millis)
	{
		// Advances the main looper's clock by millis, running every task that falls due on the
		// way.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}
}
