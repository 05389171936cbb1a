/*
 * Holds the objects that every screen shares for the life of the process: the Framework link, the
 * DiagStringParser, the single PeriodicLogger thread, plus a TelephonyManager, an app type string
 * and a RIL-running flag. The main menu activity creates the Framework, parser and logger and
 * posts them here through the setters. Each data screen then fetches the logger with
 * getPeriodicLogger, so the getters return null until those setters have run. onExitApp tears the
 * shared pair down and clears the references.
 */
package com.amazon.wanpeek.gui;

import android.app.Application;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.amazon.wanpeek.operation.PeriodicLogger;
import com.amazon.wanpeek.tools.DiagStringParser;
import com.amazon.wanpeek.tools.Framework;

public class Wanpeek extends Application { 

    // Logcat variables
    private final String TAG = "Wanpeek - Application";

    // Enum
    public enum activityEnums {
        /**
         * Screen identifiers passed as the activity number in intents and to UpdaterThread. The
         * values run 0 to 54 with no gaps, each matching its declaration position, so a new
         * constant needs its own unused value.
         */
        UNKNOWN_ENUM(0),
        NETWORK_SELECTION_INFO_ID(1),
        NAS_INFO_ID(2),
        SERVING_NW_INFO_ID(3),
        SERVING_NW_CELL_INFO_GSM_ID(4),
        SERVING_NW_CELL_INFO_WCDMA_ID(5),
        SERVING_NW_CELL_INFO_LTE_ID(6),
        SERVING_NW_PAGE_INFO_GSM_ID(7),
        SERVING_NW_PAGE_INFO_WCDMA_ID(8),
        SERVING_NW_PAGE_INFO_LTE_ID(9),
        SERVING_NW_RACH_INFO_GSM_ID(10),
        SERVING_NW_RACH_INFO_WCDMA_ID(11),
        SERVING_NW_RACH_INFO_LTE_ID(12),
        SERVING_NW_RLC_INFO_GSM_ID(13),
        SERVING_NW_RLC_INFO_WCDMA_ID(14),
        SERVING_NW_RLC_INFO_LTE_ID(15),
        SERVING_NW_CONNECTED_INFO_GSM_ID(16),
        SERVING_NW_HSDPA_INFO_ID(17),
        SERVING_NW_HSUPA_INFO_ID(18),
        SERVING_NW_DCH_CONFIG_INFO_ID(19),
        SERVING_NW_RB_INFO_ID(20),
        SERVING_NW_EPS_QOS_INFO_ID(21),
        SERVING_NW_PDSCH_PUSCH_CONFIG_ID(22),
        SERVING_NW_PDSCH_PUSCH_STATS_ID(23),
        NAS_COMMON_INFO_ID(24),
        NAS_PDP_GW_INFO_ID(25),
        NAS_PDP_LTE_INFO_ID(26),
        NAS_STATE_GW_INFO_ID(27),
        NAS_STATE_LTE_INFO_ID(28),
        NAS_REJECT_INFO_ID(29),
        NAS_PLMN_INFO_ID(30),
        NEIGHBOR_CELL_INFO_ID(31),
        NEIGHBOR_CELL_LTE_INFO_ID(32),
        NEIGHBOR_CELL_WCDMA_INFO_ID(33),
        NEIGHBOR_CELL_GSM_INFO_ID(34),
        MODEM_INFO_ID(35),
        EF_INFO_ID(36),
        EF_ICCID_INFO_ID(37),
        EF_MSISDN_INFO_ID(38),
        EF_CPHS_MAILBOX_ID(39),
        EF_MAILBOX_DAILING_NO_ID(40),
        EF_HPPLMN_SRCH_PERIOD_ID(41),
        EF_LOCI_ID(42),
        EF_GPRS_PS_LOCI_ID(43),
        EF_ACCESS_CTRL_ID(44),
        EF_ADMN_DATA_ID(45),
        EF_FPLMN_ID(46),
        EF_ACTING_HPLMN_ID(47),
        EF_RAT_MODE_ID(48),
        EF_PLMN_NWNAME_ID(49),
        EF_OPLMNLIST_ID(50),
        EF_PLMN_SELECTOR_ID(51),
        EF_OPLMNACT_ID(52),
        EF_IMS_PUSER_IDENTITY_ID(53),
        XCOUNTER_INFO_ID(54);

        private final int value;
        activityEnums(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    // Class variables
    private Framework fw = null;
    /**
     * One logger thread is shared by all screens, and each screen installs its own diag table on
     * it before resuming it.
     */
    private PeriodicLogger mLogger = null;
    private DiagStringParser dsp = null;
    private TelephonyManager tm = null;
    private String appType;
    /**
     * Only stored and read through setrilRunning and IsrilRunning; nothing in this class changes
     * it on its own.
     */
    private boolean rilRunning = false;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "On Create");
    }

    // Exit Application method that stops
    // everything and releases the framework object.

    public void onExitApp() {

        // Stop the PeriodicLogger thread
        mLogger.stopThread();

        // Terminate the Framework object which
        // will tell the RIL to stop.
        fw.stopFramework();

        // Null out the Framework objects
        mLogger = null;
        // Stops the logger before the framework it polls, then drops all three shared references.
        // getFramework, getDiagStringParser and getPeriodicLogger return null afterwards until the
        // setters run again.
        fw = null;
        dsp = null;
    }

    public TelephonyManager getTelephonyManager() {
        return tm;
    }

    /**
     * Returns the same manager it stores, so a caller can assign and keep it in one expression.
     */
    public TelephonyManager setTelephonyManager(TelephonyManager tm) {
        this.tm = tm;
        return tm;
    }

    public Framework getFramework() {
        return fw;
    }

    public DiagStringParser getDiagStringParser() {
        return dsp;
    }

    public void setFramework(Framework fobj) {
        this.fw = fobj;
    }

    public void setDiagStringParser(DiagStringParser dspObj) {
        this.dsp = dspObj;
    }

    public PeriodicLogger getPeriodicLogger() {
        return mLogger;
    }

    public void setPeriodicLogger(PeriodicLogger obj) {
        mLogger = obj;
    }

    public void setAppType(String type) {
        appType = type;
    }

    public String getAppType() {
        return appType;
    }

    public void setrilRunning(boolean state) {
        rilRunning = state;
    }

    public boolean IsrilRunning() {
        return rilRunning;
    }
}
