/*
 * Shows RACH parameters for the RAT given in the "rat" extra as a list of name and live value
 * rows. onCreate maps the RAT to an activity number and a name array, installs this screen's diag
 * set on the shared logger and fills the list through ListGenerator. onStart installs the set
 * again, resumes the logger and starts an UpdaterThread asking for one value per name; onStop
 * pauses and stops both. The handler passes each posted array with the names to updateList.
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

public class ServNwRachInfoActivity extends ListActivity {
	private final String TAG = "Wanpeek - ServNw Rach Info";
	private int thisActivityNbr;
	/**
	 * Row names for the RAT; their count sets the rows made and the values the updater is asked
	 * for.
	 */
	private String[] mArray;
	/**
	 * Installed in onCreate and at every start; this replaces the serving network screen's set
	 * until that screen starts again.
	 */
	private byte[] rachInfoDiags = {0, 0, 0xa, 0x10, 0x10, 0x20, 0x11, 0x20};
	public int updateInterval = 1000;
	private ListGenerator lg;
	private PeriodicLogger pl;
	private TextView txtHeader;
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private SimpleAdapter adapter;
    private UpdaterThread mUpdaterThread;

	/**
	 * Created on the main thread, so list updates run on the UI thread.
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

		// Sent by the serving network menu from the RAT its list shows; the intent must carry this
		// extra.
		String rat = getIntent().getExtras().getString("rat");
		
		// Exact, case-sensitive match: "GSM" selects the GSM activity number and names, and any
		// other text only logs.
		if ( rat.equals("GSM") ) {
			thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_RACH_INFO_GSM_ID.getValue();
			mArray = getResources().getStringArray(R.array.servingNwRachInfoArray_Gsm);
		} else if ( rat.equals("WCDMA") ) {
			thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_RACH_INFO_WCDMA_ID.getValue();
			mArray = getResources().getStringArray(R.array.servingNwRachInfoArray_Wcdma);
		} else if ( rat.equals("LTE") ) {
			thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_RACH_INFO_LTE_ID.getValue();
			mArray = getResources().getStringArray(R.array.servingNwRachInfoArray_Lte);
		} else {
			Log.d(TAG, "Unknown RAT information in the Intent");
		}
 		
		pl = ((Wanpeek)getApplication()).getPeriodicLogger();
		pl.setDiagStructures(rachInfoDiags);
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("SERVING NW  - Rach Info");
		// Binds the "param" entry of each row to text1 and the "value" entry to text2.
		adapter = new SimpleAdapter(this, list, R.layout.custom_row_view_data,
				new String[] { "param", "value" }, new int[] {R.id.text1,
				R.id.text2 });

		lg = new ListGenerator(list, adapter);
		// The name count goes to initialize, and populateList pairs each name with its starting
		// value before the adapter is attached.
		String []mValue = lg.initialize(mArray.length);
		lg.populateList(mArray, mValue);
		setListAdapter(adapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "On Start");
		pl.setDiagStructures(rachInfoDiags);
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
		// Pauses the shared logger first, then stops the updater thread made in onStart.
		pl.pauseThread();
		mUpdaterThread.stopThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}	
}
