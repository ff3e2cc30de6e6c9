/*
 * Robolectric tests of the rough-notes pad. The quiz's rough button opens it with
 * REORDER_TO_FRONT, and the quiz's MyCounter keeps counting through the quiz's stop and restart.
 * Strokes leave pixels on the pad that clear removes. ink measures the pad by drawing it into a
 * bitmap under NATIVE graphics and counting the pixels that are not white.
 */
package src.inpl.com.smartthink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScribbleTest
{
	/**
	 * The quiz builds media players, so every test registers media before building it.
	 */
	@Before
	public void registerSounds()
	{
		Screens.registerSounds();
	}

	@Test
	public void roughOpensThePadWhileTheClockRunsOn()
	{
		ActivityController<ThinkSmartActivity> controller = Robolectric.buildActivity(ThinkSmartActivity.class).setup();
		ThinkSmartActivity quiz = controller.get();
		// Kept so the test can check that coming back reuses this counter instead of starting
		// another.
		ThinkSmartActivity.MyCounter clock = quiz.timer;
		Intent pad = Screens.assertStarts(quiz, R.id.rough, Scribble.class);
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, pad.getFlags());

		int taken = quiz.timetaken;
		controller.pause().stop();
		// Three seconds with the quiz stopped still add three to timetaken, and two more after it
		// resumes make five in all.
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertEquals(taken + 3, quiz.timetaken);

		// Built from the intent the quiz sent, as the real start would be.
		Scribble scribble = Robolectric.buildActivity(Scribble.class, pad).setup().get();
		scribble.close.performClick();
		assertTrue(scribble.isFinishing());
		controller.restart().start().resume();
		assertSame(clock, quiz.timer);
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals(taken + 5, quiz.timetaken);
	}

	@Test
	public void strokesLeaveInkAndClearWipesIt()
	{
		Scribble scribble = Robolectric.buildActivity(Scribble.class).setup().visible().get();
		// Lets the pad lay out, so it has a size to draw into.
		ShadowLooper.idleMainLooper();
		assertEquals(0, ink(scribble.pad));

		// Two segments, about 122 and 94 pixels long at width 6, ink far more than 100 pixels; UP
		// adds no point.
		touch(scribble, MotionEvent.ACTION_DOWN, 20, 20);
		touch(scribble, MotionEvent.ACTION_MOVE, 120, 90);
		touch(scribble, MotionEvent.ACTION_MOVE, 200, 40);
		touch(scribble, MotionEvent.ACTION_UP, 200, 40);
		assertTrue(ink(scribble.pad) > 100);

		scribble.clr.performClick();
		assertEquals(0, ink(scribble.pad));
	}

	static void touch(Scribble scribble, int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		// Sent to ln, which passes it to the pad. The pad fills ln from its corner, so the
		// coordinates carry over unchanged.
		scribble.ln.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Counts the pixels of the pad that are not its white background. */
	static int ink(View pad)
	{
		Bitmap bitmap = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
		pad.draw(new Canvas(bitmap));
		int count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (bitmap.getPixel(x, y) != Color.WHITE)
					count++;
		return count;
	}
}
