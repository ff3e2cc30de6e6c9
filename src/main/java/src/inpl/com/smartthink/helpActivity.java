/*
 * Shows a full-screen help page whose seven text views share one custom font, with buttons that
 * close it, open settings or the reward screen, open the developer's store page in a browser, or
 * share a plain-text invitation. Every route away from the screen calls destroyer(), which just
 * finishes it. A "more apps" popup field is checked in onDestroy and onKeyDown, and a showing
 * popup is dismissed before anything else happens to the screen.
 */
package src.inpl.com.smartthink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

public class helpActivity extends Activity {
	
	byte shareclkd = 0;
	/**
	 * Reset to 0 when the back key dismisses the popup.
	 */
	byte mrappclkd = 0;
	Button share,reward,setting,mrapp,back;
	
	String applink = "http://play.google.com/store/apps/details?id=src.inpl.com.smartthink";
	String correctans;
	
	TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
	
	PopupWindow popupWindowmr;
	LayoutInflater layoutInflater;
	String mrapplink = "http://play.google.com/store/apps/developer?id=Example+Developer";
	
	View popupView;
	
	Context context = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//======================================================================================================================================================
		//																ASSIGNS THE VISUAL COMPONENT'S
		//======================================================================================================================================================
 
		setContentView(R.layout.help);
		// Loaded once and applied to all seven text views; creation fails if the font asset is
		// absent.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Cn.otf");
		back = (Button) findViewById(R.id.back);
		setting = (Button) findViewById(R.id.setting);
		reward = (Button) findViewById(R.id.reward);
		mrapp = (Button) findViewById(R.id.moreapps);
		share = (Button) findViewById(R.id.share);

		tv1 = (TextView) findViewById(R.id.tv1);
		tv1.setTypeface(tf);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setTypeface(tf);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv3.setTypeface(tf);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv4.setTypeface(tf);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv5.setTypeface(tf);
		tv6 = (TextView) findViewById(R.id.tv6);
		tv6.setTypeface(tf);
		tv7 = (TextView) findViewById(R.id.tv7);
		tv7.setTypeface(tf);

		// Only finishes, returning to whatever activity lies beneath.
		back.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						destroyer();
						
					}
				}
				);

		setting.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// CLEAR_TOP reuses an existing settings screen by removing the activities
						// above it.
						Intent i = new Intent(helpActivity.this, settingActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						destroyer();
					}
				}
				);
		
		mrapp.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						 
						// Needs an installed app that handles viewing web addresses; without one,
						// startActivity throws ActivityNotFoundException.
						openWebURL(mrapplink );
					}
				}
				);

		share.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Text only, no attachment; the chooser lets the user pick any app that
						// accepts plain text.
						Intent msg = new Intent(Intent.ACTION_SEND);
						msg.setType("text/plain");
						msg.putExtra(Intent.EXTRA_TEXT,"Smart Think,\nDownload this app from here : \n"+applink);
						msg.putExtra(Intent.EXTRA_SUBJECT,"Smart think Free android Application");
						msg.putExtra(Intent.EXTRA_TITLE,"Smart Think,\nDownload this app from here : \n"+applink);
						startActivity(Intent.createChooser(msg,  "Share it via"));
						
						
					}
				}
				);

		reward.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Started without CLEAR_TOP, and this screen finishes, so back from the
						// reward screen skips the help page.
						Intent i = new Intent(helpActivity.this, rewardActivity.class);
						startActivity(i);
						destroyer();

					}
				}
				);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing first keeps a showing popup from outliving its activity's window.
		if(popupWindowmr != null && popupWindowmr.isShowing()){
			popupWindowmr.dismiss();
		}
	}

	//=========================================
	//							     ENDPROCESS
	//=========================================
	public void destroyer(){

		finish();

	}
	public void openWebURL( String inURL) {       
		Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( inURL ) );       
		startActivity( browse ); 
	}
	
	@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
	  // With the popup showing, back only closes it and restores the normal icon; the event is not
	  // passed on and false is returned.
	  if (keyCode == KeyEvent.KEYCODE_BACK && popupWindowmr != null && popupWindowmr.isShowing()){
		mrapp.setBackgroundResource(R.drawable.more_icon_nor);
	    popupWindowmr.dismiss();

	    mrappclkd = 0;
	  }  
	  else 
	  {
	    // Menu closes the help page; every key, menu included, then gets the default handling.
	    if (keyCode == KeyEvent.KEYCODE_MENU){
		destroyer();
	    }
	    flag = super.onKeyDown(keyCode, event);
	  }
	return flag;
}
}
