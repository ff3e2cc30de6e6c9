/*
 * Shows a full-screen award screen where the user can put a chosen picture into an image button,
 * share a screenshot of the whole window, or leave for the settings or startup screen. The image
 * button opens a system picker, and onActivityResult decodes the result into a small bitmap. The
 * share button hides the navigation bar, calls get() to write the window's drawing cache as a JPEG
 * to a fixed sdcard path, and sends that same path as a file Uri. Leaving by any route calls
 * destroyer(), and onStop then ends the whole process once the activity is finishing.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class finalrewardActivity extends Activity {
	LinearLayout view,navi,rewardtypebg;
	Button gohome,share;
	ImageButton img;
	/**
	 * Request code passed with the picker intent; onActivityResult ignores results that carry any
	 * other code.
	 */
	private static final int SELECT_PICTURE = 0;
	File f;
	String selectedImagePath,filemanagerstring,imagePath;
	int column_index;
	Cursor cursor;
	
	String applink = "http://play.google.com/store/apps/details?id=src.inpl.com.smartthink";
	String mrapplink = "http://play.google.com/store/apps/developer?id=Example+Developer";

	Intent intent = null;
	Context context = this;
	
	int diamondchar,silverchar,rewardtype,goldchar;

	ImageView charbg;

	Bitmap bitmap;


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//======================================================================================================================================================
		//																ASSIGNS THE VISUAL COMPONENT'S
		//======================================================================================================================================================
 
        setContentView(R.layout.finalreward);
 
        view = (LinearLayout) findViewById(R.id.rewardview);
        navi = (LinearLayout) findViewById(R.id.navi);
        
        img = (ImageButton) findViewById(R.id.imgpickr);
        
        gohome = (Button) findViewById(R.id.gohomereward);
        share = (Button) findViewById(R.id.sharereward);
        
        // Same fixed path that get() overwrites and the share Uri points at; an empty file is
        // created when it is missing, and a creation failure is only logged.
        f = new File("/sdcard/Smart think Shared Reward.jpg");
		if(f.exists()) {
		}else{
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		rewardtypebg = (LinearLayout) findViewById(R.id.rewardbackground);
		rewardtypebg.setBackgroundResource(R.drawable.finalaward);
		
		// Any image type is accepted through a chooser; the picked content comes back to
		// onActivityResult tagged with SELECT_PICTURE.
		img.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						   intent.setType("image/*");
						   intent.setAction(Intent.ACTION_GET_CONTENT);
						   startActivityForResult(Intent.createChooser(intent,"Choose your picture"), SELECT_PICTURE);
						
					}
				}
				);
		
		// CLEAR_TOP drops activities above an existing settings screen; finishing this one
		// afterwards makes onStop see isFinishing() and kill the process.
		gohome.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						Intent i = new Intent(finalrewardActivity.this, settingActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						destroyer();
					}
				}
				);
		
		share.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The navigation bar is hidden before the screenshot so only the award and
						// picture end up in the shared image. It is made visible again one second
						// later. Nothing is shared when the screenshot could not be written.
						navi.setVisibility(View.GONE);
					
						// Returns false only when opening or writing the file throws; a null
						// drawing cache writes nothing but still counts as saved, so an older
						// image at the path can be shared.
						boolean saved = get();
						Handler handler = new Handler();
						Runnable r = new Runnable() {
							 
 							@Override
							public void run() {
								navi.setVisibility(View.VISIBLE);
							}
						};
					 
							 
						// Posted before the early return, so the bar comes back after 1000 ms even
						// when saving failed.
						handler.postDelayed(r, 1000);		
						if (!saved)
							return;
							
						Intent i = new Intent(Intent.ACTION_SEND);
						
						i.setType("image/jpg");
					
						// Must stay identical to the path get() writes, or the receiving app gets
						// a stale or missing image.
						Uri ur = Uri.parse("file:///sdcard/Smart think Shared Reward.jpg");
			
						i.putExtra(Intent.EXTRA_TEXT,"I tried this app and got Knowledge Transfer Award 2012 \nDownload this app from here: \n"+applink);
						i.putExtra(Intent.EXTRA_SUBJECT,"My Knowledge Transfer Award 2012 on smart think app");
						i.putExtra(Intent.EXTRA_TITLE,"I tried this app and got Knowledge Transfer Award 2012 \nDownload this app from here: \n"+applink);
						
						i.putExtra(Intent.EXTRA_STREAM, ur);
						
						startActivity(Intent.createChooser(i,  "Share it via"));
					}
				}
				);
		}

		

	//=========================================
	//										IMAGE PICKER 
	//=========================================
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		   // A cancelled pick or a foreign request code leaves the current picture untouched.
		   if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE) {
		        Uri selectedImageUri = data.getData();
		        filemanagerstring = selectedImageUri.getPath();
		        selectedImagePath = getPath(selectedImageUri);
		        
		        
		        // The first decode reads only the size. Without a file path the picker's content is
		        // read through the resolver; a picture that cannot be opened leaves the placeholder.
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = true;
				InputStream is = null;
				
				try {
					is = selectedImagePath == null ? getContentResolver().openInputStream(selectedImageUri) : new FileInputStream(selectedImagePath);
					BitmapFactory.decodeStream(is, null, options);
					is.close();
					is = selectedImagePath == null ? getContentResolver().openInputStream(selectedImageUri) : new FileInputStream(selectedImagePath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}

				// Scales the longer side down to about 200 px: a 1600x1200 picture gives max(8, 6)
				// = 8 and decodes to 200x150; anything under 200 px gives 0, which BitmapFactory
				// treats as 1.
				options.inSampleSize = Math.max(options.outWidth / 200,
						options.outHeight / 200);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(is, null, options);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// Removes the placeholder background so only the decoded picture shows.
				img.setBackgroundDrawable(null);
		        img.setImageBitmap(bitmap);

		   }
		}

	
	//=============================================================
	//																	ScreenshotTaker
	//=============================================================
	public boolean get(){
		// The root view covers the whole window, so the screenshot includes the award background
		// and the picked picture.
		View v1 = view.getRootView();

		v1.setDrawingCacheEnabled(true);
		Bitmap bm = v1.getDrawingCache();
		if(bm != null)
		{    
		    try
		    {   
		        FileOutputStream fout = new FileOutputStream("/sdcard/Smart think Shared Reward.jpg");
		            // Quality 100 at full resolution; each share overwrites the previous file.
		            bm.compress(Bitmap.CompressFormat.JPEG, 100, fout);
		            fout.close();
		    }
		    catch(IOException ex)
		    {
		        ex.printStackTrace();
		        return false;
		    }
		}
		return true;
	}
	//=========================================
	//								IMAGE PICKER (PATH)
	//=========================================
	public String getPath(Uri uri) {
		  // Resolves a content Uri to a file path through the MediaStore DATA column, reading the
		  // first row; a provider without that column gives null. The caller opens a path directly
		  // as a file.
		  String[] projection = {MediaStore.Images.Media.DATA};
		  Cursor cursor = managedQuery(uri, projection, null, null, null);
		  if (cursor == null || cursor.getColumnIndex(projection[0]) < 0)
			  return null;
		  cursor.moveToFirst();
		  // Cannot throw here because a missing column already returned null above.
		  column_index = cursor.getColumnIndexOrThrow(projection[0]);
		  imagePath = cursor.getString(column_index);
		  // The same value is also kept in imagePath.
		  return cursor.getString(column_index);
		 }
		 
//=======================================
//endProcess
//========================================
	public void destroyer(){
		 finish();
	}
		 
	@Override
	protected void onStop() {
		super.onStop();
		// Only leaving this screen ends the process; the picker and the share chooser also stop it.
		if (isFinishing()) {
			// Runs only when the activity is finishing, so pausing for the picker or chooser keeps
			// the process alive.
			this.onDestroy();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
		//=============================================================
		//																		BACK BUTTON
		//=============================================================
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back goes to the startup screen instead of the previous one, then finishes; the
				// key is still passed to super afterwards.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					
					Intent i = new Intent(context, startupActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					
					destroyer();
				}
				return super.onKeyDown(keyCode, event);
			}
}
