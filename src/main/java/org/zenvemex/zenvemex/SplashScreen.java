/*
 * Shows a full-screen splash layout while a background thread waits about 1500 ms, or less once a
 * touch clears _active, and then starts MainActivity.
 */
package org.zenvemex.zenvemex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreen extends Activity {

	Thread splashTread;
	/**
	 * Volatile so the waiting thread sees the write made on the UI thread by onTouchEvent.
	 */
	protected volatile boolean _active = true;
	protected int _splashTime = 1500; // time to display the splash screen in ms

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);


		// thread for displaying the SplashScreen
		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Sleeps in 100 ms steps: the loop ends after fifteen steps or at the first
					// check after a touch, and finally starts MainActivity on every exit,
					// including an interrupt.
					while(_active && (waited < _splashTime)) {
						sleep(100);
						if(_active) {
							waited += 100;
						}
					}
				} catch(InterruptedException e) {
					// do nothing
				} finally {
					Intent intent = new Intent();
					intent.setClass(SplashScreen.this, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}
			}
		};
		splashTread.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch-down ends the wait early; every event is consumed.
			_active = false;
		}
		return true;
	}

	public void onBackPressed() {
		// Back sends the task to the background without finishing the activity, so the waiting
		// thread keeps running.
		this.moveTaskToBack(true);
	}
}
