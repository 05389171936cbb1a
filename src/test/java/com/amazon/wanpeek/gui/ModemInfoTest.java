/*
 * Checks the Modem Info screen against one data file: firmware version and band masks from the
 * #0000 line, the mep flags, and the SIM values that Host.launch gives TelephonyManager. It then
 * checks that the screen picks up a new version after the user leaves and comes back.
 */
package com.amazon.wanpeek.gui;

import com.amazon.wanpeek.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModemInfoTest {
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void showsVersionIccidBandsSimStateMepLocksAndMsisdn() throws Exception {
        String[] modem = {"#0000 rat=3,version=M9615A-CEFWMAZM,gw_band_pref=0x80,lte_band_pref=0x1000",
                "mep=0,0,1,0,0", "sim_state=5", "iccid=89014103211118510720", "msisdn=+15555550123"};
        host.start(modem, "Modem Info");
        // sim_state 5 is TelephonyManager.SIM_STATE_READY, shown as Available; the third mep flag,
        // the only one set, gives GIDlock.
        host.waitFor("MODEM INFO", "Firmware Version | M9615A-CEFWMAZM", "ICCID | 89014103211118510720",
                "Bands Enabled | DCS-1800\nLTE-13\n", "SIM State | Available", "MEP Locks | GIDlock\n",
                "MSISDN | +15555550123");
        host.leaveAndReturn();
        modem[0] = modem[0].replace("M9615A-CEFWMAZM", "M9615A-CEFWMAZN");
        Host.modem(modem);
        host.waitFor("Firmware Version | M9615A-CEFWMAZN");
    }
}
