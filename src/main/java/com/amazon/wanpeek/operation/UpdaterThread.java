/*
 * Polls a PeriodicLogger on a background thread and posts the results to a UI Handler at a fixed
 * interval. The constructor fixes the screen being served (activityId), the result array size and
 * the pause. run loops, picking one fetch method per cycle by activityId, packing its result into
 * a Bundle under "data" (flat String array) or "obj" (a MyStringBundle holding a 2D table),
 * sending it, then sleeping. Most fetch methods prefill with "-", fill from the logger only while
 * its parser runs, and log a NullPointerException instead of failing; helpers turn raw codes into
 * text and read interface addresses and system properties. Every method except the constructor and
 * run synchronizes on this object, so public helpers called from other threads wait for any fetch
 * in progress.
 */
package com.amazon.wanpeek.operation;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.amazon.wanpeek.gui.Wanpeek;
import com.amazon.wanpeek.tools.MyStringBundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * A thread responsible for sending UI updates to the
 * activities.
 * @see PeriodicLogger
 *
 */
public class UpdaterThread extends Thread{

	private final String TAG = "Wanpeek - UpdaterThread";
	/**
	 * Set when the thread is built, so a stopThread that comes before run begins still holds, and
	 * cleared by stopThread or an interrupt. The loop reads it once per cycle, so a stop takes
	 * effect only after the current fetch and sleep.
	 */
	private volatile boolean IsRunning = true;
	/**
	 * Source of every modem value; its IsParserRunning gates most of the flat fetches.
	 */
	private PeriodicLogger pl;
	/**
	 * Receives one Message per cycle; the handler processes it later on its own looper thread.
	 */
	private Handler uiHandler;
	/**
	 * Reassigned from obtainMessage at the start of every branch, so each send uses a fresh
	 * Message rather than one already queued.
	 */
	private Message msg;
	/**
	 * Pause in milliseconds, passed straight to Thread.sleep; zero means back-to-back cycles, and
	 * a negative value makes sleep throw IllegalArgumentException out of run.
	 */
	private int frequency;
	/**
	 * Compared against Wanpeek.activityEnums values each cycle; it is fixed at construction, so
	 * every cycle takes the same branch.
	 */
	private int activityId;
	/**
	 * Looked up in run only on the modem screen; getModemData dereferences it, and on other
	 * screens it stays null.
	 */
	private TelephonyManager tMgr;
	/**
	 * Kept for the system-service lookup in run and the content resolver query in getCurrentApn.
	 */
	private Context ct;
	/**
	 * Size of each flat result array. Every fetch writes fixed slots, so this must be at least its
	 * highest slot plus one, for example 19 for the PDSCH/PUSCH statistics screen.
	 */
	private int arrayLength = 0;
	private int counter = 0;
	private ConnectivityManager connMgr;
	/**
	 * Filled on the first successful modem fetch and reused afterwards, so band preferences are
	 * parsed once per thread.
	 */
	private String bandsEnabled = null;
	/**
	 * Same caching as bandsEnabled, for the MEP lock text from getMepInfo.
	 */
	private String mepStatus = null;
	/**
	 * Cached line number; when getLine1Number returns null the field stays null and the number is
	 * read again next cycle.
	 */
	private String msisdn = null;

	/**
	 * Stores settings only; nothing runs until startThread, and tMgr is obtained later inside run.
	 */
	public UpdaterThread(Context c, PeriodicLogger pl,Handler uiHandler, int activityId, int frequency, int length){
		super("UpdaterThread");
		ct = c;
		this.activityId = activityId;
		this.pl = pl;
		this.uiHandler = uiHandler;
		this.frequency = frequency;
		this.arrayLength = length;
	}

