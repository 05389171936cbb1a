/*
 * Runs a background thread that repeatedly asks the framework for a diagnostic snapshot of the
 * structures listed in diagStructures, passes the returned bytes as text to the shared
 * DiagStringParser, sleeps, and then blocks while the pause count is zero or less. The many
 * synchronized getters read fields from whatever the parser last parsed. Most first read the rat
 * value of ODL_ID_BASE_COMMON ("1", "2" or "3", which getRat names GSM, WCDMA and LTE) and use it
 * to pick a per-technology structure and field. The parse step and the getters lock this same
 * object, so a getter cannot run while the worker is inside parse. Getters mostly return "" when
 * the rat does not apply or a NullPointerException occurs, and null when no parser was supplied,
 * but several use the string "null", "N/A" or "" instead; getMep and sendXCountRequest query the
 * framework directly rather than the parser.
 */
package com.amazon.wanpeek.operation;

import android.os.AsyncResult;
import android.os.Message;
import android.util.Log;

import com.amazon.wanpeek.tools.DiagStringParser;
import com.amazon.wanpeek.tools.Framework;

import static com.amazon.wanpeek.operation.DiagStructureDefinitions.*;

/**
 * Extends Thread, so one object is both the worker and its control surface. Its own monitor
 * serialises parsing, the control methods and every getter, and start() can succeed only once per
 * object.
 */
public class PeriodicLogger extends Thread {

	private final String TAG = "Wanpeek - PeriodicLogger";
	/**
	 * Must be non-null: run, getMep and sendXCountRequest call it without a check, unlike the
	 * parser, which the getters check.
	 */
	private Framework fw;
	/**
	 * Shared between the worker thread, which calls parse, and the getters, which call getValue
	 * and getSize; a null parser makes most getters return null or a fixed default instead of
	 * throwing.
	 */
	private DiagStringParser dsp;
	/**
	 * Loop condition of run. startThread sets it, and stopThread or an interrupt clears it; it is
	 * volatile so the worker sees writes made from caller threads.
	 */
	private volatile boolean IsLoggerRunning = false;
	/**
	 * True after the latest snapshot message carried a result and was parsed, false after one with
	 * no result; a null message leaves it unchanged.
	 */
	private volatile boolean IsParserRunning = false;
	/**
	 * Pause reference count; the loop blocks while it is zero or less. startThread and
	 * resumeThread add one, and pauseThread subtracts one and clamps at zero, so pauses and
	 * resumes must balance: from 2, two pauses need one resume to run again.
	 */
	private volatile int runRefCount = 0;
	/**
	 * Selector passed unchanged to getDiagSnapshot on every pass; setDiagStructures replaces it,
	 * and the change applies from the next request.
	 */
	private byte[] diagStructures = { 0x00, 0x00, 0x01, 0x20, 0x02, 0x20 };
	/**
	 * Milliseconds slept between snapshot requests; the real period also includes however long
	 * getDiagSnapshot takes to return.
	 */
	private volatile int sleepInterval = 1000;
	/**
	 * Monitor the paused worker waits on; resumeThread notifies it, and the other control methods
	 * do not.
	 */
	private final Object pauseLock = new Object();
	/**
	 * Text of the latest snapshot; only the worker thread writes it or periodicMsg.
	 */
	private String logString;
	private Message periodicMsg;
	
	/**
	 * Stores the collaborators only; no snapshot is requested until startThread starts the thread.
	 */
	public PeriodicLogger(Framework fw, DiagStringParser dsp) {
		// Name Thread
		super("PeriodicLogger");

		// initialize modules
		this.fw = fw;
		this.dsp = dsp;
	}
	
	
	@Override
    public void run() {
		
		Log.d(TAG, "Periodic Logger thread run()");
		
		// start the loop
		while (IsLoggerRunning) {

			// Each pass requests a snapshot, parses either its text or an empty string, sleeps,
			// and then waits on pauseLock if the count is zero or less.
			Log.d(TAG, "Periodic Logger running - Requesting Snapshot");
        	
			// request a snapshot
			periodicMsg = fw.getDiagSnapshot(diagStructures);
			
			// A null message means the request failed; nothing is parsed, so the parser keeps its
			// previous content and IsParserRunning keeps its previous value.
			if (periodicMsg != null) {
				
				Log.d(TAG, "DEBUG: Periodic Logging Thread DIAG data pulled");
				
				// The message's obj must be an AsyncResult, and a non-null result must be a byte
				// array; both casts are unchecked.
				if (((AsyncResult)periodicMsg.obj).result != null) {
					
	        		// write pulled data to string
	        		logString = new String(((byte[])((AsyncResult)periodicMsg.obj).result));
					
    	            // logString is the snapshot bytes decoded by new String(byte[]) with the
    	            // platform default charset.
    	            Log.d(TAG, "INFO: " + logString);
    	            Log.d(TAG, "Parsing the DiagSnapshot Msg");
    	            // Parsing holds this object's lock, the same monitor every synchronized getter
    	            // uses, so a getter sees the parser before or after this call but not during
    	            // it.
    	            synchronized (this)
    	            {
    	            	dsp.parse(logString);
    
    	            }
    	            IsParserRunning = true;
				}
				
				else{
					// no result: parse an empty snapshot
					synchronized (this)
	                {
						// A message with no result still calls parse, with an empty string, unlike
						// the null-message case, which leaves the parser untouched.
						dsp.parse("");
	                }
					IsParserRunning = false;
	                Log.d(TAG, "FAILURE: Diag Snapshot Msg is NULL\n");
				}
				
			}
			
			else{
				periodicMsg = null;
				Log.d(TAG, "FAILURE: Periodic information pull failed. Check lower layer messages");
			}
			
			// Sleep comes before the pause check, so after pauseThread drops the count to zero the
			// loop still finishes its current pass and its sleep before blocking.
			try {
					Thread.sleep(sleepInterval);
				} catch (InterruptedException e) {
				// if thread was interupted, set flag
				Thread.currentThread().interrupt(); 
				// Restoring the interrupt status makes the pauseLock.wait below throw at once when
				// the count is zero, so an interrupted logger does not park; the cleared flag then
				// ends the loop.
				IsLoggerRunning = false;
				e.printStackTrace();
			}
			
				// if pause has been set, block here until resume
			synchronized (pauseLock) {
				// A while rather than an if, so a wakeup that finds no positive count waits again.
				// stopThread does not notify pauseLock, so a paused worker sees the cleared flag
				// only after resumeThread or an interrupt.
				while (runRefCount <= 0) {
					try{
						pauseLock.wait();
						}
					// An interrupt ends a paused logger, as it does during the sleep.
					catch (InterruptedException e) {
						IsLoggerRunning = false;
						break;
					}
					}
			}

        }

		Log.d(TAG, "Periodic Logger stopped");

    }
	
	
	/**
	 * Counts as one resume and starts the thread on the first call. Later calls get
	 * IllegalThreadStateException from start(), which is caught, so they only add to runRefCount
	 * and set the flag; they do not restart a thread whose run has ended. It also does not notify
	 * pauseLock, so a worker already waiting stays parked until resumeThread.
	 */
	public synchronized void startThread() {
		Log.d(TAG, "startThread()");
		runRefCount++;
		
		// start the thread. The flag is set before the thread body begins, so a stopThread that
		// comes first is not undone.
		IsLoggerRunning = true;
		try {
			this.start();
		} catch (IllegalThreadStateException e) {
			Log.d(TAG, "Thread Illegal State exception occured");
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Only clears the flag: a running worker exits after finishing its current pass, including the
	 * sleep. Nothing here interrupts or joins the thread.
	 */
	public synchronized void stopThread() {
		// set run flag to false
		IsLoggerRunning = false;

		Log.d(TAG, "stopThread()");
	}
	
	
	/**
	 * The worker does not stop at once; it blocks at the end of its current pass once the count is
	 * zero or less. Example: a count of 1 becomes 0 and pauses; a count of 0 becomes -1 and is
	 * reset to 0, so the extra pause is dropped rather than owed.
	 */
	public synchronized void pauseThread() {
		Log.d(TAG, "pauseThread()");
		runRefCount--;
		
        Log.d(TAG, "runRefCount=" + runRefCount);
		
		// make sure we don't set the reference count negative
		if (runRefCount < 0) {
			Log.e(TAG, "ERROR -- runRefCount should not be negative. Resetting to 0");
			runRefCount = 0;
		}
	}
	
	
	/**
	 * Each call adds one and wakes the worker only when the total is positive. Example: two pauses
	 * from 2 leave 0, and one resume makes it 1 and wakes the worker.
	 */
	public synchronized void resumeThread() {
		Log.d(TAG, "resumeThread()");
		runRefCount++;
		
        Log.d(TAG, "runRefCount=" + runRefCount);
		
		// wakeup if necessary
		synchronized (pauseLock) {
			// notifyAll needs pauseLock's monitor, which is why it is taken here in addition to
			// this object's lock.
			if (runRefCount > 0) {
				pauseLock.notifyAll();
			}
		}
	}
	
	/**
	 * Reports the loop flag, not whether the thread is alive: it stays true while paused and turns
	 * false only after stopThread or an interrupt.
	 */
	public boolean IsThreadRunning() {
		return IsLoggerRunning;
	}
	
	public boolean IsParserRunning() {
		return IsParserRunning;
	}
	
	/**
	 * Stores the caller's array reference without copying, so later changes to that array also
	 * change what the worker requests.
	 */
	public synchronized void setDiagStructures(byte[] dStructures) {
		Log.d(TAG, "Setting the new diag Structures");
		diagStructures = dStructures;
	}


	/**
	 * Lists home PLMN entries as "mccmnc-rat" pairs, each followed by two spaces, walking entries
	 * in order until an mccmnc of "ffffff" or the getSize count. Example: entries (M1,1), (M2,3),
	 * (ffffff,…) give "M1-1  M2-3  ". Returns null without a parser; a NullPointerException keeps
	 * what was built so far.
	 */
	public synchronized String getHplmn()
	{
		String number = "";
		if(dsp != null)
		{		
			try
			{
				int num_hplmn = dsp.getSize(ODL_ID_HPLMN_INFO, "hplmn");
				String[] hplmn_params = {"mccmnc", "rat"};
				for(int l= 0; l < num_hplmn; l++)
				{
					// temp follows hplmn_params order: temp[0] is mccmnc and temp[1] is rat.
					String[] temp = dsp.getValue(ODL_ID_HPLMN_INFO, "hplmn", l, hplmn_params); // To get the first member of mccmnc
					if(temp[0].equals("ffffff"))
					{
						break;
					}
					else
					{
						number = number + temp[0] + "-" + temp[1] + "  ";
					}
				}
			}
			catch(NullPointerException p)
			{
				p.printStackTrace();
			}
		}
		else
		{
			number = null;
		}
		return number;
	}
	/**
	 * Returns the cs_rplmn field only when rat is "1" or "2"; other rats and a
	 * NullPointerException give "", and a missing parser gives null. The rat is read first because
	 * the per-rat field is only looked up when it applies.
	 */
	public synchronized String getCsRplmn()
	{
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("2") || value.equals("1"))
				{
					value = dsp.getValue(ODL_ID_CSRPLMN_INFO,"cs_rplmn");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = null;
		}
		return value;
	}
	
	/**
	 * Same rat gate and return conventions as getCsRplmn, reading ps_rplmn from the PS structure
	 * instead.
	 */
	public synchronized String getPsRplmn()
	{
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("2") || value.equals("1"))
				{
					value = dsp.getValue(ODL_ID_PSRPLMN_INFO,"ps_rplmn");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = null;
		}
		return value;
	}
	
