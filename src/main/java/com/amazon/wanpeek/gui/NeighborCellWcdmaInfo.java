/*
 * Shows a table of WCDMA neighbor cells that refreshes while the screen is visible. onCreate binds
 * a list of row maps to a five-column SimpleAdapter with its own row layout, lets ListGenerator
 * build the first rows for "WCDMA", and loads this screen's byte array into the logger held by the
 * application object. onStart resumes that logger and starts an UpdaterThread that is given
 * mHandler. onStop pauses the logger and stops the thread. mHandler passes the 2D string array
 * from each message's MyStringBundle to ListGenerator.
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

public class NeighborCellWcdmaInfo extends ListActivity
{
	/* Private Field(s) */
	private final String TAG = "Wanpeek - WCDMA Neighbor Cell Info"; 
	private byte[] WcdmaNbrInfoDiags = { 0, 0, 11, 0x10, 2, 0x20, 11, 0x20, 15, 0x20 };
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
        // extra to NEIGHBOR_CELL_WCDMA_INFO_ID.
        thisActivityNbr = bundle.getInt("activityNbr");
        
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("WCDMA NEIGHBOR INFO");
        
        list = new ArrayList<HashMap<String, String>>();
        // Unlike the GSM and LTE screens, this screen has five columns: "param1" to "param5" map
        // to text1 to text5 in the wcdmanbr row layout.
        adapter = new SimpleAdapter(this, list, R.layout.custom_row_view_wcdmanbr, 
        		new String[] {"param1", "param2", "param3", "param4", "param5"}, new int[] {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5});
        
        pl = ((Wanpeek)this.getApplication()).getPeriodicLogger();
        // The logger is shared across screens, so this overwrites whatever array was set before.
        pl.setDiagStructures(WcdmaNbrInfoDiags);
        
        lg = new ListGenerator(list, adapter);
        lg.populateNbrList("WCDMA");

        setListAdapter(adapter);
        
    }

	@Override
    public void onStart() 
	{
		super.onStart();
		Log.d(TAG, "On Start");
		
		pl.resumeThread();
		// A new thread on every start, because a stopped Java Thread cannot be restarted.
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
    			// A null array skips the update and keeps the current rows.
    			if (nbrString != null)
    				lg.updateNbrList(nbrString);
    		}
    	}
	};
}
