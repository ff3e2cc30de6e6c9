/*
 * Shows a full-screen start page whose five text views use a font loaded from assets, and whose
 * start button opens settingActivity. The back key toggles a full-screen quit popup: if it is
 * showing, back dismisses it; otherwise back builds and shows it. In the popup, yes closes it and
 * finishes the activity, and no only closes it. Other keys go to the default handling. The
 * popupWindowquit field is shared between onKeyDown and the popup's button listeners.
 */
package src.inpl.com.smartthink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

public class startupActivity extends Activity {
	Button startbtn;
	/**
	 * Kept as a field so the anonymous listeners can reach the activity, since inside them this
	 * means the listener.
	 */
	Context context=this;
	PopupWindow popupWindowquit;
	TextView tv1,tv2,tv3,tv4,tv5;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.startpage);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Cn.otf");
		startbtn=(Button)findViewById(R.id.startbtn);
		tv1 = (TextView)findViewById(R.id.tv1);
		tv1.setTypeface(tf);
		tv2 = (TextView)findViewById(R.id.tv2);
		tv2.setTypeface(tf);
		tv3 = (TextView)findViewById(R.id.tv3);
		tv3.setTypeface(tf);
		tv4 = (TextView)findViewById(R.id.tv4);
		tv4.setTypeface(tf);
		tv5 = (TextView)findViewById(R.id.tv5);
		tv5.setTypeface(tf);
		
		startbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(context,settingActivity.class);
				startActivity(i);
			}
		});
		
	}
	  @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
              // Stays false for the back key, which never reaches super.onKeyDown, so the
              // activity's own back handling is not run from here.
              boolean result = false;
              Button exityes,exitno;

              if (keyCode == KeyEvent.KEYCODE_BACK) {

                      // A back press while the popup is up only closes it, so repeated presses
                      // alternate between opening and closing the popup.
                      if (popupWindowquit != null && popupWindowquit.isShowing())
                              popupWindowquit.dismiss();
                      else {

                              LayoutInflater layoutInflater = (LayoutInflater) context
                                              .getSystemService(LAYOUT_INFLATER_SERVICE);
                              
                          View popupViewexit = layoutInflater.inflate(R.layout.exitpopup, null);
                          // Each opening builds a new popup and replaces the field, so the
                          // listeners below always dismiss the current one.
                          popupWindowquit = new PopupWindow(
                          popupViewexit,
                              ViewGroup.LayoutParams.FILL_PARENT,
                              ViewGroup.LayoutParams.FILL_PARENT
                          );

                          popupWindowquit.showAtLocation(popupViewexit, Gravity.CENTER, 0, 0);
                          
                          TextView quittext = (TextView)popupViewexit.findViewById(R.id.quittext);
                          quittext.setText("Do you want to Quit Smart Think?");
                          exityes =(Button)popupViewexit.findViewById(R.id.exityes);
                          exitno =(Button)popupViewexit.findViewById(R.id.exitno);

                          exityes.setOnClickListener(new View.OnClickListener() {
                              public void onClick(View v) {
                          popupWindowquit.dismiss();
                          // Yes closes the popup before finishing, so it is not left attached to a
                          // finished activity.
                          destroyer();
                              }
                          });
                          exitno.setOnClickListener(new View.OnClickListener() {
                          public void onClick(View v) {

                                      popupWindowquit.dismiss();
                              }
                         });
                      }

                      
              	} else {
              	// Non-back keys get the activity's default handling and its result.
              	result = super.onKeyDown(keyCode, event);
              }
             
              return result;
      }

      /**
       * Only finishes the activity; the yes listener calls it.
       */
      public void destroyer()
     {
                    finish() ;
      }
}