	/**
	 * LTE only: reads the nested field path nas_rplmn.eps_rplmn.identity when rat is "3", and ""
	 * otherwise.
	 */
	public synchronized String getEpsRplmn()
	{
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_COMM_DYN_INFO,"nas_rplmn.eps_rplmn.identity");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = null;
		}
		return value;
	}
	
	/**
	 * Unlike getHplmn and getOplmn, appends only entries whose rat is "1", skipping others while
	 * still stopping at "ffffff". Example: (F1,1), (F2,3), (F3,1) give "F1-1  F3-1  ". Returns ""
	 * rather than null when there is no parser.
	 */
	public synchronized String getFplmn()
	{
		String number = "";
		if(dsp != null)
		{
			try
			{			
				int num_fplmn = dsp.getSize(ODL_ID_FPLMN_INFO, "fplmn");
				String[] fplmn_params = {"mccmnc", "rat"};
				for(int m= 0; m < num_fplmn; m++)
				{
					String[] temp = dsp.getValue(ODL_ID_FPLMN_INFO, "fplmn", m, fplmn_params); // To get the first member of mccmnc
					if(temp[0].equals("ffffff"))
					{  break; }
				
					else if(temp[1].equals("1"))
					{ 
	    				number = number + temp[0] + "-" + temp[1] + "  ";
	    			}
				}// end of for
			
		}// end of try
		catch(NullPointerException p)
		{
			Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
			p.printStackTrace();
		}
	}
			
			
		return number;
	}


	/**
	 * Same walk as getHplmn over the oplmn list, appending every entry up to "ffffff", but a
	 * missing parser gives "" rather than null.
	 */
	public synchronized String getOplmn()
	{
		String number = "";
		if(dsp != null)
		{		
			
			try{
				int num_oplmn = dsp.getSize(ODL_ID_OPLMN_INFO, "oplmn");
				String[] oplmn_params = {"mccmnc", "rat"};
				for(int v= 0; v < num_oplmn; v++)
				{
					String[] temp = dsp.getValue(ODL_ID_OPLMN_INFO, "oplmn", v, oplmn_params); // To get the first member of mccmnc
					if(temp[0].equals("ffffff"))
					{ break; }
					else
					{
	    				number = number + temp[0] + "-" + temp[1] + "  ";
					}
				}

			}
			catch(NullPointerException p)
			{
				p.printStackTrace();
			}
		}			
		return number;
	}

	/**
	 * Read without a rat check; a NullPointerException leaves status as "", and a missing parser
	 * gives null.
	 */
	public synchronized String getPsService()
	{
		String status = "";
		if(dsp != null)
		{ 
			try{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "ps_service_status");
			}
			catch(NullPointerException p)
			{
				p.printStackTrace();
			}
		}
		else
		{
			status = null;
		}
		return status;
	}

	/**
	 * GSM (rat "1") and WCDMA ("2") use the same field name, gmm_rau_status, in different
	 * structures; any other rat gives "".
	 */
	public synchronized String getRauState()
	{
		String value = "";
		if(dsp != null)
		{
			try{
				 value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO,"gmm_rau_status");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_NAS_GW,"gmm_rau_status");
				}
				else
				{
					value = "";
				}
			}

			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
			}	
		else
		{
			value = null;
		}
		return value;

	}

	/**
	 * LTE only: the TAU status when rat is "3", "" for other rats or a NullPointerException, null
	 * without a parser.
	 */
	public synchronized String getTauState()
	{
		String value = "";
		if(dsp != null)
		{
			try{
				 value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_LTE_TAU_STATUS,"emm_tau_status");
				}
				else
				{
					value = "";
				}
			}

			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
			}	
		else
		{
			value = null;
		}
				
		return value;
	}
	
	/**
	 * LTE only, reading emm_state from the dynamic-info structure with the usual ""/null
	 * conventions.
	 */
	public synchronized String getEmmState()
	{
		String value = "";
		if(dsp != null)
		{
			try{
				 value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_COMM_DYN_INFO,"emm_state");
				}
				else
				{
					value = "";
				}
			}

			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
			}	
		else
		{
			value = null;
		}

		return value;
	}

	
	/**
	 * Same as getEmmState but for emm_sub_state.
	 */
	public synchronized String getEmmSubState()
	{
		String value = "";
		if(dsp != null)
		{
			try{
				 value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_COMM_DYN_INFO,"emm_sub_state");
				}
				else
				{
					value = "";
				}
			}

			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
			}	
		else
		{
			value = null;
		}

		return value;
	}

	/**
	 * LTE only, reading emm_attach_status from the attach-status structure.
	 */
	public synchronized String getEmmAttachState()
	{
		String value = "";
		if(dsp != null)
		{
			try{
				 value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_LTE_ATTACH_STATUS,"emm_attach_status");
				}
				else
				{
					value = "";
				}
			}

			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
			}	
		else
		{
			value = null;
		}

		return value;
	}

	/**
	 * Read without a rat check, like getPsService.
	 */
	public synchronized String getCsService()
	{
		String status = "";
		if(dsp != null)
		{ 
			try{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "cs_service_status");
			}

			catch(NullPointerException p)
			{
				p.printStackTrace();
			}
		}
		else
		{
			status = null;
		}
		return status;
	}
	/**
	 * Read from the LTE dynamic-info structure whatever the current rat is.
	 */
	public synchronized String getSimStatus()
	{
		String status = "";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_LTE_ID_COMM_DYN_INFO, "sim_state");
			}
			catch(NullPointerException p)
			{
				p.printStackTrace();
			}

		}
		else
		{
			status = null;
		}
		return status;
		}
	/**
	 * Picks the GSM NAS or WCDMA NAS structure by rat; LTE and unknown rats give "". status holds
	 * the rat code first and then the answer.
	 */
	public synchronized String getGmmState()
	{
		String status = "";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(status.equals("1"))
				{status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "gmm_state");}
				else if(status.equals("2"))
				{status = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "gmm_state");}
				else
				{status = "";}
					
			}
			catch(NullPointerException p)
			{
				status = "";
				p.printStackTrace();
			}
			
		}
		else
		{
			status = null;
		}
		return status;
		}
	/**
	 * Same pattern as getGmmState for gmm_substate.
	 */
	public synchronized String getGmmSubState()
	{
		String status = "";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(status.equals("1"))
				{status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "gmm_substate");}
				else if(status.equals("2"))
				{status = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "gmm_substate");}
				else
				{status = "";}
					
			}
			catch(NullPointerException p)
			{
				status = "";
				p.printStackTrace();
			}
		}
		else
		{
			status = null;
		}
		return status;
		}
	/**
	 * Same pattern as getGmmState for gmm_attach_status.
	 */
	public synchronized String getGmmAttachState()
	{
		String status = "";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(status.equals("1"))
				{status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "gmm_attach_status");}
				else if(status.equals("2"))
				{status = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "gmm_attach_status");}
				else
				{status = "";}
					
			}
			catch(NullPointerException p)
			{
				status = "";
				p.printStackTrace();
			}
		}	
		else
		{
			status = null;
		}
		return status;
		}
	/**
	 * Same pattern as getGmmState for mm_state.
	 */
	public synchronized String getMmState()
	{
		String status = "";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(status.equals("1"))
				{status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "mm_state");}
				else if(status.equals("2"))
				{status = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "mm_state");}
				else
				{status = "";}
					
			}
			catch(NullPointerException p)
			{
				status = "";
				p.printStackTrace();
			}
		}
		else
		{
			status = null;
		}
		return status;
		}

	/**
	 * Same pattern as getGmmState for mm_idle_substate.
	 */
	public synchronized String getMmIdleSubState()
	{
		String status = "";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(status.equals("1"))
				{status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "mm_idle_substate");}
				else if(status.equals("2"))
				{status = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "mm_idle_substate");}
				else
				{status = "";}
					
			}
			catch(NullPointerException p)
			{
				status = "";
				p.printStackTrace();
			}
		}
		else
		{
			status = null;
		}
		return status;
		}
	/**
	 * Same pattern as getGmmState for pdp_state.
	 */
	public synchronized String getPdpState()
	{
		String status = "";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(status.equals("1"))
				{status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "pdp_state");}
				else if(status.equals("2"))
				{status = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "pdp_state");}
				else
				{status = "";}
					
			}
			catch(NullPointerException p)
			{
				status = "";
				p.printStackTrace();
			}
		}
		else
		{
			status = null;
		}
		return status;
	}


	/**
	 * Same pattern as getGmmState for mm_lu_status.
	 */
	public synchronized String getMmLuState()
	{
		String status = "";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(status.equals("1"))
				{status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "mm_lu_status");}
				else if(status.equals("2"))
				{status = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "mm_lu_status");}
				else
				{status = "";}
					
			}
			catch(NullPointerException p)
			{
				status = "";
				p.printStackTrace();
			}
		}
		else
		{
			status = null;
		}
		return status;

	}


	/**
	 * A constant "OFF"; the snapshot is not consulted.
	 */
	public synchronized String getRoaming()
		{
		return "OFF";
	}

		
		// Get the current RF State
		public synchronized String getRadioState()
		{
			// Covers all three rats: GSM's rr_state, WCDMA's serving-cell rrc_state and LTE's
			// dynamic-info rrc_state. getLteNeighborList and getWcdmaNeighborList compare its LTE
			// result with the exact strings "IDLE_CAMPED(2)" and "CONNECTED(4)".
			String status = "";
			if(dsp != null)
			{
				try
				{
					status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
					if(status.equals("1"))
					{status = dsp.getValue(ODL_GSM_ID_COMMON_INFO, "rr_state");}
					else if(status.equals("2"))
					{status = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL_PARAMS, "rrc_state");}
					else if(status.equals("3"))
					{status = dsp.getValue(ODL_LTE_ID_COMM_DYN_INFO, "rrc_state");}
					else
					{status = "";}
					
				}
				catch(NullPointerException p)
				{
					status = "";
					p.printStackTrace();
				}
			}
			else
			{
				status = null;
			}
			return status;	
		}

		/**
		 * Like getRadioState, but rat "1" gives "" because no GSM field is read; getLteWcdmaNbrs
		 * relies on its LTE value.
		 */
		public synchronized String getRrcState()
		{
			String status = "";
			if(dsp != null)
			{
				try
				{
					status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
						if(status.equals("2"))
						{status = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL_PARAMS, "rrc_state");}
						else if(status.equals("3"))
						{status = dsp.getValue(ODL_LTE_ID_COMM_DYN_INFO, "rrc_state");}
						else
						{status = "";}
					
				}
				catch(NullPointerException p)
				{
					status = "";
					p.printStackTrace();
				}
			}
			else
			{
				status = null;
			}
			
			return status;	
		}

		
		/**
		 * Reads field "L3" from the GSM or WCDMA structure; LTE has its own getter, getTac.
		 */
		public synchronized String getLac()
		{
			String value = "";
			if(dsp != null)
			{
				try
				{
					value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
					if(value.equals("1"))
					{
						value = dsp.getValue(ODL_GSM_ID_COMMON_INFO,"L3");
					}
					else if(value.equals("2"))
					{
						value = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL_PARAMS,"L3");
					}
					else
					{
						value = "";
					}
				}
				catch(NullPointerException p)
				{
					value = "";
					p.printStackTrace();
				}
			}
			else
			{
				value = null;
			}

			return value;	
		}
		
		/**
		 * LTE only, reading field "T3" from the dynamic-info structure.
		 */
		public synchronized String getTac()
		{
			String value = "";
			if(dsp != null)
			{
				try
				{
					value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
					if(value.equals("3"))
					{
						value = dsp.getValue(ODL_LTE_ID_COMM_DYN_INFO,"T3");
					}
					else
					{
						value = "";
					}
				}
				catch(NullPointerException p)
				{
					value = "";
					p.printStackTrace();
				}
			}
			else
			{
				value = null;
			}
			return value;	
		}

		/**
		 * Reads field "R3" for GSM and WCDMA; other rats give "".
		 */
		public synchronized String getRac()
		{
			String value = "";
			if(dsp != null)
			{
				try
				{
					value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
					if(value.equals("1"))
					{
						value = dsp.getValue(ODL_GSM_ID_COMMON_INFO,"R3");
					}
					else if(value.equals("2"))
					{
						value = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL_PARAMS,"R3");
					}
					else
					{
						value = "";
					}
				}
				catch(NullPointerException p)
				{
					value = "";
					p.printStackTrace();
				}
			}
			else
			{
				value = null;
			}

			return value;	
		}
		
	/**
	 * Uses the string "null", not a null reference, for unknown rats, failures and a missing
	 * parser, so callers must compare text. For GSM it returns the single arfcn, which getUlArfcn
	 * also returns.
	 */
	public synchronized String getDlArfcn()
	{
		String status = "null";
		if(dsp != null)
		{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(status.equals("1"))
			{status = dsp.getValue(ODL_GSM_ID_COMMON_INFO, "arfcn");}
			else if(status.equals("2"))
			{status = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL, "uarfcn_dl");}
			else if(status.equals("3"))
			{status = dsp.getValue(ODL_LTE_ID_SERV_CONF_INFO, "dl_earfcn");}
			else
			{status = "null";}

		}
			catch(NullPointerException p)
			{
				Log.d(TAG, "FAILURE:State tracker failed to acquire information\n");
				status = "null";
				p.printStackTrace();

			}
		}

		else
		{
			status = "null";
		}
		return status;
	}
		
		/**
		 * Uplink counterpart of getDlArfcn with the same "null"-string conventions; only WCDMA and
		 * LTE read a separate uplink field.
		 */
		public synchronized String getUlArfcn()
		{
			String status = "null";
				
			if(dsp != null)
			{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(status.equals("1"))
				{status = dsp.getValue(ODL_GSM_ID_COMMON_INFO, "arfcn");}
				else if(status.equals("2"))
				{status = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL, "uarfcn_ul");}
				else if(status.equals("3"))
				{status = dsp.getValue(ODL_LTE_ID_SERV_CONF_INFO, "ul_earfcn");}
				else
				{status = "null";}
		
			}
		
				catch(NullPointerException p)
				{
					Log.d(TAG, "FAILURE:State tracker failed to acquire information\n");
					status = "null";
					p.printStackTrace();
		
				}
			}
		
			else
			{
				status = "null";
			}
			return status;
		}
		/**
		 * Read without a rat check; "" after a NullPointerException, null without a parser.
		 */
		public synchronized String getNwSelectionMode()
		{
			String value = "";
			if(dsp != null)
			{
				try
				{
					value = dsp.getValue(ODL_ID_BASE_COMMON, "nw_sel_mode_pref");
					
				}
				catch(NullPointerException p)
				{
					p.printStackTrace();
				}
			}
			else
			{
				value = null;
			}
			return value;	
		}
		
		
		// Get the firmware (modem) version information 
		public synchronized String getFwVersion()
		{
			// Read without a rat check from the base structure's version field.
			String value = "";
			if(dsp != null)
			{
				try
				{
					value = dsp.getValue(ODL_ID_BASE_COMMON, "version");
					
				}
				catch(NullPointerException p)
				{
					p.printStackTrace();
				}
			}
			else
			{
				value = null;
			}
			return value;	
		}
		
		public synchronized String getIccid()
		{
			// Read without a rat check; "" after a NullPointerException, null without a parser.
			String value = "";
			if(dsp != null)
			{
				try
				{
					value = dsp.getValue(ODL_ID_BASE_COMMON, "iccid");
					
				}
				catch(NullPointerException p)
				{
					p.printStackTrace();
				}
			}
			else
			{
				value = null;
			}
			return value;	
		}
		
		public synchronized String getLteBandPref()
		{
			// Starts from null rather than "", so both a missing parser and a NullPointerException
			// return null.
			String value = null;
			if(dsp != null)
			{
				try
				{
					value = dsp.getValue(ODL_ID_BASE_COMMON, "lte_band_pref");
				}
				catch(NullPointerException p)
				{
					p.printStackTrace();
				}
			}
			return value;	
		}

		
		public synchronized byte[] getMep()
		{
			// Queries the framework, not the parser. Three outcomes: the result byte array, an
			// 11-byte zero-filled array when the message has no result, or null when the message
			// itself is null.
			byte[] value = new byte[11];
			Message msg = fw.getMepInfo();
			if(msg != null)
			{
				if(((AsyncResult)msg.obj).result != null) {
				Log.d(TAG, "Obtaining MEP Info");
				value = ((byte[])((AsyncResult)msg.obj).result);
				}
				else
				{
		            Log.d(TAG, "FAILURE: MEP info is NULL\n");
				}
			}
			else
			{
				value = null;
				Log.d(TAG, "FAILURE: MEP info pull failed. Check lower layer messages");
			}
			return value;
		}


		public synchronized String getGwBandPref()
		{
			// Same null-default pattern as getLteBandPref, for gw_band_pref.
			String value = null;
			if(dsp != null)
			{
				try
				{
					value = dsp.getValue(ODL_ID_BASE_COMMON, "gw_band_pref");
				}
				catch(NullPointerException p)
				{
					p.printStackTrace();
				}
			}
			return value;	
		}
		
		public synchronized String getBearerRejCause(int indx)
		{
			// For LTE, looks at bearer_info entry indx and returns its bearer_rej_cause only when
			// its msg_id is "195", "209" or "199"; any other id or another rat gives "". indx is
			// passed to the parser unchecked.
			String value = "";
			if(dsp != null)
			{
				try
				{
					value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
					if(value.equals("3"))
					{
						value = dsp.getValue(ODL_LTE_ID_DL_CONN_INFO,"bearer_info",indx,"msg_id");
						if(value.equals("195") || value.equals("209") || value.equals("199"))
						{
							value = dsp.getValue(ODL_LTE_ID_DL_CONN_INFO,"bearer_info",indx,"bearer_rej_cause");
						}
						else
						{
							value = "";
						}
					}
					else
					{
						value = "";
					}
				}
				catch(NullPointerException p)
				{
					value = "";
					p.printStackTrace();
				}
			}
			else
			{
				value = null;
			}
			return value;	
		}
		
		public synchronized String getLuRejCause()
		{
			// Returns the same field from the same structures as getMmLuRejCause.
			String value = "";
			if(dsp != null)
			{
				try
				{
					value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
					if(value.equals("1"))
					{
						value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "mm_lu_reject_cause");
					}
					else if(value.equals("2"))
					{
						value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "mm_lu_reject_cause");
					}
					else
					{
						value = "";
					}
				}
				catch(NullPointerException p)
				{
					value = "";
					p.printStackTrace();
				}
			}
			else
			{
				value = null;
			}
			return value;
		}

		public synchronized String getRauRejCause()
	{
		// Unlike most getters, returns "" rather than null without a parser; getGmmRauRejCause
		// reads the same fields.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "gmm_rau_reject_cause");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "gmm_rau_reject_cause");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = "";
		}
		return value;
	}
	
	public synchronized String getGmmAttachRejCause()
	{
		// GSM and WCDMA only; getAttachRejCause reads the same fields and adds an LTE case.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "gmm_attach_reject_cause");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "gmm_attach_reject_cause");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = "";
		}
		return value;
	}

		public synchronized String getGmmRauRejCause()
	{
		// The explicit rat "3" branch gives the same "" as the final else.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "gmm_rau_reject_cause");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "gmm_rau_reject_cause");
				}
				else if(value.equals("3"))
				{
					value = "";
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = "";
		}
		return value;
	}

	public synchronized String getPdpRejCause()
	{
		// Reads pdp_current_cause for GSM or WCDMA; "" for everything else, including a missing
		// parser.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "pdp_current_cause");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "pdp_current_cause");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = "";
		}
		return value;
	}
	public synchronized String getAttachRejCause()
	{
		// For LTE, reads emm_attach_rej_cause from the general failure structure; "" without a
		// parser.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "gmm_attach_reject_cause");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "gmm_attach_reject_cause");
				}
				else if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_EVT_GEN_FAIL_INFO, "emm_attach_rej_cause");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = "";
		}
		return value;
	}


		public synchronized String getTauRejCause()
	{
		// LTE only, reading emm_tau_rej_cause; null without a parser, unlike getRauRejCause.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_LTE_TAU_STATUS,"emm_tau_rej_cause");
				}
				else
				{
					value = "";
				}
			}

			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = null;
		}
		return value;
		}
	
	public synchronized String getMmLuRejCause()
	{
		// GSM/WCDMA lu reject cause; same result as getLuRejCause.
		String status = "";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(status.equals("1"))
				{status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "mm_lu_reject_cause");}
				else if(status.equals("2"))
				{status = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "mm_lu_reject_cause");}
				else
				{status = "";}

			}
			catch(NullPointerException p)
			{
				status = "";
				p.printStackTrace();
			}
		}
		else
		{
			status = null;
		}
		return status;

	}
	public synchronized String getLuRejMccMnc()
	{
		// Reads lu_rej_mccmnc for GSM or WCDMA; other rats give "", and a missing parser gives
		// null.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "lu_rej_mccmnc");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "lu_rej_mccmnc");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = null;
		}
		return value;
	}
