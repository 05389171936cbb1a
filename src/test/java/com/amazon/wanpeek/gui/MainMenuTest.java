/*
 * Checks that the main menu lists seven items under its header and that tapping each opens a
 * screen whose first line is that item's header in capitals.
 */
package com.amazon.wanpeek.gui;

import static org.junit.Assert.assertEquals;

import com.amazon.wanpeek.Host;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void listsTheSevenScreensAndEachItemOpensItsScreen() throws Exception {
        Host.modem("#0000 rat=3,version=1.0", "#2002 rrc_state=IDLE_CAMPED(2)", "xcount=1", "mep=0,0,0,0,0");
        host.launch();
        String[][] items = {{"Modem Info", "MODEM INFO"}, {"Network Selection Info", "NETWORK SELECTION INFO"},
                {"Serving Network Info", "SERVING NETWORK INFO"}, {"NAS Info", "NAS INFO"},
                {"Neighbor Cells Info", "NEIGHBOR CELL INFO"}, {"SIM EF Info", "SIM EF INFO"},
                {"XCounter Info", "XCOUNTER INFO"}};
        assertEquals(Arrays.asList("MAIN MENU", items[0][0], items[1][0], items[2][0], items[3][0], items[4][0],
                items[5][0], items[6][0]), host.screen());
        // Each round ends with back, so every tap starts from the main menu again.
        for (String[] item : items) {
            host.tap(item[0]);
            assertEquals(item[1], host.screen().get(0));
            host.back();
        }
    }
}
