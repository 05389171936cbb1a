/*
 * UI test that opens XCounter Info from a minimal LTE data set. It checks the camped cell rows and
 * that the X Count row follows a new xcount setting.
 */
package com.amazon.wanpeek.gui;

import com.amazon.wanpeek.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XCounterInfoTest {
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void showsTheCampedCellAndACountThatFollowsTheModem() throws Exception {
        String[] lte = {"#0000 rat=3", "#2002 nas_plmn.plmn_id.identity=310260,rrc_state=CONNECTED(4)"};
        // xcount is a settings line, not a structure, so it is answered by the X counter request
        // rather than a snapshot.
        host.start(new String[] {lte[0], lte[1], "xcount=41"}, "XCounter Info");
        host.waitFor("XCOUNTER INFO", "MCC-MNC | 310260", "RAT | LTE", "Radio State | CONNECTED(4)", "X Count | 41");
        // 70000 does not fit in two bytes, so the row must use the whole 4-byte little-endian int
        // that the stub sends.
        Host.modem(lte[0], lte[1], "xcount=70000");
        host.waitFor("X Count | 70000");
    }
}
