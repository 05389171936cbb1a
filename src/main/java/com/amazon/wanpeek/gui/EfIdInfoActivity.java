/*
 * Shows one SIM elementary file's data, status and application type, chosen by the "activityNbr"
 * extra in the launching intent. onCreate maps that number to a header, two request byte arrays
 * and a parser key through setEfVariables, then shows the progress dialog. Creating the dialog
 * starts a ProgressThread, which runs refreshEfData off the main thread: an EF request, a
 * three-second pause, then a diag snapshot fed to the shared parser. The thread posts SUCCESS or
 * FAILURE to handler, which removes the dialog so the next showDialog builds a new dialog and
 * thread, and on success updateEfInfo fills the three text rows from the parser. The refresh
 * button repeats the same sequence.
 */
package com.amazon.wanpeek.gui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.wanpeek.R;
import com.amazon.wanpeek.tools.DiagStringParser;
import com.amazon.wanpeek.tools.Framework;

public class EfIdInfoActivity extends Activity {
    private final String TAG = "wanpeek - EFId Info";
    /**
     * Key that updateEfInfo passes to the parser to find this EF's fields; it stays null until
     * setEfVariables recognises the activity number, and its last two hex digits match the first
     * request byte, e.g. 0xD gives "500d".
     */
    private String efModemEnumId = null;

    /**
     * Sent to getDiagSnapshot; setEfVariables gives it the same first byte as efIdRequest and a
     * second byte of 0x50.
     */
    private byte[] efIdDiagStructureRequest = new byte[2];
    /**
     * Sent to getEfInfo; setEfVariables copies both bytes of the chosen EF_*_REQUEST array here,
     * so its second byte is 0. Written on the main thread and read by the worker thread.
     */
    private byte[] efIdRequest = new byte[2];
    /**
     * Starts at -1, which matches neither SUCCESS nor FAILURE, and is overwritten by each result
     * the handler receives.
     */
    private int finalResult = -1;
    private final int SUCCESS = 0;
    private final int FAILURE = 1;
    /**
     * Each EF_*_REQUEST array gets only its first byte in the instance initializer; the second
     * byte keeps Java's default of 0.
     */
    private byte[] EF_ICCID_REQUEST = new byte[2];

    private byte[] EF_MSISDN_REQUEST = new byte[2];
    private byte[] EF_CPHS_MAILBOXNO_REQUEST = new byte[2];
    private byte[] EF_DIALINGNO_REQUEST = new byte[2];
    private byte[] EF_HPPLMN_SRCH_PERIOD_REQUEST = new byte[2];
    private byte[] EF_LOCI_REQUEST = new byte[2];
    private byte[] EF_GPRS_PS_LOCI_REQUEST = new byte[2];
    private byte[] EF_ACCESS_CTRL_REQUEST = new byte[2];
    private byte[] EF_ADMN_DATA_REQUEST = new byte[2];
    private byte[] EF_FPLMN_REQUEST = new byte[2];
    private byte[] EF_ACTING_HPLMN_REQUEST = new byte[2];
    private byte[] EF_RAT_MODE_REQUEST = new byte[2];
    private byte[] EF_PLMN_NWNAME_REQUEST = new byte[2];
    private byte[] EF_OPLMNLIST_REQUEST = new byte[2];
    private byte[] EF_PLMN_SEL_REQUEST = new byte[2];
    private byte[] EF_OPLMNACT_REQUEST = new byte[2];
    private byte[] EF_PUSER_IDENTITY_REQUEST = new byte[2];

    private TextView txtHeader;
    private TextView appText;
    private TextView dataText;
    private TextView statusText;
    private Button btn;

    private int thisActivityNbr;
    /**
     * Hold the last framework replies; both are written on the worker thread inside refreshEfData.
     */
    private Message msg;
    private Message msgInfo;
    private Framework fw;
    private DiagStringParser dsp;
    private String logString;
// For the progress Dialog
    static final int PROGRESS_DIALOG = 0;
    /**
     * Replaced each time onCreateDialog runs, so it refers to the thread started with the current
     * dialog.
     */
    ProgressThread progressThread;
    ProgressDialog progressDialog;

