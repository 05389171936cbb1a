/*
 * Checks the Neighbor Cells Info overview and its three tables, each a header row followed by one
 * row per cell. Which record fills a table depends on the camped RAT in #0000: 1 GSM, 2 WCDMA, 3
 * LTE. The LTE table reads #2007 on LTE and #2016 on WCDMA, and the WCDMA table reads #100b on
 * WCDMA and #200f on LTE. Tests switch RAT after leaving and returning, and expect the table to
 * follow.
 */
package com.amazon.wanpeek.gui;

import static org.junit.Assert.assertEquals;

import com.amazon.wanpeek.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NeighborCellsTest {
    private static final String LTE_IDLE = "#2002 rrc_state=IDLE_CAMPED(2)";
    /**
     * Two frequencies, each with a nested count and then two cells of C3, inst_rsrp and inst_rsrq.
     */
    private static final String LTE_CELLS = "#2007 freq_list=[earfcn;cell_list=[C3;inst_rsrp;inst_rsrq;];]:"
            + "[2|5230|2|101|-60|-9|102|-66|-11|5035|2|201|-70|-12|202|-75|-14|]";
    private static final String LTE_CELLS_SEEN_FROM_3G = "#2016 cell_info=[earfcn;C3;rsrp;rsrq;]:[1|2050|301|-98|-10|]";
    private static final String WCDMA_CELLS = "#100b cell_meas=[psc;uarfcn;rscp;ecio;cell_type;]:"
            + "[2|120|4385|-85|-7|ASET|121|4385|-92|-10|NSET|]";
    /**
     * One frequency, 4360, with two cells; their cell_type values 1 and 2 appear in the TYPE
     * column as they are.
     */
    private static final String WCDMA_CELLS_SEEN_FROM_LTE = "#200f wcdma_meas=[uarfcn;wcdma_freq_s=[psc;rscp;ecno;cell_type;];]:"
            + "[1|4360|2|310|-95|-12|1|311|-99|-14|2|]";
    private static final String GSM_CELLS = "#3004 cell_info=[bsic;freq;rssi;c2;]:[2|23|128|-71|30|45|190|-80|21|]";

    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void overviewShowsRatAndRadioStateAndOpensEachTable() throws Exception {
        host.start(new String[] {"#0000 rat=3", LTE_IDLE, LTE_CELLS}, "Neighbor Cells Info");
        host.expect("NEIGHBOR CELL INFO", "Camped RAT | LTE", "Radio State | IDLE_CAMPED(2)", "LTE Neighbor Cells",
                "WCDMA Neighbor Cells", "GSM Neighbor Cells");
        String[][] tables = {{"LTE Neighbor Cells", "LTE NEIGHBOR INFO"}, {"WCDMA Neighbor Cells", "WCDMA NEIGHBOR INFO"},
                {"GSM Neighbor Cells", "GSM NEIGHBOR INFO"}};
        for (String[] table : tables) {
            host.tap(table[0]);
            assertEquals(table[1], host.screen().get(0));
            host.back();
        }
    }

    @Test
    public void lteTableFromTheIdleListOnLteAndFromTheSecondaryListOnWcdma() throws Exception {
        host.start(new String[] {"#0000 rat=3", LTE_IDLE, LTE_CELLS}, "Neighbor Cells Info", "LTE Neighbor Cells");
        // Each RSRP is expected 40 below its inst_rsrp, so -60 shows as -100, while RSRQ stays as
        // given.
        host.expect("LTE NEIGHBOR INFO", "EARFCN | CELL ID | RSRP | RSRQ", "5230 | 101 | -100 | -9", "5230 | 102 | -106 | -11",
                "5035 | 201 | -110 | -12", "5035 | 202 | -115 | -14");
        host.leaveAndReturn();
        Host.modem("#0000 rat=2", LTE_IDLE, LTE_CELLS, LTE_CELLS_SEEN_FROM_3G);
        // The #2016 rsrp is shown unshifted, -98 stays -98, and the #2007 cells no longer appear.
        host.expect("LTE NEIGHBOR INFO", "EARFCN | CELL ID | RSRP | RSRQ", "2050 | 301 | -98 | -10");
    }

    @Test
    public void wcdmaTableOnWcdmaAndOnLteAndLeavingItWhileAnUpdateIsQueued() throws Exception {
        host.start(new String[] {"#0000 rat=2", WCDMA_CELLS}, "Neighbor Cells Info", "WCDMA Neighbor Cells");
        host.expect("WCDMA NEIGHBOR INFO", "PSC | UARFCN | RSCP | ECNO | TYPE", "120 | 4385 | -85 | -7 | ASET",
                "121 | 4385 | -92 | -10 | NSET");
        host.leaveAndReturn();
        Host.modem("#0000 rat=3", "#2002 rrc_state=CONNECTED(4)", WCDMA_CELLS, WCDMA_CELLS_SEEN_FROM_LTE);
        host.expect("WCDMA NEIGHBOR INFO", "PSC | UARFCN | RSCP | ECNO | TYPE", "310 | 4360 | -95 | -12 | 1",
                "311 | 4360 | -99 | -14 | 2");
        // As in Host.leaveAndReturn, 1.5 s is longer than a screen's update interval, so an update
        // is due when back finishes the table; the overview must still come up.
        Thread.sleep(1500);
        host.back();
        assertEquals("NEIGHBOR CELL INFO", host.screen().get(0));
    }

    @Test
    public void gsmTableFromTheGsmNeighbourList() throws Exception {
        host.start(new String[] {"#0000 rat=1", GSM_CELLS}, "Neighbor Cells Info", "GSM Neighbor Cells");
        host.expect("GSM NEIGHBOR INFO", "BSIC | ARFCN | RSSI | C2", "23 | 128 | -71 | 30", "45 | 190 | -80 | 21");
        host.leaveAndReturn();
        // With RAT 2 the GSM table still reads #3004, now with one cell.
        Host.modem("#0000 rat=2", "#3004 cell_info=[bsic;freq;rssi;c2;]:[1|61|512|-77|25|]");
        host.expect("GSM NEIGHBOR INFO", "BSIC | ARFCN | RSSI | C2", "61 | 512 | -77 | 25");
    }
}
