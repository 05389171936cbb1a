/*
 * Shows a table of LTE neighbor cells that refreshes while the screen is visible. onCreate binds a
 * list of row maps to a four-column SimpleAdapter, lets ListGenerator build the first rows for
 * "LTE", and loads this screen's byte array into the logger held by the application object.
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

public class NeighborCellLteInfo extends ListActivity
{
	/* Private Field(s) */
	private final String TAG = "Wanpeek - LTE Neighbor Cell Info"; 
	private byte[] LteNbrInfoDiags = { 0, 0, 2, 0x20, 7, 0x20, 13, 0x20, 22, 0x20 };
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
        // extra to NEIGHBOR_CELL_LTE_INFO_ID when it opens this screen.
        thisActivityNbr = bundle.getInt("activityNbr");
        
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("LTE NEIGHBOR INFO");
        
        list = new ArrayList<HashMap<String, String>>();
        // The values under "param1" to "param4" fill text1 to text4 in order; ListGenerator gets
        // this same list, so the rows it writes are the rows displayed.
        adapter = new SimpleAdapter(this, list, R.layout.custom_row_view_nbr, 
        		new String[] {"param1", "param2", "param3", "param4"}, new int[] {R.id.text1, R.id.text2, R.id.text3, R.id.text4});
        
        pl = ((Wanpeek)this.getApplication()).getPeriodicLogger();
        // Replaces the array that the previous screen gave the shared logger, including the one
        // set by NeighborCellsInfoActivity.
        pl.setDiagStructures(LteNbrInfoDiags);
        
        lg = new ListGenerator(list, adapter);
        lg.populateNbrList("LTE");

        setListAdapter(adapter);
        
    }

	@Override
    public void onStart() 
	{
		super.onStart();
		Log.d(TAG, "On Start");
		
		pl.resumeThread();
		// Each onStart makes a fresh thread, since a started Java Thread cannot be started again
		// after onStop ends it.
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
    			// When the bundle holds no array, the rows keep their last values.
    			if (nbrString != null)
    				lg.updateNbrList(nbrString);
    		}
    	}
	};
}
