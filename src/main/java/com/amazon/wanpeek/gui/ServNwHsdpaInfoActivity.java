/*
 * Shows one diagnostic screen as a list of parameter-name and value rows, refreshed while the
 * screen is visible. onCreate registers a four-byte array with the application's PeriodicLogger,
 * reads the row labels from a resource and builds the list through ListGenerator and
 * SimpleAdapter. Between onStart and onStop, an UpdaterThread sends string arrays to mHandler,
 * which passes them to ListGenerator.updateList with the same labels. The logger is resumed and
 * paused in step with that thread.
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

public class ServNwHsdpaInfoActivity extends ListActivity {
    private final String TAG = "Wanpeek - HsdpaInfoActivity";
    
    // diag structures requested from the periodic logger
    private byte[] hsdpaInfoDiags = new byte[4];
    {
        // Only entries 2 and 3 are set; entries 0 and 1 keep Java's default zero when
        // setDiagStructures receives the array in onCreate.
        hsdpaInfoDiags[2] = 0x0C;
        hsdpaInfoDiags[3] = 0x10;
    }
    
    private PeriodicLogger pl;
    private UpdaterThread mUpdaterThread;
    private String[] mArray;
    private int thisActivityNbr;
    private TextView txtHeader;
    private ListGenerator lg;

    private SimpleAdapter adapter;
    /**
     * Copied into the UpdaterThread in onStart, so changing it afterwards has no effect on the
     * running thread.
     */
    public int updateInterval = 1000;
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_list_view_data);
        Log.d(TAG, "On Create");

        thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_HSDPA_INFO_ID.getValue();

        // Labeled block with nothing breaking out of it; its steps run in sequence like the rest
        // of onCreate.
        debugActDepend: {
            Wanpeek app = (Wanpeek) getApplication();
            pl = app.getPeriodicLogger();
            pl.setDiagStructures(hsdpaInfoDiags);

            txtHeader = (TextView) findViewById(R.id.txtHeader);
            txtHeader.setText("SERVING NW - Hsdpa Info");

            adapter = new SimpleAdapter(this, list, R.layout.custom_row_view_data, new String[] { "param", "value" },
                    new int[] { R.id.text1, R.id.text2 });

            lg = new ListGenerator(list, adapter);

            // The length of this label array fixes how many initial values initialize returns and
            // is passed to the UpdaterThread as the row count.
            mArray = getResources().getStringArray(R.array.servingNwHsdpaArray);

            // initial values for the rows
            String[] mValue = lg.initialize(mArray.length); 

            lg.populateList(mArray, mValue);

            // Binding after populateList means the first layout already shows every label with its
            // initial value.
            setListAdapter(adapter);

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "On Start");

        pl.resumeThread();
        mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
        mUpdaterThread.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d(TAG, "On Stop");

        pl.pauseThread();
        // The logger is paused before the updater thread is stopped, mirroring the
        // resume-then-start order in onStart.
        mUpdaterThread.stopThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * handleMessage runs on the looper of the thread that created the activity; the synchronized
     * block locks on this Handler, and arrays missing from the message's data bundle are skipped.
     */
    private Handler mHandler = new Handler() {
        private String[] strArray;

        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                if (msg != null) {
                    strArray = msg.getData().getStringArray("data");

                    if (strArray != null) {
                        Log.d(TAG, "Update the List");
                        // strArray is being populated with the current data.
                        lg.updateList(mArray, strArray);
                    }
                }
            }
        }
    };
}
