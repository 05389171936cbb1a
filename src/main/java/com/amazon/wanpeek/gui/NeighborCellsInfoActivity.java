/*
 * Menu screen that lists neighbor-cell choices from a string resource and keeps two text rows
 * updated while it is visible. Choosing an item whose text contains LTE, WCDMA or GSM opens the
 * matching screen and passes its activity number. All these screens use the logger held by the
 * application object. Each one loads its own byte array into that logger, so onStart loads this
 * screen's array again before it starts a new UpdaterThread. mHandler copies the first two strings
 * of each posted array into the two rows. onStop pauses the logger and stops the thread.
 */
package com.amazon.wanpeek.gui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.wanpeek.R;
import com.amazon.wanpeek.operation.PeriodicLogger;
import com.amazon.wanpeek.operation.UpdaterThread;

// This activity is common for all the RATs supported
public class NeighborCellsInfoActivity extends ListActivity
{
	/* Private Field(s) */
	private final String TAG = "Wanpeek - Neighbor Cell Info"; 
	private byte[] CellInfoDiags = { 0, 0, 5, 0x10, 1, 0x30, 2, 0x20 };
	private int thisActivityNbr;
	private TextView r1Text = null;
	private TextView r2Text = null;
	private PeriodicLogger pl;
    private Intent nbrIntent;
	private UpdaterThread mUpdaterThread;
	
    /* Public Field(s) */
    public int updateInterval = 1000;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neighborcellinfolayout);
        Log.d(TAG, "OnCreate");

        Bundle bundle = this.getIntent().getExtras(); 
        // The parent screen must put "activityNbr" in the intent; Bundle.getInt returns 0 if the
        // key is absent.
        thisActivityNbr = bundle.getInt("activityNbr");
        
        r1Text = (TextView)findViewById(R.id.row1Item2);
        r2Text = (TextView)findViewById(R.id.row2Item2);
        pl = ((Wanpeek)this.getApplication()).getPeriodicLogger();
        pl.setDiagStructures(CellInfoDiags);
        
        String[] nbrCellInfoItems = getResources().getStringArray(R.array.nbrCellInfoArray);
        // For an ArrayAdapter<String> each item is the resource string itself, and onListItemClick
        // matches on that text.
        setListAdapter(new ArrayAdapter<String>(this, R.layout.custom_menurow, R.id.listTextItem, nbrCellInfoItems));
        getListView().setTextFilterEnabled(true);
    }

	@Override
    public void onStart() 
	{
		super.onStart();
		Log.d(TAG, "On Start");
		
		pl.resumeThread();
		// After a neighbor screen closes, onStart runs again here, but that screen's onCreate
		// replaced the shared array with its own; this line restores CellInfoDiags before the new
		// thread starts.
		pl.setDiagStructures(CellInfoDiags);
		
		// The last argument is 2, matching the two rows, r1Text and r2Text, that mHandler fills.
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, 2);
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
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
      super.onListItemClick(l, v, position, id);

      // get selected item
      Object o = this.getListAdapter().getItem(position);
      // The item text decides which screen opens, so the resource strings must contain one of the
      // three names.
      String nbrItemSelected = o.toString();
      Log.d(TAG, "Selected Item : " + o.toString());
      
      nbrIntent = null;
      // Matching is by substring, checked in the order LTE, WCDMA, GSM; an item such as "LTE/GSM"
      // would open the LTE screen.
      if( nbrItemSelected.contains("LTE") )
      {
    	  nbrIntent = new Intent(v.getContext(), NeighborCellLteInfo.class);
    	  // The target screen reads this extra in its onCreate as its thisActivityNbr.
    	  nbrIntent.putExtra("activityNbr", Wanpeek.activityEnums.NEIGHBOR_CELL_LTE_INFO_ID.getValue());
    	  startActivity(nbrIntent);
      }
      else if ( nbrItemSelected.contains("WCDMA") )
      {
    	  nbrIntent = new Intent(v.getContext(), NeighborCellWcdmaInfo.class);
    	  nbrIntent.putExtra("activityNbr", Wanpeek.activityEnums.NEIGHBOR_CELL_WCDMA_INFO_ID.getValue());
    	  startActivity(nbrIntent);
      }
      else if ( nbrItemSelected.contains("GSM") )
      {
    	  nbrIntent = new Intent(v.getContext(), NeighborCellGsmInfo.class);
    	  nbrIntent.putExtra("activityNbr", Wanpeek.activityEnums.NEIGHBOR_CELL_GSM_INFO_ID.getValue());
    	  startActivity(nbrIntent);
      }
      else
    	  Log.e(TAG, "Unknown Intent Request");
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
    			// Bundle.getStringArray returns null when "data" is missing, and in that case the
    			// two rows keep their text.
    			if (strArray != null)
    			{     
    				// Only indices 0 and 1 are read, so each array needs at least two entries; any
    				// further entries are ignored.
    				r1Text.setText(strArray[0]);
    				r2Text.setText(strArray[1]);
    			}
    		}
    	}
	};
}
