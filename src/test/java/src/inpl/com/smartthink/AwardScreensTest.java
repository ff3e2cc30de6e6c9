/*
 * Robolectric tests of the two award screens, sharereward and finalrewardActivity, rendered in
 * NATIVE graphics so pictures are really encoded and decoded. The first test feeds reward type and
 * character extras and reads back the background and art resource ids through Screens.background.
 * Others check where home and Back lead and, for the final award, that the process is killed only
 * when the screen stops after going home. picksAndShares runs the flow both screens share: pick a
 * gallery picture through the Gallery provider, then share the screen as a JPEG file.
 */
package src.inpl.com.smartthink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AwardScreensTest
{
	/**
	 * Fixed path the screens write the shared picture to; the send intent's stream must carry this
	 * same path.
	 */
	static final File SHARED = new File("/sdcard/Smart think Shared Reward.jpg");

	@Test
	public void theAwardShowsItsTierAndCharacter()
	{
		// reward type, character, then the background, the character's art and a word of the text
		Object[][] awards = { { 1, 4, R.drawable.silver, R.drawable.silverimg4, "Silver" }, { 2, 10, R.drawable.gold, R.drawable.goldimg10, "Golden" },
				{ 3, 1, R.drawable.diamondbg, R.drawable.diomand, "Diamond" }, { 3, 9, R.drawable.diamondbg, R.drawable.diomand8, "Diamond" },
				{ 3, 10, R.drawable.diamondbg, R.drawable.diomand9, "Diamond" } };
		// Indexed by reward type minus one, so type 3 takes diamondcharecter.
		String[] keys = { "silvercharecter", "goldcharecter", "diamondcharecter" };
		for (Object[] award : awards)
		{
			int type = (Integer) award[0];
			// For the row {2, 10, ...} this sends rewardtype 2 and goldcharecter 10, and expects
			// the gold background, goldimg10 and a text containing Golden.
			Intent intent = new Intent().putExtra("rewardtype", type).putExtra(keys[type - 1], (Integer) award[1]);
			// A fresh screen per row, since the extras are read while it is set up.
			sharereward screen = Robolectric.buildActivity(sharereward.class, intent).setup().get();
			assertEquals(award[2], Screens.background(screen.rewardtypebg));
			assertEquals(award[3], Screens.background(screen.charbg));
			assertTrue(screen.des.getText().toString().contains((String) award[4]));
		}
	}

	@Test
	public void theAwardTakesAPictureAndSharesTheScreen() throws Exception
	{
		picksAndShares(Robolectric.buildActivity(sharereward.class).setup().visible().get());
	}

	@Test
	public void theAwardGoesHomeAndBackToTheStars()
	{
		sharereward screen = Robolectric.setupActivity(sharereward.class);
		// The start must carry exactly CLEAR_TOP and no other flag, and the award finishes itself.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, Screens.assertStarts(screen, R.id.gohomereward, settingActivity.class).getFlags());
		assertTrue(screen.isFinishing());
		screen = Robolectric.setupActivity(sharereward.class);
		Screens.press(screen, KeyEvent.KEYCODE_BACK);
		assertEquals(rewardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theFinalAward() throws Exception
	{
		// visible() attaches and lays out the window, so the share has a drawn screen to capture.
		ActivityController<finalrewardActivity> shown = Robolectric.buildActivity(finalrewardActivity.class).setup().visible();
		finalrewardActivity screen = shown.get();
		assertEquals(R.drawable.finalaward, Screens.background(screen.rewardtypebg));
		picksAndShares(screen);
		// The picker and the share chooser stop the screen; only leaving it ends the process.
		shown.pause().stop();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// Brought back to resumed so home can be pressed; this time, stopping after home kills the
		// process.
		shown.restart().start().resume();
		Screens.assertStarts(screen, R.id.gohomereward, settingActivity.class);
		shown.pause().stop();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		screen = Robolectric.setupActivity(finalrewardActivity.class);
		Screens.press(screen, KeyEvent.KEYCODE_BACK);
		// Back from the final award returns to the start screen, again with only CLEAR_TOP.
		Intent start = shadowOf(screen).getNextStartedActivity();
		assertEquals(startupActivity.class.getName(), start.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags());
	}

	/**
	 * The picture comes from the gallery, another app: the host's part is a provider that answers
	 * with the path of an 800 by 600 picture the test wrote, or as a document with no path.
	 */
	static void picksAndShares(Activity screen) throws Exception
	{
		// A real 800 by 600 PNG on disk, which the provider serves both by path and by stream.
		File picture = File.createTempFile("picked", ".png");
		try (FileOutputStream out = new FileOutputStream(picture))
		{
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = picture.getPath();
		Robolectric.setupContentProvider(Gallery.class, "gallery");

		ImageButton picker = (ImageButton) screen.findViewById(R.id.imgpickr);
		picker.performClick();
		// The picker is started for a result through a chooser; the GET_CONTENT request for any
		// image is its EXTRA_INTENT.
		Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// Delivers the chooser's result to the screen. An /images path makes the provider answer
		// with the file path column.
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
		// Once a picture is picked, the button's background is cleared and the picture is drawn in
		// it, scaled to a quarter of each side: 800 by 600 becomes 200 by 150.
		assertNull(picker.getBackground());
		Bitmap shown = ((BitmapDrawable) picker.getDrawable()).getBitmap();
		assertEquals(200, shown.getWidth());
		assertEquals(150, shown.getHeight());
		// A /document URI gets only a display name, so the screen must read the picture through
		// openFile. A new bitmap of the same 200 width is expected.
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/document/1")));
		Bitmap document = ((BitmapDrawable) picker.getDrawable()).getBitmap();
		assertNotSame(shown, document);
		assertEquals(200, document.getWidth());

		// An empty file first, so finding JPEG bytes in it afterwards proves the share wrote it.
		new FileOutputStream(SHARED).close();
		View navi = screen.findViewById(R.id.navi);
		screen.findViewById(R.id.sharereward).performClick();
		// navi is hidden while the screen is captured, and it comes back after a second of
		// main-looper time.
		assertEquals(View.GONE, navi.getVisibility());
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(SHARED))
		{
			assertEquals(2, in.read(head));
		}
		// FF D8 is the JPEG start-of-image marker.
		assertEquals((byte) 0xFF, head[0]);
		assertEquals((byte) 0xD8, head[1]);
		// The started activity is a chooser; its EXTRA_INTENT is the SEND whose stream must be the
		// SHARED file.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(SHARED.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, navi.getVisibility());
	}

	/**
	 * Content provider answering the screen's queries for picked pictures; it serves the one file
	 * in path whatever the URI's id.
	 */
	public static class Gallery extends ContentProvider
	{
		/**
		 * Static because Robolectric builds the provider instance itself, so this must be set
		 * before setupContentProvider.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			// The URI path picks the column. /document URIs get DISPLAY_NAME with a file name
			// only; anything else gets MediaStore's DATA column holding the real path.
			boolean document = uri.getPath().startsWith("/document");
			MatrixCursor rows = new MatrixCursor(new String[] { document ? OpenableColumns.DISPLAY_NAME : MediaStore.Images.Media.DATA });
			rows.addRow(new Object[] { document ? "picked.png" : path });
			return rows;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException
		{
			// Every URI opens the same file read-only, whichever kind was queried.
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public String getType(Uri uri)
		{
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs)
		{
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
		{
			return 0;
		}
	}
}
