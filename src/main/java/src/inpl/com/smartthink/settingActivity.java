/*
 * Lets the user view and change four settings kept in the default SharedPreferences: two on/off
 * flags stored under "sundstate" and "ansstate", a count of 15, 20 or 25 (noofqns) and a time
 * length of 10, 15, 20 or 0 (timelength). onCreate reads each stored value, shows it by colouring
 * its label white and the others black, and places the matching SeekBar at a fixed progress. While
 * a bar is held, onProgressChanged maps its progress back to a value and recolours the labels, but
 * changes only the fields in memory. The save button writes all four fields in one commit, starts
 * ThinkSmartActivity and finishes; leaving by the back button or the back key leaves the stored
 * values untouched. The other buttons start helpActivity or rewardActivity, open mrapplink in a
 * browser, or offer a text share through a chooser.
 */
package src.inpl.com.smartthink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class settingActivity extends Activity implements SeekBar.OnSeekBarChangeListener
{
	SeekBar sundseek,ansseek,qtnseek,lenseek;
	Button mrapp,saveset,share,help,back,reward;
	TextView sundon,sundoff,anson,ansoff,qtn15,qtn20,qtn25,min10,min15,min20,minoff;
	
	/**
	 * Working copies of the four settings. onCreate loads them, onProgressChanged changes them,
	 * and only the save button writes them back to prefs.
	 */
	int sund,ans,noofqns,timelength;
	
	/**
	 * Appended to the text of the share chooser; mrapplink is opened by the more-apps button.
	 */
	String applink="http://play.google.com/store/apps/details?id=src.inpl.com.smartthink";
	String mrapplink="http://play.google.com/store/apps/developer?id=Example+Developer";
	
	
	SharedPreferences prefs=null;
	
	byte shareclkd=0,mrappclkd=0;
	/**
	 * Kept so the anonymous listeners below can pass the activity where a Context is needed, since
	 * inside them this is the listener.
	 */
	Context context=this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	super.onCreate(savedInstanceState);
	
	// Window features must be requested before setContentView, or Android throws, so this stays
	// ahead of the layout call.
	requestWindowFeature(Window.FEATURE_NO_TITLE);    // HIDE THE TITLE BAR
    
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  // HIDE THE NOTIFICATION BAR
	
	
	setContentView(R.layout.setting);
	
	help=(Button)findViewById(R.id.help);
	back=(Button)findViewById(R.id.back);
	reward=(Button)findViewById(R.id.reward);
	mrapp=(Button)findViewById(R.id.moreapps);
	share=(Button)findViewById(R.id.share);
	saveset=(Button)findViewById(R.id.saveset);
	sundseek=(SeekBar)findViewById(R.id.sundseek);
	ansseek=(SeekBar)findViewById(R.id.ansseek);
	qtnseek=(SeekBar)findViewById(R.id.qtnseek);
	lenseek=(SeekBar)findViewById(R.id.timeseek);
	
	
    Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Cn.otf");
    
	sundon=(TextView)findViewById(R.id.sundon);
	sundoff=(TextView)findViewById(R.id.sundoff);
	anson=(TextView)findViewById(R.id.anson);
	ansoff=(TextView)findViewById(R.id.ansoff);
	qtn15=(TextView)findViewById(R.id.qtn15);
	qtn20=(TextView)findViewById(R.id.qtn20);
	qtn25=(TextView)findViewById(R.id.qtn25);
	min10=(TextView)findViewById(R.id.min10);
	min15=(TextView)findViewById(R.id.min15);
	min20=(TextView)findViewById(R.id.min20);
	minoff=(TextView)findViewById(R.id.minoff);
	sundon.setTypeface(tf);
	sundoff.setTypeface(tf);
	anson.setTypeface(tf);
	ansoff.setTypeface(tf);
	qtn15.setTypeface(tf);
	qtn20.setTypeface(tf);
	qtn25.setTypeface(tf);
	minoff.setTypeface(tf);
	min10.setTypeface(tf);
	min15.setTypeface(tf);
	min20.setTypeface(tf);
	
	prefs = PreferenceManager.getDefaultSharedPreferences(this);
	
	// The thumb offset for all four bars is 8 dip in pixels, for example 16 at a density of 2.0.
	int pixels=convertDipToPixels(8);
	
	// A missing key reads as 1. Only 0 counts as off and puts the thumb at the right end (100);
	// any other value is shown as on at 0, matching the bands in onProgressChanged where progress
	// under 50 means 1.
	sund=prefs.getInt("sundstate", 1 );
	if(sund==0)
	{
		sundoff.setTextColor(Color.parseColor("#ffffff"));
		sundon.setTextColor(Color.parseColor("#000000"));
		sundseek.setProgress(100);
	}
	else
	{
		sundon.setTextColor(Color.parseColor("#ffffff"));
		sundoff.setTextColor(Color.parseColor("#000000"));
		sundseek.setProgress(0);
	}
	
	
	ans=prefs.getInt("ansstate", 1 );
	if(ans==0)
	{
		ansoff.setTextColor(Color.parseColor("#ffffff"));
		anson.setTextColor(Color.parseColor("#000000"));
		ansseek.setProgress(100);
	}
	else
	{
		anson.setTextColor(Color.parseColor("#ffffff"));
		ansoff.setTextColor(Color.parseColor("#000000"));
		ansseek.setProgress(0);
	}
	
	// A missing key reads as 15. Any value other than 15 or 20 is shown as 25 with the thumb at
	// 100.
	noofqns=prefs.getInt("qtnstate", 15 );
	if(noofqns==15)
	{
		qtn15.setTextColor(Color.parseColor("#ffffff"));
		qtn20.setTextColor(Color.parseColor("#000000"));
		qtn25.setTextColor(Color.parseColor("#000000"));
		qtnseek.setProgress(0);
	}
	else if(noofqns==20)
	{
		qtn20.setTextColor(Color.parseColor("#ffffff"));
		qtn15.setTextColor(Color.parseColor("#000000"));
		qtn25.setTextColor(Color.parseColor("#000000"));
		qtnseek.setProgress(50);
	}
	else
	{
		qtn25.setTextColor(Color.parseColor("#ffffff"));
		qtn15.setTextColor(Color.parseColor("#000000"));
		qtn20.setTextColor(Color.parseColor("#000000"));
		qtnseek.setProgress(100);
	}
	
	// A missing key reads as 10. Any value other than 10, 15 or 20, including the 0 that the far
	// band saves, is shown as the minoff label at 100. Progress 32 and 67 sit inside the 25 to 50
	// and 50 to 80 bands used when dragging.
	timelength=prefs.getInt("tymlenstate", 10 );
	if(timelength==10)
	{
		min10.setTextColor(Color.parseColor("#ffffff"));
		min15.setTextColor(Color.parseColor("#000000"));
		min20.setTextColor(Color.parseColor("#000000"));
		minoff.setTextColor(Color.parseColor("#000000"));
		lenseek.setProgress(0);
	}
	else if(timelength==15)
	{
		min15.setTextColor(Color.parseColor("#ffffff"));
		min10.setTextColor(Color.parseColor("#000000"));
		min20.setTextColor(Color.parseColor("#000000"));
		minoff.setTextColor(Color.parseColor("#000000"));
		lenseek.setProgress(32);
	}
	else if(timelength==20)
	{
		min20.setTextColor(Color.parseColor("#ffffff"));
		min15.setTextColor(Color.parseColor("#000000"));
		min10.setTextColor(Color.parseColor("#000000"));
		minoff.setTextColor(Color.parseColor("#000000"));
		lenseek.setProgress(67);
	}
	else
	{
		min10.setTextColor(Color.parseColor("#000000"));
		min15.setTextColor(Color.parseColor("#000000"));
		min20.setTextColor(Color.parseColor("#000000"));
		minoff.setTextColor(Color.parseColor("#ffffff"));
		lenseek.setProgress(100);
	}
	
	
	// The listeners are attached after the initial setProgress calls. Even so, onProgressChanged
	// acts only on a pressed bar, so progress set from code never changes the fields.
	sundseek.setOnSeekBarChangeListener(this);
	sundseek.setThumbOffset(pixels);
	
	ansseek.setOnSeekBarChangeListener(this);
	ansseek.setThumbOffset(pixels);
	
	qtnseek.setOnSeekBarChangeListener(this);
	qtnseek.setThumbOffset(pixels);
	
	lenseek.setOnSeekBarChangeListener(this);
	lenseek.setThumbOffset(pixels);
	
	help.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				
				Intent i= new Intent(context,helpActivity.class);
				
				startActivity(i);
			}
		});
	
