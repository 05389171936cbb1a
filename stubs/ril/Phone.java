/*
 * Stand-in for the platform's Phone: the modem and its radio layer are a device, so this class
 * only answers the app's four OEM raw requests, reading what the modem reports from a plain-text
 * data file (system property "modem", default stubs/modem.txt), read again at every request.
 *
 * The data file: a line "#XXXX fields" is one diag structure in the modem's own text format (XXXX
 * its 4-digit lowercase hex ID); the other lines are name=value settings: xcount (the X counter),
 * mep (the five MEP lock words, comma-separated), sim_state, iccid and msisdn. It loads as a
 * java.util.Properties file, whose comment lines are the structure lines.
 */
package ril;

import android.os.AsyncResult;
import android.os.Message;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

public class Phone {

    public static String dataFile() {
        return System.getProperty("modem", "stubs/modem.txt");
    }

    /**
     * Replies as the radio layer does: response.obj becomes an AsyncResult holding the reply
     * bytes, and the response goes to its target.
     */
    public void invokeOemRilRequestRaw(byte[] data, Message response) {
        Object result = null;
        Throwable exception = null;
        try {
            switch (data[0]) {
            case 0x03: // snapshot: 2-byte little-endian count, then 2-byte little-endian IDs
                result = snapshot(data);
                break;
            case 0x07: // EF info: the modem reads the file; its data comes in a later snapshot
                break;
            case 0x0A: // X counter
                result = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(Integer.parseInt(settings().getProperty("xcount").trim())).array();
                break;
            case 0x21: // MEP: one int a lock, in native order
                String[] words = settings().getProperty("mep").split(",");
                ByteBuffer mep = ByteBuffer.allocate(4 * words.length).order(ByteOrder.nativeOrder());
                for (String word : words) {
                    mep.putInt(Integer.parseInt(word.trim()));
                }
                result = mep.array();
                break;
            default:
                exception = new IllegalArgumentException("unknown OEM request " + data[0]);
            }
        } catch (IOException | RuntimeException e) {
            result = null;
            exception = e;
        }
        AsyncResult.forMessage(response, result, exception);
        response.sendToTarget();
    }

    /** The requested structures that the data file has, in request order, as one '#' text. */
    private byte[] snapshot(byte[] data) throws IOException {
        int count = (data[4] & 0xFF) | ((data[5] & 0xFF) << 8);
        List<String> lines = Files.readAllLines(Paths.get(dataFile()));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String id = String.format("#%02x%02x ", data[7 + 2 * i], data[6 + 2 * i]);
            for (String line : lines) {
                if (line.startsWith(id)) {
                    text.append(line.trim());
                }
            }
        }
        return text.toString().getBytes();
    }

    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (Reader reader = new FileReader(dataFile())) {
            settings.load(reader);
        }
        return settings;
    }
}
