/*
 * Shows network-selection values as label/value rows that refresh while the screen is visible. The
 * labels come from the nwSelectInfoArray resource. In onCreate, ListGenerator provides starting
 * values, sized to the number of labels, and builds one row per label. onStart resumes the shared
 * logger and starts an UpdaterThread that is given mHandler; onStop pauses both. Each "data"
 * string array that reaches mHandler is paired with the same labels by ListGenerator.updateList.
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

public class NetworkSelectionInfoActivity extends ListActivity
{
    /* Private Field(s) */
	private final String TAG = "Wanpeek - NetworkSelectionInfoActivity"; 
	private PeriodicLogger pl;
	private byte nwSelectInfoDiags[] = { 0, 0, 3, 0x10, 5, 0x10, 1, 0x30, 3, 0x30, 2, 0x20 };
	private UpdaterThread mUpdaterThread;
	private String mArray[];
	private int thisActivityNbr;
	/**
	 * Created with the object so it exists before the adapter wraps it in onCreate; ListGenerator
	 * edits this same list.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private SimpleAdapter adapter;
    private TextView txtHeader;
    private ListGenerator lg;
    
    /* Public Field(s) */
    public int updateInterval = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_list_view_data);
        Log.d(TAG, "On Create");
                
        Bundle bundle = this.getIntent().getExtras(); 
        thisActivityNbr = bundle.getInt("activityNbr");
     
        pl = ((Wanpeek)getApplication()).getPeriodicLogger();
        // The logger is shared through the application object, so this replaces the array set by
        // the screen that configured it last.
        pl.setDiagStructures(nwSelectInfoDiags);
        
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("NETWORK SELECTION INFO");
        adapter = new SimpleAdapter(this, list, R.layout.custom_row_view_data, 
        		new String[] {"param", "value"}, new int[] {R.id.text1, R.id.text2});
        lg = new ListGenerator(list, adapter);
        
        mArray = getResources().getStringArray(R.array.nwSelectInfoArray);
        // Requests as many starting values as there are labels, so populateList can pair mArray
        // and mValue by index.
        String mValue[] = lg.initialize(mArray.length);
        lg.populateList(mArray, mValue);
            
        setListAdapter(adapter);
        
    }
    
	@Override
    public void onStart() 
	{
		super.onStart();
		Log.d(TAG, "On Start");
		
		// resume the thread
		pl.resumeThread();
		// Passes the label count, matching the number of rows built in onCreate.
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
        // A fresh thread each time, since a Java Thread that has finished cannot be started again.
        mUpdaterThread.start();
	}
	
    @Override
    public void onStop() 
	{
    	super.onStop();
    	Log.d(TAG, "On Stop");
    	
    	// stop the thread
    	pl.pauseThread();
    	mUpdaterThread.stopThread();
   	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		finish();
	}

    /* Get Diag Info */
    private Handler mHandler = new Handler() 
    {
    	private String[] strArray;

    	@Override
        public void handleMessage(Message msg) 
        {    		
    		synchronized(this)
    		{
    			if( msg == null )
    				return;
    			
    			strArray = msg.getData().getStringArray("data");
    			// A message without "data" gives null, which leaves the current values in place.
    			if(strArray != null)
    			{
    				Log.d(TAG,"Update the List");
    				// mArray is passed again so each posted value goes with the label at the same
    				// position.
    				lg.updateList(mArray, strArray);
    			}
    		}
    	}
	};
}
