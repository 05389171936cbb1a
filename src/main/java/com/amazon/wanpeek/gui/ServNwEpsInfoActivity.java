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
 * Shows one param/value row per entry of servingNwEpsInfoArray. Values come from the UpdaterThread
 * through mHandler, once per updateInterval.
 */
public class ServNwEpsInfoActivity extends ListActivity {
    private final String TAG = "Wanpeek - EpsInfo";
    
    // diag structures requested from the periodic logger
    private byte[] epsInfoDiags = new byte[4];
    {
        // The array holds four bytes. Indices 0 and 1 are never set, so they stay zero.
        epsInfoDiags[2] = 0x08;
        epsInfoDiags[3] = 0x20;
    }

    private PeriodicLogger pl;
    private UpdaterThread mUpdaterThread;
    private String[] mArray;
    private int thisActivityNbr;
    private TextView txtHeader;
    private ListGenerator lg;

    private SimpleAdapter adapter;
    public int updateInterval = 1000;
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_list_view_data);
        Log.d(TAG, "On Create");

        thisActivityNbr = Wanpeek.activityEnums.SERVING_NW_EPS_QOS_INFO_ID.getValue();

        debugActDepend: {
            Wanpeek app = (Wanpeek) getApplication();
            pl = app.getPeriodicLogger();
            // The logger comes from the application object, and its structures are set before the
            // updater thread starts in onStart.
            pl.setDiagStructures(epsInfoDiags);

            txtHeader = (TextView) findViewById(R.id.txtHeader);
            txtHeader.setText("SERVING NW - Eps Qos Info");

            // custom_row_view_data is your row layout and will be the view to
            // be displayed...
            adapter = new SimpleAdapter(this, list, R.layout.custom_row_view_data, new String[] { "param", "value" },
                    new int[] { R.id.text1, R.id.text2 });

            lg = new ListGenerator(list, adapter);

            mArray = getResources().getStringArray(R.array.servingNwEpsInfoArray);
            String[] mValue = lg.initialize(mArray.length); // initial values
                                                            // for the rows

            lg.populateList(mArray, mValue);

            setListAdapter(adapter); // this will re-populate all the textviews
                                     // with the initialized list.

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "On Start");

        pl.resumeThread();
        mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
        // Started last because mHandler reads lg and mArray, which must already be set.
        // mArray.length tells the thread how many rows there are.
        mUpdaterThread.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d(TAG, "On Stop");

        pl.pauseThread();
        mUpdaterThread.stopThread(); // stops the thread so it doesn't run
                                     // for ever..
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Created without a Looper argument, so it uses the main thread's Looper and updates the list
     * on the UI thread.
     */
    private Handler mHandler = new Handler() {
        private String[] strArray;

        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                if (msg != null) {
                    // This is null when the message carries no "data" String array, and then the
                    // list is left unchanged.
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
