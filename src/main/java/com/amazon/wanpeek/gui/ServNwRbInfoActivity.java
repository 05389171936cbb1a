package com.amazon.wanpeek.gui;

import android.app.ListActivity;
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

/**
 * Shows this screen's param:value rows. The UpdaterThread posts new values to mHandler, which
 * rewrites the rows in place.
 */
public class ServNwRbInfoActivity extends ListActivity {
	
	// Logcat Variables
	private final String TAG = "Wanpeek - RbInfoActivity";
	
	// Class Variables
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>(); //List object used to store param:value pairs
	private SimpleAdapter adapter = null; //Adapter object used to create our custom view
	private ListGenerator lg = null; //Object used to manage the List and SimpleAdapter used to define our view
	private String[] mArray; //Array containing param strings
	private PeriodicLogger pl = null;
	private int thisActivityNbr;
	private UpdaterThread mUpdaterThread; 
	private TextView txtHeader = null;
	public int updateInterval = 1000; // ms between updates
	/**
	 * This table is handed to the shared PeriodicLogger in onCreate and at every start. It
	 * replaces whatever diag structures the previous screen had set.
	 */
	private byte[] rbInfoDiags = {
	    		0x00, 0x00, 
	    		0x08, 0x20, 
	    		0x09, 0x20 
	    		};
	
	/**
	 * A Handler built with no arguments is bound to the thread that creates it, so list updates
	 * run on the UI thread. Messages without a "data" string array are ignored.
	 */
	private Handler mHandler = new Handler() {
		private String[] strArray;
		public void handleMessage(Message msg)  {
		    synchronized(this) {
		    	if (msg != null) {
		    	    strArray = msg.getData().getStringArray("data");
					// if valid, pass to method which updates the parameter:value pairs.
					if (strArray != null) {
						Log.d(TAG, "Update the List");
						// lg and mArray are set in onCreate before the UpdaterThread starts, so
						// they are in place when the first message arrives.
						lg.updateList(mArray, strArray);
					}
		        }   
		    }
		}
    };
	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_list_view_data);
		Log.d(TAG, "On Create");

		// This activity's number is fixed
		thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_RB_INFO_ID.getValue();
		
		// Fetch the application's Periodic Logger and set the diag structures it polls
		pl = ((Wanpeek)getApplication()).getPeriodicLogger();
		pl.setDiagStructures(rbInfoDiags);
		
		// Set header text
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("SERVING NW - Rb Info");
		
		// Create custom ListView row layout
		adapter = new SimpleAdapter(this, list, R.layout.custom_row_view_data, new String[] {"param", "value"}, new int[] {R.id.text1, R.id.text2});
		lg = new ListGenerator(list, adapter); // Instantiate our List Generator class object with the parameters needed to manage the List
		mArray = getResources().getStringArray(R.array.servingNwRbInfoArray);
		String[] mValue = lg.initialize(mArray.length); // Initialize the List and return an Array which will contain the values
		lg.populateList(mArray, mValue); // Populate the list with parameter:value pairs
        setListAdapter(adapter);
        
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "On Start");
		// Reinstall this screen's set, then resume the shared logger that onStop paused.
		pl.setDiagStructures(rbInfoDiags);
		pl.resumeThread();
		// Create/Start UpdaterThread
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
		mUpdaterThread.start();
	}
	
	@Override
    public void onStop() {
		super.onStop();
		Log.d(TAG, "On Stop");

		// Suspend the Periodic Logger thread so that
		// CPU and Battery are not abused.
		
		pl.pauseThread();
		mUpdaterThread.stopThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
