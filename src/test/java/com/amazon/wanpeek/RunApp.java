package com.amazon.wanpeek;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app on its host (Robolectric) against the radio stand-in's data file
 * (-Dmodem, default stubs/modem.txt), taps each list item named in -Dtap (comma-separated), and
 * prints the last screen's header and rows once they have been updated. Surefire leaves it out of
 * the test run; run it with -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        Host host = new Host();
        host.launch();
        for (String item : System.getProperty("tap", "").split(",")) {
            if (!item.trim().isEmpty()) {
                host.tap(item.trim());
            }
        }
        for (String line : host.settle()) {
            System.out.println(line);
        }
        host.close();
    }
}
