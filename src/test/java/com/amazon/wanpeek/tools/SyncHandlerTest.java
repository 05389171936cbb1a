package com.amazon.wanpeek.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncHandlerTest {
    @Test
    public void aLateReplyNobodyTakesDoesNotBlockTheRepliesAfterIt() {
        SyncHandler sync = new SyncHandler("SyncWrapper");
        sync.start();
        Handler replies = sync.getHandler();
        // The reply to an X counter request whose caller has given up; the next snapshot waits.
        replies.obtainMessage(2).sendToTarget();
        assertNull(sync.waitForMessage(0, 300));
        replies.obtainMessage(0).sendToTarget();
        assertEquals(0, sync.waitForMessage(0, 3000).what);
        sync.cleanup();
    }
}
