/*
 * Sends the search broadcast that can open the app and checks which text does: "wp" starts no
 * activity, while ";wp" starts one that Host opens as the main menu.
 */
package com.amazon.wanpeek.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.amazon.wanpeek.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchShortcutTest {
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void searchForWpOpensTheMainMenuAndAnotherTextNothing() throws Exception {
        Host.modem("#0000 rat=3");
        Application app = RuntimeEnvironment.getApplication();
        Intent search = new Intent("com.amazon.kindle.unifiedSearch.EasterEgg");
        app.sendBroadcast(search.putExtra(Intent.EXTRA_TEXT, "wp"));
        Host.idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // putExtra replaces EXTRA_TEXT on the same intent, so only the text differs from the first
        // broadcast.
        app.sendBroadcast(search.putExtra(Intent.EXTRA_TEXT, ";wp"));
        Host.idle();
        host.open(shadowOf(app).getNextStartedActivity());
        assertEquals("MAIN MENU", host.screen().get(0));
    }
}
