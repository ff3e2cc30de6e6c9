/*
 * Shows the reward screen: it reads three counters (silver, gold and diamond rewards earned) from
 * the default shared preferences, then enables and restyles up to ten star buttons per tier to
 * match. A tapped star opens sharereward through one shared Intent that carries the tier and the
 * star's 1-based position. When all three counters exceed ten, a Handler waits two seconds and
 * then opens finalrewardActivity, and onDestroy removes that pending callback. The toolbar buttons
 * open help, settings, a store page or a share chooser, and most navigation also ends this
 * activity through destroyer().
 */
package src.inpl.com.smartthink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class rewardActivity extends Activity{

	LinearLayout rewardmain;
	Button help, back, setting, mrapp,share;
	
	/**
	 * Before any dismissal, onDestroy and onKeyDown check this for null and for whether it is
	 * showing.
	 */
	PopupWindow popupWindowmr;
	LayoutInflater layoutInflater;
	View popupView;
	/**
	 * onKeyDown sets mrappclkd back to 0 when it dismisses the more-apps popup.
	 */
	byte shareclkd=0, mrappclkd=0;
	 
	/**
	 * Set when the activity object is built, so the anonymous listeners below can build Intents
	 * without writing rewardActivity.this.
	 */
	Context context=this;
	/**
	 * The share text uses applink, and the more-apps button opens mrapplink through openWebURL.
	 */
	String applink="http://play.google.com/store/apps/details?id=src.inpl.com.smartthink", mrapplink="http://play.google.com/store/apps/developer?id=Example+Developer";
	
	/**
	 * Index i holds star i+1 of its tier. The three arrays are filled in onCreate from layout ids
	 * that end in 1 to 10.
	 */
	Button[] silver= new Button[10] ;
	Button[] gold= new Button[10] ;
	Button[] diamond= new Button[10] ;

	/**
	 * Earned counts read from the "silverreward", "goldreward" and "dimreward" keys. They decide
	 * how many stars are lit and whether the final reward fires.
	 */
	int noofsilver , noofgold , noofdim ;

	SharedPreferences prefs=null;

	/**
	 * Tier code passed to sharereward: 1 for silver, 2 for gold, 3 for diamond. Each star listener
	 * sets it just before it writes it into the Intent.
	 */
	int rewardtype;

	String correctans;

	/**
	 * Created only when the final-reward condition holds, so it stays null otherwise, and
	 * onDestroy checks for that.
	 */
	Handler handler;
	
	/**
	 * Builds the whole screen in one pass: window setup, view lookup, reading the counters,
	 * lighting the stars, scheduling the final reward, then attaching every listener. Each star
	 * listener writes its tier code and its position into the shared rewardintent.
	 */
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Android requires window features to be requested before setContentView; calling it later
	    // throws an exception.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.reward);
        
        rewardmain=(LinearLayout) findViewById(R.id.view);
        
        help=(Button) findViewById(R.id.help);
        back=(Button) findViewById(R.id.back);
        setting=(Button) findViewById(R.id.setting);
        mrapp=(Button) findViewById(R.id.moreapps);
        share=(Button) findViewById(R.id.share);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        silver[0]=(Button) findViewById(R.id.silverbtn1);
        silver[1]=(Button) findViewById(R.id.silverbtn2);
        silver[2]=(Button) findViewById(R.id.silverbtn3);
        silver[3]=(Button) findViewById(R.id.silverbtn4);
        silver[4]=(Button) findViewById(R.id.silverbtn5);
        silver[5]=(Button) findViewById(R.id.silverbtn6);
        silver[6]=(Button) findViewById(R.id.silverbtn7);
        silver[7]=(Button) findViewById(R.id.silverbtn8);
        silver[8]=(Button) findViewById(R.id.silverbtn9);
        silver[9]=(Button) findViewById(R.id.silverbtn10);

        gold[0]=(Button) findViewById(R.id.goldbtn1);
        gold[1]=(Button) findViewById(R.id.goldbtn2);
        gold[2]=(Button) findViewById(R.id.goldbtn3);
        gold[3]=(Button) findViewById(R.id.goldbtn4);
        gold[4]=(Button) findViewById(R.id.goldbtn5);
        gold[5]=(Button) findViewById(R.id.goldbtn6);
        gold[6]=(Button) findViewById(R.id.goldbtn7);
        gold[7]=(Button) findViewById(R.id.goldbtn8);
        gold[8]=(Button) findViewById(R.id.goldbtn9);
        gold[9]=(Button) findViewById(R.id.goldbtn10);

        diamond[0]=(Button) findViewById(R.id.dimbtn1);
        diamond[1]=(Button) findViewById(R.id.dimbtn2);
        diamond[2]=(Button) findViewById(R.id.dimbtn3);
        diamond[3]=(Button) findViewById(R.id.dimbtn4);
        diamond[4]=(Button) findViewById(R.id.dimbtn5);
        diamond[5]=(Button) findViewById(R.id.dimbtn6);
        diamond[6]=(Button) findViewById(R.id.dimbtn7);
        diamond[7]=(Button) findViewById(R.id.dimbtn8);
        diamond[8]=(Button) findViewById(R.id.dimbtn9);
        diamond[9]=(Button) findViewById(R.id.dimbtn10);

        // A missing key reads as 0, which lights no stars in that tier.
        noofsilver = prefs.getInt("silverreward",0);
    	noofgold = prefs.getInt("goldreward",0);
    	noofdim = prefs.getInt("dimreward",0);
        
    	Log.e("", String.valueOf(noofsilver));
        
        // All three counts must be strictly above ten. For example, 11/11/11 schedules the final
        // screen, but 10/11/11 does not, because 10 is not greater than 10.
        if(noofsilver>10 && noofgold>10 && noofdim>10)
        {
        	// The Handler is created on the main thread, so the Runnable runs on the UI thread
        	// once the delay ends.
        	handler = new Handler();
            Runnable run = new Runnable(){
                public void run() 
                {
                    Intent finalintent = new Intent(rewardActivity.this,finalrewardActivity.class);
                    // "great" is set to 1 as the only extra on the final-reward Intent.
                    finalintent.putExtra("great", 1);
                    // finish() only marks this activity to close, so the startActivity call on the
                    // next line still launches the final screen.
                    destroyer();
                    startActivity(finalintent);
                }
            };

            // 2000 ms delay. If the screen is destroyed sooner, onDestroy removes this Runnable
            // and the final screen never opens.
            handler.postDelayed(run,2000);
        }
        
    	// A count from 1 to 10 lights the first n stars: noofsilver=3 loops i=1..3 and lights
    	// silver[0], silver[1] and silver[2]. Counts above ten take the else branch and light all
    	// ten. Zero or a negative count lights none.
    	if(noofsilver>=1 && noofsilver<=10)
    	{
    		// The loop counts from 1 and subtracts one for the index, so the highest index touched
    		// is noofsilver-1, which is at most 9.
    		for(int i=1;i<=noofsilver;i++)
    		{
    			silver[i-1].setEnabled(true);
    			silver[i-1].setBackgroundResource(R.drawable.silvar_star);
    		}
    	}
    	else if(noofsilver>10)
    	{
    		// The array holds only ten buttons, so any count above ten lights indexes 0 to 9 and
    		// no more.
    		for(int i=0;i<=9;i++)
    		{
    			silver[i].setEnabled(true);
				silver[i].setBackgroundResource(R.drawable.silvar_star);
    		}
    	}
    	
    	Log.e("", String.valueOf(noofgold));
    	
    	// Same rule as silver: for example, noofgold=10 lights gold[0] to gold[9], and noofgold=11
    	// takes the else branch with the same result.
    	if(noofgold>=1 && noofgold<=10)
    	{
    		for(int i=1;i<=noofgold;i++)
    		{
    			gold[i-1].setEnabled(true);
    			gold[i-1].setBackgroundResource(R.drawable.gold_star);
    		}
    	}
    	else if(noofgold>10)
    	{
    		for(int i=0;i<=9;i++)
    		{
    			gold[i].setEnabled(true);
				gold[i].setBackgroundResource(R.drawable.gold_star);
    		}
    	}
    	
    	Log.e("", String.valueOf(noofdim));
    	
    	// Same rule for diamonds, which use the daim_star drawable.
    	if(noofdim>=1 && noofdim<=10)
    	{
    		for(int i=1;i<=noofdim;i++)
    		{
    			diamond[i-1].setEnabled(true);
    			diamond[i-1].setBackgroundResource(R.drawable.daim_star);
    		}
    	}
    	else if(noofdim>10)
    	{
    		for(int i=0;i<=9;i++)
    		{
    			diamond[i].setEnabled(true);
    			diamond[i].setBackgroundResource(R.drawable.daim_star);
    		}
    	}
    	
    	// A single Intent object is reused by all thirty star listeners. Extras put on it stay on
    	// it, so each tap adds rewardtype and its own tier key ("silvercharecter", "goldcharecter"
    	// or "diamondcharecter") to the same object.
    	final Intent rewardintent=new Intent(context, sharereward.class);

        // Silver star listeners: each sends rewardtype 1 and a "silvercharecter" value equal to
        // its array index plus one, then finishes this screen. Android delivers no clicks to a
        // disabled button, so only stars the loops enabled can fire, unless the layout enables
        // them already.
        silver[0].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                rewardtype=1;
                rewardintent.putExtra("rewardtype", rewardtype);
                // The position is 1-based: silver[0] sends 1 and silver[9] sends 10.
                rewardintent.putExtra("silvercharecter",1);
                startActivity(rewardintent);
                destroyer();
            }
        });

        silver[1].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                rewardtype=1;
                rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("silvercharecter",2);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        silver[2].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=1;
                rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("silvercharecter",3);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        silver[3].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                rewardtype=1;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("silvercharecter",4);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        silver[4].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=1;
                rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("silvercharecter",5);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        silver[5].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=1;
                rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("silvercharecter",6);
            	startActivity(rewardintent);
                destroyer();
            }
        });
        
        silver[6].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=1;
                rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("silvercharecter",7);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        silver[7].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=1;
                rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("silvercharecter",8);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        silver[8].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=1;
                rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("silvercharecter",9);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        silver[9].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=1;
                rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("silvercharecter",10);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        // Gold star listeners follow the silver pattern, with rewardtype 2 and the "goldcharecter"
        // key, whose value runs from 1 to 10.
        gold[0].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=2;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("goldcharecter",1);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        gold[1].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=2;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("goldcharecter",2);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        gold[2].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=2;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("goldcharecter",3);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        gold[3].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=2;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("goldcharecter",4);
            	startActivity(rewardintent);
                destroyer();
            }
        });
        
        gold[4].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=2;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("goldcharecter",5);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        gold[5].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=2;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("goldcharecter",6);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        gold[6].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=2;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("goldcharecter",7);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        gold[7].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=2;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("goldcharecter",8);
            	startActivity(rewardintent);
                destroyer();
            }
        });
        
        gold[8].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=2;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("goldcharecter",9);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        gold[9].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=2;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("goldcharecter",10);
            	startActivity(rewardintent);
                destroyer();
            }
        });
        
        // Diamond star listeners follow the same pattern, with rewardtype 3 and the
        // "diamondcharecter" key, whose value runs from 1 to 10.
        diamond[0].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=3;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("diamondcharecter",1);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        diamond[1].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=3;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("diamondcharecter",2);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        diamond[2].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=3;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("diamondcharecter",3);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        diamond[3].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=3;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("diamondcharecter",4);
            	startActivity(rewardintent);
                destroyer();
            }
        });
        
        diamond[4].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=3;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("diamondcharecter",5);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        diamond[5].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=3;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("diamondcharecter",6);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        diamond[6].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=3;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("diamondcharecter",7);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        diamond[7].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=3;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("diamondcharecter",8);
            	startActivity(rewardintent);
                destroyer();
            }
        });
        
        diamond[8].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=3;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("diamondcharecter",9);
                startActivity(rewardintent);
                destroyer();
            }
        });
        
        diamond[9].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	rewardtype=3;
            	rewardintent.putExtra("rewardtype", rewardtype);
                rewardintent.putExtra("diamondcharecter",10);
            	startActivity(rewardintent);
                destroyer();
            }
        });
        
        // Only finishes the activity, which returns to whatever activity lies below it in the
        // task.
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                destroyer();
            }
        });
        
        help.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// Help opens as a new activity, and this screen finishes, so pressing back from
            	// help skips the reward screen.
            	Intent intent = new Intent(context ,helpActivity.class);
                startActivity(intent);
                destroyer();
            }
        });

        mrapp.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		// This screen stays open, and the viewer app opens on top of it.
        		openWebURL(mrapplink);
        	}
        });

        share.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// A plain-text ACTION_SEND. The same link appears in both EXTRA_TEXT and
            	// EXTRA_TITLE, so any receiving app can use either field.
            	Intent share = new Intent(android.content.Intent.ACTION_SEND);  
            	share.setType("text/plain");
            	share.putExtra(Intent.EXTRA_TEXT, "Smart Think \nDownload this app from here : \n"+ applink);
            	share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Smart think Free android Application");
            	share.putExtra(android.content.Intent.EXTRA_TITLE, "Smart Think,\nDownload this app from here : \n"+ applink);
                // createChooser makes the system show an app picker each time instead of using a
                // saved default. This screen is not finished here.
                startActivity(Intent.createChooser(share, "Share it via"));
            }
        });
        
        setting.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent(context ,settingActivity.class);
            	// setFlags replaces any flags already set. CLEAR_TOP brings an existing
            	// settingActivity in this task forward and closes the activities above it.
            	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                destroyer();
            }
        });
	}
	
	/**
	 * Parses the string into a Uri and sends an ACTION_VIEW Intent for it. If no installed app can
	 * handle the Uri, startActivity throws ActivityNotFoundException, and nothing here catches it.
	 */
	public void openWebURL( String inURL ) {
		Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( inURL ) );
		    startActivity( browse );
		}

	/**
	 * Runs after finish() or when the system destroys the activity. It closes anything that would
	 * outlive the window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a popup that is still showing stops it from outliving the activity's window.
		if(popupWindowmr != null && popupWindowmr.isShowing()){
			popupWindowmr.dismiss();
		}
		// A final reward still waiting would open after this screen has gone.
		if(handler != null){
			// A null token removes every pending callback and message on this Handler, including
			// the delayed final-reward Runnable.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Wraps finish(). Every path that leaves the screen (star taps, back, help, settings, the menu
	 * key and the final-reward Runnable) goes through this method.
	 */
	public void destroyer()
	{
		finish();
	}
	
	/**
	 * Back first closes the more-apps popup if it is showing; otherwise back goes to the default
	 * handler, which finishes the activity. The menu key finishes the screen and then passes the
	 * event on. All other keys go straight to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
	      {
	        	if(popupWindowmr != null && popupWindowmr.isShowing())
	        	{
	        		// Puts the more-apps icon back to its normal drawable and clears mrappclkd, so
	        		// the button's state matches the closed popup.
	        		mrapp.setBackgroundResource(R.drawable.more_icon_nor);
	        		popupWindowmr.dismiss(); 
	        		mrappclkd=0;
	        	}
	        	else
	        	{							
	        	return super.onKeyDown(keyCode, event);
	        	}
	      }
		else if (keyCode == KeyEvent.KEYCODE_MENU) 
		{							
			 	// finish() runs first, and the key event is then still passed to the superclass.
			 	destroyer();
		        return super.onKeyDown(keyCode, event);
		}
		else 
		return super.onKeyDown(keyCode, event);
		// Reached only from the back branch that dismissed the popup, because every other branch
		// returns earlier.
		return false;
	}
}
