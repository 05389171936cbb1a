/*
 * Shows serving-cell values as label/value rows for the radio technology named in the "rat" extra,
 * refreshed while the screen is visible. In onCreate that name selects the activity number and the
 * label resource. ListGenerator then builds one row per label, starting from values sized to the
 * label count. The screen also loads its byte array into the logger held by the application
 * object. onStart resumes that logger and starts an UpdaterThread that is given mHandler; onStop
 * pauses both. Each "data" string array that reaches mHandler replaces the values through
 * ListGenerator.updateList.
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

public class ServNwCellInfoActivity extends ListActivity
{
	/* Private Field(s) */
	private final String TAG = "Wanpeek - ServNw Cell Info";
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private byte[] servNwCellInfoDiags = { 0, 0, 4, 0x10, 5, 0x10, 0, 0x30, 1, 0x30, 2, 0x20, 3, 0x20, 4, 0x20 };
	private TextView txtHeader;
	private PeriodicLogger pl;
	private String[] mArray;
    private SimpleAdapter adapter;
    private ListGenerator lg;
    private UpdaterThread mUpdaterThread;
    private int thisActivityNbr;
    
    /* Public Field(s) */
    public int updateInterval = 1000;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_list_view_data);
        Log.d(TAG, "On Create");
                
        Bundle bundle = this.getIntent().getExtras(); 
        // Unlike the neighbor screens, the activity number is not passed in; it is worked out
        // below from this string.
        String RAT = bundle.getString("rat");
        
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("SERVING NW - Cell Info");
        
        pl = ((Wanpeek)this.getApplication()).getPeriodicLogger();
        // Overwrites the array held by the shared logger, which is whatever the previous screen
        // set.
        pl.setDiagStructures(servNwCellInfoDiags);
        adapter = new SimpleAdapter(this, list, R.layout.custom_row_view_data, 
                new String[] {"param", "value"}, new int[] {R.id.text1, R.id.text2});
        lg = new ListGenerator(list, adapter);
        
        // The comparison is exact and case-sensitive, so "gsm" matches none of the three branches.
        if( RAT.equals("GSM") )
        {
        	// Each branch sets thisActivityNbr and mArray together, so the number given to
        	// UpdaterThread and the label count always belong to the same technology.
        	thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_CELL_INFO_GSM_ID.getValue();
        	mArray = getResources().getStringArray(R.array.servingNwCellInfoArray_Gsm);
        }
        else if( RAT.equals("WCDMA") )
        {
        	thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_CELL_INFO_WCDMA_ID.getValue();
        	mArray = getResources().getStringArray(R.array.servingNwCellInfoArray_Wcdma);
        }
        else if ( RAT.equals("LTE") )
        {
        	thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_CELL_INFO_LTE_ID.getValue();
        	mArray = getResources().getStringArray(R.array.servingNwCellInfoArray_Lte);
        }
        else
        	Log.d(TAG,"Unknown RAT information in the Intent");
        
        // The number of rows follows the chosen label set, so the GSM, WCDMA and LTE screens can
        // have different lengths.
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
		// mArray.length is the label count for the selected technology, and it matches the rows
		// built in onCreate.
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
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
    			// When "data" is missing the array is null and the previous values stay.
    			if(strArray != null)
    			{
    				Log.d(TAG,"Update the List");
    				// Posted values are paired with the selected technology's labels by position.
    				lg.updateList(mArray, strArray);
    			}
    		}
    	}
	};
}
