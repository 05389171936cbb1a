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
 * Live screen for NAS common values. It is filled from nasCommonInfoArray and refreshed by
 * messages from the updater thread.
 */
public class NasCommonInfoActivity extends ListActivity
{
    /* global values */
    private final String TAG = "Wanpeek - Nas Common Info";
    /**
     * Handed to the shared logger in onCreate, before the updater thread is built.
     */
    private byte[] nasCommonInfoDiags = new byte[]
    {
            0, 0, 5, 16, 3, 16, 1, 48, 3, 48, 2, 32
    };

    private int thisActivityNbr;
    /**
     * Copied into the updater thread at construction, so later changes do not reach it.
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
     * Bound to the main thread's looper because the activity is constructed there, which lets
     * handleMessage update the list and adapter.
     */
    private Handler mHandler = new Handler() {
        private String[] strArray;

        @Override
        public void handleMessage(Message msg)
        {
            synchronized (this)
            {
                if (msg != null)
                {
                    /* get the string array back from the bundle data */
                    strArray = msg.getData().getStringArray("data");

                    // A message with no "data" array leaves the rows unchanged. A present array
                    // must cover every entry in mArray.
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

        Log.d(TAG, "OnCreate");

        /* get the activity number from the launching intent */
        Bundle activityBundle = getIntent().getExtras();

        // Needs a launch intent carrying extras, or activityBundle is null. A missing
        // "activityNbr" key reads as 0.
        thisActivityNbr = activityBundle.getInt("activityNbr");

        /* get current instance of repeated timer in global application object */
        pl = ((Wanpeek) getApplication()).getPeriodicLogger();

        // Set before mUpdaterThread starts, so the thread starts with this screen's array in the
        // logger.
        pl.setDiagStructures(nasCommonInfoDiags);

        /* set the header text of the custom list view */
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("NAS - Common Info");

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
        mArray = getResources().getStringArray(R.array.nasCommonInfoArray);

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
        /* start the thread for updating the modem values */
        mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
        // lg, mArray and the adapter must already exist, because messages from this thread call
        // lg.updateList.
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
