/*
 * Shows NAS state parameters whose row names depend on the RAT passed in the "rat" extra, and
 * refreshes their values while the screen is visible. onCreate installs this screen's diagnostic
 * set on the application-wide PeriodicLogger and builds placeholder rows. onStart resumes the
 * logger and starts an UpdaterThread bound to mHandler. onStop pauses the logger and stops that
 * thread. mHandler runs on the main thread and writes each message's "data" string array into the
 * rows.
 */
package com.amazon.wanpeek.gui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amazon.wanpeek.R;
import com.amazon.wanpeek.operation.PeriodicLogger;
import com.amazon.wanpeek.operation.UpdaterThread;

import java.util.ArrayList;
import java.util.HashMap;

public class NasStateInfoActivity  extends ListActivity{

	private final String TAG = "Wanpeek - Nas State Info";
	private TextView txtHeader;
	private PeriodicLogger pl;
	private ListGenerator lg;
	private String[] mArray;
	private UpdaterThread mUpdaterThread;
	private int thisActivityNbr;
	/**
	 * The same diagnostic set is used for GSM, WCDMA and LTE; only the displayed row names change
	 * with the RAT.
	 */
	private byte[] nasStateInfoDiags = {0x00,0x00,0x03,0x30, 0x03,0x10,0x02,0x20,
										0x1A,0x20,0x1B,0x20,0x1C,0x20};
	public int updateInterval = 1000;
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();	
	private SimpleAdapter adapter;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_list_view_data);
		Log.d(TAG,"On Create");
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		thisActivityNbr = extras.getInt("activityNbr");
		// rat is read here only to choose the row-name array and is not kept in a field.
		String rat = extras.getString("rat");
		
		pl = ((Wanpeek)this.getApplication()).getPeriodicLogger();
		//Sets the diagnostics structures
		pl.setDiagStructures(nasStateInfoDiags);
		txtHeader = (TextView)findViewById(R.id.txtHeader);
		txtHeader.setText("NAS - State Info");
		
		//Simple Adapter stuff
	  	adapter =  new SimpleAdapter(this,list,R.layout.custom_row_view_data,
	  			new String[] {"param","value"}, new int[] {R.id.text1,R.id.text2});
	  	lg = new ListGenerator(list,adapter);
	    		    	
		//Populating List with element NAME
		if(rat.equals("GSM") ||
				rat.equals("WCDMA")){
			mArray = getResources().getStringArray(R.array.nasStateInfoArray_GW);
		}else if(rat.equals("LTE")){
			mArray = getResources().getStringArray(R.array.nasStateInfoArray_Lte);
		}
		// Each row starts with a placeholder value from initialize until the first update replaces
		// it.
		String[] mValue = lg.initialize(mArray.length);
		lg.populateList(mArray,mValue);

		setListAdapter(adapter);	
		
	}
	
	public void onStart(){
		super.onStart();
		Log.d(TAG,"On Start");
		//resume 
		pl.resumeThread();
		// onStop stops it, so every start creates a new one.
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
		mUpdaterThread.start();
		
	}
	public void onStop(){
		super.onStop();
		Log.d(TAG,"On Stop");
		//Pause the thread
		pl.pauseThread();
		mUpdaterThread.stopThread();
	}
	
	protected void onDestroy(){
		super.onDestroy();
		finish();
	}
	
	//To update the GUI.
	//Create the message handler to receive messages from the main loop of the upater thread
	//In this case the Handler is created in the main thread
	private Handler mHandler = new Handler() {
		private String[] strArray;
		
		@Override
		public void handleMessage(Message msg) {
			synchronized(this){
				if(msg != null){
					// Messages whose "data" array is missing are ignored, so the rows keep their
					// last values.
					strArray = msg.getData().getStringArray("data");
					if (strArray != null){
						Log.d(TAG,"Update the List");
						lg.updateList(mArray, strArray);
					}
				}

			}
		}
	};		
}
