/*
 * Drives the SIM EF Info screen through Host: the menu of files, the fetch that a tapped file
 * starts behind a progress dialog, the Refresh button and the menu's type-to-filter. Each #50xx
 * line of the data file holds one file's app_type, data and status. The screen shows them as
 * "Label | value" rows under a header row that joins the Refresh text with the file's title.
 */
package com.amazon.wanpeek.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.widget.ListView;

import com.amazon.wanpeek.Host;
import com.amazon.wanpeek.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EfInfoTest {
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void fetchesTheChosenFileShowsItsRecordsAndRefreshes() throws Exception {
        String iccid = "#5000 app_type=2,data=89014103211118510720,status=8";
        String fplmn = "#5009 app_type=2,data=310410/310260/311480,status=8";
        host.start(new String[] {iccid, fplmn}, "SIM EF Info");
        assertEquals(Arrays.asList("SIM EF INFO", "ICCID", "MSISDN", "CPHS MailBox No", "3GPP MailBox Dialing No",
                "HPPLMN Search Period", "LOCI", "GPRS PS LOCI", "Access Control Class", "Administrative Data",
                "FPLMN", "Acting HPLMN", "RAT Mode", "PLMN Network Name", "Operator PLMN List", "PLMN Selector",
                "OPLMN Act", "IMS Public User Identity"), host.screen());

        host.tap("ICCID");
        ProgressDialog fetching = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(fetching.isShowing());
        assertEquals("Fetching SIM data...", shadowOf(fetching).getMessage());
        // The record's app_type 2 is expected as USIM and its status 8 as EF Current Data.
        host.waitFor("Refresh | EF - ICCID", "App Type | USIM", "Data | 89014103211118510720", "Status | EF Current Data");
        // One fetch for each time the dialog shows: a later change waits for Refresh.
        Host.modem(iccid.replace("0720", "0721"), fplmn);
        Thread.sleep(4500);
        host.waitFor("Data | 89014103211118510720");

        host.back();
        host.tap("FPLMN");
        // The slash-separated FPLMN data comes out as numbered lines, " [n]" before each PLMN and
        // a newline after it.
        host.waitFor("Refresh | EF - FPLMN", "Data |  [1]310410\n [2]310260\n [3]311480\n");
        Host.modem(iccid, "#5009 app_type=1,data=302720/,status=9");
        // R.id.button carries the Refresh text; clicking it fetches again, so status 9 shows as EF
        // Empty and the data 302720/ is expected as plain 302720.
        host.current().findViewById(R.id.button).performClick();
        host.waitFor("App Type | USIM", "Data | 302720", "Status | EF Empty");

        host.back();
        // Typing filters the menu; the one row left opens its own file.
        ListView menu = ((ListActivity) host.current()).getListView();
        menu.setFilterText("PLMN Network");
        // Polls for at most 200 rounds of 50 ms, about 10 s, while the filter runs on the main
        // looper.
        for (int i = 0; i < 200 && menu.getCount() > 1; i++) {
            Thread.sleep(50);
            Host.idle();
        }
        host.tap("PLMN Network Name");
        // The data file holds no record for this file, so Data and Status are expected empty.
        host.waitFor("Refresh | EF - PLMN Network Name", "Data | ", "Status | ");
    }
}