public synchronized String getRauRejMccMnc()
{
	// Same pattern as getLuRejMccMnc for rau_rej_mccmnc.
	String value = "";
	if(dsp != null)
	{
		try
		{
			value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(value.equals("1"))
			{
				value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "rau_rej_mccmnc");
			}
			else if(value.equals("2"))
			{
				value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "rau_rej_mccmnc");
			}
			else
			{
				value = "";
			}
		}
		catch(NullPointerException p)
		{
			value = "";
			p.printStackTrace();
		}
	}
	else
	{
		value = null;
	}
	return value;
}
public synchronized String getAttachRejMccMnc()
{
	// Same pattern as getLuRejMccMnc for attach_rej_mccmnc.
	String value = "";
	if(dsp != null)
	{
		try
		{
			value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(value.equals("1"))
			{
				value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "attach_rej_mccmnc");
			}
			else if(value.equals("2"))
			{
				value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "attach_rej_mccmnc");
			}
			else
			{
				value = "";
			}
		}
		catch(NullPointerException p)
		{
			value = "";
			p.printStackTrace();
		}
	}
	else
	{
		value = null;
	}
	return value;
}
public synchronized String getCSAttachRejCause()
{
	// LTE only, reading emm_cs_attach_rej_cause from the attach-status structure.
	String value = "";
	if(dsp != null)
	{
		try
		{
			value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
							
			if(value.equals("3"))
			{
				value = dsp.getValue(ODL_LTE_ID_LTE_ATTACH_STATUS,"emm_cs_attach_rej_cause");
			}
			else
			{
				value = "";
			}
		}
		catch(NullPointerException p)
		{
			value = "";
			p.printStackTrace();
		}
	}
	else
	{
		value = null;
	}
	return value;
}

