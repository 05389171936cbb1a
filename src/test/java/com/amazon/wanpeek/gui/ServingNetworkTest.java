/*
 * Robolectric UI tests for the Serving Network Info screens. Each test feeds one of three modem
 * data sets (GSM, WCDMA, LTE) through Host.modem and opens the list or one of its items. It then
 * checks the rows shown against the modem fields they come from. Host.changed derives a variant of
 * a set with one piece of text replaced; a test swaps in that variant while the screen is open to
 * prove the screen follows the modem. reopen moves between RATs by going back to the list and
 * waiting until it reports the new camped RAT before tapping an item.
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
public class ServingNetworkTest {
    /**
     * Structure 0000 selects the camped RAT (1 here, shown as GSM). 3001 feeds the cell rows,
     * mfrm_drx gives Page Cycle 4 and mccmnc gives MCC-MNC. 3000 adds S3, RSSI and C1/C2, and 3002
     * feeds Dedicated Info.
     */
    private static final String[] GSM = {"#0000 rat=1",
            "#3001 rr_state=RR_IDLE,arfcn=128,band=850,C2=35,C3=4021,L3=11022,R3=7,mccmnc=310410,network_op_mode=1,"
                    + "mfrm_drx=4,egprs_capability=1,nc_mode=0,pbcch_present=0,hopping_status=1,timing_advance_value=3",
            "#3000 S3=12,serving_rssi=-71,serving_c1=30,serving_c2=33",
            "#3002 tx_power=30,block_mean_bep=20,block_cv_bep=5,filtered_mean_bep=21,filtered_cv_bep=6,rx_qual_avg=1,"
                    + "mac_mode=2,rlc_ul_tx=100,rlc_dl_rx=200,rlc_ul_retx=3,coding_scheme_hist=4"};
    /**
     * For WCDMA, C3, L3 and R3 are expected as Cell Id, LAC and RAC, and drx=7 as Page Cycle.
     * Structure 1004 carries tx_pwr=-10 for Dch Config Info, while 100a carries a second
     * tx_pwr=-12 for Rach Info.
     */
    private static final String[] WCDMA = {"#0000 rat=2",
            "#1004 uarfcn_dl=4385,uarfcn_ul=4160,uarfcn=4385,band=5,tx_pwr=-10,serving_rscp=-85,serving_ecio=-7",
            "#1005 rrc_state=CELL_DCH,L3=11022,R3=9,C3=123456,mccmnc=310410,network_op_mode=1,cell_access_rest=0,drx=7",
            "#1006 instantaneous_sir=5,num_rbs=3,dl_rb_rate=384,ul_rb_rate=64",
            "#1008 num_pdu_tx=1000,num_pdu_retx=10,tot_num_pdu_nak_to_nw=2,num_rlc_resets=0",
            "#100a num_preambles=4,aich_stat=ACK,tx_pwr=-12",
            "#100c hsdpa_capability=1,cqi_feedback_cycle=2,mac_hs_reset=0",
            "#100d eul_capability=1,tti=2,mac_e_reset=0,nacks=5,min_num_active_process=1,max_num_active_process=8,num_retx=3"};
    /**
     * For LTE, C3 and T3 are expected as Cell Id and TAC, and nas_plmn.plmn_id.identity as
     * MCC-MNC. 2008 is the downlink side of Rb Info and 2009 the uplink side. Each rb_info_s and
     * bearer_info value is an array written as a count followed by that many records.
     */
    private static final String[] LTE = {"#0000 rat=3",
            "#2002 C3=43215107,T3=14338,nas_plmn.plmn_id.identity=310260,rrc_state=CONNECTED(4)",
            "#2003 dl_earfcn=2050,ul_earfcn=20050,earfcn=2050,freq_band_ind=4,dl_bandwidth=50",
            "#2004 meas_rsrq=-10,meas_rsrp=-95,srxlev=29,max_tx_pwr=23",
            "#2005 page_cycle=128",
            "#2008 num_active_rb=2,drb_cipher_algo=AES,tpc_rnti=5,dci_format=1A,tpc_index=2,"
                    + "rb_info_s=[rb_id;rb_mode;rb_type;rohc_supported;]:[1|3|AM|SRB|0|],"
                    + "bearer_info=[apn_name;bearer_id;bearer_state;msg_id;bearer_rej_cause;eps_qos;]:"
                    + "[2|internet|5|ACTIVE|0|0|9/9/254/254/0/0/122/86/0/0|ims|6|ACTIVE|0|0|1/5|]",
            "#2009 num_active_rb=1,drb_cipher_algo=SNOW3G,qam_64=1,tpc_inx=3,dci_format=0,ulsch_config_valid=1,"
                    + "max_harq_trans=4,tti_bundling=0,rb_info_s=[rb_id;rb_mode;rb_type;rohc_supported;]:[1|4|UM|DRB|1|]",
            "#2010 max_preamble_tx=10",
            "#2011 prach_tx_power=-5,rach_procedure_type=CONTENTION,rach_result=SUCCESS",
            "#2012 num_samples=50,num_padding_bsr=1,num_regular_bsr=2,num_periodic_bsr=3,num_cancel_bsr=4,"
                    + "grant_received=40,grant_utilized=38",
            "#2013 phich_ack=90,phich_nack=2",
            "#2014 ul_grant_present=1,ul_grant_ndi=0",
            "#2015 num_rbs=25,num_trbs_present=7,num_ndi=6,num_crc_pass_c_sps=5,num_crc_pass_other=11",
            "#2017 num_rbs=12,total_tx_power_pucch=8,total_tx_power_pusch=17"};

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own Host.
     */
    private final Host host = new Host();

    /**
     * Closes the Host even when a test fails partway. The screens loop also closes it after each
     * row, so this runs a second close on an already closed Host.
     */
    @After
    public void close() {
        host.close();
    }

    /** Back to the serving network list, camped on another RAT, and into its item again. */
    private void reopen(String rat, String[] modem, String item) throws Exception {
        host.back();
        Host.modem(modem);
        host.waitFor("Camped RAT | " + rat);
        host.tap(item);
    }

    @Test
    public void listsTheCampedRatsItemsAndFollowsARatChange() throws Exception {
        // Opens the list from the LTE set: its MCC-MNC comes from nas_plmn.plmn_id.identity and
        // its radio state from rrc_state.
        host.start(LTE, "Serving Network Info");
        host.expect("SERVING NETWORK INFO", "MCC-MNC | 310260", "Camped RAT | LTE", "Radio State | CONNECTED(4)",
                "Cell Info", "Page Info", "Rach Info", "Rb Info", "Pdsch/Pusch Config Info", "Pdsch/Pusch Stats",
                "Eps Qos Info");
        // Swapping data sets with the screen still open must rebuild the item list for WCDMA
        // without any navigation.
        Host.modem(WCDMA);
        host.expect("SERVING NETWORK INFO", "MCC-MNC | 310410", "Camped RAT | WCDMA", "Radio State | CELL_DCH",
                "Cell Info", "Page Info", "Rach Info", "Dch Config Info", "Hsdpa Info", "Hsupa Info");
        // GSM shows only three items; it has no Rach Info entry.
        Host.modem(GSM);
        host.expect("SERVING NETWORK INFO", "MCC-MNC | 310410", "Camped RAT | GSM", "Radio State | RR_IDLE",
                "Cell Info", "Page Info", "Dedicated Info");
        // The modem stops reporting its RAT: the screen keeps what it shows.
        Host.modem(Arrays.copyOfRange(GSM, 1, GSM.length));
        // The sleep gives the screen time for further updates before the check that nothing
        // changed.
        Thread.sleep(2500);
        host.expect("SERVING NETWORK INFO", "MCC-MNC | 310410", "Camped RAT | GSM", "Radio State | RR_IDLE",
                "Cell Info", "Page Info", "Dedicated Info");
    }

    @Test
    public void cellInfoOfEachRat() throws Exception {
        // Each RAT fills the same Cell Info title with different rows; GSM shows ARFCN alone,
        // where the other two show UL and DL ARFCN.
        host.start(GSM, "Serving Network Info", "Cell Info");
        host.expect("SERVING NW - Cell Info", "Band Number | 850", "ARFCN | 128", "C2 | 35", "C3 | 4021", "L3 | 11022",
                "R3 | 7", "S3 | 12", "Serving RSSI | -71", "Serving C1 | 30", "Serving C2 | 33", "NC Mode | 0",
                "PBCCH Present | 0", "EGPRS Capability | 1");
        reopen("WCDMA", WCDMA, "Cell Info");
        host.expect("SERVING NW - Cell Info", "Band Number | 5", "UL ARFCN | 4160", "DL ARFCN | 4385", "Cell Id | 123456",
                "LAC | 11022", "RAC | 9", "RSCP | -85", "ECIO | -7", "Cell Access Restriction | 0");
        reopen("LTE", LTE, "Cell Info");
        // The expected Bandwidth text for dl_bandwidth=50 is 10 MHz.
        host.expect("SERVING NW - Cell Info", "Band Number | 4", "UL ARFCN | 20050", "DL ARFCN | 2050",
                "Bandwidth | 10 MHz", "Cell Id | 43215107", "TAC | 14338", "RSRQ | -10", "RSRP | -95", "Srxlev | 29",
                "Max Tx Power | 23");
        // The replacement sets RSRQ to -11 and deletes meas_rsrp from the same structure. RSRP is
        // then expected with an empty value, not the old -95.
        Host.modem(Host.changed(LTE, "meas_rsrq=-10,meas_rsrp=-95", "meas_rsrq=-11"));
        host.waitFor("RSRQ | -11", "RSRP | ");
    }

    @Test
    public void pageCycleOfEachRat() throws Exception {
        // Page Cycle is taken from mfrm_drx for GSM, drx for WCDMA and page_cycle for LTE.
        host.start(GSM, "Serving Network Info", "Page Info");
        host.expect("SERVING NW  - Page Info", "Page Cycle | 4");
        reopen("WCDMA", WCDMA, "Page Info");
        host.expect("SERVING NW  - Page Info", "Page Cycle | 7");
        reopen("LTE", LTE, "Page Info");
        host.expect("SERVING NW  - Page Info", "Page Cycle | 128");

        // A RAT the list does not know: its items stay LTE's, and Page Info opens for LTE.
        reopen("", Host.changed(LTE, "rat=3", "rat=4"), "Page Info");
        assertEquals("SERVING NW  - Page Info", host.screen().get(0));
    }

    @Test
    public void rachInfoOfWcdmaAndLte() throws Exception {
        // WCDMA Rach Info shows tx_pwr from 100a, -12, not the -10 in 1004.
        host.start(WCDMA, "Serving Network Info", "Rach Info");
        host.expect("SERVING NW  - Rach Info", "Num Preambles | 4", "AICH Status | ACK", "Tx Power | -12");
        reopen("LTE", LTE, "Rach Info");
        host.expect("SERVING NW  - Rach Info", "Max Preamble | 10", "PRACH Tx Power | -5",
                "RACH Procedure Type | CONTENTION", "RACH Result | SUCCESS");
    }

    /**
     * Each row opens one item, leaves the screen and comes back, then changes one field. It then
     * waits for the changed row, so every item must keep updating after a return. The last row
     * changes the second QoS value from 9 to 8, which should show as QCI 8.
     */
    @Test
    public void screensKeepUpdatingWhenTheUserComesBack() throws Exception {
        // data set, item, text as sent, text changed, row that shows the change
        Object[][] screens = {{GSM, "Cell Info", "arfcn=128", "arfcn=129", "ARFCN | 129"},
                {LTE, "Page Info", "page_cycle=128", "page_cycle=64", "Page Cycle | 64"},
                {WCDMA, "Rach Info", "num_preambles=4", "num_preambles=5", "Num Preambles | 5"},
                {GSM, "Dedicated Info", "tx_power=30", "tx_power=31", "Tx Power | 31"},
                {WCDMA, "Dch Config Info", "num_pdu_tx=1000", "num_pdu_tx=1001", "Num PDU Tx | 1001"},
                {WCDMA, "Hsdpa Info", "cqi_feedback_cycle=2", "cqi_feedback_cycle=4", "CQI Feedback Cycle | 4"},
                {WCDMA, "Hsupa Info", "nacks=5", "nacks=6", "NACKs | 6"},
                {LTE, "Rb Info", "drb_cipher_algo=AES", "drb_cipher_algo=NONE", "DL Cipher Algo | NONE"},
                {LTE, "Pdsch/Pusch Config Info", "tpc_rnti=5", "tpc_rnti=6", "DL TPC RNTI | 6"},
                {LTE, "Pdsch/Pusch Stats", "phich_ack=90", "phich_ack=91", "PHICH ACK | 91"},
                {LTE, "Eps Qos Info", "9/9/254/254", "9/8/254/254", "QCI | QCI 8"}};
        for (Object[] screen : screens) {
            String[] modem = (String[]) screen[0];
            host.start(modem, "Serving Network Info", (String) screen[1]);
            host.leaveAndReturn();
            Host.modem(Host.changed(modem, (String) screen[2], (String) screen[3]));
            host.waitFor((String) screen[4]);
            // Closing inside the loop lets the next row start a fresh Host.
            host.close();
        }
    }

    @Test
    public void gsmDedicatedInfo() throws Exception {
        host.start(GSM, "Serving Network Info", "Dedicated Info");
        // EGPRS Capability appears here as well as on Cell Info; both come from egprs_capability
        // in 3001.
        host.expect("SERVING NW - Dedicated Info", "Tx Power | 30", "Hopping Status | 1", "Timing Advance | 3",
                "Block Mean BEP | 20", "Block CV BEP | 5", "Filtered Mean BEP | 21", "Filtered CV BEP | 6",
                "RX Qual Avg | 1", "MAC Mode | 2", "RLC UL Tx | 100", "RLC DL Rx | 200", "RLC UL Retx | 3",
                "Coding Scheme Hist | 4", "EGPRS Capability | 1");
    }

    @Test
    public void wcdmaDchConfigInfo() throws Exception {
        host.start(WCDMA, "Serving Network Info", "Dch Config Info");
        // Rows come from 1006 and 1008 plus tx_pwr from 1004, under the title WCDMA DCH INFO.
        host.expect("WCDMA DCH INFO", "Instantaneous SIR | 5", "Num RBs | 3", "DL RB Rate | 384", "UL RB Rate | 64",
                "Num PDU Tx | 1000", "Num PDU Retx | 10", "Total PDU NAK to NW | 2", "Num RLC Resets | 0",
                "Tx Power | -10");
    }

    @Test
    public void wcdmaHsdpaInfo() throws Exception {
        host.start(WCDMA, "Serving Network Info", "Hsdpa Info");
        host.expect("SERVING NW - Hsdpa Info", "HSDPA Capability | 1", "CQI Feedback Cycle | 2", "MAC-hs Reset | 0");
    }

    @Test
    public void wcdmaHsupaInfo() throws Exception {
        host.start(WCDMA, "Serving Network Info", "Hsupa Info");
        host.expect("SERVING NW - Hsupa Info", "EUL Capability | 1", "TTI | 2", "MAC-e Reset | 0", "NACKs | 5",
                "Min Num Active Process | 1", "Max Num Active Process | 8", "Num Retx | 3");
    }

    @Test
    public void lteRbInfo() throws Exception {
        host.start(LTE, "Serving Network Info", "Rb Info");
        // Each RB Info row lists every field of one record, each followed by a tab, with a newline
        // after the record. The record 1|3|AM|SRB|0 is a count of 1 followed by Id 3, Mode AM,
        // Type SRB and Rohc Support 0.
        host.expect("SERVING NW - Rb Info", "DL Num Active RB | 2", "DL Cipher Algo | AES",
                "DL RB Info | Id:3\tMode:AM\tType:SRB\tRohc Support:0\t\n", "UL Num Active RB | 1",
                "UL Cipher Algo | SNOW3G", "UL 64-QAM | 1", "UL RB Info | Id:4\tMode:UM\tType:DRB\tRohc Support:1\t\n");
    }

    @Test
    public void ltePdschPuschConfigInfo() throws Exception {
        host.start(LTE, "Serving Network Info", "Pdsch/Pusch Config Info");
        // The UL TPC Index of 3 comes from the tpc_inx field in 2009.
        host.expect("SERVING NW - PDSCH/PUSCH Config Info", "DL TPC RNTI | 5", "DL DCI Format | 1A", "DL TPC Index | 2",
                "UL TPC Index | 3", "UL DCI Format | 0", "ULSCH Config Valid | 1", "Max HARQ Trans | 4",
                "TTI Bundling | 0");
    }

    @Test
    public void ltePdschPuschStats() throws Exception {
        host.start(LTE, "Serving Network Info", "Pdsch/Pusch Stats");
        // Rows are gathered from six structures, 2012 to 2017, in this order: 2015 and 2017 first,
        // then 2012, 2014 and 2013.
        host.expect("SERVING NW - PDSCH/PUSCH Stats", "PDSCH Num RBs | 25", "Num TRBs Present | 7", "Num NDI | 6",
                "Num CRC Pass C-SPS | 5", "Num CRC Pass Other | 11", "UL Tx Num RBs | 12", "Total Tx Power PUCCH | 8",
                "Total Tx Power PUSCH | 17", "Num Samples | 50", "Num Padding BSR | 1", "Num Regular BSR | 2",
                "Num Periodic BSR | 3", "Num Cancel BSR | 4", "Grant Received | 40", "Grant Utilized | 38",
                "UL Grant Present | 1", "UL Grant NDI | 0", "PHICH ACK | 90", "PHICH NACK | 2");
    }

    @Test
    public void lteEpsQosOfTheFirstBearer() throws Exception {
        host.start(LTE, "Serving Network Info", "Eps Qos Info");
        // Only the first bearer (internet, id 5) is read. Its QoS text 9/9/254/254/0/0/122/86/0/0
        // starts with 9, shown as QoS Length, followed by nine values; the next value, 9, is shown
        // as QCI 9.
        host.expect("SERVING NW - Eps Qos Info", "QoS Length | 9", "QCI | QCI 9", "DL Bit Rate | 64000 kbps",
                "UL Bit Rate | 28000 kbps", "GBR DL Bit Rate | Subscribed for Max BitRate",
                "GBR UL Bit Rate | Subscribed for Max BitRate");
    }
}
