package com.amazon.wanpeek;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

import ril.Phone;

/**
 * Does the host's part for the app under Robolectric, as a phone would: installs it (grants the
 * manifest's permissions, gives TelephonyManager the data file's SIM values), starts its launcher
 * activity, taps list items and opens each activity that a tap started, from its intent.
 */
public class Host {
    private static final long TIMEOUT = 15000;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Points the radio stand-in at a data file of these lines; later calls replace its content. */
    public static void modem(String... lines) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "wanpeek-modem.txt");
        File next = File.createTempFile("modem", ".txt");
        Files.write(next.toPath(), Arrays.asList(lines));
        Files.move(next.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        System.setProperty("modem", file.getPath());
    }

    /** These data file lines with one text changed wherever it stands. */
    public static String[] changed(String[] modem, String from, String to) {
        return Arrays.stream(modem).map(line -> line.replace(from, to)).toArray(String[]::new);
    }

    /** Points the radio stand-in at a data file of these lines, launches the app and taps these items in turn. */
    public Activity start(String[] modem, String... items) throws Exception {
        modem(modem);
        launch();
        for (String item : items) {
            tap(item);
        }
        return current();
    }

    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        PackageInfo info = packages.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Properties sim = Phone.settings();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSimState(Integer.parseInt(sim.getProperty("sim_state", "0").trim()));
        phone.setSimSerialNumber(sim.getProperty("iccid"));
        phone.setLine1Number(sim.getProperty("msisdn"));
        return open(packages.getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the activity an intent names: the current screen pauses, the new one comes up, then the old one stops. */
    public Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
        idle();
        return current();
    }

    /** Taps the current list's first row that shows this text, once the list has it. */
    public Activity tap(String item) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (true) {
            idle();
            ListActivity screen = (ListActivity) current();
            ListView list = screen.getListView();
            ListAdapter rows = list.getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                View row = rows.getView(i, null, list);
                if (texts(row).contains(item)) {
                    list.performItemClick(row, i, rows.getItemId(i));
                    return open(shadowOf(screen).getNextStartedActivity());
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no item " + item + " in " + screen());
            }
            Thread.sleep(50);
        }
    }

    /** The back key: the current screen finishes and the one below it comes back. */
    public Activity back() {
        ActivityController<? extends Activity> top = screens.remove(screens.size() - 1);
        top.pause();
        screens.get(screens.size() - 1).restart().resume();
        top.stop().destroy();
        idle();
        return current();
    }

    /** Home, away for longer than a screen's update interval, then back: the screen stops and starts again. */
    public Activity leaveAndReturn() throws InterruptedException {
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        top.pause().stop();
        Thread.sleep(1500);
        top.restart().resume();
        idle();
        return current();
    }

    public Activity current() {
        return screens.get(screens.size() - 1).get();
    }

    /** Leaves every screen, so that their threads stop. */
    public void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (i == screens.size() - 1) {
                screens.get(i).pause().stop();
            }
            screens.get(i).destroy();
        }
        screens.clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The current screen's texts: a line for each text outside lists, a line for each row of
     * texts side by side and for each list row, its texts joined by " | ".
     */
    public List<String> screen() {
        List<String> lines = new ArrayList<>();
        collect(current().findViewById(android.R.id.content), lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            ListAdapter rows = list.getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                lines.add(String.join(" | ", texts(rows.getView(i, null, list))));
            }
        } else if (view instanceof TextView) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean row = group.getChildCount() > 1;
            for (int i = 0; i < group.getChildCount(); i++) {
                row &= group.getChildAt(i) instanceof TextView;
            }
            if (row) {
                lines.add(String.join(" | ", texts(group)));
            } else {
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), lines);
                }
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the app until the current screen shows every one of these lines. */
    public List<String> waitFor(String... lines) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (true) {
            idle();
            List<String> screen = screen();
            if (screen.containsAll(Arrays.asList(lines))) {
                return screen;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected " + Arrays.asList(lines) + " on screen " + screen);
            }
            Thread.sleep(50);
        }
    }

    /** Waits for these lines and checks that the screen shows them and nothing else. */
    public void expect(String... lines) throws InterruptedException {
        assertEquals(Arrays.asList(lines), waitFor(lines));
    }

    /**
     * Runs the app until the screen has changed since it opened and then held still for 2.5 s
     * (longer than a screen's update interval), or for 6 s when it does not change at all.
     */
    public List<String> settle() throws InterruptedException {
        List<String> last = screen();
        long start = System.currentTimeMillis();
        long changed = 0;
        while (true) {
            Thread.sleep(100);
            idle();
            List<String> now = screen();
            long time = System.currentTimeMillis();
            if (!now.equals(last)) {
                last = now;
                changed = time;
            } else if (changed > 0 ? time - changed > 2500 : time - start > 6000) {
                return now;
            }
        }
    }
}
