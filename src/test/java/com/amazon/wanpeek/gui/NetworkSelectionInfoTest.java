/*
 * Checks that Network Selection Info shows only the camped RAT's states. On LTE it shows the EMM
 * pair from #2002 with its rrc_state, and on GSM the GMM pair from #3003 with the #3001 rr_state,
 * each state joined to its substate by " | ".
 */
package com.amazon.wanpeek.gui;

import static org.junit.Assert.assertEquals;

import com.amazon.wanpeek.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkSelectionInfoTest {
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void showsTheCampedRatsStatesFollowsTheDataFileAndLeavesWhileAnUpdateIsQueued() throws Exception {
        host.start(new String[] {"#0000 rat=3,nw_sel_mode_pref=AUTOMATIC",
                "#2002 emm_state=EMM_REGISTERED,emm_sub_state=NORMAL_SERVICE,rrc_state=CONNECTED(4)",
                "#3003 gmm_state=GMM_REGISTERED,gmm_substate=NORMAL_SERVICE", "#3001 rr_state=IDLE"}, "Network Selection Info");
        // GMM State is empty even though #3003 is in the file, because RAT 3 is LTE.
        host.waitFor("NETWORK SELECTION INFO", "RAT | LTE", "GMM State | ",
                "EMM State | EMM_REGISTERED | NORMAL_SERVICE", "Radio State | CONNECTED(4)",
                "Selection Mode | AUTOMATIC");

        host.leaveAndReturn();
        Host.modem("#0000 rat=1,nw_sel_mode_pref=MANUAL",
                "#2002 emm_state=EMM_REGISTERED,emm_sub_state=NORMAL_SERVICE,rrc_state=CONNECTED(4)",
                "#3003 gmm_state=GMM_REGISTERED,gmm_substate=ATTEMPTING_TO_UPDATE", "#3001 rr_state=IDLE");
        host.waitFor("RAT | GSM", "GMM State | GMM_REGISTERED | ATTEMPTING_TO_UPDATE", "EMM State | ",
                "Radio State | IDLE", "Selection Mode | MANUAL");
        // Waits past the update interval, so an update is due as back returns to the main menu.
        Thread.sleep(1500);
        host.back();
        assertEquals("MAIN MENU", host.screen().get(0));
    }
}