// Finishes without writing, so changes made on the bars since the last save are dropped.
back.setOnClickListener(new View.OnClickListener() 
{	
		@Override
		public void onClick(View v) 
		{			
			destroyer();
			
		}
});


mrapp.setOnClickListener(new View.OnClickListener() 
{	
		@Override
		public void onClick(View v) 
		{			
			openWebURL( mrapplink );
			
		}
});


share.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) 
	

	{		
			// Plain-text ACTION_SEND wrapped in a chooser, so the user picks the receiving app
			// each time.
			Intent msg=new Intent(android.content.Intent.ACTION_SEND);
			msg.setType("text/plain");
			msg.putExtra(android.content.Intent.EXTRA_TEXT,"Smart Think \nDownload this app from here : \n"+ applink);
			msg.putExtra(android.content.Intent.EXTRA_SUBJECT,"Smart think Free android Application");
			msg.putExtra(android.content.Intent.EXTRA_TITLE,"Smart Think,\nDownload this app from here : \n"+ applink);
			startActivity(Intent.createChooser(msg,"Share it via"));	
		}
});

reward.setOnClickListener(new View.OnClickListener() 
 {	
		@Override
		public void onClick(View v) 
		{			
		
			Intent i=new Intent(v.getContext(),rewardActivity.class);
					startActivity(i);
			
		}
});