public synchronized String getTauRejMccMnc()
{
	// LTE only, reading emm_tau_rej_mccmnc from the TAU structure.
	String value = "";
	if(dsp != null)
	{
		try
		{
			value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
							
			if(value.equals("3"))
			{
				value = dsp.getValue(ODL_LTE_ID_LTE_TAU_STATUS,"emm_tau_rej_mccmnc");
			}
			else
			{
				value = "";
			}
		}
		catch(NullPointerException p)
		{
			value = "";
			Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
			p.printStackTrace();
		}
	}

	else
	{
		value = null;
	}
	return value;
}

public synchronized String getCSTauRejCause()
{
	// Its return conventions differ from its neighbours': "N/A" when rat is not "3", and the
	// string "null" on a NullPointerException or a missing parser.
	String value = "";
	if(dsp != null)
	{
		try
		{
			value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
							
			if(value.equals("3"))
			{
				value = dsp.getValue(ODL_LTE_ID_LTE_ATTACH_STATUS,"emm_cs_tau_rej_cause");
			}
			else
			{
				value = "N/A";
			}
		}
		catch(NullPointerException p)
		{
			value = "null";
			Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
			p.printStackTrace();
		}
	}

	else
	{
		value = "null";
	}
	return value;
}



	public synchronized String getPSProcState()
	{
		// GSM and WCDMA read serv_rej_detach_status; LTE reads emm_psproc_status from the
		// PS-procedure structure.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
								
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO,"serv_rej_detach_status");
								
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_NAS_GW,"serv_rej_detach_status");
				}
				else if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_LTE_NAS_PSPROC,"emm_psproc_status");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
				p.printStackTrace();
			}
		}
		else
		{
			value = null;
		}
		return value;
	}

	public synchronized String getPSProcRejCause()
	{
		// Cause counterpart of getPSProcState, with the same three structures.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
								
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO,"serv_rej_detach_cause");
								
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_NAS_GW,"serv_rej_detach_cause");
				}
				else if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_LTE_NAS_PSPROC,"emm_psproc_rej_cause");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = null;
		}
		return value;
	}
	public synchronized String getPSProcRejMccMnc()
	{
		// Only GSM and WCDMA have a reject mccmnc here; LTE gives "".
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
								
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO,"serv_rej_detach_mccmnc");
								
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_NAS_GW,"serv_rej_detach_mccmnc");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = null;
		}
		return value;
	}

	public synchronized String getOkToStartPdp()
	{
	// Uses the string "null" for unknown rats, failures and a missing parser; each rat has its own
	// ok_to_start_pdp field.
	String status = "null";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
		
			if(status.equals("1"))
			{
				status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "ok_to_start_pdp");
			}
			else if(status.equals("2"))
			{
				status = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "ok_to_start_pdp");
			}
			else if(status.equals("3"))
			{
				status = dsp.getValue(ODL_LTE_ID_SERV_CONF_INFO, "ok_to_start_pdp");
			}
			else
			{
			status = "null";
			}
		}
		catch(NullPointerException p)
		{
			status = "null";
			Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
			p.printStackTrace();

		}
	}
	else
	{
		status = "null";
	}

	return status;
  }
	
	public synchronized String getChannelNumber()
	{
	// Reads arfcn, uarfcn or earfcn by rat; the string "null" otherwise.
	String status = "null";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(status.equals("1"))
			{status = dsp.getValue(ODL_GSM_ID_COMMON_INFO, "arfcn");}
			 
			else if(status.equals("2"))
			{status = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL, "uarfcn");}
			else if(status.equals("3"))
			{status = dsp.getValue(ODL_LTE_ID_SERV_CONF_INFO, "earfcn");}
			else
			{status = "null";}

		}
		catch(NullPointerException p)
		{
			status = "null";
			Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
			p.printStackTrace();	

		}
	}
	else
	{
		status = "null";
	}
	
		return status;
	}
	
	public synchronized String getBand()
	{
		// LTE's band comes from freq_band_ind; GSM and WCDMA use a field named band.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON,"rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_INFO, "band");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL,"band");
				}
				else if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_SERV_CONF_INFO,"freq_band_ind");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		
		else
		{
			value = null;
		}
		return value;
	}
	
	public synchronized String getNmo()
	{
		// "N/A" for LTE and unknown rats, "" on a NullPointerException.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_INFO, "network_op_mode");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL_PARAMS,"network_op_mode");
				}
				else
				{
					value = "N/A";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		
		else
		{
			value = null;
		}
		return value;
	}
	
	public synchronized String getCellId()
	{
		// Field "C3" exists in the structure chosen for each of the three rats.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON,"rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_INFO,"C3");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL_PARAMS,"C3");
				}
				else if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_COMM_DYN_INFO,"C3");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		
		else
		{
			value = null;
		}

		return value;
	}
	
	public synchronized String getMccMnc()
	{
		// LTE reads the nested path nas_plmn.plmn_id.identity; GSM and WCDMA read mccmnc.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON,"rat");
				if(value.equals("1"))
				{
					value = dsp.getValue(ODL_GSM_ID_COMMON_INFO,"mccmnc");
				}
				else if(value.equals("2"))
				{
					value = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL_PARAMS,"mccmnc");
				}
				else if(value.equals("3"))
				{
					value = dsp.getValue(ODL_LTE_ID_COMM_DYN_INFO,"nas_plmn.plmn_id.identity");
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		
		else
		{
			value = null;	
		}
				return value;
	}
	public synchronized String getRat()
	{
		// Translates the rat code into a name: "1" GSM, "2" WCDMA, "3" LTE, anything else "".
		// Unlike most getters, a NullPointerException yields null.
		String value = "";
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_ID_BASE_COMMON,"rat");
				if(value.equals("1"))
				{
					value = "GSM";
				}
				else if(value.equals("2"))
				{
					value = "WCDMA";
				}
				else if(value.equals("3"))
				{
					value = "LTE";
				}
				else
				{
					value = "";
				}
			}
			catch(NullPointerException p)
			{
				value = null;
				p.printStackTrace();
			}
		}
		
		else
		{
			value = null;	
		}
				return value;
	}
			
	public synchronized String getTxpwr()
	{
		// Mixes conventions: the string "null" for unknown rats and failures, but a real null
		// without a parser.
		String status = "null";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
						
				if(status.equals("1"))
				{status = dsp.getValue(ODL_GSM_ID_CONNECTED_INFO, "tx_power");}
				else if(status.equals("2"))
				{status = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL, "tx_pwr");}
				else if(status.equals("3"))
				{status = dsp.getValue(ODL_LTE_ID_OTA_INFO, "total_tx_power_pusch");}
				else
				{status = "null";}

			}
			catch(NullPointerException p)
			{
				status = "null";
				Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
				p.printStackTrace();	
		
			}
		}
		else
		{
			 status = null;
		}
		return status;
	}

	
	public synchronized String[] getGsmData(String structtype, String param[])
	{
		// Returns the values of the requested fields, in param order, from one of three GSM
		// structures chosen by structtype ("Common", "Serving", "Connected"). Any other
		// structtype, a null structtype or a missing parser gives null.
		String[] values = null;
		if(dsp != null)
		{
			try
			{
				if(structtype.equals("Common"))
				{
					 values = dsp.getValue(ODL_GSM_ID_COMMON_INFO, param);
					 
				}
				else if(structtype.equals("Serving"))
				{
					 values = dsp.getValue(ODL_GSM_ID_IDLE_INFO, param);
				}
				else if(structtype.equals("Connected"))
				{
					values = dsp.getValue(ODL_GSM_ID_CONNECTED_INFO, param);
				}

			}
			catch(NullPointerException p)
			{
				p.printStackTrace();
			}
		}
		return values;
	}
	public synchronized String[] getWcdmaRachInfo(String para[])
	{
		// Values of the requested fields from the WCDMA RACH structure, in para order; null on
		// failure.
		String[] value = null;
		if(dsp != null)
		{
			try
			{
				value = dsp.getValue(ODL_WCDMA_ID_RACH_PARAMS, para);
			}
			catch(NullPointerException p)
			{
				p.printStackTrace();
			}
		}
		return value;
	}
	public synchronized String getWcdmaTxPwr()
	{
		// Reads the WCDMA tx_pwr without a rat check, unlike getTxpwr.
		String value = "";
		if(dsp != null)
		{
			try
			{
					value = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL, "tx_pwr");
					
			}
			catch(NullPointerException p)
			{
				value = "";
				p.printStackTrace();
			}
		}
		else
		{
			value = null;
		}
		return value;
	}
	
	
	public synchronized String getCellAccessRest()
	{
		// Read from the WCDMA structure without a rat check.
		String status = "";
		if(dsp != null)
		{
			try
			{
					status = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL_PARAMS, "cell_access_rest");
			}
			catch(NullPointerException p)
			{
				status = "";
				p.printStackTrace();
			}
		}
		else
		{
			status = null;
		}
		return status;
	}

