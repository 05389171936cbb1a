/*
 * Covers the NAS Info menu and its four screens with two data files, a WCDMA one (rat=2) and an
 * LTE one (rat=3). A list record gives a count, then that many elements, each with its fields in
 * the order its bracketed header names them. Each test taps through from the main menu and checks
 * the exact rows with expect. Some tests then leave and return with a changed data file to show
 * the screen keeps updating.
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
public class NasTest {
    /**
     * The %s is the second PDP context's pdp_state, so a test can make it ACTIVE or INACTIVE; the
     * first context is always ACTIVE.
     */
    private static final String WCDMA_NAS = "#1003 gmm_state=GMM_REGISTERED,gmm_substate=NORMAL_SERVICE,"
            + "gmm_attach_status=ATTACHED,gmm_rau_status=RAU_DONE,mm_state=MM_IDLE,mm_idle_substate=NORMAL_SERVICE,"
            + "mm_lu_status=UPDATED,pdp_state=ACTIVE,mm_lu_reject_cause=13,gmm_attach_reject_cause=14,"
            + "gmm_rau_reject_cause=15,pdp_current_cause=0,lu_rej_mccmnc=310410,attach_rej_mccmnc=310411,"
            + "rau_rej_mccmnc=310412,serv_rej_detach_status=DETACHED,serv_rej_detach_cause=7,"
            + "serv_rej_detach_mccmnc=310413,tmsi=0x1A2B3C4D,ptmsi=0x5E6F7A8B,t3212_value=3600000,t3312_value=3240000,"
            + "pdp_info=[apn_name;pdp_state;pdp_current_cause;nsapi;sapi;qos.traffic_class;qos.reliability_class;"
            + "qos.max_bit_rare_uplink;qos.ext_max_bit_rate_uplink;qos.max_bit_rare_downlink;"
            + "qos.ext_max_bit_rate_downlink;]:[2|internet|ACTIVE|0|5|3|3|3|40|0|100|0|ims|%s|36|6|0|1|2|254|0|254|200|]";
    /**
     * The NAS record sits at index 2, which the PDP test replaces.
     */
    private static final String[] WCDMA = {"#0000 rat=2,nw_sel_mode_pref=AUTOMATIC,cs_service_status=FULL,"
            + "ps_service_status=LIMITED", "#1005 rrc_state=CELL_FACH,mccmnc=310410,network_op_mode=1",
            String.format(WCDMA_NAS, "INACTIVE"), "#0001 cs_rplmn=310410", "#0002 ps_rplmn=310411",
            "#0003 hplmn=[mccmnc;rat;]:[3|310410|2|310260|3|ffffff|0|]",
            "#0004 fplmn=[mccmnc;rat;]:[3|310150|1|311480|3|310490|1|]",
            "#0006 oplmn=[mccmnc;rat;]:[2|310260|3|310410|1|]"};
    private static final String[] LTE = {"#0000 rat=3",
            "#2002 emm_state=EMM_REGISTERED,emm_sub_state=NORMAL_SERVICE,nas_plmn.plmn_id.identity=310260,"
                    + "nas_rplmn.eps_rplmn.identity=310260,rrc_state=CONNECTED(4)",
            "#2008 bearer_info=[apn_name;bearer_id;bearer_state;msg_id;bearer_rej_cause;eps_qos;]:"
                    + "[2|internet|5|ACTIVE|0|0|9/9/254/254/0/0/122/86/0/0|ims|6|INACTIVE|199|101|9/5/63/40/10/20/0/0/0/0|]",
            "#201a emm_attach_status=ATTACHED", "#201b emm_tau_status=TAU_REJECTED,emm_tau_rej_cause=11,"
                    + "emm_tau_rej_mccmnc=310490", "#201c emm_psproc_status=IDLE,emm_psproc_rej_cause=0"};

    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void menuItemsOpenTheirScreensByPosition() throws Exception {
        host.start(WCDMA, "NAS Info");
        host.expect("NAS INFO", "Common Info", "PDP (Bearer) Info", "State Info", "PLMN Info");
        String[][] screens = {{"Common Info", "NAS - Common Info"}, {"PDP (Bearer) Info", "NAS - PDP List"},
                {"State Info", "NAS - State Info"}, {"PLMN Info", "NAS - PLMN Info"}};
        for (String[] screen : screens) {
            host.tap(screen[0]);
            assertEquals(screen[1], host.screen().get(0));
            host.back();
        }
    }

    @Test
    public void commonInfo() throws Exception {
        host.start(WCDMA, "NAS Info", "Common Info");
        // MCC-MNC and NMO come from the #1005 record, RAT 2 reads as WCDMA, the service states
        // come from #0000, and both timers keep their raw numbers with " ms" added.
        host.expect("NAS - Common Info", "MCC-MNC | 310410", "RAT | WCDMA", "Selection Mode | AUTOMATIC", "Roaming | OFF",
                "NMO | 1", "CS Service | FULL", "PS Service | LIMITED", "TMSI | 0x1A2B3C4D", "P-TMSI | 0x5E6F7A8B",
                "LU Timer | 3600000 ms", "RAU Timer | 3240000 ms");
        host.leaveAndReturn();
        Host.modem(Host.changed(WCDMA, "tmsi=0x1A2B3C4D", "tmsi=0x1A2B3C4E"));
        host.waitFor("TMSI | 0x1A2B3C4E");
    }

    @Test
    public void pdpContextsListTheirStatesAndShowTheirDetails() throws Exception {
        host.start(WCDMA, "NAS Info", "PDP (Bearer) Info");
        // Five PDP rows are listed though the record has two elements; slots with no context show
        // "-".
        host.expect("NAS - PDP List", "PDP 1 | ACTIVE", "PDP 2 | INACTIVE", "PDP 3 | -", "PDP 4 | -", "PDP 5 | -");
        host.tap("PDP 1");
        // Fields read in header order: NSAPI 5, SAPI 3, traffic class 3 as Interactive,
        // reliability class 3 as its LLC/RLC text, and bit rate codes 40 up and 100 down with
        // extensions 0 as 40 and 352 kbps. Addresses and DNS have no data and stay empty.
        host.expect("NAS - PDP Info", "IPv4 Address | ", "IPv6 Address | ", "Primary DNS | ", "Secondary DNS | ",
                "APN | internet", "PDP State | ACTIVE", "PDP Cause | 0", "NSAPI | 5", "SAPI | 3",
                "Traffic Class | Interactive", "Reliability Class | UnAcked LLC; Acked RLC, Protected Data",
                "Max Bit Rate UL | 40 kbps", "Max Bit Rate DL | 352 kbps");
        host.leaveAndReturn();
        Host.modem(Host.changed(WCDMA, "internet", "web"));
        host.waitFor("APN | web");
        host.back();
        host.tap("PDP 2");
        // Traffic class 1 reads as Conversational and reliability 2 as its Acked text; code 254
        // gives 8640 kbps with extension 0 but 156000 kbps with extension 200.
        host.waitFor("APN | ims", "PDP Cause | 36", "NSAPI | 6", "SAPI | 0", "Traffic Class | Conversational",
                "Reliability Class | Acked LLC; Acked RLC, Protected Data", "Max Bit Rate UL | 8640 kbps",
                "Max Bit Rate DL | 156000 kbps");

        host.back();
        String[] bothActive = WCDMA.clone();
        bothActive[2] = String.format(WCDMA_NAS, "ACTIVE");
        Host.modem(bothActive);
        host.waitFor("PDP 2 | ACTIVE");
    }

    @Test
    public void bearersListTheirStatesAndShowTheirDetails() throws Exception {
        host.start(LTE, "NAS Info", "PDP (Bearer) Info");
        // On LTE the header and rows say Bearer instead of PDP, with the states the #2008 record
        // gives.
        host.expect("NAS - Bearer List", "Bearer 1 | ACTIVE", "Bearer 2 | INACTIVE", "Bearer 3 | -", "Bearer 4 | -",
                "Bearer 5 | -");
        host.tap("Bearer 2");
        // Reject cause 101 reads as its NAS ESM name, and the slash-separated eps_qos gives length
        // 9, QCI 5, then DL 63, UL 40, GBR DL 10 and GBR UL 20 kbps.
        host.expect("NAS - Bearer Info", "IPv4 Address | ", "IPv6 Address | ", "Primary DNS | ", "Secondary DNS | ",
                "APN | ims", "Bearer Id | 6", "Bearer State | INACTIVE",
                "Reject Cause | NAS_ESM_MSG_INCOMPATIBLE_PROT_STATE", "QoS Length | 9", "QCI | QCI 5",
                "DL Bit Rate | 63 kbps", "UL Bit Rate | 40 kbps", "GBR DL Bit Rate | 10 kbps",
                "GBR UL Bit Rate | 20 kbps");

        // The modem stops reporting its RAT: the list still opens its entries for LTE.
        host.back();
        Host.modem(Host.changed(Arrays.copyOfRange(LTE, 1, LTE.length), "internet|5|ACTIVE", "internet|5|INACTIVE"));
        host.waitFor("Bearer 1 | INACTIVE");
        host.tap("Bearer 1");
        assertEquals("NAS - Bearer Info", host.screen().get(0));
    }

    @Test
    public void stateInfoOfGwAndLte() throws Exception {
        host.start(WCDMA, "NAS Info", "State Info");
        // On GW the PS Proc rows come from the serv_rej_detach fields: DETACHED, cause 7, MCC-MNC
        // 310413.
        host.expect("NAS - State Info", "MM State | MM_IDLE", "MM Idle Sub-state | NORMAL_SERVICE", "MM LU Status | UPDATED",
                "LU Reject Cause | 13", "LU Reject MCC-MNC | 310410", "GMM State | GMM_REGISTERED",
                "GMM Sub-state | NORMAL_SERVICE", "GMM Attach Status | ATTACHED", "Attach Reject Cause | 14",
                "Attach Reject MCC-MNC | 310411", "RAU Status | RAU_DONE", "RAU Reject Cause | 15",
                "RAU Reject MCC-MNC | 310412", "PS Proc Status | DETACHED", "PS Proc Reject Cause | 7",
                "PS Proc Reject MCC-MNC | 310413");
        host.leaveAndReturn();
        Host.modem(Host.changed(WCDMA, "mm_state=MM_IDLE", "mm_state=MM_WAIT_FOR_NETWORK_COMMAND"));
        host.waitFor("MM State | MM_WAIT_FOR_NETWORK_COMMAND");
        // close empties the screen stack, so start launches the app afresh against the LTE file.
        host.close();
        host.start(LTE, "NAS Info", "State Info");
        // On LTE the MM and GMM rows give way to EMM and TAU rows, and PS Proc reads the #201c
        // record.
        host.expect("NAS - State Info", "EMM State | EMM_REGISTERED", "EMM Sub-state | NORMAL_SERVICE",
                "EMM Attach Status | ATTACHED", "TAU Status | TAU_REJECTED", "TAU Reject Cause | 11",
                "TAU Reject MCC-MNC | 310490", "PS Proc Status | IDLE", "PS Proc Reject Cause | 0");
    }

    @Test
    public void plmnInfo() throws Exception {
        host.start(WCDMA, "NAS Info", "PLMN Info");
        // Each PLMN entry shows as mccmnc-rat followed by two spaces; the HPLMN entry ffffff is
        // left out, and EPS RPLMN stays empty since the WCDMA file has no nas_rplmn field.
        host.expect("NAS - PLMN Info", "HPLMN | 310410-2  310260-3  ", "CS RPLMN | 310410", "PS RPLMN | 310411",
                "EPS RPLMN | ", "FPLMN | 310150-1  310490-1  ", "OPLMN | 310260-3  310410-1  ");
    }
}
