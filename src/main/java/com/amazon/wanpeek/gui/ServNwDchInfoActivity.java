/*
 * Shows one diagnostic screen as a list of parameter-name and value rows, and keeps the values
 * refreshed while the screen is visible. onCreate hands a fixed byte array to the application's
 * PeriodicLogger. It then loads the row labels from a string-array resource and fills the list
 * through a ListGenerator bound to a SimpleAdapter. onStart resumes the logger and starts an
 * UpdaterThread that posts arrays to mHandler, and onStop pauses the logger and stops that thread.
 */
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

public class ServNwDchInfoActivity extends ListActivity {
	private final String TAG = "Wanpeek - DchInfoActivity";
	
	// diag structures requested from the periodic logger
	private byte[] dchInfoDiags = new byte[8];
    {
    	// Entries 0 and 1 are never assigned and keep Java's default zero; this instance
    	// initializer fills positions 2 to 7 before onCreate passes the array on.
    	dchInfoDiags[2] = 0x04; 		dchInfoDiags[3] = 0x10;
    	dchInfoDiags[4] = 0x06; 		dchInfoDiags[5] = 0x10;
    	dchInfoDiags[6] = 0x08; 		dchInfoDiags[7] = 0x10;
    }
    
	private PeriodicLogger pl;
	private UpdaterThread mUpdaterThread;
	private String[] mArray;
	private int thisActivityNbr;
	private TextView txtHeader;
	private ListGenerator lg;
	
	private SimpleAdapter adapter;
    public int updateInterval = 1000;
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_list_view_data); 
        Log.d(TAG, "On Create");
        
        thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_DCH_CONFIG_INFO_ID.getValue();
		
		// A labeled block with no break out of it, so every statement inside runs in order like
		// ordinary onCreate code.
		debugActDepend: {
			 Wanpeek app = (Wanpeek) getApplication();
			 pl = app.getPeriodicLogger();
			 pl.setDiagStructures(dchInfoDiags);
						 
			 txtHeader = (TextView) findViewById(R.id.txtHeader);
			 txtHeader.setText("WCDMA DCH INFO");

			 // custom_row_view_data is your row layout and will be the view to be displayed... 
			 adapter = new SimpleAdapter(  this, list, R.layout.custom_row_view_data, 
					 		   new String[] { "param", "value" }, 
					 		   new int[] { R.id.text1 , R.id.text2 } ); 
			 
			 lg = new ListGenerator(list,adapter);
					 
			 mArray = getResources().getStringArray(R.array.servingNwDchParamsArray);
			 String[] mValue = lg.initialize(mArray.length); // initial values for the rows

			 lg.populateList(mArray, mValue); 
			  
			 setListAdapter(adapter); // this will re-populate all the textviews with the initialized list.
			    
		}			
    }
    
    @Override
    public void onStart() {
	    super.onStart();

	    Log.d(TAG, "On Start"); 
	    
	    pl.resumeThread();
	    // A fresh UpdaterThread is built on every onStart, pairing with the stopThread call in
	    // onStop; updateInterval is read here, so later changes to the field do not reach a
	    // running thread.
	    mUpdaterThread = new  UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
	    mUpdaterThread.start();
    }
    
    @Override
    public void onStop() {
	    super.onStop();

	    Log.d(TAG, "On Stop"); 
	    
	    pl.pauseThread();
	    mUpdaterThread.stopThread(); // stops the thread so it doesn't run for ever..
    }
  
    @Override
    protected void onDestroy() {
	    super.onDestroy();
	    finish();
    }

    /**
     * Built as a field on the thread that creates the activity, so handleMessage runs on that
     * thread's looper; messages without a "data" string array leave the list untouched.
     */
    private Handler mHandler = new Handler() {
	    private String[] strArray;
	    @Override
	    public void handleMessage(Message msg) {
		    synchronized ( this ) {
				if ( msg != null ) {
				    strArray = msg.getData().getStringArray("data");

					if ( strArray != null ) {
						Log.d(TAG, "Update the List");
						// strArray is being populated with the current data.
					    lg.updateList(mArray,strArray);
					}
				}
	    	}
	    }
    };
}
