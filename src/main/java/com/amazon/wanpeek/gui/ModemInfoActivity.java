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
 * Live data screen. Rows pair a name from modemInfoArray with a value that starts as "-" and is
 * replaced by each message from the updater thread.
 */
public class ModemInfoActivity extends ListActivity
{
    /* global values */
    private final String TAG = "Wanpeek - ModemInfoActivity";
    /**
     * Handed to the shared logger in onCreate, before the updater thread starts.
     */
    private byte[] modemInfoDiags = new byte[]
    {
        0, 0, 16, 16, 1, 32, 2, 32
    };

    private int thisActivityNbr;
    /**
     * Passed by value when the updater thread is built, so changing it afterwards does not affect
     * the running thread.
     */
    public int updateInterval = 1000;
    private String[] mArray;

    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private ListGenerator lg;
    private TextView txtHeader;

    /* adapter must be defined as class instance since handler is declared before onCreate */
    private SimpleAdapter adapter;

    /* instance of the PeriodicLogger class for all activities */
    private PeriodicLogger pl;

    /* thread and runnable */
    private UpdaterThread mUpdaterThread;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the list and adapter.
     */
    private Handler mHandler = new Handler() {
        private String[] strArray;

        @Override
        public void handleMessage(Message msg)
        {
            // Locks on the handler object itself, not on the activity.
            synchronized (this)
            {
                if (msg != null)
                {
                    /* get the string array back from the bundle data */
                    strArray = msg.getData().getStringArray("data");

                    // Messages without a "data" string array are ignored. A present array must be
                    // at least as long as mArray for updateList.
                    if (strArray != null)
                    {
                        Log.d(TAG, "Update the List");

                        /* update the list view with the correct data */
                        lg.updateList(mArray, strArray);
                    }
                }

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_list_view_data);

        Log.d(TAG, "On Create");

        /* get the activity number from the launching intent */
        Bundle activityBundle = getIntent().getExtras();

        // getExtras() returns null if the launch intent has no extras. A missing key gives 0.
        thisActivityNbr = activityBundle.getInt("activityNbr");

        /* instantiate the periodic logger given the application instance */
        pl = ((Wanpeek) getApplication()).getPeriodicLogger();

        pl.setDiagStructures(modemInfoDiags);

        /* set the header text of the custom list view */
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("MODEM INFO");

        /* make the simple adapter (must be accessible to everyone */
        adapter = new SimpleAdapter(
                this,
                list,
                R.layout.custom_row_view_data,
                new String[]
                {
                        "param", "value"
                },
                new int[]
                {
                        R.id.text1, R.id.text2
                });

        /* instantiate the list generator class */
        lg = new ListGenerator(list, adapter);

        /* get the parameter names from the string array resource */
        mArray = getResources().getStringArray(R.array.modemInfoArray);

        /* initialize the list string */
        String[] mValue = lg.initialize(mArray.length);

        /* populate the list */
        lg.populateList(mArray, mValue);

        /* set the adapter for the list */
        setListAdapter(adapter);

    }

    @Override
    public void onStart()
    {
        super.onStart();

        Log.d(TAG, "On Start");

        /* resume the background logging thread */
        pl.resumeThread();
        /* start the modem updater thread */
        mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
        // This thread writes to the handler, so the handler, lg and mArray must be set up before
        // this call.
        mUpdaterThread.start();

    }

    @Override
    public void onStop()
    {
        super.onStop();

        Log.d(TAG, "On Stop");

        /* pause the background logging thread */
        pl.pauseThread();

        /* stop the updater thread */
        mUpdaterThread.stopThread();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        finish();
    }

}