public synchronized String[] getWcdmaData(String structtype, String para[])
	{
		// structtype "dch" or "rlc" selects the WCDMA structure; anything else gives null.
		String[] values = null;
		if(dsp != null)
		{
			try
			{
				if(structtype.equals("dch"))
				{
					values = dsp.getValue(ODL_WCDMA_ID_DCH_PARAMS, para);
						
				}
				else if(structtype.equals("rlc"))
				{
					values = dsp.getValue(ODL_WCDMA_ID_RLC_INFO, para);
				}
			}
			catch(NullPointerException p)
			{
				p.printStackTrace();
			}
		}
		return values;
	}
	
	public synchronized String getHsdpaCapability()
	{
		// WCDMA only: "" for other rats, null without a parser.
		String status = "";
		if(dsp != null)
		{
			try
			{
				status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
				if(status.equals("2"))
				{
					status = dsp.getValue(ODL_WCDMA_ID_HSDPA_INFO, "hsdpa_capability");
				}
				else
				{	status = "";
				}
			}
			catch(NullPointerException p)
			{
				status = "";
				p.printStackTrace();
			}
		}
		else
		{
			status = null;
		}
		return status;
	}
	
	public synchronized String[] getHsdpaData(String para[])
	{
		// Values of the requested HSDPA fields in para order, read without a rat check.
		String[] values = null;
		if(dsp != null)
		{
			try
			{
					values = dsp.getValue(ODL_WCDMA_ID_HSDPA_INFO, para);
					
			}
			catch(NullPointerException p)
			{
				p.printStackTrace();
			}
		}
		return values;
	}
	
	public synchronized String[] getHsupaData(String para[])
	{
		// Same as getHsdpaData for the HSUPA structure.
		String[] values = null;
		if(dsp != null)
		{
			try
			{
					values = dsp.getValue(ODL_WCDMA_ID_HSUPA_INFO, para);
					
			}
			catch(NullPointerException p)
			{
				p.printStackTrace();
			}
		}
		return values;
	}


public synchronized String getDlBandwidth()
{
	// LTE only, reading dl_bandwidth.
	String status = "";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
						
			if(status.equals("3"))
			{status = dsp.getValue(ODL_LTE_ID_SERV_CONF_INFO,"dl_bandwidth");}
			else
			{status = "";}
		}
		catch(NullPointerException p)
		{
			status = "";
			p.printStackTrace();
		}
	}
	else
	{
		status = null;
	}
	return status;
}
public synchronized String[] getLteRachResultInfo(String para[])
{
	// Read without a rat check; null on failure.
	String[] values=null;
	if(dsp != null)
	{
		try
		{
			values = dsp.getValue(ODL_LTE_ID_RACH_RESULT_INFO, para);
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
		}
	}
	return values;
}
public synchronized String getLteMaxPreamble()
{
	// Starts from null, so a missing parser and a NullPointerException both return null.
	String status = null;
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_LTE_ID_RACH_CONF_INFO, "max_preamble_tx");
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
		}
	}
	return status;
}
public synchronized String getLteSrxlev()
{
	// Same null-default pattern, reading srxlev.
	String status = null;
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_LTE_ID_SERV_MEAS_INFO, "srxlev");
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
		}
	}
	return status;
}
public synchronized String getLteMaxTxPwr()
{
	// Same null-default pattern, reading max_tx_pwr.
	String status = null;
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_LTE_ID_SERV_MEAS_INFO, "max_tx_pwr");
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
		}
	}
	return status;
}
public synchronized String getBearerState()
{
	// LTE only, reading bearer_state from the downlink connection structure.
	String status = "";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON,"rat");
			if(status.equals("3"))
			{
				status = dsp.getValue(ODL_LTE_ID_DL_CONN_INFO, "bearer_state");
			}
			else
			{
				status = "";
			}
		}
		catch(NullPointerException p)
		{
			status = "";
			p.printStackTrace();
		}
	}
	else
	{
		status = null;	
	}
			return status;
}
public synchronized String getBearerId()
{
	// LTE only, reading bearer_id from the downlink connection structure.
	String status = "";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON,"rat");
			if(status.equals("3"))
			{
				status = dsp.getValue(ODL_LTE_ID_DL_CONN_INFO, "bearer_id");
			}
			else
			{
				status = "";
			}
		}
		catch(NullPointerException p)
		{
			status = "";
			p.printStackTrace();
		}
	}
	else
	{
		status = null;	
	}
			return status;
}
			

