package com.amazon.wanpeek.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import ril.Phone;
import ril.PhoneFactory;

/**
 *  This synchronously handles the Handler messages posted by the client application
 *       and provides the synchronized data to the client app.
 */

public class SyncHandler extends HandlerThread implements Handler.Callback {

    static final String TAG = "Wanpeek - SyncHandler";
    private Phone phone=null;
    private Handler mHandler=null;
    private volatile Message mCurrentMessage=null;

    public SyncHandler(String name) {
        super(name);

        phone=PhoneFactory.getDefaultPhone();
        mCurrentMessage=null;
        android.util.Log.d(TAG,"DEBUG: mHandler initialized");
    }

    /**
     * Callback to handleMessage the RIL.obtainMessage messages
     */
    @Override
    public boolean handleMessage(Message msg) {

        android.util.Log.d(TAG,"DEBUG: Inside the Handlemessage : " + msg);
        synchronized (this) {
            // Only one message is held at a time; the handler thread blocks here until
            // waitForMessage takes the previous one.
            while (mCurrentMessage != null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    /**
                     * We have to ignore this interrupt until the RIL Client
                     * cleans up the mCurrentMessage.
                     */
                }
            }
            /**
             * we synchronously block the handler until the client cleans up the
             * message. (Prevents the messages from getting overwritten,
             * particularly in call operations)
             */
            mCurrentMessage = Message.obtain();
            // The looper recycles msg once this callback returns, so the slot keeps its own copy.
            mCurrentMessage.copyFrom(msg);

            android.util.Log.d(TAG,"DEBUG: Received msg: " + msg + "Received mCurrentMessage: "+mCurrentMessage);
            // Wakes any thread in waitForMessage so it can check the new message's what code.
            notifyAll();
        }
        return true;
    }

    /**
     * Getter for the current phone instance.
     */
    public Phone getPhone(){
        return this.phone;
    }

    /**
     * Getter for exposing handler.
     */
    public Handler getHandler() {
        // Created lazily on this thread's looper; call start() first, since getLooper returns null
        // before then.
        if(mHandler==null){
            android.util.Log.d(TAG,"Handler NULL");
            mHandler = new Handler(getLooper(),this);
        }
        return mHandler;
    }

    /** Shuts down the looper */

    public void cleanup(){
        Looper looper = getLooper();
        if(looper!=null){
            looper.quit();
        }
        mHandler=null;
    }

    /**
     * This is a blocking call. This waits for the handler message for a specific amount of time.
     *                           Clients should pass the expected code value for synchronizing.
     *                           If the right message is not received until TIMEOUT, the client
     *                           moves on.
     */

    public Message waitForMessage(int code, long TIMEOUT_MILLIS) {

        Message msg = null;
        android.util.Log.d(TAG,"DEBUG: Inside the waitForMessage. mCurrentMessage = "+mCurrentMessage+" code = " +code);

        long startTime = System.currentTimeMillis();
        boolean timerExpired = false;
        boolean sleepThread = false;
        while (true) {
            synchronized (this) {
                // Waits while the slot is empty, or while it holds a message meant for another
                // caller's code.
                if ((mCurrentMessage == null || sleepThread) && !timerExpired) {
                    try{
                        android.util.Log.d(TAG,"DEBUG: No message received. Waiting. code = " + code);
                        // Once the remaining time goes negative, wait throws
                        // IllegalArgumentException, which is caught below and expires the timer.
                        // No time left counts as expired too, since wait(0) would wait with no
                        // limit.
                        wait(startTime + TIMEOUT_MILLIS - System.currentTimeMillis());
                        sleepThread = false;
                        if(startTime + TIMEOUT_MILLIS - System.currentTimeMillis() <= 0){
                            android.util.Log.d(TAG,"DEBUG: Timer expired. code = " + code);
                            timerExpired = true;
                        }
                    } catch (InterruptedException e){
                        android.util.Log.d(TAG,"DEBUG: RIL Thread waitForMessage Expired. code = " + code);
                        break;
                    } catch (IllegalArgumentException e){
                        android.util.Log.d(TAG,"RIL Thread blocked more than 3 mins. code = " + code);
                        timerExpired = true;
                    }
                    continue;
                }

                if (mCurrentMessage != null) {
                    android.util.Log.d(TAG,"DEBUG: Code comparison: code: "+code+ " mCurrentMessage: " + mCurrentMessage);
                    if (mCurrentMessage.what == code) {
                        msg = Message.obtain();
                        msg.copyFrom(mCurrentMessage);
                        android.util.Log.d(TAG,"DEBUG: Message cleaned. Code: " +code);
                        // Emptying the slot and notifying releases the handler thread blocked in
                        // handleMessage.
                        mCurrentMessage = null;
                        notifyAll();
                        break;
                    } else {
                        /*
                         * If the message is not the expected one, hold the message with us.
                         */
                        sleepThread = true;
                        // Once the timeout has passed, stop waiting for the expected message. A
                        // message no caller took in that time is a late reply whose caller gave
                        // up: dropping it lets the handler thread pass on the replies behind it.
                        if (timerExpired) {
                            mCurrentMessage = null;
                            notifyAll();
                            break;
                        }
                    }

                } else {
                    // Reached only after the timer expired with the slot empty.
                    android.util.Log.d(TAG,"DEBUG: Timeout occured. Code: " + code);
                    break;
                }
            }
        }

        // Returns a new copy owned by the caller, or null on timeout or interrupt.
        return msg;
    }
}