    /**
     * Created on the main thread during construction, so handleMessage runs on the main thread and
     * may touch the views; the worker posts one message per fetch.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            synchronized (this) {
                if (msg != null) {
                    Bundle b = msg.getData();
                    // The key must match the one the worker puts in its Bundle; a missing key
                    // would read as 0, which equals SUCCESS.
                    finalResult = b.getInt("result");

                    // Removing rather than dismissing drops the cached dialog, so the next
                    // showDialog calls onCreateDialog again and starts a fresh worker.
                    removeDialog(PROGRESS_DIALOG);
                    // The worker has already ended its loop before posting, so this only confirms
                    // the state.
                    progressThread.setState(ProgressThread.STATE_DONE);
                    // Update the information on screen
                    if (finalResult == SUCCESS) {
                        // The worker filled the parser before posting this message, so its fields
                        // are ready here; on FAILURE the rows keep their previous text.
                        updateEfInfo();
                    }
                }
            }
        }
    };

    {

        // ICCID takes 0x0 and each following EF takes the next value in declaration order, up to
        // 0x10 for the IMS public user identity.
        EF_ICCID_REQUEST[0] = 0x0;

        EF_MSISDN_REQUEST[0] = 0x1;
        EF_CPHS_MAILBOXNO_REQUEST[0] = 0x2;
        EF_DIALINGNO_REQUEST[0] = 0x3;
        EF_HPPLMN_SRCH_PERIOD_REQUEST[0] = 0x4;
        EF_LOCI_REQUEST[0] = 0x5;
        EF_GPRS_PS_LOCI_REQUEST[0] = 0x6;
        EF_ACCESS_CTRL_REQUEST[0] = 0x7;
        EF_ADMN_DATA_REQUEST[0] = 0x8;
        EF_FPLMN_REQUEST[0] = 0x9;
        EF_ACTING_HPLMN_REQUEST[0] = 0xA;
        EF_RAT_MODE_REQUEST[0] = 0xB;
        EF_PLMN_NWNAME_REQUEST[0] = 0xC;
        EF_OPLMNLIST_REQUEST[0] = 0xD;
        EF_PLMN_SEL_REQUEST[0] = 0xE;
        EF_OPLMNACT_REQUEST[0] = 0xF;
        EF_PUSER_IDENTITY_REQUEST[0] = 0x10;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.efidinfolayout);
        Log.d(TAG, "On Create");

        /*
         *  Get the data from the previous Activity
         */
        Bundle bundle = getIntent().getExtras();
        /*
         * Extract the required data
         */
        thisActivityNbr = bundle.getInt("activityNbr");

        btn = (Button) findViewById(R.id.button);
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        appText = (TextView) findViewById(R.id.row1Item2);
        dataText = (TextView) findViewById(R.id.row2Item2);
        statusText = (TextView) findViewById(R.id.row3Item2);

        Log.d(TAG, "Activity Nbr :" + thisActivityNbr);

        // Must run before showDialog, since the worker started with the dialog reads the request
        // arrays this fills.
        setEfVariables(thisActivityNbr);

        // The framework, the parser and the stored app type live in the Wanpeek application object
        // rather than in this activity.
        fw = ((Wanpeek)getApplication()).getFramework();
        dsp = ((Wanpeek)getApplication()).getDiagStringParser();

        // The first showDialog for this id calls onCreateDialog, which starts the worker thread
        // that performs the fetch.
        showDialog(PROGRESS_DIALOG);