public synchronized String[] getLteDlUlData(String structtype, String[] params)
{
	// LTE only: "Downlink" or "Uplink" selects the connection structure; any other structtype,
	// another rat or a failure gives null.
	String[] values = null;
	if(dsp != null)
	{
		try
		{
			String value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(value.equals("3"))
			{
				if(structtype.equals("Downlink"))
				{
					values = dsp.getValue(ODL_LTE_ID_DL_CONN_INFO, params);
				}
				else if(structtype.equals("Uplink"))
				{
					values = dsp.getValue(ODL_LTE_ID_UL_CONN_INFO, params);
				}
			}
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
		}
	}	
	return values;
}
public synchronized String getLteUlConnQam()
{
	String status = "";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(status.equals("3"))
			{
				status = dsp.getValue(ODL_LTE_ID_UL_CONN_INFO,"qam_64");
			}
			else
			{
				status = "";
			}
		
		}
		catch(NullPointerException p)
		{
			status = "";
			p.printStackTrace();
		}
	}
	else
	{
		status = null;
	}
	return status;
	
}
public synchronized String getLteRbInfo(String direction)
{
	// Builds one text line per rb_info_s entry of the chosen direction, read without a rat check.
	// Example: one entry with values a, b, c, d gives "Id:a\tMode:b\tType:c\tRohc Support:d\t\n".
	// No entries give "".
	String status = "";
	if(dsp != null)
	{
		try
		{
			String structId = null;
			if(direction.equals("Downlink"))
			{
				structId = ODL_LTE_ID_DL_CONN_INFO;
			}
			else if(direction.equals("Uplink"))
			{
				structId = ODL_LTE_ID_UL_CONN_INFO;
			}
			int num_rb = dsp.getSize(structId,"rb_info_s");
			if(num_rb > 0)
			{
				status = "";
				String[] rbInfoParam = {"rb_id","rb_mode","rb_type","rohc_supported"};
				String[] rbHeader = {"Id", "Mode", "Type", "Rohc Support"};
				// rbHeader is indexed with the same k as temp, so getValue must return no more
				// than four values.
				String[] temp = new String[rbInfoParam.length];
				for(int m=0;m<num_rb;m++)
				{
					temp = dsp.getValue(structId, "rb_info_s", m, rbInfoParam);
					for(int k=0;k<temp.length;k++)
					{
						status = status + rbHeader[k] + ":" + temp[k] + "\t";
					}
					status = status + "\n";
				}
				
			}
			else
			{
				status = "";
			}
		}
		catch(NullPointerException p)
		{
			status = "";
			p.printStackTrace();
		}
	}
	else
	{
		status = null;
	}
	return status;
}
public synchronized String[] getLteDlUlStatData(String structType, String[] params)
{
	// Maps five structType names to LTE statistics structures and returns the requested values in
	// params order.
	String[] status = null;
	if(dsp != null)
	{
		try
		{
			String structId = null;
			if(structType.equals("dl_pdsch_stat"))
			{
				structId = ODL_LTE_ID_DL_PDSCH_STAT_INFO;
			}
			else if(structType.equals("ul_tx_repo"))
			{
				structId = ODL_LTE_ID_LTE_UL_TX_REPO;
			}
			else if(structType.equals("ul_stat"))
			{
				structId = ODL_LTE_ID_UL_TX_STAT_INFO;
			}
			else if(structType.equals("ul_resource"))
			{
				structId = ODL_LTE_ID_UL_RESOURCE_INFO;
			}
			else if(structType.equals("ul_phich"))
			{
				structId = ODL_LTE_ID_UL_PHICH_INFO;
			}
			else
			{
				Log.d(TAG, "Unknown struct Type");
			}
			status =  dsp.getValue(structId,params);
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
		}
	}
	return status;
}
public synchronized String[] getLteEpsQosInfo()
{
	// One eps_qos string per bearer_info entry, in entry order; an entry whose value is null stays
	// null in the array. A NullPointerException discards the partial array and returns null.
	String[] status = null;
	if(dsp != null)
	{
		try
		{
				String structId = ODL_LTE_ID_DL_CONN_INFO;
				String parameter = "eps_qos";
				int num = dsp.getSize(structId,"bearer_info");
				if(num>=0)
				{
					status = new String[num];
				}
				for (int i=0;i<num;i++)
				{
					String temp = dsp.getValue(structId,"bearer_info",i,parameter);
					if(temp!=null)
					{
						status[i] = temp;
					}
				}
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
			status = null;
		}
	}
	return status;
}

public synchronized String getRscp()
{
	// WCDMA only; the explicit GSM and LTE branches give the same "" as the final else.
	String status = "";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(status.equals("1"))
			{status = "";}
			else if(status.equals("2"))
			{status = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL, "serving_rscp");}
			else if(status.equals("3"))
			{status = "";}
			else
			{status = "";}
		}
		catch(NullPointerException p)
		{
			status = "";
			p.printStackTrace();
		}
	}
	else
	{
		status = null;
	}
	return status;
}

public synchronized String getEcNo()
{
	// Same pattern as getRscp, reading serving_ecio.
	String status = "";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(status.equals("1"))
			{status = "";}
			else if(status.equals("2"))
			{status = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL, "serving_ecio");}
			else if(status.equals("3"))
			{status = "";}
			else
			{status = "";}
		}
		catch(NullPointerException p)
		{
			status = "";
			p.printStackTrace();
		}
	}
	else
	{
		status = null;
	}
	return status;
}

public synchronized String getRsrq()
{
	// LTE only, reading meas_rsrq.
	String status = "";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
						
			if(status.equals("3"))
			{status = dsp.getValue(ODL_LTE_ID_SERV_MEAS_INFO, "meas_rsrq");}
			else
			{status = "";}
		}
		catch(NullPointerException p)
		{
			status = "";
			p.printStackTrace();
		}
	}
	else
	{
		status = null;
	}
	return status;
}

/**
 * Round-tripping through int normalises the text, so "-095" becomes "-95". A missing or
 * non-numeric RSRP gives "", as other failures here do.
 */
public synchronized String getRsrp()
{
	String status = "";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(status.equals("3"))
			{
				String strRsrp = dsp.getValue(ODL_LTE_ID_SERV_MEAS_INFO, "meas_rsrp");
				// A null field reaches here as NumberFormatException from parseInt, not as
				// NullPointerException, hence the multi-catch.
				int intRsrp = Integer.parseInt(strRsrp);
				status = Integer.toString(intRsrp);
			}
			else
			{
				status = "";
			}
		}
		catch(NullPointerException | NumberFormatException p)
		{
			status = "";
			p.printStackTrace();
		}
	}
	else
	{
		status = null;
	}
	return status;
}
public synchronized int getWcdmaNbrs()
{
	// Counts WCDMA neighbour cells: on GSM or WCDMA, the number of cell_meas entries; on LTE, the
	// sum from getLteWcdmaNbrs; otherwise, or on a NullPointerException, 0.
	int value = 0;
	if(dsp != null)
	{
		try{
			String rat = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if( rat.equals("1") || rat.equals("2"))
			{
				value = dsp.getSize(ODL_WCDMA_ID_NEIGHBOR_CELL_MEAS, "cell_meas");
		    }
			else if( rat.equals("3"))
			{
				value = getLteWcdmaNbrs();		
			}
		}
		catch(NullPointerException p)
		{
	 		Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
	 		p.printStackTrace();
		}
	}
	return value;
}

private int getLteWcdmaNbrs()
{
 // Not synchronized itself, but called only from getWcdmaNbrs, which holds the lock and has
 // checked dsp. "IDLE_CAMPED(2)" reads from ODL_LTE_ID_CONN_NC_CONF_INFO and "CONNECTED(4)" from
 // ODL_LTE_ID_RACH_CONF_INFO. Cells are summed over frequencies: counts 3 and 4 give 7.
 int freqNum = 0; 
 String rrc_state;	
 try{
	 rrc_state = getRrcState();
	 if(rrc_state.equals("IDLE_CAMPED(2)"))
	 {
	 		freqNum = dsp.getSize(ODL_LTE_ID_CONN_NC_CONF_INFO, "wcdma_list");
	 }
	 else if(rrc_state.equals("CONNECTED(4)"))
	 {
			freqNum = dsp.getSize(ODL_LTE_ID_RACH_CONF_INFO, "wcdma_list");
	 }
	 else
	 {
	 	return 0;
	 }	
	 // A count of 0xFF, like zero or a negative count, is treated as no frequencies and gives 0.
	 if(freqNum <= 0 || freqNum == 0xFF)
		 return 0;
	 int wcdma_cell_nbrs = 0;
	 for(int i=0;i<freqNum;i++)
	 {
	 		int cellCount = 0;
		 	if(rrc_state.equals("IDLE_CAMPED(2)"))
		 	{
		 		cellCount = dsp.getSize(ODL_LTE_ID_CONN_NC_CONF_INFO, "wcdma_meas", i,"wcdma_freq_s");
		 	}
		 	else if(rrc_state.equals("CONNECTED(4)"))
		 	{
		 		cellCount = dsp.getSize(ODL_LTE_ID_RACH_CONF_INFO, "wcdma_meas", i,"wcdma_freq_s");
		 	}
			wcdma_cell_nbrs += cellCount;
	 }
	 return wcdma_cell_nbrs;
	 } catch(NullPointerException p)
	 {
		 Log.d(TAG, "Cannot retrieve FreqNum");
	 		p.printStackTrace();
	 		return 0;
	 }
	}

public synchronized String getPageCycle()
{
	String status = "null";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(status.equals("1"))
			{status = dsp.getValue(ODL_GSM_ID_COMMON_INFO, "mfrm_drx");	}
			else if(status.equals("2"))
			{status = dsp.getValue(ODL_WCDMA_ID_SERVING_CELL_PARAMS, "drx");}
			else if(status.equals("3"))
			{status = dsp.getValue(ODL_LTE_ID_PAGE_INFO, "page_cycle");}
			else
			{status = "null";}

		}
		catch(NullPointerException p)
		{
			status = "null";
			Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
			p.printStackTrace();

		}
	}
	
	else
		{
			status = null;
		}
		return status;
}
public synchronized String getRachPower()
{
	String status = "null";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(status.equals("2"))
			{status = dsp.getValue(ODL_WCDMA_ID_RACH_PARAMS, "tx_pwr");}
			else if(status.equals("3"))
			{status = dsp.getValue(ODL_LTE_ID_CONN_NC_CONF_INFO, "prach_tx_power");}
			else
			{status = "null";}

		}
		catch(NullPointerException p)
		{
			status = "null";
			Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
			p.printStackTrace();

		}
	}
	else
		{
			status = null;
		}
		return status;
}