saveset.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) 

	{		
		// commit writes synchronously before the next activity starts; its boolean result is not
		// checked.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("sundstate", sund);
		editor.putInt("ansstate", ans);
		editor.putInt("qtnstate", noofqns);
		editor.putInt("tymlenstate", timelength);
		editor.commit();
		
		
		Intent i = new Intent(context,ThinkSmartActivity.class);
		// With CLEAR_TOP, if ThinkSmartActivity is already in the task, the activities above it
		// are cleared rather than a second copy being stacked on top.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	
		destroyer();
	}
});
	 
	
	
	}

public void openWebURL( String inURL ) 
{
 Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( inURL ) );

 startActivity( browse );
}
	/**
	 * Converts density-independent pixels to whole pixels by multiplying by the display density
	 * and truncating, so 8 dip at 1.5 gives 12.
	 */
	private int convertDipToPixels(float dip)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		return (int)(dip * density);
	}

	

	/**
	 * The seekBar argument is not used; each block instead checks which bar isPressed, so only the
	 * bar under the user's finger updates its field and labels. Progress runs from 0 to 100.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) 
	{
		
		if(sundseek.isPressed())
		{
			// Progress under 50 sets 1 and over 50 sets 0; exactly 50 matches neither branch and
			// keeps the previous value. For example, 30 gives sund = 1.
			if(progress<50)
			{
				sund=1;
				sundoff.setTextColor(Color.parseColor("#000000"));
				sundon.setTextColor(Color.parseColor("#ffffff"));
			}
			else if (progress>50)
			{
					sund=0;
				sundon.setTextColor(Color.parseColor("#000000"));
				sundoff.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		
		if(ansseek.isPressed())
		{
			if(progress<50)
			{
				ans=1;
				ansoff.setTextColor(Color.parseColor("#000000"));
				anson.setTextColor(Color.parseColor("#ffffff"));
			}
			else if (progress>50)
			{
				ans=0;
				anson.setTextColor(Color.parseColor("#000000"));
				ansoff.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		if(qtnseek.isPressed())
		{
			// Bands are 1 to 34 for 15, 36 to 64 for 20 and 66 to 99 for 25; progress of exactly
			// 0, 35, 65 or 100 matches none and keeps the previous count. For example, 40 gives
			// 20.
			if(progress>0 && progress<35)
			{
				noofqns=15;
				qtn15.setTextColor(Color.parseColor("#ffffff"));
				qtn20.setTextColor(Color.parseColor("#000000"));
				qtn25.setTextColor(Color.parseColor("#000000"));
			}
			else if (progress>35 && progress<65)
			{
				noofqns=20;
				qtn20.setTextColor(Color.parseColor("#ffffff"));
				qtn15.setTextColor(Color.parseColor("#000000"));
				qtn25.setTextColor(Color.parseColor("#000000"));
			}
			else if (progress>65 && progress<100)
			{
				noofqns=25;
				qtn25.setTextColor(Color.parseColor("#ffffff"));
				qtn20.setTextColor(Color.parseColor("#000000"));
				qtn15.setTextColor(Color.parseColor("#000000"));
			}
		}
		
		if(lenseek.isPressed())
		{
			// Bands are 1 to 25 for 10, 26 to 50 for 15, 51 to 80 for 20 and 81 to 100 for 0,
			// which onCreate shows as the minoff label. For example, 90 gives 0; progress 0
			// matches no band.
			if(progress>0 && progress<=25)
			{
				timelength=10;
				Log.e("Len val", String.valueOf(progress));
				min10.setTextColor(Color.parseColor("#ffffff"));
				min15.setTextColor(Color.parseColor("#000000"));
				min20.setTextColor(Color.parseColor("#000000"));
				minoff.setTextColor(Color.parseColor("#000000"));
			}
			else if (progress>25 && progress<=50)
			{
				timelength=15;
				Log.e("Len val", String.valueOf(progress));
				min15.setTextColor(Color.parseColor("#ffffff"));
				min10.setTextColor(Color.parseColor("#000000"));
				min20.setTextColor(Color.parseColor("#000000"));
				minoff.setTextColor(Color.parseColor("#000000"));
			}
			else if (progress>50 && progress<=80)
			{
				timelength=20;
				Log.e("Len val", String.valueOf(progress));
				min20.setTextColor(Color.parseColor("#ffffff"));
				min10.setTextColor(Color.parseColor("#000000"));
				min15.setTextColor(Color.parseColor("#000000"));
				minoff.setTextColor(Color.parseColor("#000000"));
			}
			else if (progress>80 && progress<=100)
			{
				timelength=0;
				Log.e("Len val", String.valueOf(progress));
				min20.setTextColor(Color.parseColor("#000000"));
				min10.setTextColor(Color.parseColor("#000000"));
				min15.setTextColor(Color.parseColor("#000000"));
				minoff.setTextColor(Color.parseColor("#ffffff"));
			}
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		
		// Marks the position where the thumb was released as the bar's secondary progress.
		seekBar.setSecondaryProgress(seekBar.getProgress());
	}
	
	public void destroyer()
	{
			finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key finishes without saving, the same as the back button; the event is still
		// handed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{ 
			destroyer();
		}
		 return super.onKeyDown(keyCode,event); 
	}	

}
