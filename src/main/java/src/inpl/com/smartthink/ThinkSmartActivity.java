/*
 * Runs one timed multiple-choice quiz round on a single screen. setUpRound reads settings from
 * shared preferences, draws question numbers not yet recorded as played, copies the matching
 * '@'-separated entries into qtnandans, shuffles them and starts the countdown. Each answer
 * handler locks the controls, checks its option after a delay, may reveal the correct option, and
 * then calls onGamefinish. That either schedules nxtqtn to slide in the next row or, after the
 * last question, opens the score card built by status. The counters curqutno, curqtnans and
 * totcrct, the timer field and the scrb flag read by onStop and onRestart are shared by all these
 * Handler-posted steps.
 */
package src.inpl.com.smartthink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ThinkSmartActivity extends Activity
{
	/**
	 * Short sound clips. They are created in setUpRound and played only while sund is 1.
	 */
	MediaPlayer click;
	MediaPlayer right;
	MediaPlayer wrong;
	/**
	 * Raw question entries from the string array. Each entry is split on '@' into at least seven
	 * fields: field 0 is the question number, 1 the question text, 2 to 5 the four options and 6
	 * the correct answer text.
	 */
	String all[];
	String s;
	/**
	 * One row per question in this round (userqut rows), each holding the seven '@' fields. The
	 * rows are shuffled once, and curqtnans indexes into them.
	 */
	String qtnandans[][];
	int dif;
	int noofslver;
	int noofgold;
	int noofdiamond;
	/**
	 * Delays in milliseconds. nxtqtn waits delaynxtqtn before advancing, showrightans waits
	 * delayrytans before marking the correct option green, and each answer handler waits
	 * delayonclick before judging the choice.
	 */
	long delaynxtqtn;
	long delayrytans;
	long delayonclick;
	/**
	 * Number of questions in the round, from the "qtnstate" preference (default 15). It sizes
	 * qtnandans and sets where the round ends.
	 */
	int userqut;
	int totcrct;
	/**
	 * Zero-based row of qtnandans being shown. nxtqtn increments it 300 ms after curqutno, so once
	 * the new content is on screen curqutno equals curqtnans + 1.
	 */
	int curqtnans;
	/**
	 * One-based question number shown in the "n/total" counter. onGamefinish and the skip handler
	 * compare it with userqut to decide whether to advance or to finish.
	 */
	int curqutno = 1;
	/**
	 * Read position in all that persists across the parse loop in setUpRound. The loop stops
	 * parsing once it reaches all.length.
	 */
	int count = 0;
	int qtnno;
	SharedPreferences prf = null;
	String prfqtns;
	LayoutInflater layoutInflater;
	PopupWindow popupWindowscore;
	/**
	 * Comma-separated list of question numbers already played, stored under "playdqtns". It always
	 * starts with the placeholder "0,".
	 */
	String playdqtns;
	PopupWindow popupWindowquit;
	View popupViewexit;
	View popupView;
	/**
	 * Preference flags read as 1 or 0. showans turns on the delayed right/wrong colouring, and
	 * sund turns on sounds.
	 */
	int showans;
	int sund;
	LinearLayout menus;
	/**
	 * Store page address that share() puts into the shared text.
	 */
	String applink = "http://play.google.com/store/apps/details?id=src.inpl.com.smartthink";
	String mrapplink = "http://play.google.com/store/apps/developer?id=Example+Developer";
	/**
	 * Awards granted by this round's status() call. They feed the summary sentence on the score
	 * card.
	 */
	byte mrappclkd = 0 ,gotsilver = 0 , gotgold = 0 , gotdiam = 0;

	LinearLayout view, setqnans;
	TextView questiontv, curquttv, notestv;
	Button opta, optb, optc, optd;
	Button skip;
	Button answerbtn1, answerbtn2, answerbtn3, answerbtn4, rough;
	Button helpbtn, rewrdbtn, settingbtn, mrappbtn, sharebtn;
	// ScoreScreen
	Button cntinuescore, scoreaward, sharescore;
	TextView secmeter, acurracytv, totcrcttv, timetv;
	EditText workspaceet;

	Button exityes, exitno;
	/**
	 * Set to 1 before opening the scratch pad, share chooser or browser. onStop then leaves the
	 * countdown running and onRestart does not rebuild it. onRestart resets it to 0.
	 */
	int scrb;

	LinearLayout anslay1, anslay2, anslay3, anslay4;
	DisplayMetrics metrics;
	int screenDensity;
	// variable for scoreCard
	int tottime = 0, accuracy, scoretime;

	/**
	 * Number of answers given since the last skip: every answer handler increments it and the skip
	 * handler resets it to 0.
	 */
	int cntinucrctans = 0;

	/**
	 * Seconds elapsed in the round, measured from the full round length. onTick updates it,
	 * onRestart uses it to resume, and status formats it.
	 */
	int timetaken, countqanda;
	MyCounter timer;

	/**
	 * Turns milliseconds into "mm : ss", zero-padded. For example, 469500 ms gives 469 s, which is
	 * 7 min 49 s, shown as "07 : 49".
	 */
	public String formatTime(long millis)
	{
		String output = "00 : 00";
		/**
		 * Holds the number of seconds left for the round to finish
		 */
		long seconds = millis / 1000;
		// Minutes wrap at 60, so any whole hours are dropped from the display.
		long minutes = seconds / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;

		String sec = String.valueOf(seconds);
		String min = String.valueOf(minutes);

		if (seconds < 10)
			sec = "0" + seconds;
		if (minutes < 10)
			min = "0" + minutes;

		output = min + " : " + sec;

		return output;
	}

	/*
	 * Generating Random Numbers. Randomly generating numbers so that it can be
	 * used to roll questions From Random arrays
	 */
	Random rand = new Random();
	/**
	 * generated holds the numbers drawn for this round; generatedprf holds the played numbers
	 * parsed from preferences. Both are excluded when drawing.
	 */
	List<Integer> generated = new ArrayList<Integer>();
	List<Integer> generatedprf = new ArrayList<Integer>();

	ArrayList<QandA> qanda = new ArrayList<QandA>();
	/**
	 * Points at this activity. It is used to build intents and to get the inflater.
	 */
	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.main);
		setUpRound();

	}

	/**
	 * Builds the round from preferences and resources, wires the views and listeners, and shows
	 * the first question. It must run after setContentView, because every findViewById here reads
	 * the main layout.
	 */
	public void setUpRound()
	{

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenDensity = metrics.densityDpi;
		Log.e("Density", String.valueOf(screenDensity));

		menus = (LinearLayout) findViewById(R.id.menus);
		prf = PreferenceManager.getDefaultSharedPreferences(this);
		userqut = prf.getInt("qtnstate", 15);
		/*
		 * First going to collect all the questions from array then goes to find
		 * prefered number of questions from Array.
		 */
		all = getResources().getStringArray(R.array.qtnsnans1);

		String temp[] = null;
		qtnandans = new String[userqut][7];
		int allqtnslen = all.length;

		SharedPreferences.Editor editor = prf.edit();
		StringBuilder sb = new StringBuilder();
		playdqtns = prf.getString("playdqtns", "0,");

		String generatedints[] = playdqtns.split(",");
		// Resets the played list once its length is above all.length - 60 but still below
		// all.length. For example, with 200 entries a list of 150 items is above 140, so it
		// restarts as "0," and every question can be drawn again.
		if ((generatedints.length > (allqtnslen - 60)) && (generatedints.length < allqtnslen))
		{
			editor.putString("playdqtns", "0,");
			editor.commit();
			playdqtns = prf.getString("playdqtns", "0,");
			generatedints = playdqtns.split(",");
		}
		Log.e("Total qts viewd", String.valueOf(generatedints.length));

		int i;
		for (i = 0; i < generatedints.length; i++)
			generatedprf.add(Integer.valueOf(generatedints[i]));
		Log.e("generatedprf", String.valueOf(generatedprf));
		// Draws userqut distinct numbers. nextInt(all.length - 1) returns values from 0 to
		// all.length - 2, and a draw is repeated while the number is already in this round or in
		// the played list.
		for (i = 1; i <= userqut; i++)
		{
			int next;
			do
			{
				next = rand.nextInt(all.length - 1);
			} while (generated.contains(next) || generatedprf.contains(next));
			generated.add(next);
			sb.append(next).append(",");
		}
		Log.e("generated", String.valueOf(generated));
		// Second check with a margin of 50, made on the list as it stands after any reset above.
		// It either clears the stored list or appends this round's numbers to it.
		if ((generatedints.length > (allqtnslen - 50)) && (generatedints.length < allqtnslen))
		{
			editor.putString("playdqtns", "0,");
			editor.commit();
		}
		else
		{
			editor.putString("playdqtns", playdqtns + sb.toString());
			editor.commit();
		}

		playdqtns = prf.getString("playdqtns", "0");
		Log.e("now prf", playdqtns);

		int counti = 0;
		// Copies every entry whose field-0 number was drawn into the next free row, so the rows
		// fill in resource order. Matching uses the number inside the entry, not its position in
		// all.
		for (i = 0; i <= all.length; i++)
		{

			if (count < all.length)
			{

				s = all[count++];
				temp = s.split("@");

				qtnno = Integer.valueOf(temp[0]);

			}

			if (generated.contains(qtnno))
			{
				for (int j = 0; j < 7; j++)
				{
					qtnandans[counti][j] = temp[j];
				}
				counti++;
			}

		}

		// Arrays.asList is backed by the array, so shuffling the list reorders the rows of
		// qtnandans itself.
		Collections.shuffle(Arrays.asList(qtnandans));

		noofslver = prf.getInt("silverreward", 0);
		noofgold = prf.getInt("goldreward", 0);
		noofdiamond = prf.getInt("dimreward", 0);
		view = (LinearLayout) findViewById(R.id.mainlayview);
		questiontv = (TextView) findViewById(R.id.question);
		curquttv = (TextView) findViewById(R.id.qtnscount);
		rough = (Button) findViewById(R.id.rough);

		opta = (Button) findViewById(R.id.opta);
		optb = (Button) findViewById(R.id.optb);
		optc = (Button) findViewById(R.id.optc);
		optd = (Button) findViewById(R.id.optd);

		answerbtn1 = (Button) findViewById(R.id.ans1);
		answerbtn2 = (Button) findViewById(R.id.ans2);
		answerbtn3 = (Button) findViewById(R.id.ans3);
		answerbtn4 = (Button) findViewById(R.id.ans4);
		skip = (Button) findViewById(R.id.skip);
		helpbtn = (Button) findViewById(R.id.help);
		rewrdbtn = (Button) findViewById(R.id.reward);
		settingbtn = (Button) findViewById(R.id.setting);
		mrappbtn = (Button) findViewById(R.id.moreapps);
		sharebtn = (Button) findViewById(R.id.share);
		anslay1 = (LinearLayout) findViewById(R.id.anslay1);
		anslay2 = (LinearLayout) findViewById(R.id.anslay2);
		anslay3 = (LinearLayout) findViewById(R.id.anslay3);
		anslay4 = (LinearLayout) findViewById(R.id.anslay4);

		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Cn.otf");
		sund = prf.getInt("sundstate", 1);
		click = MediaPlayer.create(context, R.raw.click);
		right = MediaPlayer.create(context, R.raw.right);
		wrong = MediaPlayer.create(context, R.raw.wrong);

		// With reveal on, the next question waits 4500 ms and the green mark waits 2000 ms. With
		// reveal off, only the 1000 ms advance delay remains.
		showans = prf.getInt("ansstate", 1);
		if (showans == 0)
		{
			delaynxtqtn = 1000;
			delayrytans = 0;
		}
		else
		{
			delaynxtqtn = 4500;
			delayrytans = 2000;
		}
		secmeter = (TextView) findViewById(R.id.secmeter);
		secmeter.setTypeface(face);
		// Round length in minutes, from "tymlenstate" (default 10). A value of 0 means free play,
		// so no timer is created and every timer call below checks tottime first.
		tottime = prf.getInt("tymlenstate", 10);
		if (tottime != 0)
		{
			// Counts down the whole round, e.g. 10 min is 600000 ms, ticking each second.
			timer = new MyCounter(tottime * (1000 * 60), 1000);
			timer.start();
		}
		secmeter.setText("00 : 00");

		curqtnans = 0;
		curquttv.setTypeface(face);
		curquttv.setText(String.valueOf(curqutno) + "/" + userqut);

		questiontv.setText(qtnandans[curqtnans][1]);
		questiontv.setTypeface(face);
		questiontv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		answerbtn1.setText(qtnandans[curqtnans][2]);
		answerbtn1.setTypeface(face);
		answerbtn2.setText(qtnandans[curqtnans][3]);
		answerbtn2.setTypeface(face);
		answerbtn3.setText(qtnandans[curqtnans][4]);
		answerbtn3.setTypeface(face);
		answerbtn4.setText(qtnandans[curqtnans][5]);
		answerbtn4.setTypeface(face);
		Log.e("current question", String.valueOf(curqtnans));
		Log.e("ryt ans", qtnandans[curqtnans][6]);

		// Skip advances without judging the question. It zeroes delaynxtqtn just before nxtqtn so
		// the advance is posted with no wait. It restores the delays only afterwards, because
		// nxtqtn has already read the value by then.
		skip.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Log.e("", "Skiped");
				if (tottime != 0)
					timer.cancel();
				// A skip breaks the run of answers, so the counter starts over.
				cntinucrctans = 0;
				delaynxtqtn = 0;
				// With userqut 15, questions 1 to 13 take this branch and question 14 takes the
				// next one. On question 15 neither branch applies, so the click only stops the
				// timer and resets the counter.
				if (curqutno + 1 < userqut)
				{
					delaynxtqtn = 0;
					Log.e("", "if");
					nxtqtn();
					if (showans == 0)
					{
						delaynxtqtn = 1000;
						delayrytans = 0;
					}
					else
					{
						// Restores 5000 ms here, while setUpRound() starts with 4500 ms.
						delaynxtqtn = 5000;
						delayrytans = 2000;
					}

				}
				else if (curqutno + 1 == userqut)
				{
					// Moving to the final question also disables skip.
					delaynxtqtn = 0;
					Log.e("", "elseif");
					nxtqtn();
					if (showans == 0)
					{
						delaynxtqtn = 1000;
						delayrytans = 0;
					}
					else
					{
						delaynxtqtn = 5000;
						delayrytans = 2000;
					}

					skip.setEnabled(false);
				}
			}
		});

		rough.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent scribbleIntent = new Intent(context, Scribble.class);
				// REORDER_TO_FRONT brings an existing scratch pad forward instead of stacking a
				// new one. scrb = 1 keeps the countdown running while the pad is shown.
				scribbleIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(scribbleIntent);
				scrb = 1;
			}
		});

		answerbtn1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				opta();
			}
		});

		opta.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				opta();
			}
		});

		answerbtn2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				optb();
			}
		});
		optb.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				optb();
			}
		});

		answerbtn3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				optc();
			}
		});
		optc.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				optc();
			}
		});

		answerbtn4.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				optd();
			}
		});
		optd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				optd();
			}
		});

		// Help, settings and rewards cancel the countdown and leave scrb at 0. On return,
		// onRestart rebuilds the timer from the seconds already used.
		helpbtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(context, helpActivity.class);

				startActivity(i);
				if (tottime != 0)
					timer.cancel();

			}
		});

		// Share and more-apps set scrb so leaving the screen does not pause the countdown.
		sharebtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				share();
				scrb = 1;
			}
		});

		mrappbtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				openWebURL(mrapplink);
				scrb = 1;
			}
		});

		settingbtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(context, settingActivity.class);				
				startActivity(i);				
				if (tottime != 0)
					timer.cancel();

			}
		});

		rewrdbtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(context, rewardActivity.class);				
				startActivity(i);
				if (tottime != 0)
					timer.cancel();

			}
		}); 

	}

	// On Click methods
	public void opta()
	{

		// Option A handler, shared by the letter button and the answer-text button. optb, optc and
		// optd repeat this logic with option fields 3, 4 and 5 and their own views.
		cntinucrctans++;
		if (tottime != 0)
			timer.cancel();
		if (sund == 1)
			click.start();
		// With reveal on, the orange highlight stays up for 2 s before the choice is judged.
		if (showans == 1)
			delayonclick = 2000;
		else
			delayonclick = 0;
		Log.e("Continues crct ans", String.valueOf(cntinucrctans));

		anslay1.setBackgroundResource(R.drawable.oreng_bg);

		// Every control is disabled so no second answer, skip or navigation can start while the
		// delayed check is pending. nxtqtn re-enables them.
		skip.setEnabled(false);
		answerbtn1.setEnabled(false);
		answerbtn2.setEnabled(false);
		answerbtn3.setEnabled(false);
		answerbtn4.setEnabled(false);
		rough.setEnabled(false);
		opta.setEnabled(false);
		optb.setEnabled(false);
		optc.setEnabled(false);
		optd.setEnabled(false);
		sharebtn.setEnabled(false);
		mrappbtn.setEnabled(false);
		helpbtn.setEnabled(false);
		rewrdbtn.setEnabled(false);
		settingbtn.setEnabled(false);

		/*
		 * Checking The best Answer
		 */
		Handler handler = new Handler();
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				// The option text is compared with field 6 ignoring case. The delayrytans values
				// set in each branch are the ones showrightans uses next.
				if (qtnandans[curqtnans][2].equalsIgnoreCase(qtnandans[curqtnans][6]))
				{
					totcrct++;
					delayrytans = 0;
					if (sund == 1)
						right.start();

					showrightans();

				}
				else if (qtnandans[curqtnans][2] != qtnandans[curqtnans][6])
				{
					// This branch runs whenever the case-insensitive match fails, because equal
					// references would already have matched above.
					Log.e("", "U r wrong");
					if (showans == 1)
					{
						opta.setTextColor(Color.parseColor("#ffffff"));
						answerbtn1.setTextColor(Color.parseColor("#ffffff"));
						anslay1.setBackgroundResource(R.drawable.red_bg);
					}
					// A wrong answer delays the green mark by 1 s, so the red choice is seen
					// first.
					delayrytans = 1000;
					if (sund == 1)
						wrong.start();
					showrightans();
				}
				// Called on both outcomes, so a question always moves on once it has been
				// answered. For example, with reveal on: judged at 2000 ms, green at 2000 or 3000
				// ms, next question posted at 6500 ms.
				onGamefinish();
			}
		};
		handler.postDelayed(runnable, delayonclick);
	}

	/**
	 * Same flow as opta for option B, using field 3, anslay2 and answerbtn2.
	 */
	public void optb()
	{
		cntinucrctans++;
		if (sund == 1)
			click.start();
		if (showans == 1)
			delayonclick = 2000;
		else
			delayonclick = 0;
		if (tottime != 0)
			timer.cancel();
		Log.e("Continues crct ans", String.valueOf(cntinucrctans));

		anslay2.setBackgroundResource(R.drawable.oreng_bg);

		skip.setEnabled(false);
		answerbtn1.setEnabled(false);
		answerbtn2.setEnabled(false);
		answerbtn3.setEnabled(false);
		answerbtn4.setEnabled(false);
		rough.setEnabled(false);
		opta.setEnabled(false);
		optb.setEnabled(false);
		optc.setEnabled(false);
		optd.setEnabled(false);
		sharebtn.setEnabled(false);
		mrappbtn.setEnabled(false);
		helpbtn.setEnabled(false);
		rewrdbtn.setEnabled(false);
		settingbtn.setEnabled(false);

		Handler handler = new Handler();
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				if (qtnandans[curqtnans][3].equalsIgnoreCase(qtnandans[curqtnans][6]))
				{
					totcrct++;
					delayrytans = 0;
					if (sund == 1)
						right.start();
					showrightans();
				}
				else if (qtnandans[curqtnans][3] != qtnandans[curqtnans][6])
				{
					Log.e("", "U r wrong");

					if (showans == 1)
					{
						optb.setTextColor(Color.parseColor("#ffffff"));
						answerbtn2.setTextColor(Color.parseColor("#ffffff"));

						anslay2.setBackgroundResource(R.drawable.red_bg);

					}
					delayrytans = 1000;
					if (sund == 1)
						wrong.start();

					showrightans();
				}
				onGamefinish();
			}
		};
		handler.postDelayed(runnable, delayonclick);
	}

	/**
	 * Same flow as opta for option C, using field 4, anslay3 and answerbtn3.
	 */
	public void optc()
	{
		cntinucrctans++;
		if (sund == 1)
			click.start();
		if (tottime != 0)
			timer.cancel();
		if (showans == 1)

			delayonclick = 2000;
		else
			delayonclick = 0;

		Log.e("Continues crct ans", String.valueOf(cntinucrctans));

		anslay3.setBackgroundResource(R.drawable.oreng_bg);

		skip.setEnabled(false);
		answerbtn1.setEnabled(false);
		answerbtn2.setEnabled(false);
		answerbtn3.setEnabled(false);
		answerbtn4.setEnabled(false);
		rough.setEnabled(false);
		opta.setEnabled(false);
		optb.setEnabled(false);
		optc.setEnabled(false);
		optd.setEnabled(false);
		sharebtn.setEnabled(false);
		mrappbtn.setEnabled(false);
		helpbtn.setEnabled(false);
		rewrdbtn.setEnabled(false);
		settingbtn.setEnabled(false);

		Handler handler = new Handler();
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				if (qtnandans[curqtnans][4].equalsIgnoreCase(qtnandans[curqtnans][6]))
				{

					totcrct++;
					delayrytans = 0;
					if (sund == 1)
						right.start();

					showrightans();

				}
				else if (qtnandans[curqtnans][4] != qtnandans[curqtnans][6])
				{
					Log.e("", "U r wrong");
					if (showans == 1)
					{
						optc.setTextColor(Color.parseColor("#ffffff"));
						answerbtn3.setTextColor(Color.parseColor("#ffffff"));
						anslay3.setBackgroundResource(R.drawable.red_bg);
					}
					delayrytans = 1000;
					if (sund == 1)
						wrong.start();
					showrightans();
				}
				onGamefinish();
			}
		};
		handler.postDelayed(runnable, delayonclick);

	}

	/**
	 * Same flow as opta for option D, using field 5, anslay4 and answerbtn4.
	 */
	public void optd()
	{
		cntinucrctans++;
		if (sund == 1)
			click.start();
		if (tottime != 0)
			timer.cancel();
		if (showans == 1)
			delayonclick = 2000;
		else
			delayonclick = 0;
		Log.e("Continues crct ans", String.valueOf(cntinucrctans));

		anslay4.setBackgroundResource(R.drawable.oreng_bg);

		skip.setEnabled(false);
		answerbtn1.setEnabled(false);
		answerbtn2.setEnabled(false);
		answerbtn3.setEnabled(false);
		answerbtn4.setEnabled(false);
		rough.setEnabled(false);
		opta.setEnabled(false);
		optb.setEnabled(false);
		optc.setEnabled(false);
		optd.setEnabled(false);
		sharebtn.setEnabled(false);
		mrappbtn.setEnabled(false);
		helpbtn.setEnabled(false);
		rewrdbtn.setEnabled(false);
		settingbtn.setEnabled(false);

		Handler handler = new Handler();
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				if (qtnandans[curqtnans][5].equalsIgnoreCase(qtnandans[curqtnans][6]))
				{

					totcrct++;
					delayrytans = 0;
					if (sund == 1)
						right.start();

					showrightans();

				}
				else if (qtnandans[curqtnans][5] != qtnandans[curqtnans][6])
				{
					Log.e("", "U r wrong");
					if (showans == 1)
					{
						optd.setTextColor(Color.parseColor("#ffffff"));
						answerbtn4.setTextColor(Color.parseColor("#ffffff"));
						anslay4.setBackgroundResource(R.drawable.red_bg);
					}
					delayrytans = 1000;
					if (sund == 1)
						wrong.start();
					showrightans();
				}
				onGamefinish();
			}
		};
		handler.postDelayed(runnable, delayonclick);

	}

	/**
	 * Decides what follows an answer. With userqut 15, answering question 13 gives 14 < 15, so it
	 * advances. Answering 14 gives 15 == 15, so it advances to the last question. Answering 15
	 * gives 16 > 15, so the round ends.
	 */
	public void onGamefinish()
	{
		if (curqutno + 1 < userqut)
		{
			nxtqtn();
		}
		else if (curqutno + 1 == userqut)
		{
			skip.setEnabled(false);
			nxtqtn();

		}
		else if (curqutno + 1 > userqut)
		{

			answerbtn1.setEnabled(false);
			answerbtn2.setEnabled(false);
			answerbtn3.setEnabled(false);
			answerbtn4.setEnabled(false);
			rough.setEnabled(false);
			opta.setEnabled(false);
			optb.setEnabled(false);
			optc.setEnabled(false);
			optd.setEnabled(false);
			sharebtn.setEnabled(false);
			mrappbtn.setEnabled(false);
			helpbtn.setEnabled(false);
			rewrdbtn.setEnabled(false);
			settingbtn.setEnabled(false);
			skip.setEnabled(false);
			// After the last answer, the score card opens 4 s later, leaving time for the reveal
			// colours.
			Handler handler = new Handler();
			Runnable runnable = new Runnable()
			{
				public void run()
				{
					status();
				}
			};
			handler.postDelayed(runnable, 4000);
		}
	}

	/**
	 * Marks the correct option green after delayrytans, but only when reveal is on. It checks
	 * options A to D in order and colours the first one whose text matches field 6; if none match,
	 * nothing turns green.
	 */
	public void showrightans()
	{
		if (showans == 1)
		{
			Handler handler = new Handler();
			Runnable runnable = new Runnable()
			{
				public void run()
				{
					if (qtnandans[curqtnans][2].equalsIgnoreCase(qtnandans[curqtnans][6]))
					{
						anslay1.setBackgroundResource(R.drawable.green_bg);
					}
					else if (qtnandans[curqtnans][3].equalsIgnoreCase(qtnandans[curqtnans][6]))
					{
						anslay2.setBackgroundResource(R.drawable.green_bg);
					}
					else if (qtnandans[curqtnans][4].equalsIgnoreCase(qtnandans[curqtnans][6]))
					{
						anslay3.setBackgroundResource(R.drawable.green_bg);
					}
					else if (qtnandans[curqtnans][5].equalsIgnoreCase(qtnandans[curqtnans][6]))
					{
						anslay4.setBackgroundResource(R.drawable.green_bg);
					}

				}
			};
			handler.postDelayed(runnable, delayrytans);
		}
	}

	/**
	 * Stops the countdown and closes an open score card before the activity goes away.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (tottime != 0)
			timer.cancel();

		if (popupWindowscore != null && popupWindowscore.isShowing())
		{
			popupWindowscore.dismiss();

		}
		// The sounds are released when the round's screen is left for good; a screen recreated
		// with an answer still pending may yet play one.
		if (isFinishing())
			for (MediaPlayer player : new MediaPlayer[] { click, right, wrong })
				if (player != null)
					player.release();
		destroyer();
	}

	/**
	 * Slides the question block left by its own width over 300 ms. No fill-after is set, so the
	 * block returns to its place when the animation ends.
	 */
	public void slideOut()
	{

		TranslateAnimation outToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		outToLeft.setDuration(300);
		setqnans = (LinearLayout) findViewById(R.id.setqnans);
		setqnans.startAnimation(outToLeft);
	}

	public void slideIn()
	{
		Handler handler = new Handler();
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				// Starts one block-width to the right and moves back to its normal position in 200
				// ms.
				TranslateAnimation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
				inFromRight.setDuration(200);
				setqnans = (LinearLayout) findViewById(R.id.setqnans);
				setqnans.startAnimation(inFromRight);
			}
		};
		handler.postDelayed(runnable, 200);

	}

	@Override
	protected void onRestart()
	{
		Log.e("Scrb", String.valueOf(scrb));
		if (scrb == 0 && tottime != 0)
		{
			// Remaining seconds of the round, e.g. 10 minutes with 130 seconds taken gives 600 -
			// 130 = 470, so the new timer runs 470000 ms. The timer it replaces is cancelled first,
			// in case a return to this screen already started one before the next question loaded.
			int pausedtime = tottime * 60 - timetaken;
			timer.cancel();
			timer = new MyCounter(pausedtime * 1000, 1000);
			timer.start();

		}
		scrb = 0;
		super.onRestart();
	}

	/**
	 * Finishes this activity. It is used after launching the next screen so the quiz is not left
	 * on the back stack.
	 */
	public void destroyer()
	{
		this.finish();
	}

	@Override
	protected void onStop()
	{
		// Pauses the countdown when leaving for a screen that did not set scrb. onRestart resumes
		// it from timetaken.
		if (scrb == 0 && tottime != 0)
		{
			timer.cancel();
		}
		super.onStop();
	}

	/*
	 * Override Home Back change over keys
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Stays false for Back, and for Back the superclass is not called, so only the popup logic
		// below handles that key.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			Log.e("", "Home pressed");
			// Home runs the same pause logic as a real stop.
			onStop();
		}

		if (keyCode == KeyEvent.KEYCODE_MENU)
		{

			// Menu shows the menu bar for 5 s, then hides it.
			menus.setVisibility(View.VISIBLE);
			Handler handler = new Handler();
			Runnable runnable = new Runnable()
			{
				public void run()
				{
					menus.setVisibility(View.GONE);
				}
			};
			handler.postDelayed(runnable, 5000);
		}

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back on the score card starts a fresh instance of this activity, which means a new
			// round, and closes this one.
			if (popupWindowscore != null && popupWindowscore.isShowing())
			{
				popupWindowscore.dismiss();
				Intent i = new Intent(context, ThinkSmartActivity.class);				
				startActivity(i);
				
				destroyer();
			}
			else if (popupWindowquit != null && popupWindowquit.isShowing())
			{
				// Back while the quit prompt is open only closes the prompt.
				popupWindowquit.dismiss();
				return false;
			}
			else
			{
				// Quit chalange screen
				layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
				// Otherwise Back opens a full-screen prompt asking whether to quit the round.
				popupViewexit = layoutInflater.inflate(R.layout.exitpopup, null);
				popupWindowquit = new PopupWindow(popupViewexit, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				popupWindowquit.showAtLocation(popupViewexit, Gravity.CENTER, 0, 0);
				TextView quittext = (TextView) popupViewexit.findViewById(R.id.quittext);
				quittext.setText("Do you want to quit this test?");
				exityes = (Button) popupViewexit.findViewById(R.id.exityes);
				exitno = (Button) popupViewexit.findViewById(R.id.exitno);
				exityes.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						popupWindowquit.dismiss();
						if (tottime != 0)
							timer.cancel();
						// Quitting cancels the timer, opens settings with CLEAR_TOP, finishes this
						// screen and then ends the whole process.
						Intent i = new Intent(context, settingActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						destroyer();
						android.os.Process.killProcess(android.os.Process.myPid());

					}
				});
				exitno.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						popupWindowquit.dismiss();

					}
				});

			}
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Offers the app's store address as plain text through the system chooser.
	 */
	public void share()
	{

		Intent msg = new Intent(Intent.ACTION_SEND);
		msg.setType("text/plain");

		msg.putExtra(Intent.EXTRA_TEXT, "Smart Think,\nDownload this app from here : \n" + applink);
		msg.putExtra(Intent.EXTRA_SUBJECT, "Smart think Free android Application");
		msg.putExtra(Intent.EXTRA_TITLE, "Smart Think,\nDownload this app from here : \n" + applink);

		startActivity(Intent.createChooser(msg, "Share it via"));
	}

	/**
	 * Opens the given address with whatever app handles ACTION_VIEW for it.
	 */
	public void openWebURL(String inURL)
	{
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(inURL));

		this.startActivity(browse);
	}

	/**
	 * Advances to the next row after delaynxtqtn. It restarts the countdown, updates the counter,
	 * slides the block out, swaps the content 300 ms later and slides it back in.
	 */
	public void nxtqtn()
	{
		Handler handler = new Handler();
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				// Calling onRestart directly rebuilds the countdown that the answer or skip
				// handler cancelled. The timer resumes from timetaken while scrb is 0, and nothing
				// happens in free play.
				onRestart();
				opta.setTextColor(Color.parseColor("#292929"));
				answerbtn1.setTextColor(Color.parseColor("#292929"));
				optb.setTextColor(Color.parseColor("#292929"));
				answerbtn2.setTextColor(Color.parseColor("#292929"));
				optc.setTextColor(Color.parseColor("#292929"));
				answerbtn3.setTextColor(Color.parseColor("#292929"));
				optd.setTextColor(Color.parseColor("#292929"));
				answerbtn4.setTextColor(Color.parseColor("#292929"));
				// The counter moves now, while curqtnans moves only when the content is swapped.
				curqutno++;

				curquttv.setText(String.valueOf(curqutno) + "/" + userqut);
				Log.e("current question", String.valueOf(curqtnans));
				slideOut();

				Runnable runnable = new Runnable()
				{
					public void run()
					{
						// Clears the previous colours and re-enables every control that the answer
						// handlers disabled, then fills in the next row.
						curqtnans++;
						anslay1.setBackgroundResource(R.drawable.gray_bg);
						anslay2.setBackgroundResource(R.drawable.gray_bg);
						anslay3.setBackgroundResource(R.drawable.gray_bg);
						anslay4.setBackgroundResource(R.drawable.gray_bg);
						answerbtn1.setEnabled(true);
						answerbtn2.setEnabled(true);
						answerbtn3.setEnabled(true);
						answerbtn4.setEnabled(true);
						rough.setEnabled(true);
						opta.setEnabled(true);
						optb.setEnabled(true);
						optc.setEnabled(true);
						optd.setEnabled(true);
						skip.setEnabled(true);
						sharebtn.setEnabled(true);
						mrappbtn.setEnabled(true);
						helpbtn.setEnabled(true);
						rewrdbtn.setEnabled(true);
						settingbtn.setEnabled(true);

						questiontv.setText(qtnandans[curqtnans][1]);
						questiontv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

						answerbtn1.setText(qtnandans[curqtnans][2]);
						answerbtn2.setText(qtnandans[curqtnans][3]);
						answerbtn3.setText(qtnandans[curqtnans][4]);
						answerbtn4.setText(qtnandans[curqtnans][5]);
						Log.e("ryt ans", qtnandans[curqtnans][6]);
						Log.e("qestion no", qtnandans[curqtnans][0]);

					}
				};
				// The content swap at 300 ms matches the 300 ms slide-out started by slideOut();
				// slideIn posts its slide-in at 200 ms.
				handler.postDelayed(runnable, 300);

				slideIn();
			}
		};
		// delaynxtqtn is read here at call time, which is why the skip handler can zero it just
		// before calling and restore it afterwards.
		handler.postDelayed(runnable, delaynxtqtn);
	}

	/**
	 * Shows the score card as a focusable full-screen popup. It first cancels the timer unless the
	 * display already reads "00 : 00", which MyCounter.onFinish sets when time runs out.
	 */
	public void status()
	{
		/**
		 * Stop the Timer
		 */
		if (!secmeter.getText().toString().equalsIgnoreCase("00 : 00") && tottime != 0)
			timer.cancel();
		layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.scorecard, null);
		popupWindowscore = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popupWindowscore.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		popupWindowscore.setFocusable(true);

		cntinuescore = (Button) popupView.findViewById(R.id.cntinue);
		sharescore = (Button) popupView.findViewById(R.id.share);

		timetv = (TextView) popupView.findViewById(R.id.scoretimefinish);
		// timetaken is in seconds. For example, 130 s becomes 2 min 10 s, shown as "02 : 10"; free
		// play shows a label instead.
		int seconds = timetaken;
		int minutes = seconds / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;

		String sec = String.valueOf(seconds);
		String min = String.valueOf(minutes);

		if (seconds < 10)
			sec = "0" + seconds;
		if (minutes < 10)
			min = "0" + minutes;
		String output = min + " : " + sec;
		if (tottime != 0)
			timetv.setText(output);
		else
			timetv.setText("Free play");

		acurracytv = (TextView) popupView.findViewById(R.id.scoreaccuracy);
		// Accuracy uses integer percent. For example, 11 correct of 15 gives 1100 / 15 = 73%.
		if (totcrct == 0)
			accuracy = 0;
		else
			accuracy = (totcrct * 100) / userqut;
		acurracytv.setText(String.valueOf(accuracy) + "%");

		totcrcttv = (TextView) popupView.findViewById(R.id.scoretotalcorrects);
		scoreaward = (Button) popupView.findViewById(R.id.scoreawards);
		SharedPreferences.Editor editor = prf.edit();
		// Tiers by correct answers: under 5 hides the award button; 5 to 9 gives silver; 10 to 14
		// adds gold; exactly 15 adds diamond. Each tier adds to the stored totals and to this
		// round's counts.
		if (totcrct < 5)
		{
			scoreaward.setVisibility(View.GONE);
		}
		else if (totcrct >= 5 && totcrct < 10)
		{
			noofslver++;
			gotsilver++;
			editor.putInt("silverreward", noofslver);
			editor.commit();
			scoreaward.setBackgroundResource(R.drawable.silvar_star);
		}
		else if (totcrct >= 10 && totcrct < 15)
		{
			noofslver++;
			gotsilver++;
			editor.putInt("silverreward", noofslver);
			editor.commit();

			noofgold++;
			gotgold++;
			editor.putInt("goldreward", noofgold);
			editor.commit();
			scoreaward.setBackgroundResource(R.drawable.gold_star);
		}
		else if (totcrct == 15)
		{
			noofslver++;
			gotsilver++;
			editor.putInt("silverreward", noofslver);
			editor.commit();
			noofgold++;
			gotgold++;
			editor.putInt("goldreward", noofgold);
			editor.commit();
			noofdiamond++;
			gotdiam++;
			editor.putInt("dimreward", noofdiamond);
			editor.commit();
			scoreaward.setBackgroundResource(R.drawable.daim_star);
		}
		else if (totcrct > 15 && totcrct <= 20)
		{
			// 16 to 20 correct adds two silvers to the stored total but counts one in gotsilver.
			// It is tested before the next branch, so that branch only sees 21 to 25.
			noofslver++;
			noofslver++;
			gotsilver++;
			editor.putInt("silverreward", noofslver);

			noofgold++;
			gotgold++;
			editor.putInt("goldreward", noofgold);
			editor.commit();

			noofdiamond++;
			gotdiam++;
			editor.putInt("dimreward", noofdiamond);
			editor.commit();

			scoreaward.setBackgroundResource(R.drawable.daim_star);

		}

		else if (totcrct > 15 && totcrct <= 25)
		{
			// 21 to 25 correct adds two silvers and two golds to the stored totals, plus one
			// diamond. The round counts still go up by one each.
			noofslver++;
			noofslver++;
			gotsilver++;
			editor.putInt("silverreward", noofslver);
			noofgold++;
			noofgold++;
			gotgold++;
			editor.putInt("goldreward", noofgold);
			noofdiamond++;
			gotdiam++;
			editor.putInt("dimreward", noofdiamond);
			editor.commit();
			scoreaward.setBackgroundResource(R.drawable.daim_star);
		}

		// The award button opens the reward screen and closes this round.
		scoreaward.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(context, rewardActivity.class);
				
				startActivity(i);
				destroyer();

			}
		});

		totcrcttv.setText(String.valueOf(totcrct));
		Log.e("", String.valueOf(gotsilver));
		Log.e("", String.valueOf(gotgold));
		Log.e("", String.valueOf(gotdiam));
		notestv = (TextView) popupView.findViewById(R.id.scorenotes);
		// The summary uses this round's counts, not the stored totals.
		notestv.setText("You have done a very good job, you unlocked " + gotsilver + " silver, " + gotgold + " gold and " + gotdiam + " diamond Awards on Award screen, click the Award icons you have some surprises there");

		cntinuescore.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Continue goes to settings and closes this round.
				Intent i = new Intent(context, settingActivity.class);
				
				startActivity(i);
				destroyer();

			}
		});
		
		sharescore.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				share();

			}
		});

	}

	/**
	 * Round countdown whose callbacks update the shared display and elapsed seconds. onRestart can
	 * replace it with a shorter one.
	 */
	public class MyCounter extends CountDownTimer
	{

		public MyCounter(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{

			// When time runs out, the display is set to "00 : 00" (status checks this), every
			// control is locked, and the full round length is recorded as the time taken. The
			// score card appears 2 s later.
			secmeter.setText("00 : 00");
			if (tottime != 0)
				timer.cancel();
			answerbtn1.setEnabled(false);
			answerbtn2.setEnabled(false);
			answerbtn3.setEnabled(false);
			answerbtn4.setEnabled(false);
			rough.setEnabled(false);
			opta.setEnabled(false);
			optb.setEnabled(false);
			optc.setEnabled(false);
			optd.setEnabled(false);
			sharebtn.setEnabled(false);
			mrappbtn.setEnabled(false);
			helpbtn.setEnabled(false);
			rewrdbtn.setEnabled(false);
			settingbtn.setEnabled(false);
			skip.setEnabled(false);
			timetaken = tottime * 60;
			Handler handler = new Handler();
			Runnable runnable = new Runnable()
			{
				public void run()
				{
					
					status();
				}
			};
			handler.postDelayed(runnable, 2000);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			secmeter.setText(formatTime(millisUntilFinished));
			// Elapsed time is measured against the full round length, so it stays right after a
			// resume: the resumed timer's remaining time is the round's remaining time. For
			// example, 600000 - 469500 = 130500 ms gives 130 s.
			timetaken = (int) (tottime * 60 * 1000 - millisUntilFinished) / 1000;

		}

	}

}