	/**
	 * Each cycle picks the branch for activityId, builds a new Bundle, sends it and sleeps for
	 * frequency ms; the loop ends when IsRunning is cleared or the sleep is interrupted.
	 */
	public void run(){
		Log.d(TAG,"UI Updater thread run()");

		while(IsRunning){

			Log.d(TAG,"Updater Thread running");

			if(activityId == Wanpeek.activityEnums.MODEM_INFO_ID.getValue()){

				Log.d(TAG,"Getting ModemInfoArray elements");
				// Must come before getModemData, which reads tMgr for the SIM serial, SIM state
				// and line number.
				tMgr = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);	
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				// Flat results go under "data" as a String array of arrayLength entries, with "-"
				// wherever no value was read.
				b.putStringArray("data", getModemData(arrayLength));
				msg.setData(b);
				// sendMessage only queues the message and returns, so the next fetch starts
				// without waiting for the UI to draw.
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NETWORK_SELECTION_INFO_ID.getValue()){

				Log.d(TAG,"Getting NwSelectionArray elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getNwSelectionData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);

			}
			else if(activityId == Wanpeek.activityEnums.SERVING_NW_INFO_ID.getValue()){

				Log.d(TAG,"Getting ServingNetworkInfoArray elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNetworkData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_CELL_INFO_WCDMA_ID.getValue()){

				Log.d(TAG,"Getting Wcdma Cell Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwWcdmaCellData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_CELL_INFO_LTE_ID.getValue()){

				Log.d(TAG,"Getting Lte Cell Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwLteCellData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_CELL_INFO_GSM_ID.getValue()){

				Log.d(TAG,"Getting Gsm Cell Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwGsmCellData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_PAGE_INFO_WCDMA_ID.getValue()){

				Log.d(TAG,"Getting Wcdma Page Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwWcdmaPageData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_PAGE_INFO_LTE_ID.getValue()){

				Log.d(TAG,"Getting Lte Page Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwLtePageData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_PAGE_INFO_GSM_ID.getValue()){

				Log.d(TAG,"Getting Gsm Page Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwGsmPageData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_RACH_INFO_WCDMA_ID.getValue()){

				Log.d(TAG,"Getting Wcdma Rach Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwWcdmaRachData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_RACH_INFO_LTE_ID.getValue()){

				Log.d(TAG,"Getting Lte Rach Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwLteRachData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_RACH_INFO_GSM_ID.getValue()){

				Log.d(TAG,"Getting Gsm Rach Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwGsmRachData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_CONNECTED_INFO_GSM_ID.getValue()){

				Log.d(TAG,"Getting Gsm Connected Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwGsmConnectedData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_DCH_CONFIG_INFO_ID.getValue()){

				Log.d(TAG,"Getting Wcdma Connected Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwWcdmaDchData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_HSDPA_INFO_ID.getValue()){

				Log.d(TAG,"Getting Hsdpa Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwHsdpaData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_HSUPA_INFO_ID.getValue()){

				Log.d(TAG,"Getting Hsupa Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwHsupaData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_RB_INFO_ID.getValue()){

				Log.d(TAG,"Getting Rb Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwRbData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_EPS_QOS_INFO_ID.getValue()){

				Log.d(TAG,"Getting Eps Qos Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				// The screen shows the first bearer's row
				String[][] epsData = getServNwEpsData();
				// When getServNwEpsData returned null after a failure, the message still goes out
				// carrying a null "data" array.
				b.putStringArray("data", (epsData != null) ? epsData[0] : null);
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_PDSCH_PUSCH_CONFIG_ID.getValue()){

				Log.d(TAG,"Getting Pdsch/Pusch Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwPdschData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.SERVING_NW_PDSCH_PUSCH_STATS_ID.getValue()){

				Log.d(TAG,"Getting Pdsch/Pusch Stats elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getServNwPdschStatsData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NAS_INFO_ID.getValue()){
				// The NAS overview has no periodic data to send
			}


			else if(activityId == Wanpeek.activityEnums.NAS_COMMON_INFO_ID.getValue()){

				Log.d(TAG,"Getting NAS Common Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getNasCommonData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NAS_PDP_GW_INFO_ID.getValue()){

				Log.d(TAG,"Getting NAS Pdp Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				// Two-dimensional results go under key "obj" wrapped in MyStringBundle rather than
				// under "data"; a null table from a failed fetch is wrapped and sent all the same.
				MyStringBundle obj = new MyStringBundle();
				obj.set2DArray(getNasPdpGWData(arrayLength));
				b.putSerializable("obj", obj);
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NAS_PDP_LTE_INFO_ID.getValue()){

				Log.d(TAG,"Getting NAS Bearer Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				MyStringBundle obj = new MyStringBundle();
				obj.set2DArray(getNasPdpLteData(arrayLength));
				b.putSerializable("obj", obj);
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NAS_STATE_GW_INFO_ID.getValue()){

				Log.d(TAG,"Getting NAS State Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getNasStateGWData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NAS_STATE_LTE_INFO_ID.getValue()){

				Log.d(TAG,"Getting NAS State Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getNasStateLteData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NAS_PLMN_INFO_ID.getValue()){

				Log.d(TAG,"Getting NAS State Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getNasPlmnData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NEIGHBOR_CELL_INFO_ID.getValue()){

				Log.d(TAG,"Getting Neighbor Cell Info elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getNbrInfoData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NEIGHBOR_CELL_GSM_INFO_ID.getValue()){

				Log.d(TAG,"Getting GSM Neighbor Cell elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				MyStringBundle obj = new MyStringBundle();
				obj.set2DArray(getGsmNbrInfoData());
				b.putSerializable("obj", obj);
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NEIGHBOR_CELL_WCDMA_INFO_ID.getValue()){

				Log.d(TAG,"Getting WCDMA Neighbor cell elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				MyStringBundle obj = new MyStringBundle();
				obj.set2DArray(getWcdmaNbrInfoData());
				b.putSerializable("obj", obj);
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}

			else if(activityId == Wanpeek.activityEnums.NEIGHBOR_CELL_LTE_INFO_ID.getValue()){

				Log.d(TAG,"Getting LTE Neighbor cell elements");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				MyStringBundle obj = new MyStringBundle();
				obj.set2DArray(getLteNbrInfoData());
				b.putSerializable("obj", obj);
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}
			
			else if(activityId == Wanpeek.activityEnums.XCOUNTER_INFO_ID.getValue()){

				Log.d(TAG,"Getting X Counter value");
				msg = uiHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putStringArray("data", getXCounterData(arrayLength));
				msg.setData(b);
				uiHandler.sendMessage(msg);
			}
			else
				Log.d(TAG,"No progress update");
			
			try{
				// Sleep follows the send, so the first update goes out right after start and each
				// later one frequency ms after the previous fetch ended, not on a fixed clock.
				Thread.sleep(frequency);
			}

			catch (InterruptedException e) {
				// Restores the interrupt flag that sleep cleared, and clears IsRunning so the loop
				// exits after this pass.
				Thread.currentThread().interrupt();
				IsRunning = false;
				e.printStackTrace();
			}
		}

		Log.d(TAG,"Updater Thread stopped");
	}

	/**
	 * Thread.start may run only once per object; a second call throws IllegalThreadStateException.
	 */
	public synchronized void startThread(){
		start();
	}

	/**
	 * Does not interrupt the thread; calling interrupt instead ends a pending sleep at once
	 * through the catch in run.
	 */
	public synchronized void stopThread(){
		IsRunning = false;
	}

	/**
	 * Reports the flag, not Thread.isAlive: it is true from construction even before startThread,
	 * and false as soon as stopThread runs while run may still be finishing its cycle.
	 */
	public synchronized boolean IsThreadRunning(){
		return IsRunning;
	}

	/**
	 * Six slots: firmware version, SIM serial, enabled bands, SIM state, MEP lock text and line
	 * number, with slots 2, 4 and 5 served from field caches after their first success. A
	 * NullPointerException, for example from a null band string given to Long.decode or a null MEP
	 * array, keeps the slots already filled and leaves the rest as "-".
	 */
	private synchronized String[] getModemData(int length) {

		String[] tempList = new String[length];
		String  gwBandPref;
		String  lteBandPref;

		initialize(tempList);

		try{
		// Retrieve all the elements from the modem
		if(pl.IsParserRunning()){
			// Needs length of at least 6; smaller arrays make these writes throw
			// ArrayIndexOutOfBoundsException, which the catch does not cover.
			tempList[0] = pl.getFwVersion(); //CURRENT_VERSION
			tempList[1] = tMgr.getSimSerialNumber();  //ICCID

			// Check if the band info is retrieved previously
			if(bandsEnabled == null){
				gwBandPref = pl.getGwBandPref();
				lteBandPref = pl.getLteBandPref();
				// GSM/WCDMA names come first, then LTE names, each ending in a newline; GW mask
				// "0x80" with LTE mask "0x9" gives "DCS-1800\nLTE-1\nLTE-4\n".
				tempList[2] = parseGwBands(gwBandPref) + parseLteBands(lteBandPref);
				// The cache is written only after both parses succeed, so a failed attempt is
				// retried on the next cycle.
				bandsEnabled = tempList[2];
			}
			else{
				tempList[2] = bandsEnabled;
			}
			tempList[3] = mapSimState(tMgr.getSimState()); 

			// Check if the mep info is retrieved
			if(mepStatus == null){
				// getMepInfo returns at least "No lock" unless it throws, so once this cache is
				// set it is never refreshed.
				tempList[4] = getMepInfo();
				mepStatus = tempList[4];
			}
			else{
				tempList[4] = mepStatus;
			}

			if(msisdn == null){
				tempList[5] = tMgr.getLine1Number(); //MSISDN
				msisdn = tempList[5];
			}
			else{
				tempList[5] = msisdn;
			}
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;		
	}

	/**
	 * Five slots: RAT, combined GMM and EMM state lines, radio state and network selection mode.
	 */
	private synchronized String[] getNwSelectionData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){
			tempList[0] = pl.getRat(); //RAT
			// An empty main state gives "" rather than " | substate"; otherwise state "A" with
			// substate "B" gives "A | B". The EMM line below follows the same rule.
			tempList[1] =  pl.getGmmState().equals("") ? "" :  pl.getGmmState() + " | " + pl.getGmmSubState(); //GMM State
			tempList[2] =  pl.getEmmState().equals("") ? "" :  pl.getEmmState() + " | " + pl.getEmmSubState(); //EMM State
			tempList[3] = pl.getRadioState(); //Radio State
			tempList[4] = pl.getNwSelectionMode(); //Selection Mode      
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}
		return tempList;
	}

	/**
	 * Three slots, MCC-MNC, RAT and radio state, shared in shape with the first slots of
	 * getXCounterData.
	 */
	private synchronized String[] getServNetworkData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);
		if(pl.IsParserRunning()){
			try{
				tempList[0] = pl.getMccMnc(); //MCC-MNC
				tempList[1] = pl.getRat(); //RAT          
				tempList[2] = pl.getRadioState(); //Radio State
			}
			catch(NullPointerException e){
				Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
				e.printStackTrace();
			}          
		}

		return tempList;
	}

	/**
	 * Nine slots taken one-to-one from the logger's WCDMA serving-cell getters; a
	 * NullPointerException partway keeps the slots already set and leaves the rest as "-".
	 */
	private synchronized String[] getServNwWcdmaCellData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){
			tempList[0] = pl.getBand(); //Band Number
			tempList[1] = pl.getUlArfcn(); //UL ARFCN
			tempList[2] = pl.getDlArfcn(); //DL ARFCN
			tempList[3] = pl.getCellId(); //Cell Id
			tempList[4] = pl.getLac(); //LAC
			tempList[5] = pl.getRac(); //RAC
			tempList[6] = pl.getRscp(); //RSCP
			tempList[7] = pl.getEcNo(); //ECIO
			tempList[8] = pl.getCellAccessRest(); //Cell Access Restriction
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}   

		return tempList;
	}

	/**
	 * Ten slots; the bandwidth goes through mapLteBandwidth, so a reported "50" shows as "10 MHz"
	 * and an unlisted value passes through unchanged.
	 */
	private synchronized String[] getServNwLteCellData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){
			tempList[0] = pl.getBand(); //Band Number
			tempList[1] = pl.getUlArfcn(); //UL ARFCN
			tempList[2] = pl.getDlArfcn(); //DL ARFCN
			tempList[3] = mapLteBandwidth(pl.getDlBandwidth()); //Bandwidth
			tempList[4] = pl.getCellId(); //Cell Id
			tempList[5] = pl.getTac(); //TAC
			tempList[6] = pl.getRsrq(); //RSRQ
			tempList[7] = pl.getRsrp(); //RSRP
			tempList[8] = pl.getLteSrxlev(); //Srxlev
			tempList[9] = pl.getLteMaxTxPwr(); //Max Tx power
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;
	}

	/**
	 * Requests two named groups from the logger and rearranges them into thirteen slots; the order
	 * of names in each request array fixes the index of each value in the reply.
	 */
	private synchronized String[] getServNwGsmCellData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){

			String [] cmnValues = {"band","arfcn", "C3", "L3", "R3", "nc_mode", "pbcch_present", "egprs_capability", "C2"}; 
			String servValues[] = {"S3","serving_rssi","serving_c1","serving_c2"};
			String[] cmnData = new String[]{"","","","","","","",""};
			String[] servData = new String[]{"","","",""};
			// The placeholder arrays are replaced by the replies, so a null reply reaches the
			// NullPointerException path instead of leaving empty strings.
			cmnData = pl.getGsmData("Common",cmnValues);
			servData = pl.getGsmData("Serving",servValues);

			tempList[0] = cmnData[0]; //Band Number 
			tempList[1] = cmnData[1]; //ARFCN 
			// C2 is requested last but shown third, right after ARFCN.
			tempList[2] = cmnData[8]; //C2 
			tempList[3] = cmnData[2]; //C3 
			tempList[4] = cmnData[3]; //L3 
			tempList[5] = cmnData[4]; //R3 
			tempList[6] = servData[0]; //S3 
			tempList[7] = servData[1]; //Serving rssi 
			tempList[8] = servData[2]; //serving_c1 
			tempList[9] = servData[3]; //serving_c2 
			tempList[10] = cmnData[5]; //NC Mode 
			tempList[11] = cmnData[6]; //PBCCH present 
			tempList[12] = cmnData[7]; //egprs capability 
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}  

		return tempList;
	}



	/**
	 * Only slot 0 is filled; the GSM and WCDMA page methods below read the same page-cycle getter
	 * in the same way.
	 */
	private synchronized String[] getServNwLtePageData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){

			tempList[0] = pl.getPageCycle(); //Page cycle
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;

	}

	private synchronized String[] getServNwGsmPageData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);
		try{
		if(pl.IsParserRunning()){

			tempList[0] = pl.getPageCycle(); //Page cycle
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;
	}

	private synchronized String[] getServNwWcdmaPageData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){

			tempList[0] = pl.getPageCycle(); //Page cycle
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;

	}

	/**
	 * Slot 0 holds the maximum preamble value and slots 1-3 the PRACH power, procedure type and
	 * result, in the order of the values array.
	 */
	private synchronized String[] getServNwLteRachData(int length) {

		String[] tempList = new String[length];
		String[] tmp;
		String values[] = {"prach_tx_power", "rach_procedure_type", "rach_result"};

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){
			tempList[0] =  pl.getLteMaxPreamble();//Max preamble

			tmp = new String[values.length];
			// The reply replaces the array just allocated and must hold at least three entries,
			// matched to values by index.
			tmp = pl.getLteRachResultInfo(values);
						
			tempList[1] = tmp[0]; // PRACH Tx power
			tempList[2] = tmp[1]; // RACH procedure type
			tempList[3] = tmp[2]; // RACH result
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;

	}

	/**
	 * Returns the prefilled dashes whether or not the parser runs, since nothing is read for GSM.
	 */
	private synchronized String[] getServNwGsmRachData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);
		try{
		if(pl.IsParserRunning()){
			// No GSM RACH data is reported
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;

	}

	private synchronized String[] getServNwWcdmaRachData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);
		try{
		if(pl.IsParserRunning()){
			String values[] = {"num_preambles","aich_stat","tx_pwr"};
			// The logger's reply is returned itself in place of the prefilled array, so its
			// length, its contents and a possible null follow getWcdmaRachInfo rather than length.
			tempList = pl.getWcdmaRachInfo(values); 
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;

	}

	/**
	 * Merges eleven connected-mode values and three common values into fourteen slots, with
	 * egprs_capability placed last after the coding scheme history.
	 */
	private synchronized String[] getServNwGsmConnectedData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);
		Log.d(TAG, "Length :" + length);
		try{
		if(pl.IsParserRunning()){
			String connValues[] = {"tx_power", "block_mean_bep", "block_cv_bep", "filtered_mean_bep", "filtered_cv_bep", "rx_qual_avg", "mac_mode", "rlc_ul_tx", "rlc_dl_rx", "rlc_ul_retx", "coding_scheme_hist"};
			String cmnValues[] = {"hopping_status","timing_advance_value","egprs_capability"};
			String[] connData = new String[]{"","","","","","","","","","",""};
			String[] cmnData = new String[]{"","",""};
			cmnData = pl.getGsmData("Common",cmnValues);
			connData = pl.getGsmData("Connected",connValues);
			tempList[0] = connData[0]; //"tx_power", 
			tempList[1] = cmnData[0]; //"hopping_status", 
			tempList[2] = cmnData[1]; //"timing_advance_value"
			tempList[3] = connData[1]; //"block_mean_bep" 
			tempList[4] = connData[2]; //"block_cv_bep"
			tempList[5] = connData[3]; //"filtered_mean_bep"
			tempList[6] = connData[4]; //"filtered_cv_bep"
			tempList[7] = connData[5]; //"rx_qual_avg"
			tempList[8] = connData[6]; //"mac_mode"
			tempList[9] = connData[7]; //"rlc_ul_tx"
			tempList[10] = connData[8]; //"rlc_dl_rx"
			tempList[11] = connData[9]; //"rlc_ul_retx"
			tempList[12] = connData[10]; //"coding_scheme_hist"
			tempList[13] = cmnData[2]; //"egprs_capability" 

		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;

	}


	/**
	 * Nine slots: four DCH values, four RLC counters, then transmit power from a separate getter.
	 */
	private synchronized String[] getServNwWcdmaDchData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){
			String dchParams[]  = {"instantaneous_sir","num_rbs","dl_rb_rate","ul_rb_rate"};
			String rlcParams[] = {"num_pdu_tx","num_pdu_retx","tot_num_pdu_nak_to_nw","num_rlc_resets"};
			String[] dchData = new String[]{"","","",""};
			String[] rlcData = new String[]{"","","",""};
			dchData = pl.getWcdmaData("dch",dchParams);
			rlcData = pl.getWcdmaData("rlc",rlcParams);
			tempList[0] = dchData[0]; //"instantaneous_sir"
			tempList[1] = dchData[1]; //"num_rbs"
			tempList[2] = dchData[2]; //"dl_rb_rate"
			tempList[3] = dchData[3]; //"ul_rb_rate"

			tempList[4] = rlcData[0]; //"num_pdu_tx"
			tempList[5] = rlcData[1]; //"num_pdu_retx"
			tempList[6] = rlcData[2]; //"tot_num_pdu_nak_to_nw"
			tempList[7] = rlcData[3]; //"num_rlc_resets"

			tempList[8] = pl.getWcdmaTxPwr(); //"Tx Power"
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;

	}

	/**
	 * Three slots in request order; the four-entry placeholder is discarded when the reply
	 * replaces it.
	 */
	private synchronized String[] getServNwHsdpaData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){
			String hsdpaParams[] = {"hsdpa_capability","cqi_feedback_cycle","mac_hs_reset"};
			String[] hsdpaData = new String[]{"","","",""};
			hsdpaData = pl.getHsdpaData(hsdpaParams);
			tempList[0] = hsdpaData[0]; //"hsdpa_capability", 
			tempList[1] = hsdpaData[1]; //"cqi_feedback_cycle"
			tempList[2] = hsdpaData[2]; //"mac_hs_reset"
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}

		return tempList;

	}
	/**
	 * Seven slots, one per requested name, in request order.
	 */
	private synchronized String[] getServNwHsupaData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);
		try{
		if(pl.IsParserRunning()){
			String hsupaParams[] = {"eul_capability", "tti", "mac_e_reset", "nacks", "min_num_active_process", "max_num_active_process", "num_retx"};
			String[] hsupaData = new String[]{"","","","","","",""};
			hsupaData = pl.getHsupaData(hsupaParams);
			tempList[0] = hsupaData[0]; //"eul_capability"
			tempList[1] = hsupaData[1]; //"tti"
			tempList[2] = hsupaData[2]; //"mac_e_reset"
			tempList[3] = hsupaData[3]; //"nacks" 
			tempList[4] = hsupaData[4]; //"min_num_active_process"
			tempList[5] = hsupaData[5]; //"max_num_active_process"
			tempList[6] = hsupaData[6]; //"num_retx"
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}  

		return tempList;

	}

	/**
	 * Seven slots: downlink active RB count, cipher and RB map in 0-2, then uplink count, cipher,
	 * QAM capability and RB map in 3-6. rbData is reused for the uplink reply only after the
	 * downlink values are copied out.
	 */
	private synchronized String[] getServNwRbData(int length) {

		String[] tempList = new String[length];		
		initialize(tempList);
		try{
		if(pl.IsParserRunning()){
			String rbParams[] = {"num_active_rb", "drb_cipher_algo"};
			String[] rbData = new String[]{"",""};
			rbData = pl.getLteDlUlData("Downlink", rbParams);
			tempList[0] = rbData[0]; //"Num Active RB"
			tempList[1] = rbData[1]; //"Cipher Algo"
			tempList[2] = pl.getLteRbInfo("Downlink"); //map of downlink rb
			rbData = pl.getLteDlUlData("Uplink", rbParams);
			tempList[3] = rbData[0]; //"Num Active RB"
			tempList[4] = rbData[1]; //"Cipher Algo"
			tempList[5] = pl.getLteUlConnQam(); //Uplink qam capability
			tempList[6] = pl.getLteRbInfo("Uplink"); //map of uplink rb
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}   
		return tempList;

	}

	/**
	 * Builds a 5x6 grid with one row per QoS string from the logger; rows beyond the reply stay
	 * "-". Each string is split on "/": field 0 is a length, field 1 the QCI, and unless the
	 * length is "1", fields 2-5 pair with 6-9 as raw and extended rates. It does not check
	 * IsParserRunning, and returns null when the logger or its reply is null.
	 */
	private synchronized String[][] getServNwEpsData(){

		String[] qosInfo;
		String[] qosVal;
		String[][] epsInfo;

		try{
			qosInfo = pl.getLteEpsQosInfo();
			// The grid holds five bearers, so the reply must have no more than five entries.
			epsInfo = new String[5][6];

			for(int i=0;i<5;i++)
				for(int j=0;j<6;j++)
					epsInfo[i][j] = "-";

			for(int i=0;i<qosInfo.length;i++){

				qosVal = qosInfo[i].split("/");
				if(qosVal != null){
					try {
						epsInfo[i][0] = qosVal[0]; //Qos Length
						Log.d(TAG, "Qos Length :"+qosVal[0]);
						epsInfo[i][1] = getQciMapping(qosVal[1]); //QCI
						Log.d(TAG, "Qci Value :"+qosVal[1]);
						// A length field of "1" is treated as QCI-only, so columns 2-5 get a fixed
						// note instead of rates.
						if(epsInfo[i][0].equals("1")){
							for(int j=2;j<6;j++)
								epsInfo[i][j] = "Optional Param - Info NA";
						}
						else{
							// For example "2/9/100/100/0/0/0/0/0/0" gives QCI 9, "352 kbps" for
							// both maximum rates and "Subscribed for Max BitRate" for both
							// guaranteed rates.
							epsInfo[i][2] = getCalcBitRate(qosVal[2],qosVal[6]); //DL Bit Rate
							epsInfo[i][3] = getCalcBitRate(qosVal[3],qosVal[7]); //UL Bit Rate
							epsInfo[i][4] = getCalcBitRate(qosVal[4],qosVal[8]); //GBR.DL 
							epsInfo[i][5] = getCalcBitRate(qosVal[5],qosVal[9]); //GBR.UL
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
			return null;
		}   

		return epsInfo;
	}


	/**
	 * Concatenates three downlink values into slots 0-2 and five uplink values into 3-7; a null
	 * reply skips its block and leaves its slots as "-".
	 */
	private synchronized  String[] getServNwPdschData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){
			String pdschParams[] = {"tpc_rnti", "dci_format", "tpc_index"};
			String puschParams[] = {"tpc_inx", "dci_format", "ulsch_config_valid", "max_harq_trans", "tti_bundling"};
			String[] pdschData = new String[]{"","",""};
			String[] puschData = new String[]{"","","","",""};
			pdschData = pl.getLteDlUlData("Downlink",pdschParams);
			puschData = pl.getLteDlUlData("Uplink",puschParams);

			// Each reply must hold at least as many entries as were requested, since exactly that
			// many are copied.
			if(pdschData!= null)
				System.arraycopy(pdschData, 0, tempList, 0, pdschParams.length);
			if(puschData != null)
				System.arraycopy(puschData, 0, tempList, pdschParams.length, puschParams.length);
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}   


		return tempList;

	}

	/**
	 * Lays five statistic groups end to end at offsets 0, 5, 8, 15 and 17, each the sum of the
	 * earlier request lengths (5, 3, 7, 2), so the array needs 19 slots. Changing any request
	 * array shifts every later group.
	 */
	private synchronized String[] getServNwPdschStatsData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){
			String pdschParams[] = {"num_rbs", "num_trbs_present", "num_ndi", "num_crc_pass_c_sps", "num_crc_pass_other"};
			String ultxParams[] = {"num_rbs", "total_tx_power_pucch","total_tx_power_pusch"};
			String puschParams[] = {"num_samples", "num_padding_bsr", "num_regular_bsr", "num_periodic_bsr", "num_cancel_bsr", "grant_received", "grant_utilized"};
			String ulResrcParams[] = {"ul_grant_present", "ul_grant_ndi"};			
			String phichParams[] = {"phich_ack", "phich_nack"};
			String[] pdschData = new String[]{"","","","",""};
			// This four-entry placeholder is replaced by the reply, and only ultxParams.length
			// entries, three, are copied.
			String[] ultxData = new String[]{"","","",""};

			String[] puschData = new String[]{"","","","","","",""};
			String[] ulResrcData = new String[]{"",""};
			String[] phichData = new String[]{"",""};
			pdschData = pl.getLteDlUlStatData("dl_pdsch_stat", pdschParams);
			ultxData = pl.getLteDlUlStatData("ul_tx_repo", ultxParams);
			puschData = pl.getLteDlUlStatData("ul_stat", puschParams);
			ulResrcData = pl.getLteDlUlStatData("ul_resource", ulResrcParams);
			phichData = pl.getLteDlUlStatData("ul_phich", phichParams);

			if(pdschData!= null)
				System.arraycopy(pdschData, 0, tempList, 0, pdschParams.length);
			if(ultxData!= null)
				System.arraycopy(ultxData, 0, tempList, pdschParams.length, ultxParams.length);

			if(puschData != null)
				System.arraycopy(puschData, 0, tempList, pdschParams.length+ultxParams.length, puschParams.length);
			if(ulResrcData!= null)
				System.arraycopy(ulResrcData, 0, tempList, pdschParams.length+ultxParams.length+puschParams.length,ulResrcParams.length);
			if(phichData != null)
				System.arraycopy(phichData, 0, tempList, pdschParams.length+ultxParams.length+puschParams.length+ulResrcParams.length, phichParams.length);
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}   


		return tempList;

	}

	/**
	 * Unlike the other flat fetches it skips the IsParserRunning check, so it queries the logger
	 * and sends an X counter request on every cycle.
	 */
	private synchronized String[] getXCounterData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);

		try{
			tempList[0] = pl.getMccMnc(); //MCC-MNC
			tempList[1] = pl.getRat(); //RAT          
			tempList[2] = pl.getRadioState(); //Radio State
			tempList[3] = pl.sendXCountRequest(); //Xcounter pkt data 
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}      

		return tempList;
	}
	

	/**
	 * Eleven slots from single getters: registration identity, roaming and service status,
	 * temporary identities and the two update timers.
	 */
	private synchronized String[] getNasCommonData(int length) {

		String[] tempList = new String[length];

		initialize(tempList);
		try{
		if(pl.IsParserRunning()){
			tempList[0] = pl.getMccMnc(); //MCC-MNC
			tempList[1] = pl.getRat(); //RAT          
			tempList[2] =  pl.getNwSelectionMode(); //Selection Mode      
			tempList[3] = pl.getRoaming(); //Roaming
			tempList[4] =  pl.getNmo(); //NWMO      
			tempList[5] = pl.getCsService(); //CS Service
			tempList[6] =  pl.getPsService(); //PS Service      
			tempList[7] = pl.getTmsi(); //TMSI
			tempList[8] =  pl.getPTmsi(); //P-Tmsi      
			tempList[9] = pl.getLuTimerValue(); //Location Update timer
			tempList[10] =  pl.getRauTimerValue(); //RAU Timer      
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}      

		return tempList;
	}

	/**
	 * Builds a 5x13 table with one row per context in the logger's reply: columns 0-3 device
	 * addresses and DNS servers, 4-8 the first five requested values as given, 9-10 mapped traffic
	 * and reliability classes, 11-12 uplink and downlink rates. Like the EPS grid it does not
	 * check IsParserRunning.
	 */
	private synchronized String[][] getNasPdpGWData(int length){


		String[][] tmpVal; 
		String[][] pdpInfo;

		try{
		String values[] = {"apn_name", "pdp_state", "pdp_current_cause", "nsapi", "sapi", "qos.traffic_class","qos.reliability_class","qos.max_bit_rare_uplink","qos.ext_max_bit_rate_uplink","qos.max_bit_rare_downlink","qos.ext_max_bit_rate_downlink"};
		tmpVal =  pl.getNasPdpGWInfo(values);
		pdpInfo = new String[5][13];
		for(int i=0;i<5;i++)
			for(int j=0;j<13;j++)
				pdpInfo[i][j] = "-";
		// A null reply leaves every cell "-"; the table has room for five contexts.
		if(tmpVal != null){
			for(int i=0;i<tmpVal.length;i++){
				// Columns 0-3 come from the rmnet_usb0 interface and system properties, not from
				// the context, so every row shows the same values, and two getprop processes start
				// per row.
				pdpInfo[i][0] = getIpv4Address(); // "ipv4addr"
				pdpInfo[i][1] = getIpv6Address(); // "ipv6addr"
				pdpInfo[i][2] = readProperty("net.rmnet_usb0.dns1"); // "pri_dns_addr"
				pdpInfo[i][3] = readProperty("net.rmnet_usb0.dns2"); // "sec_dns_addr"
				for(int j=0;j<5;j++)
					pdpInfo[i][j+4] = tmpVal[i][j]; // "pdp_apn";"pdp_state";"pdp_current_cause";"pdp_nsapi";"pdp_sapi";
				pdpInfo[i][9] = getTrClassMapping(tmpVal[i][5]); // "Qos traffic class";
				pdpInfo[i][10] = getRelClassMapping(tmpVal[i][6]); // "Qos reli class";
				// Rates come from getCalcBitRate on value/extended pairs, so "254" with extended
				// "10" gives "9600 kbps"; non-numeric text throws NumberFormatException out of
				// this method.
				pdpInfo[i][11] = getCalcBitRate(tmpVal[i][7],tmpVal[i][8]); // "qos_max_bit_rare_uplink";
				pdpInfo[i][12] = getCalcBitRate(tmpVal[i][9],tmpVal[i][10]); // "qos_max_bit_rare_downlink";
			}
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"Failure: Cannot retrieve data.\n");
			e.printStackTrace();
			return null;
		}


		return pdpInfo;

	}


	/**
	 * Builds a 5x14 table joining the logger's bearer list with the EPS QoS grid by row index:
	 * columns 0-3 device addresses and DNS, 4-6 APN, bearer id and state, 7 the mapped reject
	 * cause, 8-13 the six QoS cells of the same row.
	 */
	private synchronized String[][] getNasPdpLteData(int length){

		String[][] tmpVal;
		String[][] epsData;
		String[][] bearerData;

		try{
			String values[] = {"apn_name", "bearer_id", "bearer_state"};
			tmpVal = pl.getNasPdpLteInfo(values);
			// Calling another synchronized method here is allowed because Java monitors are
			// reentrant for the thread that already holds them.
			epsData = getServNwEpsData();
			bearerData = new String[5][14];

			for(int i=0;i<5;i++)
				for(int j=0;j<14;j++)
					bearerData[i][j] = "-";

			// Both lists must be present; otherwise the table stays all dashes and is still
			// returned.
			if(tmpVal!= null && epsData != null){
				for(int i=0;i<tmpVal.length;i++){
					bearerData[i][0] = getIpv4Address();
					bearerData[i][1] = getIpv6Address();
					bearerData[i][2] = readProperty("net.rmnet_usb0.dns1");
					bearerData[i][3] = readProperty("net.rmnet_usb0.dns2");
					for(int j=0;j<3;j++)
						bearerData[i][j+4] = tmpVal[i][j];
					// The reject cause is read per row index and named by mapBearerRejCause, so
					// "26" becomes NAS_ESM_INSUFFICIENT_RESOURCES.
					bearerData[i][7] = mapBearerRejCause(pl.getBearerRejCause(i));	
					for(int j=0;j<6;j++)
						bearerData[i][j+8] = epsData[i][j];
				}
			}

		}

		catch(NullPointerException e){
			Log.d(TAG,"Failure: Cannot retrieve data.\n");
			e.printStackTrace();
			return null;
		}


		return bearerData;

	}

	/**
	 * Reads the "apn" column of the first row from the preferred-APN content provider; returns ""
	 * when the query yields no cursor and null when any step throws.
	 */
	public synchronized String getCurrentApn() {
		final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
		Cursor c = null;
		String name = null;
		int index;
		try {
			c = this.ct.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);

			if (c == null)
				return "";

			// moveToFirst's result is not checked, so an empty cursor or a missing column makes
			// getString throw, and the catch leaves name null.
			c.moveToFirst();
			index = c.getColumnIndex("apn");
			name = c.getString(index);
			c.close();
		} catch (Exception e) {
			Log.e(TAG ,"Failed to read currentApn()" + e);
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor on the exception path as well.
			if (c != null)
				c.close();
		}

		return name;
	}

	/**
	 * Returns the first non-loopback address on rmnet_usb0 whose text form is IPv4, or "" when the
	 * interface is missing, has no such address or the lookup fails.
	 */
	public synchronized String getIpv4Address() {
		try {
			NetworkInterface mobIntf = NetworkInterface.getByName("rmnet_usb0");
			if (mobIntf != null) {
				for (Enumeration<InetAddress> enumIpAddr = mobIntf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// The test is on the address text through InetAddressUtils rather than on the
					// InetAddress subclass, unlike getIpv6Address.
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			} else {
				return "";
			}
		} catch (SocketException e) {
			Log.e(TAG ,e.toString());
		} catch (NullPointerException e) {
			Log.e(TAG ,e.toString());
		}
		return "";

	}
	/**
	 * Returns the first non-loopback IPv6 address on rmnet_usb0 as text with any "%rmnet0" suffix
	 * removed, or "" when the interface is missing or has none.
	 */
	public synchronized String getIpv6Address() {
		try {
			NetworkInterface mobIntf = NetworkInterface.getByName("rmnet_usb0");
			if (mobIntf != null) {
				for (Enumeration<InetAddress> enumIpAddr = mobIntf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet6Address) {
						// replace removes only the exact text "%rmnet0"; any other scope suffix
						// stays in the result.
						return inetAddress.getHostAddress().replace("%rmnet0", "");
					}
				}
			} else {
				return "";
			}
		} catch (SocketException e) {
			Log.e(TAG ,e.toString());
		} catch (NullPointerException e) {
			Log.e(TAG ,e.toString());
		}
		return "";
	}

	/**
	 * Runs /system/bin/getprop with the property name and returns its first output line. An
	 * IOException yields "", while empty output yields null because readLine returns null at end
	 * of stream.
	 */
	private synchronized String readProperty(String property) {

		Process proc;
		BufferedReader reader;
		String s;

		try {
			proc = Runtime.getRuntime().exec(new String[] {
					"/system/bin/getprop", property });

			reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));

			s = reader.readLine();
			reader.close();
			// The process is destroyed after one line is read, so the method does not wait for
			// getprop to exit.
			proc.destroy();

		} catch (IOException e) {
			s = "";
			e.printStackTrace();
		}  

		return s;
	} 

	/**
	 * Sixteen slots: MM state, idle substate and location-update state with its reject cause and
	 * PLMN, then GMM state, substate, attach, RAU and PS procedure results, each with its cause
	 * and PLMN.
	 */
	private synchronized String[] getNasStateGWData(int length){

		String[] tempList = new String[length];

		initialize(tempList);
		try{
		if(pl.IsParserRunning()){
			tempList[0] = pl.getMmState();
			tempList[1] = pl.getMmIdleSubState();
			tempList[2] = pl.getMmLuState();
			tempList[3] = pl.getLuRejCause();
			tempList[4] = pl.getLuRejMccMnc();
			tempList[5] = pl.getGmmState(); 
			tempList[6] = pl.getGmmSubState();
			tempList[7] = pl.getGmmAttachState();
			tempList[8] = pl.getAttachRejCause();
			tempList[9] = pl.getAttachRejMccMnc();
			tempList[10] = pl.getRauState();
			tempList[11] = pl.getRauRejCause();
			tempList[12] = pl.getRauRejMccMnc(); 
			tempList[13] = pl.getPSProcState();
			tempList[14] = pl.getPSProcRejCause();
			tempList[15] = pl.getPSProcRejMccMnc();
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}      

		return tempList;

	}
	/**
	 * Eight slots: EMM state, substate and attach state, TAU state with cause and PLMN, then PS
	 * procedure state and cause.
	 */
	private synchronized String[] getNasStateLteData(int length){


		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){

			tempList[0] = pl.getEmmState();
			tempList[1] = pl.getEmmSubState();
			tempList[2] = pl.getEmmAttachState();
			tempList[3] = pl.getTauState(); 
			tempList[4] = pl.getTauRejCause();
			tempList[5] = pl.getTauRejMccMnc();
			tempList[6] = pl.getPSProcState();
			tempList[7] = pl.getPSProcRejCause();
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}     

		return tempList;

	}

	/**
	 * Six slots of PLMN text: home, registered for CS, PS and EPS, then forbidden and operator
	 * lists.
	 */
	private synchronized String[] getNasPlmnData(int length){


		String[] tempList = new String[length];

		initialize(tempList);

		try{
		if(pl.IsParserRunning()){
			tempList[0] = pl.getHplmn();
			tempList[1] = pl.getCsRplmn();
			tempList[2] = pl.getPsRplmn();
			tempList[3] = pl.getEpsRplmn();
			tempList[4] = pl.getFplmn();
			tempList[5] = pl.getOplmn();
		}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}      

		return tempList;

	}

	/**
	 * Two slots, RAT and radio state, for the neighbor overview; the per-RAT tables come from the
	 * three methods below.
	 */
	private synchronized String[] getNbrInfoData(int length) {
		String[] tempList = new String[length];

		initialize(tempList);

		try{
			if(pl.IsParserRunning()){
				tempList[0] = pl.getRat(); //RAT          
				tempList[1] = pl.getRadioState(); //Radio State      
			}
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
		}      

		return tempList;
	}
	/**
	 * Returns the logger's table for the requested GSM columns, or null after a
	 * NullPointerException; run wraps and sends the result either way.
	 */
	private synchronized String[][] getGsmNbrInfoData() {
		String[][] gsmNeighborList;
		try{
		String values[] = {"bsic","freq","rssi","c2"};
		gsmNeighborList = pl.getGsmNeighborList(values);
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
			return null;
		}  

		return gsmNeighborList;
	}

	/**
	 * Same pattern for LTE neighbors; column order in the table follows the values array.
	 */
	private synchronized String[][] getLteNbrInfoData() {
		String[][] lteNeighborList;
		try{
		String values[] = {"earfcn","C3","rsrp","rsrq"};
		lteNeighborList = pl.getLteNeighborList(values);
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
			return null;
		}  

		return lteNeighborList;
	}

	/**
	 * Same pattern for WCDMA neighbors, with five columns ending in the cell type.
	 */
	private synchronized String[][] getWcdmaNbrInfoData() {
		String[][] wcdmaNeighborList;
		try{
		String values[] = {"psc","uarfcn","rscp","ecio","cell_type"};
		wcdmaNeighborList = pl.getWcdmaNeighborList(values);
		}
		catch(NullPointerException e){
			Log.d(TAG,"FAILURE: Cannot Retrieve Data\n");
			e.printStackTrace();
			return null;
		}  

		return wcdmaNeighborList;
	}


	/**
	 * Marks every slot "-" so slots a fetch does not reach, or reaches only after a failure, show
	 * a dash instead of null.
	 */
	private synchronized void initialize(String[]tempList){

		for(int i=0;i<tempList.length;i++)
			tempList[i] = "-";

	}


	/**
	 * Maps reliability class numbers to LLC/RLC/protection text; "1" and "2" share one label, and
	 * every unlisted value, "0" and "6" included, gets the same label as "3". A null input throws
	 * NullPointerException.
	 */
	private synchronized String getRelClassMapping(String rc){
		String relClass = rc;

		if((relClass.equals("1")) || (relClass.equals("2")))
			relClass = "Acked LLC; Acked RLC, Protected Data";
		else if(relClass.equals("3"))
			relClass = "UnAcked LLC; Acked RLC, Protected Data";
		else if(relClass.equals("4"))
			relClass = "UnAcked LLC; UnAcked RLC, Protected Data";
		else if(relClass.equals("5"))
			relClass = "UnAcked LLC; UnAcked RLC, UnProtected Data";
		else if(relClass.equals("7"))
			relClass = "Reserved";
		else
			relClass = "UnAcked LLC; Acked RLC, Protected Data";

		return relClass;

	}

	/**
	 * Maps 1-9 to "QCI n", 0, 255 and 10-127 to "Reserved", and 128-254 to "Operator-specific
	 * QCIs"; numbers outside 0-255 return the input text. Non-numeric input throws
	 * NumberFormatException to the caller.
	 */
	private synchronized String getQciMapping(String qciValue) {
		int qciV = Integer.parseInt(qciValue);
		if (qciV == 0 || qciV == 255) {
			qciValue = "Reserved";
		} else if (qciV == 1) {
			qciValue = "QCI 1";
		} else if (qciV == 2) {
			qciValue = "QCI 2";
		} else if (qciV == 3) {
			qciValue = "QCI 3";
		} else if (qciV == 4) {
			qciValue = "QCI 4";
		} else if (qciV == 5) {
			qciValue = "QCI 5";
		} else if (qciV == 6) {
			qciValue = "QCI 6";
		} else if (qciV == 7) {
			qciValue = "QCI 7";
		} else if (qciV == 8) {
			qciValue = "QCI 8";
		} else if (qciV == 9) {
			qciValue = "QCI 9";
		} else if (qciV >= 10 && qciV <= 127) {
			qciValue = "Reserved";
		} else if (qciV >= 128 && qciV <= 254) {
			qciValue = "Operator-specific QCIs";
		}

		return qciValue;
	}

	/**
	 * Maps traffic classes "1"-"4" and "7" to names; any other text comes back unchanged.
	 */
	private synchronized String getTrClassMapping(String tc){

		String tcMap = tc;
		if(tcMap.equals("1"))
			tcMap = "Conversational";
		else if(tcMap.equals("2"))
			tcMap = "Streaming";
		else if(tcMap.equals("3"))
			tcMap = "Interactive";
		else if(tcMap.equals("4"))
			tcMap = "Background";
		else if(tcMap.equals("7"))
			tcMap = "Reserved";

		return tcMap;

	}

	/**
	 * Turns a raw rate and its extended value into display text: raw 0 and 255 have fixed texts,
	 * raw 254 with a nonzero extended value uses the extended scale, and all else the basic scale.
	 * For example ("100","0") gives "352 kbps", ("254","0") gives 576 + 126 * 64 = "8640 kbps",
	 * and ("254","10") gives "9600 kbps". Both strings are parsed first, so a non-numeric extended
	 * value throws even when raw is 0.
	 */
	private synchronized String getCalcBitRate(String rate, String extdRate){

		int rawRate = Integer.parseInt(rate);
		int extendedRate = Integer.parseInt(extdRate);

		if(rawRate == 0)
			return "Subscribed for Max BitRate";
		else if(rawRate == 255)
			return "0 kbps";
		else if((rawRate == 254)&&(extendedRate != 0))
			return octetDecoder(rawRate,extendedRate,true) + " kbps";
		else
			return octetDecoder(rawRate,extendedRate,false) + " kbps";
	}

	/**
	 * Decodes a rate in kbps. On the basic scale, 1-63 give value (10 -> 10), 64-127 give 64 +
	 * (value - 64) * 8 (100 -> 352), and 128-254 give 576 + (value - 128) * 64 (200 -> 5184). On
	 * the extended scale, 1-74 give 8600 + value * 100 (10 -> 9600), 75-186 give 16000 + (value -
	 * 74) * 1000 (100 -> 42000), and 187-250 give 128000 + (value - 186) * 2000 (200 -> 156000).
	 * Outside these ranges the input value comes back as it is.
	 */
	private synchronized String octetDecoder(int rawValue,int extdValue,boolean useExtended){

		int multiplier = 1;
		int baseBitRate = 0;
		int subtractor = 0;
		int finalBitRate = 0;

		if(!useExtended){

			if(rawValue >= 128 && rawValue <= 254) {
				baseBitRate = 576;
				multiplier = 64;
				subtractor = 128;
			}
			else if(rawValue >= 64 && rawValue <= 127) {
				baseBitRate = 64;
				multiplier = 8;
				subtractor = 64;
			}
			else if(rawValue >= 1 && rawValue <= 63) {
				baseBitRate = 1;
				subtractor = 1;
			}

			finalBitRate = baseBitRate + ((rawValue-subtractor) * multiplier);
		}
		else if(useExtended){

			if(extdValue >= 1 && extdValue <= 74) {
				baseBitRate  = 8600;
				multiplier = 100;
			}
			else if(extdValue >= 75 && extdValue <= 186) {
				baseBitRate = 16000;
				multiplier = 1000;
				subtractor = 74;
			}
			else if(extdValue >= 187 && extdValue <= 250) {
				baseBitRate = 128000;
				multiplier = 2000;
				subtractor = 186;
			}

			finalBitRate = baseBitRate + ((extdValue-subtractor) * multiplier);

		}

		return Integer.toString(finalBitRate);

	}

	/**
	 * Runs an external tool under /system/bin with the command and fixed options, and returns
	 * everything it wrote to standard output. The command line is one string, so Runtime.exec
	 * splits it on whitespace and a command containing spaces becomes several arguments. The call
	 * blocks until the tool exits while holding this object's lock, so the update loop's next
	 * fetch waits for it.
	 */
	public synchronized String sendATCommand(String cmd){


		BufferedReader buffreader = null;
		char buffer[];
		int n;
		StringBuffer output = new StringBuffer();
		Process wankitProcess;

		buffer = new char[4096];
		Log.d(TAG, "DEBUG: Sending AT command: "+cmd);
		String commandLine = "/system/bin/wankit atcmd -v -c "+cmd+" -t 180";
		try{
			wankitProcess = Runtime.getRuntime().exec(commandLine);
			buffreader = new BufferedReader(new InputStreamReader(wankitProcess.getInputStream()));

			// Reads standard output to end of stream in 4096-char chunks; standard error is not
			// read.
			while ((n = buffreader.read(buffer)) > 0) {
				output.append(buffer, 0, n);
			}
			buffreader.close();
			wankitProcess.waitFor();
		}catch(IOException e){
			// Checked failures are rethrown unchecked, so callers see a RuntimeException wrapping
			// the IOException or InterruptedException.
			throw new RuntimeException(e);
		}catch(InterruptedException e){
			throw new RuntimeException(e);
		}

		return output.toString();
	}

	/**
	 * Splits the response at every ':' or newline and searches only the second piece for band
	 * digits, setting one flag per bandsList entry; the result lists all ten names with 0 or 1.
	 * The response needs at least one separator, or tmp[1] does not exist. Matching uses contains,
	 * so "BANDS: 14" marks GSM-850, GSM-1800 and LTE-4.
	 */
	public synchronized String parseGetBandsResponse(String response) {

		final String[] bandsList = {"GSM-850","GSM-1900","GSM-900","GSM-1800","UMTS-850","UMTS-1900","UMTS-2100",
		"UMTS-900","LTE-17","LTE-4"};

		String[] tmp;
		String bandData = new String();
		String[] bandFlags = {"0","0","0","0","0","0","0","0","0","0"};
		tmp = response.split("\\:|\n");

		for(int i=0;i<tmp.length;i++)
			Log.d(TAG, "DEBUG: input at Step 2"+ tmp[i] +"\n");
		Log.d(TAG, "DEBUG: Final Result :"+tmp[1]+"\n");

		if(tmp[1].contains("1"))
			bandFlags[0] = "1";
		if(tmp[1].contains("2"))
			bandFlags[1] = "1";
		if(tmp[1].contains("3"))
			bandFlags[2] = "1";
		if(tmp[1].contains("4"))
			bandFlags[3] = "1";
		if(tmp[1].contains("5"))
			bandFlags[4] = "1";
		if(tmp[1].contains("6"))
			bandFlags[5] = "1";
		if(tmp[1].contains("7"))
			bandFlags[6] = "1";
		if(tmp[1].contains("8"))
			bandFlags[7] = "1";
		if(tmp[1].contains("9"))
			bandFlags[8] = "1";
		if(tmp[1].contains("14"))
			bandFlags[9] = "1";

		for(int i=0;i<bandsList.length;i++)
			bandData += bandsList[i] + " : "+ bandFlags[i] +"\n";

		return bandData;
	}

	/* LTE Bands correspond to 40 Bits i.e. 5 Bytes */
	public synchronized String parseLteBands(String value){

		String lteBands = new String();
		// Long.decode accepts decimal, "0x" hex or leading-zero octal text; non-numeric text
		// throws NumberFormatException and null throws NullPointerException.
		long val = Long.decode(value);

		// Each test isolates one bit and shifts it into a low nibble, so LTE-n is listed exactly
		// when bit n-1 is set; "0x9" gives "LTE-1\nLTE-4\n".
		if (((val & 0x1) >> 0) == 1)
			lteBands += "LTE-1" + "\n";
		if (((val & 0x2) >> 0) == 2)
			lteBands += "LTE-2" + "\n";
		if (((val & 0x4) >> 0) == 4)
			lteBands += "LTE-3" + "\n";
		if (((val & 0x8) >> 0) == 8)
			lteBands += "LTE-4" + "\n";
		if (((val & 0x10) >> 4) == 1)
			lteBands += "LTE-5" + "\n";
		if (((val & 0x20) >> 4) == 2)
			lteBands += "LTE-6" + "\n";
		if (((val & 0x40) >> 4) == 4)
			lteBands += "LTE-7" + "\n";
		if (((val & 0x80) >> 4) == 8)
			lteBands += "LTE-8" + "\n";
		if (((val & 0x100) >> 8) == 1)
			lteBands += "LTE-9" + "\n";
		if (((val & 0x200) >> 8) == 2)
			lteBands += "LTE-10" + "\n";
		if (((val & 0x400) >> 8) == 4)
			lteBands += "LTE-11" + "\n";
		if (((val & 0x800) >> 8) == 8)
			lteBands += "LTE-12" + "\n";
		if (((val & 0x1000) >> 12) == 1)
			lteBands += "LTE-13" + "\n";
		if (((val & 0x2000) >> 12) == 2)
			lteBands += "LTE-14" + "\n";
		if (((val & 0x4000) >> 12) == 4)
			lteBands += "LTE-15" + "\n";
		if (((val & 0x8000) >> 12) == 8)
			lteBands += "LTE-16" + "\n";
		if (((val & 0x10000) >> 16) == 1)
			lteBands += "LTE-17" + "\n";
		if (((val & 0x20000) >> 16) == 2)
			lteBands += "LTE-18" + "\n";
		if (((val & 0x40000) >> 16) == 4)
			lteBands += "LTE-19" + "\n";
		if (((val & 0x80000) >> 16) == 8)
			lteBands += "LTE-20" + "\n";
		if (((val & 0x100000) >> 20) == 1)
			lteBands += "LTE-21" + "\n";
		if (((val & 0x200000) >> 20) == 2)
			lteBands += "LTE-22" + "\n";
		if (((val & 0x400000) >> 20) == 4)
			lteBands += "LTE-23" + "\n";
		if (((val & 0x800000) >> 20) == 8)
			lteBands += "LTE-24" + "\n";
		if (((val & 0x1000000) >> 24) == 1)
			lteBands += "LTE-25" + "\n";
		if (((val & 0x2000000) >> 24) == 2)
			lteBands += "LTE-26" + "\n";
		if (((val & 0x4000000) >> 24) == 4)
			lteBands += "LTE-27" + "\n";
		if (((val & 0x8000000) >> 24) == 8)
			lteBands += "LTE-28" + "\n";
		if (((val & 0x10000000) >> 28) == 1)
			lteBands += "LTE-29" + "\n";
		if (((val & 0x20000000) >> 28) == 2)
			lteBands += "LTE-30" + "\n";
		if (((val & 0x40000000) >> 28) == 4)
			lteBands += "LTE-31" + "\n";
		if (((val & 0x80000000L) >> 28) == 8)
			lteBands += "LTE-32" + "\n";
		if (((val & 0x100000000L) >> 32) == 1)
			lteBands += "LTE-33" + "\n";
		if (((val & 0x200000000L) >> 32) == 2)
			lteBands += "LTE-34" + "\n";
		if (((val & 0x400000000L) >> 32) == 4)
			lteBands += "LTE-35" + "\n";
		if (((val & 0x800000000L) >> 32) == 8)
			lteBands += "LTE-36" + "\n";
		if (((val & 0x1000000000L) >> 36) == 1)
			lteBands += "LTE-37" + "\n";
		if (((val & 0x2000000000L) >> 36) == 2)
			lteBands += "LTE-38" + "\n";
		if (((val & 0x4000000000L) >> 36) == 4) 
			lteBands += "LTE-39" + "\n";
		if (((val & 0x8000000000L) >> 36) == 8) 
			lteBands += "LTE-40" + "\n";

		return lteBands;

	}

	/* GSM/WCDMA bands are encoded as bits of a long value */
	public synchronized String parseGwBands(String value){


		String bandsList = new String();
		long val = Long.decode(value);
		// Each test checks a single bit, e.g. 0x80000 for GSM-850 and 0x80 for DCS-1800, and names
		// are appended in this fixed order, not in bit order; bits not tested are ignored.
		if (((val & 0x80000) >> 16) == 8)
			bandsList += "GSM-850" + "\n";
		if (((val & 0x200000) >> 20) == 2)
			bandsList += "PCS-1900" + "\n";
		if (((val & 0x200) >> 8) == 2)
			bandsList += "GSM-900" + "\n";
		if (((val & 0x80) >> 4) == 8)
			bandsList += "DCS-1800" + "\n";
		if (((val & 0x4000000) >> 24) == 4)
			bandsList += "UMTS-Band 5" + "\n";
		if (((val & 0x800000) >> 20) == 8)
			bandsList += "UMTS-Band 2" + "\n";
		if (((val & 0x400000) >> 20) == 4)
			bandsList += "UMTS-Band 1" + "\n";
		if (((val & 0x100) >> 8) == 1)
			bandsList += "UMTS-Band 8" + "\n";
		if (((val & 0x2000000000000L) >> 48) == 2)
			bandsList += "UMTS-Band 9" + "\n";
		if (((val & 0x8000000) >> 24) == 8)
			bandsList += "UMTS-Band 6" + "\n";
		if (((val & 0x2000000) >> 24) == 2)
			bandsList += "UMTS-Band 4" + "\n";

		return bandsList;

	}


	/**
	 * Maps the six TelephonyManager SIM states listed to short labels; any other value returns
	 * null.
	 */
	public synchronized String mapSimState(int simState){
		String simStatus = null;

		switch(simState){
		case TelephonyManager.SIM_STATE_UNKNOWN:
			simStatus = "State Unknown";
			break;
		case TelephonyManager.SIM_STATE_ABSENT: /*!< SIM card state: no SIM card is available in the device */
			simStatus = "Absent";
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED: /*!< SIM card state: Locked: requires the user's SIM PIN to unlock */
			simStatus = "Pin Required";
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED: /*!< SIM card state: Locked: requires the user's SIM PUK to unlock */
			simStatus = "Puk Required";
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:/*!< SIM card state: Locked: requires a network PIN to unlock */
			simStatus = "Network Locked";
			break;
		case TelephonyManager.SIM_STATE_READY:/*!< SIM card state: Ready */
			simStatus = "Available";
			break;
		}

		return simStatus;
	}

	/**
	 * Reads the logger's MEP bytes as native-order ints and adds a lock name for each of the first
	 * five ints equal to 1, so 20 bytes whose second int is 1 give "Subsetlock\n". Trailing bytes
	 * that do not fill a whole int are ignored, no match gives "No lock", and a null array throws
	 * NullPointerException.
	 */
	public synchronized String getMepInfo(){

		final String[] statusString = {"Netlock","Subsetlock","GIDlock","Corplock","SIMlock"};
		String response = "";
		byte[] mep = pl.getMep();

		IntBuffer ib = ByteBuffer.wrap(mep).order(ByteOrder.nativeOrder()).asIntBuffer();
		for(int i = 0; i < statusString.length && ib.hasRemaining(); i++) {
			if(ib.get() == 1)
				response += statusString[i]+"\n";
		}

		if(response.isEmpty())
			response = "No lock";

		Log.d(TAG, "MEP: "+response);

		return response;
	}

	/**
	 * Maps the listed ESM cause numbers to constant-style names and returns any other text
	 * unchanged; null throws NullPointerException, which getNasPdpLteData answers by returning
	 * null.
	 */
	private synchronized String mapBearerRejCause(String esmcause) {

		if(esmcause.equals("8"))
			esmcause = "NAS_ESM_OPTR_DETERMINED_BARRING";
		else if(esmcause.equals("26"))
			esmcause = "NAS_ESM_INSUFFICIENT_RESOURCES";
		else if(esmcause.equals("27"))
			esmcause = "NAS_ESM_UNKNOWN_MISSING_APN";
		else if(esmcause.equals("28"))
			esmcause = "NAS_ESM_UNKNOWN_PDN_TYPE";
		else if(esmcause.equals("29"))
			esmcause = "NAS_ESM_USER_AUTHENTICATION_FAILED";
		else if(esmcause.equals("30"))
			esmcause = "NAS_ESM_OPN_REJ_SERVICING_GW_OR_PDN_GW";
		else if(esmcause.equals("31"))
			esmcause = "NAS_ESM_ACTIVATION_REJECTED";
		else if(esmcause.equals("32"))
			esmcause = "NAS_ESM_SERV_OPT_NOT_SUPPORTED";
		else if(esmcause.equals("33"))
			esmcause = "NAS_ESM_REQ_SERV_OPT_NOT_SPECIFIED";
		else if(esmcause.equals("34"))
			esmcause = "NAS_ESM_SERV_OPT_TEMP_OUT_OF_ORDER";
		else if(esmcause.equals("35"))
			esmcause = "NAS_ESM_PTI_ALREADY_IN_USE";
		else if(esmcause.equals("36"))
			esmcause = "NAS_ESM_REGULAR_DEACTIVATION";
		else if(esmcause.equals("37"))
			esmcause = "NAS_ESM_EPS_QOS_NOT_ACCEPTED";
		else if(esmcause.equals("38"))
			esmcause = "NAS_ESM_NETWORK_FAILURE";
		else if(esmcause.equals("39"))
			esmcause = "NAS_ESM_REACTIVATION_REQUIRED";
		else if(esmcause.equals("40"))
			esmcause = "NAS_ESM_FEATURE_NOT_SUPPORTED";
		else if(esmcause.equals("41"))
			esmcause = "NAS_ESM_SEMANTIC_ERR_IN_TFT_OPERATION";
		else if(esmcause.equals("42"))
			esmcause = "NAS_ESM_SYNTACTICAL_ERR_IN_TFT_OPERATION";
		else if(esmcause.equals("43"))
			esmcause = "NAS_ESM_UNKNOWN_EPS_BEARER_CONTEXT";
		else if(esmcause.equals("44"))
			esmcause = "NAS_ESM_SYMANTIC_ERR_IN_PKT_FILTER";
		else if(esmcause.equals("45"))
			esmcause = "NAS_ESM_SYNTACTICAL_ERR_IN_PKT_FILTER";
		else if(esmcause.equals("46"))
			esmcause = "NAS_ESM_EPS_BEARER_CONT_WO_TFT_ALREADY_ACT";
		else if(esmcause.equals("47"))
			esmcause = "NAS_ESM_PTI_MISMATCH";
		else if(esmcause.equals("49"))
			esmcause = "NAS_ESM_LAST_PDN_DISCONNECTED_NOT_ALLOWED";
		else if(esmcause.equals("50"))
			esmcause = "NAS_ESM_PDN_TYPE_IPV4_ONLY_ALLOWED";
		else if(esmcause.equals("51"))
			esmcause = "NAS_ESM_PDN_TYPE_IPV6_ONLY_ALLOWED";
		else if(esmcause.equals("52"))
			esmcause = "NAS_ESM_SINGLE_ADR_BEARERS_ONLY_ALLOWED";
		else if(esmcause.equals("53"))
			esmcause = "NAS_ESM_ESM_INFO_NOT_RECEIVED";
		else if(esmcause.equals("54"))
			esmcause = "NAS_ESM_PDN_CONN_DOES_NOT_EXIST";
		else if(esmcause.equals("55"))
			esmcause = "NAS_ESM_MULTIPLE_PDN_CONN_FOR_GIVEN_APN_NOT_ALLOWED";
		else if(esmcause.equals("56"))
			esmcause = "NAS_ESM_COLLISION_WITH_NW_INIT_REQ";
		else if(esmcause.equals("59"))
			esmcause = "NAS_ESM_UNSUPPORTED_QCI_VALUE";
		else if(esmcause.equals("81"))
			esmcause = "NAS_ESM_INVALID_PTI_VALUE";
		else if(esmcause.equals("95"))
			esmcause = "NAS_ESM_SYMANTICALLY_INVALID_MSG";
		else if(esmcause.equals("96"))
			esmcause = "NAS_ESM_INVALID_MANDATORY_INFORMATION";
		else if(esmcause.equals("97"))
			esmcause = "NAS_ESM_MSG_TYPE_NON_EXISTANT";
		else if(esmcause.equals("98"))
			esmcause = "NAS_ESM_MSG_TYPE_INCOMPATIBLE_PROT_STATE";
		else if(esmcause.equals("99"))
			esmcause = "NAS_ESM_INFO_ELEMENT_NON_EXISTANT";
		else if(esmcause.equals("100"))
			esmcause = "NAS_ESM_CONDITIONAL_IE_ERR";
		else if(esmcause.equals("101"))
			esmcause = "NAS_ESM_MSG_INCOMPATIBLE_PROT_STATE";
		else if(esmcause.equals("111"))
			esmcause = "NAS_ESM_PROTOCOL_ERROR";
		else if(esmcause.equals("112"))
			esmcause = "NAS_ESM_APN_RESTRICT_VAL_INCOMPAT_WITH_ACT_CONTEXT";
		else if(esmcause.equals("113"))
			esmcause = "NAS_ESM_NO_FAILURE";

		return esmcause;
	}

	/**
	 * Maps the six listed values to MHz labels, e.g. "100" to "20 MHz"; others pass through, and
	 * null throws NullPointerException, which getServNwLteCellData catches.
	 */
	private synchronized String mapLteBandwidth(String bwValue) {

		if(bwValue.equals("6"))
			bwValue = "1.4 MHz";
		else if(bwValue.equals("15"))
			bwValue = "3 MHz";
		else if(bwValue.equals("25"))
			bwValue = "5 MHz";
		else if(bwValue.equals("50"))
			bwValue = "10 MHz";
		else if(bwValue.equals("75"))
			bwValue = "15 MHz";
		else if(bwValue.equals("100"))
			bwValue = "20 MHz";

		return bwValue;
	}

}
