/*
 * Shows a full-screen drawing pad with no title bar. onCreate inflates the scribble layout, adds a
 * DrawView that fills the ln container, and wires clr to wipe the pad and close to finish the
 * activity, returning to whatever started it. DrawView keeps all strokes in a single Path; touch
 * events extend it and onDraw strokes it with one fixed paint.
 */
package src.inpl.com.smartthink;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Rough-notes pad opened from the quiz; the round's clock keeps running while it is shown. The
 * finger's strokes are drawn on a pad inside ln, clr wipes them and close returns to the quiz.
 */
public class Scribble extends Activity
{
	LinearLayout ln;
	Button clr, close;
	DrawView pad;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both window requests come before setContentView, because Android rejects a feature
		// request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scribble);

		ln = (LinearLayout) findViewById(R.id.ln);
		clr = (Button) findViewById(R.id.clr);
		close = (Button) findViewById(R.id.close);
		// The pad is built in code and given MATCH_PARENT both ways. It covers ln, so touches
		// dispatched to ln land on it at the same coordinates.
		pad = new DrawView(this);
		ln.addView(pad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		clr.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pad.clear();
			}
		});

		close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * Keeps every stroke in one path: touch down starts a stroke and each move extends it.
	 */
	class DrawView extends View
	{
		Path path = new Path();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		DrawView(Context context)
		{
			super(context);
			setBackgroundColor(Color.WHITE);
			paint.setColor(Color.parseColor("#1a237e"));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(6);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// Only DOWN and MOVE add to the path; UP and other actions add no point but still
			// trigger a redraw.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				path.moveTo(event.getX(), event.getY());
			else if (event.getAction() == MotionEvent.ACTION_MOVE)
				path.lineTo(event.getX(), event.getY());
			invalidate();
			// Returning true for DOWN claims the gesture, so the later MOVE events are delivered
			// to this view.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.drawPath(path, paint);
		}

		void clear()
		{
			// One reset clears every stroke at once, since all of them share this one path.
			path.reset();
			invalidate();
		}
	}
}