public synchronized String[][] getLteNeighborList(String[] param)
{
	// Two paths: on GSM or WCDMA, rows of the first four param values from the LTE-neighbour-in-3G
	// structure; on LTE, one row per cell across all frequencies of the idle or connected
	// neighbour structure. Other rats give null.
	String structId = "";
        int nbr_len = 0;
        int num_cols = 0;
        String radio_state;
        String[][] value = null;
        String[] tmpval = null;
	if(dsp != null)
	{			
							
		try
		{
			String rat = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			String[] values = new String[param.length];

			int[] freq_nbr_list = null;
			int total_nbrs;
			String[][] lte_nbr_list = null;				

			if(rat.equals("1") || rat.equals("2"))
			{
				nbr_len = dsp.getSize(ODL_LTE_ID_NEIGHBOR_CELL_INFO_IN_3G, "cell_info");
						
				// Only counts from 1 to 254 are used, and four values are copied per entry, so the
				// param lookup must yield at least four.
				if(nbr_len > 0 && nbr_len < 0xff)							
				{
					num_cols = 4;
					value = new String[nbr_len][num_cols];
					for(int l=0; l<nbr_len; l++)
					{
						tmpval = dsp.getValue(ODL_LTE_ID_NEIGHBOR_CELL_INFO_IN_3G, "cell_info", l, param);
						for(int j=0; j<num_cols; j++)
						{
							value[l][j] = tmpval[j];		 
						}	
					}
						
				}
				else
				{ Log.d(TAG, "Get LTE Nbrs" + nbr_len);
				}			
					
			}
			else if(rat.equals("3"))
			{
				radio_state = getRadioState();
				String[] params_wanted = {"C3", "inst_rsrp", "inst_rsrq"};
				boolean good_values= true;
				
				
				// Only these exact strings from getRadioState select a structure; any other state
				// leaves the result null.
				if (radio_state.equals("IDLE_CAMPED(2)"))
				{
					structId = ODL_LTE_ID_IDLE_NC_MEAS_INFO;

				}
				else if (radio_state.equals("CONNECTED(4)"))
				{
					structId = ODL_LTE_ID_CONN_NC_MEAS_INFO;
				}
				else
				{
					Log.d(TAG, "Unknown RRC State"); 
					good_values = false;
				}
				if(good_values)
				{
					int num_freq = dsp.getSize(structId, "freq_list");
					// Frequency counts from 1 to 254 are accepted; otherwise the LTE result is
					// null.
					if(num_freq > 0 && num_freq < 255)
					{
						freq_nbr_list = new int[num_freq];
						for(int l=0; l < freq_nbr_list.length; l++)
						{
							// A first pass records each frequency's cell count so the flat result
							// can be sized before it is filled.
							freq_nbr_list[l]= dsp.getSize(structId,"freq_list",l,"cell_list");
						}
						total_nbrs = 0;
									
						for(int x=0; x < freq_nbr_list.length; x++)
						{
							total_nbrs += freq_nbr_list[x];
						     }
					      // Rows are [earfcn, C3, adjusted inst_rsrp, inst_rsrq]. Example:
					      // frequencies with 3 and 2 cells give 5 rows, rows 0 to 2 from the first
					      // frequency.
					      lte_nbr_list = new String[total_nbrs][4];
					      int n=0;
					      for(int q=0; q < freq_nbr_list.length; q++)
					      {
					      for(int m=0; m < freq_nbr_list[q]; m++)
					      {	
					        // values serves only for its length here; getValue's result replaces
					        // this array.
					        String[] temp_list = new String[values.length];
					         lte_nbr_list[n][0] = dsp.getValue(structId, "freq_list", q, "earfcn");
					         //value for each param in the structure
					         temp_list = dsp.getValue(structId, "freq_list", q, "cell_list", m, params_wanted);
					         //save lte intra freq param
					         for(int v=1; v < 4; v++)
					         {
					        	lte_nbr_list[n][v] = temp_list[v-1];
					        	if( v == 2) //do conversion only for rsrp
					        	{
					        		// inst_rsrp is shifted down by 40 except for -1, which is
					        		// kept: "100" becomes "60", "-1" stays "-1". Non-numeric text
					        		// throws NumberFormatException, which this method does not
					        		// catch.
					        		int intValue = Integer.parseInt(lte_nbr_list[n][v]);
					        		if(intValue != -1)
					        		{
					        			intValue = intValue - 40;
									}
					        		lte_nbr_list[n][v] = Integer.toString(intValue);
					        	}
					         }
					         n++;
					      }
					      }
					}
					else
					{
						Log.d(TAG, "Invalid LTE Nbrs" + num_freq);
						lte_nbr_list = null;
					}

				}
				// The LTE path returns here, so value, which only the GSM/WCDMA path fills, plays
				// no part in it.
				return lte_nbr_list;
				}
		 	else
		 	{
		 			Log.d(TAG, "unknown rat");
		 			return null;
		 	}
		 	return value;
		}
		catch(NullPointerException p)
		{
	 		Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
	 		p.printStackTrace();
	 		value = null;
		}
	}
	return value;
		
}

public synchronized String[][] getGsmNeighborList(String[] param)
{
        // Rows of the first four param values per GSM cell_info entry when camped on GSM or WCDMA
        // with 1 to 254 entries; LTE and other rats give null.
        int nbr_len = 0;
        int num_cols = 0;
        String[][] value = null;
        String[] tmpval = null;
	if(dsp != null)
	{			
							
		try
		{
			String rat = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			String[] values = new String[param.length];

			if(rat.equals("1") || rat.equals("2"))
			{
				nbr_len = dsp.getSize(ODL_GSM_ID_NEIGHBOR_INFO, "cell_info");
						
				if(nbr_len > 0 && nbr_len < 0xff)							
				{
					num_cols = 4;
					value = new String[nbr_len][num_cols];
					for(int l=0; l<nbr_len; l++)
					{
						tmpval = dsp.getValue(ODL_GSM_ID_NEIGHBOR_INFO, "cell_info", l, param);
						for(int j=0; j<num_cols; j++)
						{
							value[l][j] = tmpval[j];		 
						}	
					}
						
				}
				else
				{ Log.d(TAG, "Get GSM Nbrs" + nbr_len);
				}		
				
				
			}
			else if(rat.equals("3"))
			{
				//do nothing for now	
			}
		}
		catch(NullPointerException p)
		{
	 		Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
	 		p.printStackTrace();
	 		value = null;
		}
	}
	return value;
		
}

public synchronized String[][] getWcdmaNeighborList(String[] param)
{
	// On GSM or WCDMA, one row of param values per cell_meas entry (1 to 254 entries). On LTE,
	// delegates to getWcdmaNbrsOnLte with the idle or connected IRAT structure chosen by
	// getRadioState; other states give null.
	String structId = "";
        int nbr_len = 0;
        int num_cols = 0;
        String radio_state;
        String[][] value = null;
        String[] tmpval = null;
	if(dsp != null)
	{			
							
		try
		{
			String rat = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			String[] values = new String[param.length];

			if(rat.equals("1") || rat.equals("2"))
			{
				nbr_len = dsp.getSize(ODL_WCDMA_ID_NEIGHBOR_CELL_MEAS, "cell_meas");
						
				if(nbr_len > 0 && nbr_len < 0xff)							
				{
					// Unlike the GSM list, the column count follows param, so every requested
					// value is kept.
					num_cols = param.length;
					value = new String[nbr_len][num_cols];
					for(int l=0; l<nbr_len; l++)
					{
						tmpval = dsp.getValue(ODL_WCDMA_ID_NEIGHBOR_CELL_MEAS, "cell_meas", l, param);
						for(int j=0; j<num_cols; j++)
						{
							value[l][j] = tmpval[j];		 
						}	
					}
						
				}
				else
				{ Log.d(TAG, "Get Wcdma Nbrs " + nbr_len);
				}			
					
			}
			else if(rat.equals("3"))
			{
				// get wcdma nbrs on LTE
		
				String[] params_wanted = {"psc", "rscp", "ecno","cell_type"};
				radio_state = getRadioState();
				if(radio_state.equals("IDLE_CAMPED(2)"))
				{
					structId = ODL_LTE_ID_IDLE_IRAT_MEAS_INFO;
					return getWcdmaNbrsOnLte(structId,params_wanted);
				}
				else if(radio_state.equals("CONNECTED(4)"))
				{
					structId = ODL_LTE_ID_CONN_IRAT_MEAS_INFO;
					return getWcdmaNbrsOnLte(structId,params_wanted);				

				}
			}
		}
		catch(NullPointerException p)
		{
	 		Log.d(TAG, "FAILURE:State tracker failed to acquire information\n" );
	 		p.printStackTrace();
	 		value = null;
		}
	}
	return value;
		
}
private synchronized String[][] getWcdmaNbrsOnLte(String structId, String params_wanted[])
{
	
	 // Flattens per-frequency WCDMA cells into rows [psc, uarfcn, rscp, ecno, cell_type]; uarfcn
	 // comes from the frequency entry, the rest from the cell. Both the frequency count and the
	 // total cell count must be from 1 to 254, otherwise null. Example: frequencies with 2 and 1
	 // cells give 3 rows.
	 int num_freq = dsp.getSize(structId, "wcdma_meas");
	 if(num_freq > 0 && num_freq < 255)
	 {
		 int total_fr_nbr = 0; 
		 String nbr_list[][] = null;
		 
		 //get total number of cells over all freqs on the nbr list
		 for(int l= 0; l< num_freq; l++)
			{
			 total_fr_nbr += dsp.getSize(structId, "wcdma_meas", l, "wcdma_freq_s");
			}
		 if(total_fr_nbr > 0 && total_fr_nbr < 255)
		 {
			 nbr_list  = new String[total_fr_nbr][params_wanted.length+1];
			 int p=0;
			 // The lock is held throughout, so the worker cannot re-parse between counting and
			 // filling; the sizes read again here match the total, and one sweep of the for loops
			 // fills every row and ends the while.
			 while(p < total_fr_nbr)
			 {
				 for(int y=0; y<num_freq; y++)
				 {
				 int nbrs_freq = dsp.getSize(structId, "wcdma_meas", y, "wcdma_freq_s");
					for(int z=0; z< nbrs_freq; z++)
					{
						String[] temp_list = new String[params_wanted.length];
						temp_list = dsp.getValue(structId, "wcdma_meas", y,"wcdma_freq_s", z, params_wanted);
						nbr_list[p][0] = temp_list[0]; // psc			 		
						nbr_list[p][1] = dsp.getValue(structId, "wcdma_meas", y, "uarfcn");// uarfcn
			 			nbr_list[p][2] = temp_list[1]; // rscp
			 			nbr_list[p][3] = temp_list[2]; //ecno
			 			nbr_list[p][4] = temp_list[3]; //cell_type
			 			p++;
					}
			 			 			
				 }	
			 }
			 return nbr_list; 
		 }
		 else
		 {
			 return null;
		 }
		
	 }
	 else
	 {
		 return null;
	 }
		
}

