/*
 * Shows PDSCH/PUSCH configuration values as a list of name and live value rows, with the same
 * names for every RAT. onCreate installs this screen's diag set on the shared logger, loads the
 * names and fills the list through ListGenerator. onStart resumes the logger and starts an
 * UpdaterThread asking for one value per name, onStop pauses and stops both, and the handler
 * passes each posted array with the names to updateList.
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

public class ServNwPdschInfoActivity extends ListActivity {
	private final String TAG = "Wanpeek - Pdsch/PuschConfig";
	private int thisActivityNbr;
	/**
	 * Row names from servingNwPdschInfoArray; their count sets both the number of rows and the
	 * number of values the updater is asked for.
	 */
	private String[] mArray;
	public int updateInterval = 1000;
	private ListGenerator lg;
	private PeriodicLogger pl;
	private TextView txtHeader;
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private SimpleAdapter adapter;
    private UpdaterThread mUpdaterThread;
    /**
     * Put on the shared logger only in onCreate.
     */
    private byte[] pdschInfoDiags = {0, 0, 8, 0x20, 9, 0x20};

	/**
	 * Created on the main thread, so list updates reach the adapter on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		private String []strArray;
		@Override
		public void handleMessage(Message msg) {
			synchronized (this){
				if(msg != null) {
					strArray = msg.getData().getStringArray("data");
					if(strArray!=null) {
						Log.d(TAG, "Update the List");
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
		// Fixed number, since this screen does not depend on the RAT.
		thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_PDSCH_PUSCH_CONFIG_ID.getValue();
		pl = ((Wanpeek)getApplication()).getPeriodicLogger();
		pl.setDiagStructures(pdschInfoDiags);
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("SERVING NW - PDSCH/PUSCH Config Info");

		adapter = new SimpleAdapter(this, list, R.layout.custom_row_view_data,
				new String[] { "param", "value" }, new int[] {R.id.text1,
				R.id.text2 });

		lg = new ListGenerator(list, adapter);
		// Must be loaded before initialize and before onStart, both of which use its length.
		mArray = getResources().getStringArray(R.array.servingNwPdschInfoArray);
		String []mValue = lg.initialize(mArray.length);
		// populateList pairs each name with the starting value from initialize before the adapter
		// is attached.
		lg.populateList(mArray, mValue);
		setListAdapter(adapter);

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "On Start");
		pl.resumeThread();
		// onStop stops the updater thread, so every start runs a new one.
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr,
				updateInterval, mArray.length);
		mUpdaterThread.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "On Stop");
		pl.pauseThread();
		// Stops the updater made in onStart after pausing the shared logger.
		mUpdaterThread.stopThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}	
}
