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
 * Shows one param/value row per entry of servingNwDedicatedArray_Gsm. Row values are refreshed by
 * the UpdaterThread through mHandler.
 */
public class ServNwDedicatedInfoActivity extends ListActivity {
	private final String TAG = "Wanpeek - ServNw Connected Info";
	
	// diag structures requested from the periodic logger
	private byte[] servNwConnInfoDiags = new byte[8];
    {
    	// This runs before onCreate. Indices 0 to 2 are never set, so they keep Java's default of
    	// zero.
    	servNwConnInfoDiags[3] = 0x30; servNwConnInfoDiags[4] = 0x01; 
    	servNwConnInfoDiags[5] = 0x30; servNwConnInfoDiags[6] = 0x02;
    	servNwConnInfoDiags[7] = 0x30; 
    }
    
	private PeriodicLogger pl;
	private UpdaterThread mUpdaterThread;
	private String[] mArray;
	private int thisActivityNbr;
	private TextView txtHeader;
	private ListGenerator lg;
	
	private SimpleAdapter adapter;
    /**
     * This is read when each UpdaterThread is built. The int is copied, so later changes do
     * not reach the running thread.
     */
    public int updateInterval = 1000;
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_list_view_data); 
        Log.d(TAG, "On Create");
        
        thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_CONNECTED_INFO_GSM_ID.getValue();
		
		debugActDepend: {
			 Wanpeek app = (Wanpeek) getApplication();
			 pl = app.getPeriodicLogger();
			 pl.setDiagStructures(servNwConnInfoDiags);
						 
			 txtHeader = (TextView) findViewById(R.id.txtHeader);
			 txtHeader.setText("SERVING NW - Dedicated Info"); 

			 // custom_row_view_data is your row layout and will be the view to be displayed... 
			 adapter = new SimpleAdapter(  this, list, R.layout.custom_row_view_data, 
					 		   new String[] { "param", "value" }, 
					 		   new int[] { R.id.text1 , R.id.text2 } ); 
			 
			 lg = new ListGenerator(list,adapter);
					 
			 mArray = getResources().getStringArray(R.array.servingNwDedicatedArray_Gsm);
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
	    // Started only after lg, mArray and the adapter exist, because every message it posts
	    // goes through lg.updateList.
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
     * Bound to the main thread's Looper because it is created during activity construction, so
     * handleMessage may touch the adapter.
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