public synchronized String getEgprsCapability()
{
	// GSM only; other rats leave status as "", and a missing parser gives null.
	String status = "";
	if(dsp != null)
	{
		try
		{
			String value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(value.equals("1"))
			{
			status = dsp.getValue(ODL_GSM_ID_COMMON_INFO, "egprs_capability");
			}
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
			status = "";
		}
	}
	else
	{
		status = null;
	}
	
	return status;
}

public synchronized String getTmsi()
{
	// GSM or WCDMA tmsi; other rats give "N/A", a NullPointerException "".
	String status = "";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(status.equals("1"))
			{status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO,"tmsi");}
			else if(status.equals("2"))
			{status = dsp.getValue(ODL_WCDMA_ID_NAS_GW,"tmsi");}
			else
			{status = "N/A";}
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
			status = "";
		}
	}
	else
		{
			status = null;
		}
		return status;
		}

public synchronized String getPTmsi()
{
	// Same pattern as getTmsi for ptmsi.
	String status = "";
	if(dsp != null)
	{
		try
		{
			status = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(status.equals("1"))
			{status = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO,"ptmsi");}
			else if(status.equals("2"))
			{status = dsp.getValue(ODL_WCDMA_ID_NAS_GW,"ptmsi");}
			else
			{status = "N/A";}
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
			status = "";
		}
	}
	else
	{
		status = null;
	}

	return status;
	}


public synchronized String getLuTimerValue()
{
	// Appends " ms" to the raw t3212 value; if getValue returns null, string concatenation gives
	// "null ms". Other rats give "N/A".
	String value = "";
	if(dsp != null)
	{
		try
		{
			value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(value.equals("1"))
			{
				value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "t3212_value");	value = value + " ms";			
			}
			else if(value.equals("2"))
			{
				value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "t3212_value");	value = value + " ms";
			}
			else
			{value = "N/A";}
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
			value = "";
		}
	}
	else
	{
		value = null;
	}

	return value;
}

public synchronized String getRauTimerValue()
{
	// Same pattern as getLuTimerValue for t3312_value.
	String value = "";
	if(dsp != null)
	{
		try
		{
			value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(value.equals("1"))
			{
				value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "t3312_value");	value = value + " ms";			
			}
			else if(value.equals("2"))
			{
				value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "t3312_value");	value = value + " ms";
			}
			else
			{value = "N/A";}
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
			value = "";
		}
	}
	else
	{
		value = null;
	}

	return value;
}




public synchronized String getSapi()
{
	// GSM or WCDMA sapi; "" for everything else, including a missing parser.
	String value = "";
	if(dsp != null)
	{
		try
		{
			value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(value.equals("1"))
			{value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "sapi");}
			else if(value.equals("2"))
			{value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "sapi");}
			else
			{value = "";}
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
			value = "";
		}
	}
	else
	{
		value = "";
	}

	return value;
}

public synchronized String getNsapi()
{
	// Same pattern as getSapi for nsapi.
	String value = "";
	if(dsp != null)
	{
		try
		{
			value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(value.equals("1"))
			{value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "nsapi");}
			else if(value.equals("2"))
			{value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "nsapi");}
			else
			{value = "";}
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
			value = "";
		}
	}
	else
	{
		value = "";
	}

	return value;
}
//qos specific data

public synchronized String getQosParam(String param)
{
	// Looks up a field name chosen by the caller in the GSM or WCDMA NAS structure; LTE, unknown
	// rats and a missing parser all give "".
	String value = "";
	if(dsp != null)
	{
		try
		{
			value = dsp.getValue(ODL_ID_BASE_COMMON, "rat");
			if(value.equals("1"))
			{value = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, param);}
			else if(value.equals("2"))
			{value = dsp.getValue(ODL_WCDMA_ID_NAS_GW, param);}
			else
			{value = "";}
		}
		catch(NullPointerException p)
		{
			p.printStackTrace();
			value = "";
		}
	}
	else
	{ 
		value = "";
	}

	return value;
}

public synchronized String sendXCountRequest() {
		
		// Queries the framework, not the parser, and decodes the first four result bytes
		// little-endian. Any failure reports "0", which looks the same as a real zero count.
		int value = 0;
		Message msg = fw.getXCountInfo();
		if(msg != null)
		{
			if(((AsyncResult)msg.obj).result != null) {
			Log.d(TAG, "Obtaining XCount Info");
			value = byteArrayToInt((byte[])((AsyncResult)msg.obj).result);
			}
			else
			{
	            Log.d(TAG, "FAILURE: XCount Result is NULL\n");
			}
		}
		else
		{
			Log.d(TAG, "FAILURE: XCount pull failed. Check lower layer messages");
		}
		return Integer.toString(value);
	}

// little-endian conversion of the first four bytes
private int byteArrayToInt(byte[] b) 
{
	int value = 0;
	for (int i = 0; i < 4; i++) {
       int shift = i * 8; 
       // Masking with 0xff stops sign extension, so byte 0xFF adds 255, not -1. Example:
       // {0x01,0x02,0x00,0x00} gives 1 + (2 << 8) = 513. The array needs at least four bytes;
       // extra bytes are ignored.
       value += (b[i] & 0xff) << shift;
    }
    return value;
}

  public synchronized String[][] getNasPdpGWInfo(String[] params)
    {
            //get the entries/message info	
			int numPdp=-1;
            // Builds one row per pdp_info entry for GSM or WCDMA, with values in params order. For
            // other rats numPdp stays -1, so no array is made and null is returned. A row whose
            // getValue result is null stays all null, and a NullPointerException discards the
            // partial result.
            String rat,temp[];
          String[][] newVal = null;
            try
            {	if(dsp != null)
     	        {
                rat = dsp.getValue(ODL_ID_BASE_COMMON,"rat");
                if(rat.equals("1"))
                {
                         numPdp = dsp.getSize(ODL_GSM_ID_COMMON_NAS_INFO, "pdp_info");
                }
                else if (rat.equals("2"))
                {
                        numPdp = dsp.getSize(ODL_WCDMA_ID_NAS_GW, "pdp_info");
                }
                if(numPdp >= 0)
                {
                         newVal = new String[numPdp ][params.length];
                }
                // temp starts as an empty array only so that it is assigned before the loop; each
                // iteration replaces it.
                temp = new String[0];
                for(int i = 0; i <numPdp;i++)
                {
                    if(rat.equals("1"))
                    {
                    temp = dsp.getValue(ODL_GSM_ID_COMMON_NAS_INFO, "pdp_info", i, params);
                    }
                    else if(rat.equals("2"))
                    {
                           temp = dsp.getValue(ODL_WCDMA_ID_NAS_GW, "pdp_info", i, params);
                    }
    
                    if(temp != null)
                    {
                            for(int j =0;j<params.length;j++)
                            {
                                  newVal[i][j] = temp[j];
                            }
                    }
            }
           }
            }
            catch(NullPointerException p)
            {
            	Log.d(TAG, "Failure: Could not retrive PDP information.\n");
            	p.printStackTrace();
            	newVal = null;
            }
    
            return newVal;
        }



public synchronized String[][] getNasPdpLteInfo(String[] params)
{
	//get the entries/message info	
	int numPdp = -1;
	// LTE counterpart that reads the downlink structure's bearer_info entries without a rat check.
	// One row per entry in params order, and null without a parser or on a NullPointerException.
	String temp[];
	String[][] newVal = null;
	try
	{	
		if(dsp != null)
		{
			numPdp = dsp.getSize(ODL_LTE_ID_DL_CONN_INFO, "bearer_info");

			if(numPdp >= 0)
			{
				 newVal = new String[numPdp ][params.length];
			}
				
       
			for(int i = 0; i <numPdp;i++)
			{
				temp = dsp.getValue(ODL_LTE_ID_DL_CONN_INFO, "bearer_info", i, params);

				if(temp != null)
				{
					for(int j =0;j<params.length;j++)
					{
						newVal[i][j] = temp[j];
					}
				}            
			}
		}
	}
   catch(NullPointerException p)
   {
	   Log.d(TAG, "Failure: Could not retrive PDP information.\n");
	   p.printStackTrace();
	   newVal = null;
   }

   return newVal;
}

}
