package com.galvara;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;

import java.nio.file.Paths;
import java.util.List;

import newssites.NewsSites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start, Robolectric being the app's host: serves stubs/feeds (or the folder given as
 * -Dfeeds=DIR) through the news sites' stand-in, starts MainActivity and prints what each tab
 * shows once the feeds and the row pictures are in, then stops it and prints what the analytics
 * stand-in was given. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        NewsSites sites = new NewsSites(Paths.get(System.getProperty("feeds", "stubs/feeds")));
        try {
            ActivityController<MainActivity> controller =
                    Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            TabHost host = (TabHost) activity.findViewById(android.R.id.tabhost);
            List<TabHost.TabSpec> tabs = tabs(host);
            settle();
            for (int tab = 0; tab < tabs.size(); tab++) {
                host.setCurrentTab(tab);
                // Switching tabs lays out the new list's rows, which starts their picture loaders,
                // so settle again before reading icons.
                settle();
                System.out.println("[" + shadowOf(tabs.get(tab)).getIndicatorLabel() + "]");
                ListView list = (ListView) host.getCurrentView();
                // getChildCount covers only the rows the ListView laid out, so items below the
                // screen are not printed.
                for (int row = 0; row < list.getChildCount(); row++) {
                    RssItemHolder holder = (RssItemHolder) list.getChildAt(row).getTag();
                    System.out.println("  " + holder.titleView.getText() + " | "
                            + holder.dateView.getText() + " | "
                            + (holder.iconView.getDrawable() != null ? "picture" : "no picture"));
                }
            }
            if (ShadowToast.getLatestToast() != null)
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            controller.pause().stop();
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Analytics"))
                System.out.println("Analytics: " + log.msg);
        } finally {
            sites.stop();
        }
    }

    /**
     * The tabs in the order they were added; Robolectric's TabHost keeps them to itself.
     */
    static List<TabHost.TabSpec> tabs(TabHost host) {
        // Reads the shadow's private tabSpecs field by name; if Robolectric renames that field,
        // getField throws.
        return ReflectionHelpers.getField(shadowOf(host), "tabSpecs");
    }

    /**
     * Runs the main looper until the app's own background threads, the feed fetch and the row
     * pictures' loaders, have ended and what they posted has run; 20 seconds at most.
     */
    static void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        boolean busy = true;
        // Gives up silently at the deadline, so a hung fetch shows up as missing rows rather than
        // as a failure.
        while (busy && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // The JDK names a thread made with new Thread() and no name Thread-N, which picks
                // out unnamed threads such as the app's feed and picture loaders.
                if (thread.getName().startsWith("Thread-") && thread.isAlive()) {
                    busy = true;
                    // Waits up to 100 ms, then the loop idles the looper again so that whatever
                    // the thread posted gets run.
                    thread.join(100);
                }
            }
        }
    }
}
