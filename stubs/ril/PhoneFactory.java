/*
 * Stand-in for the platform's PhoneFactory (a device's radio layer, not rebuilt here). It hands
 * out the one Phone that answers the app's OEM raw requests from a data file; see Phone.
 */
package ril;

public class PhoneFactory {
    private static final Phone phone = new Phone();

    public static Phone getDefaultPhone() {
        return phone;
    }
}
