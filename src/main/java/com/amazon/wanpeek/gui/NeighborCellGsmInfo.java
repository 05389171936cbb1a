/*
 * Shows a table of GSM neighbor cells that refreshes while the screen is visible. onCreate binds a
 * list of row maps to a four-column SimpleAdapter, lets ListGenerator build the first rows for
 * "GSM", and loads this screen's byte array into the logger held by the application object.
 * onStart resumes that logger and starts an UpdaterThread that is given mHandler. onStop pauses
 * the logger and stops the thread. mHandler takes the MyStringBundle out of each message and
 * passes its 2D string array to ListGenerator to refresh the rows.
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
import com.amazon.wanpeek.tools.MyStringBundle;

import java.util.ArrayList;
import java.util.HashMap;

public class NeighborCellGsmInfo extends ListActivity
{
	/* Private Field(s) */
	private final String TAG = "Wanpeek - GSM Neighbor Cell Info"; 
	private byte[] GsmNbrInfoDiags = { 0, 0, 4, 0x30, 2, 0x20 };
	private int thisActivityNbr;
	private TextView txtHeader;
	private PeriodicLogger pl;
	private ArrayList<HashMap<String, String>> list;
    private SimpleAdapter adapter;
    private ListGenerator lg;
    private UpdaterThread mUpdaterThread;
    
    /* Public Field(s) */
    public int updateInterval = 1000;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_list_view_data);
        Log.d(TAG, "On Create");

        Bundle bundle = this.getIntent().getExtras(); 
        // Identifies this screen to UpdaterThread in onStart; NeighborCellsInfoActivity sets this
        // extra to NEIGHBOR_CELL_GSM_INFO_ID when it opens this screen.
        thisActivityNbr = bundle.getInt("activityNbr");
        
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("GSM NEIGHBOR INFO");
        
        list = new ArrayList<HashMap<String, String>>();
        // The values under "param1" to "param4" fill text1 to text4 in that order; the same list
        // object goes to ListGenerator, so its edits are what the adapter shows.
        adapter = new SimpleAdapter(this, list, R.layout.custom_row_view_nbr, 
        		new String[] {"param1", "param2", "param3", "param4"}, new int[] {R.id.text1, R.id.text2, R.id.text3, R.id.text4});
        
        pl = ((Wanpeek)this.getApplication()).getPeriodicLogger();
        // The logger is shared through the application object, so this replaces the array set by
        // whichever screen configured it last.
        pl.setDiagStructures(GsmNbrInfoDiags);
        
        lg = new ListGenerator(list, adapter);
        lg.populateNbrList("GSM");

        setListAdapter(adapter);
        
    }

	@Override
    public void onStart() 
	{
		super.onStart();
		Log.d(TAG, "On Start");
		
		pl.resumeThread();
		// A new thread is built on each start because a Java Thread cannot be started twice; the
		// previous one was stopped in onStop.
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, 0);
		mUpdaterThread.start();
	}

    @Override
    public void onStop() 
	{
    	super.onStop();
    	Log.d(TAG, "On Stop");
   	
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
    	@Override
        public void handleMessage(Message msg) 
        {    		
    		synchronized(this)
    		{
    			if( msg == null )
    				return;
    			
    			String nbrString[][];
    			MyStringBundle obj = (MyStringBundle)msg.getData().getSerializable("obj");
    			nbrString = obj.get2DArray();
    			// A null array leaves the rows from the previous update on screen.
    			if (nbrString != null)
    				lg.updateNbrList(nbrString);
    		}
    	}
	};
}