        /*
         * Add Refresh Button listener
         */
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "Refresh Data , Activity NBr" + thisActivityNbr);
                // Reapplies the same activity number, so the request arrays and key are rewritten
                // with the same values before a new fetch.
                setEfVariables(thisActivityNbr);
                // A new worker starts only when no dialog is cached, that is after the handler has
                // removed the previous one; showing a cached dialog skips onCreateDialog.
                showDialog(PROGRESS_DIALOG);
            }
        });

    }
    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "On Stop");
        // Finishing on stop means the activity does not survive being hidden; coming back needs a
        // new launch carrying the activity number extra.
        this.finish();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();

    }

    /**
     * Called by showDialog only when no dialog for the id is cached; returns null for any id other
     * than PROGRESS_DIALOG.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(EfIdInfoActivity.this);
                progressDialog.setMessage("Fetching SIM data...");
                // Indeterminate because the fetch reports no progress, only a final result.
                progressDialog.setIndeterminate(true);
                // A new thread is created each time the dialog is created. The previous thread
                // ended once it had posted its result.
                progressThread = new ProgressThread(handler);
                // Started before the dialog is returned and shown; the result arrives later
                // through handler.
                progressThread.start();
                return progressDialog;
            default:
                return null;
        }
    }

    /**
     * Runs on the worker thread and blocks it. Returns SUCCESS only when the EF reply is non-null
     * with no exception and the snapshot reply is non-null with a non-null result; every other
     * path returns FAILURE.
     */
    private int refreshEfData() {
        int result = FAILURE;
        msg = null;
        // A null reply means no answer and leads straight to FAILURE.
        msg = fw.getEfInfo(efIdRequest);
        if (msg != null) {
            // Only the exception of the EF reply is checked; its result is not read.
            if (((AsyncResult) msg.obj).exception == null) {
                try {
                    // A fixed pause of 3000 ms between the EF request and the snapshot; an
                    // interrupt only prints its stack trace and the snapshot is still requested.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Log.d(TAG, "DEBUG: EF Diag Structure Requested " + efIdDiagStructureRequest);
                // Uses the diag structure request, whose second byte is 0x50, not efIdRequest.
                msgInfo = fw.getDiagSnapshot(efIdDiagStructureRequest);
                if (msgInfo != null) {
                    Log.d(TAG, "DEBUG: EF data pulled");
                    if (((AsyncResult) msgInfo.obj).result != null) {
                        result = SUCCESS;
                        // The snapshot bytes become text with the platform default charset before
                        // parsing.
                        logString = new String((byte[]) ((AsyncResult) msgInfo.obj).result);
                        Log.d(TAG, "Parsing DiagSnapshot Msg that is recieved");
                        // Parses into the shared parser on this worker thread; the main thread
                        // reads it only after the result message arrives.
                        dsp.parse(logString);
                    } else {
                        Log.d(TAG, "FAILURE: Diag Snapshot Msg is NULL\n");
                        result = FAILURE;
                    }
                } else {
                    msgInfo = null;
                    Log.d(TAG, "FAILURE: EF Information pull failed. Check lower layer messages");
                    result = FAILURE;
                }
            } else {
                Log.d(TAG, "FAILURE: Diag Snapshot Msg is NULL\n");
                result = FAILURE;
            }

        } else {
            result = FAILURE;
        }
        return result;
    }

    /**
     * Runs on the main thread after a successful fetch; app type, data and status are all looked
     * up in the parser under efModemEnumId.
     */
    private void updateEfInfo() {
        String app_type = dsp.getValue(efModemEnumId, "app_type");
        String status = null;
        String data = dsp.getValue(efModemEnumId, "data");

        // Only non-null data goes through beautifyData, which calls contains on its argument.
        if (data != null) {
            data = beautifyData(data);
        }

        status = dsp.getValue(efModemEnumId, "status");
        dataText.setText(data);
        // A missing status or one outside "0" to "9" maps to null.
        statusText.setText(getStatusMapping(status));

        /*
         * Set App Type from the request that is relevant CURRENT DATA
         */
        if ("8".equals(status)) {
            ((Wanpeek)getApplication()).setAppType(app_type);
            // Status "8" is the one shown as "EF Current Data"; only then is this reply's app type
            // stored in the application and displayed.
            appText.setText(getAppMapping(app_type));
        } else {
            // For any other status, including null, the app type last stored in the application
            // object is shown, so this reply does not change it.
            appText.setText(getAppMapping(((Wanpeek)getApplication()).getAppType()));
        }
    }

    /**
     * Splits slash-separated records into numbered lines, e.g. "AB/CD" gives " [1]AB\n [2]CD\n".
     * Text without "/" is returned unchanged.
     */
    private String beautifyData(String efdata) {
        String result = efdata;
        if (efdata.contains("/")) {
            String[] recArray = efdata.split("/");
            result = "";
            // String.split drops trailing empty strings, so "AB/" yields one element and returns
            // "AB", while "/" alone yields none and leaves an empty result. A leading slash keeps
            // an empty first record: "/AB" gives " [1]\n [2]AB\n".
            if (recArray.length == 1) {
                result = recArray[0].replaceAll("/", "");
            } else {
                for (int i = 0; i < recArray.length; i++) {
                    result = result + " [" + (i + 1) + "]" + recArray[i] + "\n";
                }
            }
        }
        return result;
    }

    /**
     * Maps app type codes "0" to "3" to names; null or any other code gives null.
     */
    private String getAppMapping(String type) {
        String result = null;
        if (type != null) {
            if (type.equals("0")) {
                result = "UNKNOWN";
            } else if (type.equals("1")) {
                result = "SIM";
            } else if (type.equals("2")) {
                result = "USIM";
            } else if (type.equals("3")) {
                result = "ISIM";
            }
        }
        return result;
    }
    /**
     * Maps status codes "0" to "9" to text; null or any other code gives null. Code "8" is also
     * the one updateEfInfo tests.
     */
    private String getStatusMapping(String status) {
        String result = null;
        if (status != null) {
            if (status.equals("0")) {
                result = "EF Initialized";
            } else if (status.equals("1")) {
                result = "UICC Not Ready";
            } else if (status.equals("2")) {
                result = "EF Not Available";
            } else if (status.equals("3")) {
                result = "EF Not Found";
            } else if (status.equals("4")) {
                result = "EF Malloc Failed";
            } else if (status.equals("5")) {
                result = "EF Log Alloc Failed";
            } else if (status.equals("6")) {
                result = "EF Cmd Queue Full";
            } else if (status.equals("7")) {
                result = "EF Misc Error";
            } else if (status.equals("8")) {
                result = "EF Current Data";
            } else if (status.equals("9")) {
                result = "EF Empty";
            }
        }
        return result;

    }
    /**
     * Sets the header, fills both request arrays and sets the parser key for the given activity
     * number, with the same pattern in each branch. An unknown number changes nothing, so earlier
     * values remain, and the key stays null on a first call.
     */
    private void setEfVariables(int actNbr) {
        if (actNbr == Wanpeek.activityEnums.EF_ICCID_INFO_ID.getValue()) {
            txtHeader.setText("EF - ICCID");
            // Copies the full two bytes, so efIdRequest becomes exactly the chosen array.
            System.arraycopy(EF_ICCID_REQUEST, 0, efIdRequest, 0, EF_ICCID_REQUEST.length);
            System.arraycopy(EF_ICCID_REQUEST, 0, efIdDiagStructureRequest, 0, EF_ICCID_REQUEST.length);
            // Overwrites the second byte copied just above, so only the first byte comes from the
            // chosen array.
            efIdDiagStructureRequest[1] = 0x50;
            // E.g. ICCID: request byte 0x0, key "5000".
            efModemEnumId = "5000";
        } else if (actNbr == Wanpeek.activityEnums.EF_MSISDN_INFO_ID.getValue()) {
            txtHeader.setText("EF - MSISDN");
            System.arraycopy(EF_MSISDN_REQUEST, 0, efIdRequest, 0, EF_MSISDN_REQUEST.length);
            System.arraycopy(EF_MSISDN_REQUEST, 0, efIdDiagStructureRequest, 0, EF_MSISDN_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "5001";

        } else if (actNbr == Wanpeek.activityEnums.EF_CPHS_MAILBOX_ID.getValue()) {
            txtHeader.setText("EF - CPHS MailBox No");
            System.arraycopy(EF_CPHS_MAILBOXNO_REQUEST, 0, efIdRequest, 0, EF_CPHS_MAILBOXNO_REQUEST.length);
            System.arraycopy(EF_CPHS_MAILBOXNO_REQUEST, 0, efIdDiagStructureRequest, 0, EF_CPHS_MAILBOXNO_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "5002";

        } else if (actNbr == Wanpeek.activityEnums.EF_MAILBOX_DAILING_NO_ID.getValue()) {
            txtHeader.setText("EF - 3GPP MailBox Dailing No");
            System.arraycopy(EF_DIALINGNO_REQUEST, 0, efIdRequest, 0, EF_DIALINGNO_REQUEST.length);
            System.arraycopy(EF_DIALINGNO_REQUEST, 0, efIdDiagStructureRequest, 0, EF_DIALINGNO_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "5003";

        } else if (actNbr == Wanpeek.activityEnums.EF_HPPLMN_SRCH_PERIOD_ID.getValue()) {
            txtHeader.setText("EF - HPPLMN Search Period");
            System.arraycopy(EF_HPPLMN_SRCH_PERIOD_REQUEST, 0, efIdRequest, 0, EF_HPPLMN_SRCH_PERIOD_REQUEST.length);
            System.arraycopy(EF_HPPLMN_SRCH_PERIOD_REQUEST, 0, efIdDiagStructureRequest, 0, EF_HPPLMN_SRCH_PERIOD_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "5004";

        } else if (actNbr == Wanpeek.activityEnums.EF_LOCI_ID.getValue()) {
            txtHeader.setText("EF - LOCI");
            System.arraycopy(EF_LOCI_REQUEST, 0, efIdRequest, 0, EF_LOCI_REQUEST.length);
            System.arraycopy(EF_LOCI_REQUEST, 0, efIdDiagStructureRequest, 0, EF_LOCI_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "5005";

        } else if (actNbr == Wanpeek.activityEnums.EF_GPRS_PS_LOCI_ID.getValue()) {
            txtHeader.setText("EF - GPRS PS LOCI");
            System.arraycopy(EF_GPRS_PS_LOCI_REQUEST, 0, efIdRequest, 0, EF_GPRS_PS_LOCI_REQUEST.length);
            System.arraycopy(EF_GPRS_PS_LOCI_REQUEST, 0, efIdDiagStructureRequest, 0, EF_GPRS_PS_LOCI_REQUEST .length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "5006";

        } else if (actNbr == Wanpeek.activityEnums.EF_ACCESS_CTRL_ID.getValue()) {
            txtHeader.setText("EF - Access Control Class");
            System.arraycopy(EF_ACCESS_CTRL_REQUEST, 0, efIdRequest, 0, EF_ACCESS_CTRL_REQUEST.length);
            System.arraycopy(EF_ACCESS_CTRL_REQUEST, 0, efIdDiagStructureRequest, 0, EF_ACCESS_CTRL_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "5007";

        } else if (actNbr == Wanpeek.activityEnums.EF_ADMN_DATA_ID.getValue()) {
            txtHeader.setText("EF - Administrative Data");
            System.arraycopy(EF_ADMN_DATA_REQUEST, 0, efIdRequest, 0, EF_ADMN_DATA_REQUEST.length);
            System.arraycopy(EF_ADMN_DATA_REQUEST, 0, efIdDiagStructureRequest, 0, EF_ADMN_DATA_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "5008";

        } else if (actNbr == Wanpeek.activityEnums.EF_FPLMN_ID.getValue()) {
            txtHeader.setText("EF - FPLMN");
            System.arraycopy(EF_FPLMN_REQUEST, 0, efIdRequest, 0, EF_FPLMN_REQUEST.length);
            System.arraycopy(EF_FPLMN_REQUEST, 0, efIdDiagStructureRequest, 0, EF_FPLMN_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "5009";

        } else if (actNbr == Wanpeek.activityEnums.EF_ACTING_HPLMN_ID.getValue()) {
            txtHeader.setText("EF - Acting PLMN");
            System.arraycopy(EF_ACTING_HPLMN_REQUEST, 0, efIdRequest, 0, EF_ACTING_HPLMN_REQUEST.length);
            System.arraycopy(EF_ACTING_HPLMN_REQUEST, 0, efIdDiagStructureRequest, 0, EF_ACTING_HPLMN_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            // Keys use lowercase hex digits, so 0xA gives "500a".
            efModemEnumId = "500a";

        } else if (actNbr == Wanpeek.activityEnums.EF_RAT_MODE_ID.getValue()) {
            txtHeader.setText("EF - RAT Mode");
            System.arraycopy(EF_RAT_MODE_REQUEST, 0, efIdRequest, 0, EF_RAT_MODE_REQUEST.length);
            System.arraycopy(EF_RAT_MODE_REQUEST, 0, efIdDiagStructureRequest, 0, EF_RAT_MODE_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "500b";

        } else if (actNbr == Wanpeek.activityEnums.EF_PLMN_NWNAME_ID.getValue()) {
            txtHeader.setText("EF - PLMN Network Name");
            System.arraycopy(EF_PLMN_NWNAME_REQUEST, 0, efIdRequest, 0, EF_PLMN_NWNAME_REQUEST.length);
            System.arraycopy(EF_PLMN_NWNAME_REQUEST, 0, efIdDiagStructureRequest, 0, EF_PLMN_NWNAME_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "500c";

        } else if (actNbr == Wanpeek.activityEnums.EF_OPLMNLIST_ID.getValue()) {
            txtHeader.setText("EF - Operator PLMN List");
            System.arraycopy(EF_OPLMNLIST_REQUEST, 0, efIdRequest, 0, EF_OPLMNLIST_REQUEST.length);
            System.arraycopy(EF_OPLMNLIST_REQUEST, 0, efIdDiagStructureRequest, 0, EF_OPLMNLIST_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "500d";

        } else if (actNbr == Wanpeek.activityEnums.EF_PLMN_SELECTOR_ID.getValue()) {
            txtHeader.setText("EF - PLMN Selector");
            System.arraycopy(EF_PLMN_SEL_REQUEST, 0, efIdRequest, 0, EF_PLMN_SEL_REQUEST.length);
            System.arraycopy(EF_PLMN_SEL_REQUEST, 0, efIdDiagStructureRequest, 0, EF_PLMN_SEL_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "500e";

        } else if (actNbr == Wanpeek.activityEnums.EF_OPLMNACT_ID.getValue()) {
            txtHeader.setText("EF - OPLMN Act");
            System.arraycopy(EF_OPLMNACT_REQUEST, 0, efIdRequest, 0, EF_OPLMNACT_REQUEST.length);
            System.arraycopy(EF_OPLMNACT_REQUEST, 0, efIdDiagStructureRequest, 0, EF_OPLMNACT_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "500f";

        } else if (actNbr == Wanpeek.activityEnums.EF_IMS_PUSER_IDENTITY_ID.getValue()) {
            txtHeader.setText("EF - IMS Public User Identity");
            System.arraycopy(EF_PUSER_IDENTITY_REQUEST, 0, efIdRequest, 0, EF_PUSER_IDENTITY_REQUEST.length);
            System.arraycopy(EF_PUSER_IDENTITY_REQUEST, 0, efIdDiagStructureRequest, 0, EF_PUSER_IDENTITY_REQUEST.length);
            efIdDiagStructureRequest[1] = 0x50;
            efModemEnumId = "5010";

        } else {
            // Nothing is set here; the fetch that follows still uses whatever request arrays and
            // key were already set.
            Log.d(TAG,"unknown EF ID Requested");
        }
    }

    // Progress Bar related
    private class ProgressThread extends Thread {

        // Class constants defining state of the thread
        final static int STATE_DONE = 0;
        final static int STATE_RUNNING = 1;

        /**
         * The activity's handler, created on the main thread; messages sent through it run
         * handleMessage there.
         */
        Handler mHandler;

        // Current state of the thread
        int mState;
        /**
         * Constructor for the class. Handler to the main thread is passed in.
         *
         * @param h
         *            a handler object to send messages back to the main thread.
         */
        ProgressThread(Handler h) {
            mHandler = h;
        }

        @Override
        public void run() {
            // Set on entry, so the loop body runs at least once whatever state was set before.
            mState = STATE_RUNNING;
            Log.d(TAG, "Progress Thread running");

            // A pass fetches once and posts the result. The worker sets STATE_DONE itself before
            // posting, so no second fetch starts while the main thread reads the parser.
            while (mState == STATE_RUNNING) {
                    // Blocks this thread for at least three seconds whenever the EF reply
                    // succeeds.
                    int result = refreshEfData();
                    // Send message to main thread
                    Message msg = mHandler.obtainMessage();
                    Bundle b = new Bundle();
                    // "result" is the key handleMessage reads.
                    b.putInt("result", result);

                    // Store the result
                    msg.setData(b);
                    // Set before sending, so the loop ends after this single pass no matter when
                    // the handler calls setState.
                    mState = STATE_DONE;
                    mHandler.sendMessage(msg);
            }
        }

        /**
         * The handler is the only outside caller and passes STATE_DONE.
         */
        public void setState(int state) {
            mState = state;
        }
    }

}
