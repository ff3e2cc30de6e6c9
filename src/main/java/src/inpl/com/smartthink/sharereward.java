/*
 * Shows an award screen chosen by intent extras and lets the user add a picture and share an image
 * of the screen. onCreate sets the award background and text from the reward type (1, 2 or 3),
 * picks one of ten character images from that type's extra, and creates the fixed JPEG file if it
 * is absent. The image button starts a picker, and onActivityResult decodes the chosen picture at
 * reduced size into that button. The share button hides navi, has get() write the root view into
 * the fixed file, and sends that file with text through a chooser. The home button opens
 * settingActivity and the back key opens rewardActivity; both then finish this activity.
 */
package src.inpl.com.smartthink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class sharereward extends Activity {
	LinearLayout view;

	LinearLayout navi;

	ImageView charbg;

	Button gohome, share;

	String applink = "http://play.google.com/store/apps/details?id=src.inpl.com.smartthink";
	String mrapplink = "http://play.google.com/store/apps/developer?id=Example+Developer";

	LinearLayout rewardtypebg;

	Intent intent = null;

	/**
	 * Read once from the intent in onCreate; each defaults to 1 when its extra is absent.
	 */
	int rewardtype, silverchar, goldchar, diamondchar;
	TextView des;

	/**
	 * Request code that onActivityResult checks to recognise the picker's result.
	 */
	private static final int SELECT_PICTURE = 0;

	String selectedImagePath;
	String filemanagerstring;
	String imagePath;
	/**
	 * The file at the same fixed path that get() writes and the share Uri points to; the three
	 * must stay equal.
	 */
	File f;

	ImageButton img;
	Bitmap bitmap;
	int column_index;
	Cursor cursor;
	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // HIDE THE TITLE BAR

		// HIDE THE NOTIFICATION BAR
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.rewardshare);

		view = (LinearLayout) findViewById(R.id.rewardview);
		navi = (LinearLayout) findViewById(R.id.navi);

		img = (ImageButton) findViewById(R.id.imgpickr);
		gohome = (Button) findViewById(R.id.gohomereward);
		share = (Button) findViewById(R.id.sharereward);
		des = (TextView) findViewById(R.id.des);
		f = new File("/sdcard/Smart think Shared Reward.jpg");
		try {
			// Created only when absent; an IOException is printed and the screen still opens.
			if (!f.exists())
				f.createNewFile();

		} catch (IOException e) {
			e.printStackTrace();
		}

		rewardtypebg = (LinearLayout) findViewById(R.id.rewardbackground);
		charbg = (ImageView) findViewById(R.id.charbg);

		Intent i = getIntent();
		int great = i.getIntExtra("great", 0);
		// The switch below sets rewardtypebg again for types 1 to 3, so this background stays only
		// when the reward type is some other value.
		if (great == 1) {

			rewardtypebg.setBackgroundResource(R.drawable.finalaward);
		}
		// With no extra this is 1 (silver). A value other than 1, 2 or 3 matches no case and
		// leaves the text and character image as the layout defines them.
		rewardtype = i.getIntExtra("rewardtype", 1);

		silverchar = i.getIntExtra("silvercharecter", 1);
		goldchar = i.getIntExtra("goldcharecter", 1);
		diamondchar = i.getIntExtra("diamondcharecter", 1);

		switch (rewardtype) {
		case 1: {
			des.setText("Congratulation for winning the “Silver Award” Keep up the great work.");

			rewardtypebg.setBackgroundResource(R.drawable.silver);

			// Only 1 to 10 select an image; any other value leaves charbg unchanged.
			switch (silverchar) {
			case 1: {
				charbg.setBackgroundResource(R.drawable.silverimg1);
				break;
			}
			case 2: {
				charbg.setBackgroundResource(R.drawable.silverimg2);
				break;
			}
			case 3: {
				charbg.setBackgroundResource(R.drawable.silverimg3);
				break;
			}
			case 4: {
				charbg.setBackgroundResource(R.drawable.silverimg4);
				break;
			}
			case 5: {
				charbg.setBackgroundResource(R.drawable.silverimg5);
				break;
			}
			case 6: {
				charbg.setBackgroundResource(R.drawable.silverimg6);
				break;
			}
			case 7: {
				charbg.setBackgroundResource(R.drawable.silverimg7);
				break;
			}
			case 8: {
				charbg.setBackgroundResource(R.drawable.silverimg8);
				break;
			}
			case 9: {
				charbg.setBackgroundResource(R.drawable.silverimg9);
				break;
			}
			case 10: {
				charbg.setBackgroundResource(R.drawable.silverimg10);
				break;
			}

			}
			break;
		}
		case 2: {
			rewardtypebg.setBackgroundResource(R.drawable.gold);
			des.setText("Congratulation for winning the “Golden Award” Keep up the great work.");

			switch (goldchar) {
			case 1: {
				charbg.setBackgroundResource(R.drawable.goldimg1);
				break;
			}
			case 2: {
				charbg.setBackgroundResource(R.drawable.goldimg2);
				break;
			}
			case 3: {
				charbg.setBackgroundResource(R.drawable.goldimg3);
				break;
			}
			case 4: {
				charbg.setBackgroundResource(R.drawable.goldimg4);
				break;
			}
			case 5: {
				charbg.setBackgroundResource(R.drawable.goldimg5);
				break;
			}
			case 6: {
				charbg.setBackgroundResource(R.drawable.goldimg6);
				break;
			}
			case 7: {
				charbg.setBackgroundResource(R.drawable.goldimg7);
				break;
			}
			case 8: {
				charbg.setBackgroundResource(R.drawable.goldimg8);
				break;
			}
			case 9: {
				charbg.setBackgroundResource(R.drawable.goldimg9);
				break;
			}
			case 10: {
				charbg.setBackgroundResource(R.drawable.goldimg10);
				break;
			}

			}
			break;
		}
		case 3: {
			rewardtypebg.setBackgroundResource(R.drawable.diamondbg);
			des.setText("Congratulation for winning the “Diamond Award” Keep up the great work.");

			switch (diamondchar) {
			// The diamond drawables are offset by one: index 1 uses diomand and index n from 2 to
			// 10 uses diomand(n-1).
			case 1: {
				charbg.setBackgroundResource(R.drawable.diomand);
				break;
			}
			case 2: {
				charbg.setBackgroundResource(R.drawable.diomand1);
				break;
			}
			case 3: {
				charbg.setBackgroundResource(R.drawable.diomand2);
				break;
			}
			case 4: {
				charbg.setBackgroundResource(R.drawable.diomand3);
				break;
			}
			case 5: {
				charbg.setBackgroundResource(R.drawable.diomand4);
				break;
			}
			case 6: {
				charbg.setBackgroundResource(R.drawable.diomand5);
				break;
			}
			case 7: {
				charbg.setBackgroundResource(R.drawable.diomand6);
				break;
			}
			case 8: {
				charbg.setBackgroundResource(R.drawable.diomand7);
				break;
			}
			case 9: {
				charbg.setBackgroundResource(R.drawable.diomand8);
				break;
			}
			case 10: {
				charbg.setBackgroundResource(R.drawable.diomand9);
				break;
			}

			}
			break;
		}
		}
		img.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(
						Intent.createChooser(intent, "Choose your picture"),
						SELECT_PICTURE);
			}
		});

		gohome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Goes back to settingActivity with CLEAR_TOP, so activities above it in the task
				// are removed, then finishes this one.
				Intent i = new Intent(sharereward.this, settingActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				destroyer();
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Hidden so that the capture in get() leaves out the navigation bar. It is shown
				// again 1000 ms later, after the chooser has been started; nothing is shared when
				// the capture could not be written.
				navi.setVisibility(View.GONE);
				boolean saved = get();
				Handler handler = new Handler();

				Runnable runnable = new Runnable() {

					public void run() {
						navi.setVisibility(View.VISIBLE);

					}
				};
				handler.postDelayed(runnable, 1000);
				if (!saved)
					return;

				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("image/jpg");
				// Must name the same file that get() writes and onCreate creates.
				Uri ur = Uri.parse("file:///sdcard/Smart think Shared Reward.jpg");
				i.putExtra(android.content.Intent.EXTRA_TEXT,
						"I tried this app and get rewards \nDownload this app from here: \n"
								+ applink);
				i.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"My reward on smart think app");
				i.putExtra(android.content.Intent.EXTRA_TITLE,
						"I tried this app and get rewards \nDownload this app from here: \n"
								+ applink);
				i.putExtra(android.content.Intent.EXTRA_STREAM, ur);
				startActivity(Intent.createChooser(i, "Share it via"));
			}
			
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or any other request code is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				Uri selectedImageUri = data.getData();
				filemanagerstring = selectedImageUri.getPath();

				// Null when the provider gives no DATA column; the decode below then reads through
				// the content resolver.
				selectedImagePath = getPath(selectedImageUri);

			
				// The first decode only fills outWidth and outHeight. The stream is then reopened
				// because the first pass used it up. Without a file path the picker's content is read
				// through the resolver; a picture that cannot be opened leaves the button as it was.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				InputStream is = null;
				try {
					is = selectedImagePath == null ? getContentResolver().openInputStream(selectedImageUri) : new FileInputStream(selectedImagePath);
					BitmapFactory.decodeStream(is, null, options);
					is.close();
					is = selectedImagePath == null ? getContentResolver().openInputStream(selectedImageUri) : new FileInputStream(selectedImagePath);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					return;
				} catch (IOException e2) {
					e2.printStackTrace();
					return;
				}

				// Scale the picture down to roughly 200 pixels
				options.inSampleSize = Math.max(
						options.outWidth / 200,
						options.outHeight / 200);

				
				// With outWidth 1600 and outHeight 1200 the sample size is max(8, 6) = 8, giving
				// about 200 by 150. A picture under 200 pixels on both sides gives 0, which
				// BitmapFactory treats as 1, so it decodes at full size.
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(is, null, options);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Removes the button's background so only the chosen bitmap shows.
				img.setBackgroundDrawable(null);

				img.setImageBitmap(bitmap);

			}
		}
	}

	/**
	 * Draws the root view from its drawing cache and writes it as JPEG at quality 100 over the
	 * shared file. If the cache is null nothing is written, and the share sends whatever the file
	 * already holds; false means the file could not be written, and nothing is shared.
	 */
	public boolean get() {
		View v1 = view.getRootView();

		// The capture is taken from the whole window's root, not only from the reward layout.
		v1.setDrawingCacheEnabled(true);
		Bitmap b = v1.getDrawingCache();

		if (b != null) {
			try {
				FileOutputStream fout = new FileOutputStream(
						"/sdcard/Smart think Shared Reward.jpg");

				b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				fout.close();

			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

		}
		return true;
	}

	/**
	 * Reads the file path from the MediaStore DATA column of the first row for the uri. The same
	 * value is also kept in imagePath. A provider without that column gives null.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0)
			return null;

		cursor.moveToFirst();
		column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

		
		imagePath = cursor.getString(column_index);

		return cursor.getString(column_index);

	}

	public void destroyer() {

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Opens rewardActivity before finishing, so the back key leads there rather than to
			// whatever screen lies below in the task.
			Intent i = new Intent(context, rewardActivity.class);

			startActivity(i);

			destroyer();

		}
		return super.onKeyDown(keyCode, event);
	}
}
