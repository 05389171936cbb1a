/*
 * Shows four counter values that the shared PeriodicLogger gathers, refreshed every three seconds
 * by an UpdaterThread that posts string arrays to the handler here. onCreate binds the logger and
 * the four text views. onStart installs this screen's diag table, resumes the logger and starts a
 * fresh updater, and onStop pauses both.
 */
package com.amazon.wanpeek.gui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.amazon.wanpeek.R;
import com.amazon.wanpeek.operation.PeriodicLogger;
import com.amazon.wanpeek.operation.UpdaterThread;

public class XCounterInfoActivity extends Activity {
	
	// Logcat Variables
	private final String TAG = "Wanpeek - XCounterInfo";
	
	// Class Variables
	private PeriodicLogger pl = null;
	private int thisActivityNbr;
	private UpdaterThread mUpdaterThread;
	private byte[] xCounterDiags = {
	    		0x00, 0x00, 
	    		0x05, 0x10, 
	    		0x01, 0x30, 
	    		0x02, 0x20 
	    		};
	
	private TextView r1Text = null;
	private TextView r2Text = null;
	private TextView r3Text = null;
	private TextView r4Text = null;
	public int updateInterval = 3000; // ms between updates

	    
	/**
	 * Expects at least four strings under the data key; the updater is built with a count of 4 to
	 * match the four rows.
	 */
	private Handler mHandler = new Handler() {
		private String[] strArray;
		public void handleMessage(Message msg)  {
		    synchronized(this) {
		    	if (msg != null) {
		    	    strArray = msg.getData().getStringArray("data");
					// If valid then update UI
					if (strArray != null) {
						r1Text.setText(strArray[0]);
						r2Text.setText(strArray[1]);
						r3Text.setText(strArray[2]);
						r4Text.setText(strArray[3]);
					}
		        }   
		    }
		}
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcounterlayout);
		Log.d(TAG, "On Create");
		
		// The main menu must already have posted the logger to the application, or this getter
		// returns null.
		pl = ((Wanpeek)getApplication()).getPeriodicLogger();
		pl.setDiagStructures(xCounterDiags);
		// Pull calling activity info from intent
		thisActivityNbr = this.getIntent().getExtras().getInt("activityNbr");

		
		// Get handles for TextView UI objects
		r1Text = (TextView)findViewById(R.id.row1Item2);
		r2Text = (TextView)findViewById(R.id.row2Item2);
		r3Text = (TextView)findViewById(R.id.row3Item2);
		r4Text = (TextView)findViewById(R.id.row4Item2);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "On Start");
		// Set again on each start because another screen may have swapped its own table into the
		// shared logger while this one was stopped.
		pl.setDiagStructures(xCounterDiags);
		pl.resumeThread();

		// Create/Start UpdaterThread
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, 4);
		mUpdaterThread.start();
	}
	
	@Override
    public void onStop() {
		super.onStop();
		Log.d(TAG, "On Stop");
		// Suspend the Periodic Logger thread so that 
		// CPU and Battery are not abused.
		pl.pauseThread();
		// A stopped updater is not reused; onStart builds a new one each time.
		mUpdaterThread.stopThread();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "On destroy");
		finish();
	}
}
