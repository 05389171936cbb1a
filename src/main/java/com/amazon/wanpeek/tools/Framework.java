/*
 * Sends raw OEM requests to the radio layer and waits for their replies. Each request is a
 * four-byte header chosen by the request kind, sometimes followed by a payload from the caller. It
 * goes to phone.invokeOemRilRequestRaw together with a Message from mHandler whose what is the
 * request id. The same id and commandTimeout are then given to mSyncHandler.waitForMessage, and
 * its result is returned. The constructor sets up the SyncHandler, phone and handler, and
 * stopFramework hands cleanup to the SyncHandler.
 */
package com.amazon.wanpeek.tools;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ril.Phone;

/*
 * Uses SyncHandler to send OEM RIL requests and wait for their replies.
 */


public class Framework {
	private SyncHandler mSyncHandler;
	private Handler mHandler;
	private Phone phone;

	private final String TAG = "Wanpeek - Framework";
	/**
	 * Timeout passed to every waitForMessage call.
	 */
	private long commandTimeout = 180000;


	/**
	 * Each header is paired with an id that is used both to tag the sent message and to wait for
	 * its reply, so each request kind has its own id, 0 to 3.
	 */
	byte[] PERIODIC_SNAPSHOT_REQUEST = {0x03, 0x00, 0x3, 0x00};
	int PERIODIC_SNAPSHOT_REQUEST_ID = 0;

    byte[] EF_INFO_REQUEST = {0x07, 0x00, 0x00, 0x00};
	int EF_INFO_REQUEST_ID = 1;

    byte[] XCOUNT_INFO_REQUEST = {0x0A, 0x00, 0x00, 0x00};
	int XCOUNT_INFO_REQUEST_ID = 2;

    byte[] MEP_INFO_REQUEST = {0x21, 0x00, 0x00, 0x00};
	int MEP_INFO_REQUEST_ID = 3;

	/**
	 * Setup errors are printed rather than thrown, so construction completes even when setup
	 * fails, leaving phone and mHandler unset.
	 */
	public Framework() {

		try {
			RILsetUp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the Phone the SyncHandler got when it was built, and fails when there is none.
	 */
	private void RILsetUp () throws Exception {
		Log.d (TAG, "RIL Setup initiated");
		mSyncHandler = new SyncHandler ("SyncWrapper");
		Log.d (TAG, "SyncHandler started");

		mSyncHandler.start();
		// SyncHandler takes the default phone when it is built and never later, so waiting for
		// one could only hang: with none, setup fails here and the constructor prints it.
		if (mSyncHandler.getPhone() == null) {
			Log.d (TAG, "getPhone is null");

			throw new IllegalStateException("no default phone");
		}
		Log.d (TAG,"getPhone");
		phone = mSyncHandler.getPhone();

		Log.d (TAG,"getSyncHandler");
		mHandler = mSyncHandler.getHandler();


		Log.d (TAG, "RIL Setup complete, exit");

	}

	public Message getEfInfo (byte[] diagStructures){
        // The request is the header followed by the payload: a two-byte payload gives a six-byte
        // request.
        byte[] diagStructureTotal = new byte[EF_INFO_REQUEST.length + diagStructures.length];
		int loop = 0;
		for (loop = 0; loop < diagStructureTotal.length; loop++ ){
			diagStructureTotal[loop] = (loop < EF_INFO_REQUEST.length) ?
                    EF_INFO_REQUEST[loop] : diagStructures[loop - EF_INFO_REQUEST.length];

		}
        phone.invokeOemRilRequestRaw(diagStructureTotal,  mHandler.obtainMessage(EF_INFO_REQUEST_ID));
        Message msg = mSyncHandler.waitForMessage(EF_INFO_REQUEST_ID, commandTimeout);

		return msg;
	}

    public Message getXCountInfo(){
        // Sends a new array holding the header, not the header field itself.
        byte[] diagStructureTotal = new byte[XCOUNT_INFO_REQUEST.length];
        int loop = 0;
        for (loop = 0; loop < diagStructureTotal.length; loop++ ){
            diagStructureTotal[loop] = XCOUNT_INFO_REQUEST[loop];
        }
        phone.invokeOemRilRequestRaw(diagStructureTotal, mHandler.obtainMessage(XCOUNT_INFO_REQUEST_ID));
        Message msg = mSyncHandler.waitForMessage(XCOUNT_INFO_REQUEST_ID, commandTimeout);

        return msg;
    }

    public Message getMepInfo(){
        // Same pattern as getXCountInfo, with its own header and id.
        byte[] diagStructureTotal = new byte[MEP_INFO_REQUEST.length];
        int loop = 0;
        for (loop = 0; loop < diagStructureTotal.length; loop++ ){
            diagStructureTotal[loop] = MEP_INFO_REQUEST[loop];
        }
        phone.invokeOemRilRequestRaw(diagStructureTotal, mHandler.obtainMessage(MEP_INFO_REQUEST_ID));
        Message msg = mSyncHandler.waitForMessage(MEP_INFO_REQUEST_ID, commandTimeout);

        return msg;
    }

	public Message getDiagSnapshot(byte[] diagStructures){
		byte[] diagStructureAndSize;
		byte[] diagStructureTotal;
		int diagStructuresLength = diagStructures.length; // total bytes
		// Each entry is two bytes; an odd length rounds the count down, though every byte is still
		// copied.
		int numberOfDiagStructures =  diagStructuresLength / 2; // 2 bytes each
		diagStructureAndSize = new byte[diagStructuresLength + 2];
		// The count goes out as two bytes, low byte first: 3 entries give 0x03, 0x00, and 300
		// entries give 0x2C, 0x01.
		diagStructureAndSize[0] = (byte) (numberOfDiagStructures & 0xFF);
		diagStructureAndSize[1] = (byte) ((numberOfDiagStructures >>> 8) & 0xFF);
		int loop = 0;
		for (loop = 0; loop < diagStructuresLength; loop++) {
			diagStructureAndSize[loop + 2] = diagStructures[loop];
		}
		// The final layout is header, count, entries: three entries (6 bytes) give 4 + 2 + 6 = 12
		// bytes.
		diagStructureTotal = new byte[PERIODIC_SNAPSHOT_REQUEST.length + diagStructureAndSize.length];
		for (loop = 0; loop < diagStructureTotal.length; loop++ ){
			diagStructureTotal[loop] = (loop < PERIODIC_SNAPSHOT_REQUEST.length) ?
                    PERIODIC_SNAPSHOT_REQUEST[loop] : diagStructureAndSize[loop - PERIODIC_SNAPSHOT_REQUEST.length];
		}
		phone.invokeOemRilRequestRaw(diagStructureTotal, mHandler.obtainMessage(PERIODIC_SNAPSHOT_REQUEST_ID));
		Message msg = mSyncHandler.waitForMessage(PERIODIC_SNAPSHOT_REQUEST_ID, commandTimeout);
		return msg;
	}

	public void stopFramework () {
		mSyncHandler.cleanup();
	}
}
