/*
 * Helpers the screen tests share, each working through Robolectric shadows: media registration,
 * key presses sent straight to onKeyDown, the resource a background drawable was created from,
 * which activity a button click started, and the two outside links.
 */
package src.inpl.com.smartthink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the screens' tests do alike: the host's sounds, key presses, art, which screen a button
 * starts, and the links to other apps.
 */
class Screens
{
	/** The host's part: Robolectric's MediaPlayer plays only media it has been told about. */
	static void registerSounds()
	{
		// Reports every data source as 100 ms long with no preparation delay, so screens that play
		// sounds can be built. It has to run before such a screen is set up.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	static boolean press(Activity screen, int keyCode)
	{
		// Only the key-down is delivered, straight to the activity; the return value is whether it
		// handled the key.
		return screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	static int background(View view)
	{
		// Compares by the drawable resource the background was loaded from, not by its pixels.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static Intent assertStarts(Activity screen, int button, Class<?> next)
	{
		screen.findViewById(button).performClick();
		// Takes the oldest start not yet taken, so consecutive checks on one screen see
		// consecutive starts.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		return started;
	}

	/** The share button offers the store link through a chooser; more apps opens the developer page. */
	static void assertLinksOut(Activity screen, View share, View moreApps)
	{
		share.performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=src.inpl.com.smartthink"));
		moreApps.performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://play.google.com/store/apps/developer?id=Example+Developer", view.getDataString());
	}
}
