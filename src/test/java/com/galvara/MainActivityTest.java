/*
 * Each test writes feed files and pictures into a fresh TemporaryFolder, laid out as host then
 * path, and a new NewsSites server serves them for that test alone. start() sets MainActivity up
 * and settles until the feed fetch and picture loads are over, so the assertions read finished
 * state. Titles come from the adapters, and dates, icons and links from the laid-out rows'
 * RssItemHolder tags. Errors come from ShadowToast, and reports from the Analytics log tag. FEEDS
 * and LISTS share one index, the tab number, so feed(tab, ...) fills exactly the list that
 * titles(activity, tab) reads.
 */
package com.galvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.consoleinfo.R;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import newssites.NewsSites;
import nl.matshofman.saxrssreader.RssItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * One test for each thing the app does, through MainActivity as the app joins it, against the news
 * sites' stand-in serving feeds that each test writes; then the branches those rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // The feeds FeedFetcher reads, in tab order
    private static final String[] FEEDS = {
            "feeds.feedburner.com/news-site-a/feed",
            "www.news-site-b.example/rss.xml",
            "www.news-site-c.example/forum/news-f42/news/digest/forum.xml.gz",
            "www.news-site-d.example/rss.xml",
            "www.news-site-e.example/rss.xml",
            "www.news-site-f.example/rss.xml",
            "www.news-site-g.example/forum/rss/news/digest/rss.xml.gz"};
    /**
     * The lists' view ids, indexed like FEEDS: LISTS[i] shows the items of FEEDS[i].
     */
    private static final int[] LISTS = {R.id.tabWii, R.id.tabWiiU, R.id.tabPS3, R.id.tabPS4,
            R.id.tabPSVita, R.id.tabXboxOne, R.id.tabiPhone};
    /**
     * Must match the app's toast text character for character, accents included.
     */
    private static final String ERROR = "Erreur de connexion. Vérifiez la connexion internet";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Made anew for each test; each one binds a fresh loopback port and points the proxy
     * properties at it.
     */
    private NewsSites sites;

    @Before
    public void serve() throws IOException {
        // The rule has made the root before @Before runs, and files written later are still served
        // because the server looks in the folder on every request.
        sites = new NewsSites(folder.getRoot().toPath());
    }

    @After
    public void stopServing() {
        sites.stop();
    }

    @Test
    public void opensSevenTabsInFixedOrderEachWithItsOwnList() throws Exception {
        MainActivity activity = start().get();
        TabHost host = (TabHost) activity.findViewById(android.R.id.tabhost);
        List<TabHost.TabSpec> tabs = Launch.tabs(host);
        String[] labels = {"Wii", "Wii U", "PS3", "PS4", "PSVita", "Xbox One", "iPhone"};
        Set<Object> adapters = new HashSet<>();
        assertEquals(labels.length, tabs.size());
        for (int tab = 0; tab < labels.length; tab++) {
            assertEquals(labels[tab], shadowOf(tabs.get(tab)).getIndicatorLabel());
            host.setCurrentTab(tab);
            assertSame(list(activity, tab), host.getCurrentView());
            adapters.add(list(activity, tab).getAdapter());
        }
        // Seven different adapters, one per list, so no two tabs share items.
        assertEquals(labels.length, adapters.size());
    }

    @Test
    public void loadsEachFeedIntoItsTabWithLongDates() throws Exception {
        // Tab 0 gets one item with a pubDate and one without; every other tab gets a single item.
        feed(0, item("Dated", "Tue, 15 Dec 2026 10:00:00 +0000", "text"), item("Undated", null, ""));
        for (int tab = 1; tab < FEEDS.length; tab++)
            feed(tab, item("News " + tab, null, "text"));
        MainActivity activity = start().get();
        assertEquals(List.of("Dated", "Undated"), titles(activity, 0));
        // The RFC 822 date is shown in long form: Tue, 15 Dec 2026 10:00:00 +0000 becomes December
        // 15, 2026.
        assertEquals("December 15, 2026", holder(activity, 0, 0).dateView.getText().toString());
        assertEquals("", holder(activity, 0, 1).dateView.getText().toString());
        for (int tab = 1; tab < FEEDS.length; tab++)
            assertEquals(List.of("News " + tab), titles(activity, tab));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void feedThatCannotBeReadStopsLaterFeedsWithOneToast() throws Exception {
        // Tab 2's file is never written, so the server answers 404 for the third feed.
        for (int tab = 0; tab < FEEDS.length; tab++)
            if (tab != 2)
                feed(tab, item("News " + tab, null, "text"));
        MainActivity activity = start().get();
        assertEquals(List.of("News 0"), titles(activity, 0));
        assertEquals(List.of("News 1"), titles(activity, 1));
        // Tabs 3 to 6 stay empty although their feeds exist, because the fetch stops at the first
        // feed that fails.
        for (int tab = 2; tab < FEEDS.length; tab++)
            assertEquals(List.of(), titles(activity, tab));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowShowsFirstPictureOfItsDescriptionAndNoneOnFailure() throws Exception {
        // The sizes differ, 3x5 against 7x7, so the icon's size shows which of the two pictures
        // was loaded.
        png("pics.example/first.png", 3, 5);
        png("pics.example/second.png", 7, 7);
        feed(0, item("Pictured", null, "<p><img src=\"http://pics.example/first.png\"/>"
                        + "<img src=\"http://pics.example/second.png\"/></p>"),
                item("Broken", null, "<img src=\"http://pics.example/missing.png\"/>"));
        MainActivity activity = start().get();
        // The cast expects the icon to be set as a BitmapDrawable; its 3x5 size proves the first
        // img of the description was used.
        Bitmap icon = ((BitmapDrawable) holder(activity, 0, 0).iconView.getDrawable()).getBitmap();
        assertEquals(3, icon.getWidth());
        assertEquals(5, icon.getHeight());
        assertNull(holder(activity, 0, 1).iconView.getDrawable());
    }

    @Test
    public void tappingRowOpensItsLink() throws Exception {
        feed(0, item("First", null, "text"), item("Second", null, "text"));
        MainActivity activity = start().get();
        ListView list = list(activity, 0);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://news.example/Second", intent.getDataString());
    }

    @Test
    public void remembersTabOnPauseAndInSavedState() throws Exception {
        ActivityController<MainActivity> first = start();
        TabHost host = (TabHost) first.get().findViewById(android.R.id.tabhost);
        assertEquals(0, host.getCurrentTab());
        // Tab 4 is PSVita; any tab other than 0 shows that the stored value is restored, not the
        // default.
        host.setCurrentTab(4);
        Bundle state = new Bundle();
        // pause stores the tab in the prefs and saveInstanceState writes it to the bundle, both
        // under tabnum.
        first.pause().saveInstanceState(state).stop().destroy();
        assertEquals(4, state.getInt("tabnum"));
        assertEquals(4, prefs(first.get()).getInt("tabnum", -1));
        // A new activity set up with no saved bundle, so tab 4 can only come from the prefs.
        TabHost next = (TabHost) start().get().findViewById(android.R.id.tabhost);
        assertEquals(4, next.getCurrentTab());
    }

    @Test
    public void menuShowsSettingsAndConsumesOnlyIt() throws Exception {
        MainActivity activity = start().get();
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        // android.R.id.copy is simply an item other than settings, which must give false.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.copy)));
    }

    @Test
    public void reportsStartStopAndCurrentTabOfFreshStart() throws Exception {
        // Stored before the activity starts, so the hit sent at start reports tab 2.
        prefs(RuntimeEnvironment.getApplication()).edit().putInt("tabnum", 2).commit();
        start().pause().stop();
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Analytics"))
            reports.add(log.msg);
        assertEquals(List.of(
                "hit {category=current_tab, action=current_tab_2, label=Current tab2}",
                "activity start com.galvara.MainActivity",
                "activity stop com.galvara.MainActivity"), reports);
    }

    // Branches the above rest on

    @Test
    public void feedThatIsNotXmlAlsoShowsToast() throws Exception {
        // A body that is not RSS makes the SAX parse throw, which ends in the same toast as a
        // download that fails.
        Files.writeString(file(FEEDS[0]), "<html>not a feed");
        MainActivity activity = start().get();
        assertEquals(List.of(), titles(activity, 0));
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycledRowShowsItsNewItem() throws Exception {
        png("pics.example/dated.png", 3, 5);
        feed(0, item("Dated", "Tue, 15 Dec 2026 10:00:00 +0000",
                "<img src=\"http://pics.example/dated.png\"/>"), item("Undated", null, ""));
        MainActivity activity = start().get();
        ListView list = list(activity, 0);
        // getView with no row to reuse inflates a new row for item 0, which starts its picture
        // load.
        View row = list.getAdapter().getView(0, null, list);
        // Handing that row back for item 1 must reuse it, so the holder is refilled rather than
        // replaced.
        assertSame(row, list.getAdapter().getView(1, row, list));
        // Lets item 0's picture finish loading; the icon must still be empty afterwards, so a late
        // picture never lands on a row that now shows another item.
        Launch.settle();
        RssItemHolder holder = (RssItemHolder) row.getTag();
        assertNull(holder.iconView.getDrawable());
        assertEquals("Undated", holder.titleView.getText().toString());
        assertEquals("", holder.dateView.getText().toString());
        assertEquals("http://news.example/Undated", holder.link);
    }

    // Starts the app as Robolectric hosts it and lets the feed fetch finish
    private static ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        Launch.settle();
        return controller;
    }

    private static ListView list(MainActivity activity, int tab) {
        return (ListView) activity.findViewById(LISTS[tab]);
    }

    private static List<String> titles(MainActivity activity, int tab) {
        ListView list = list(activity, tab);
        List<String> titles = new ArrayList<>();
        // getCount counts every adapter item, laid out or not, unlike getChildAt in holder().
        for (int row = 0; row < list.getCount(); row++)
            titles.add(((RssItem) list.getItemAtPosition(row)).getTitle());
        return titles;
    }

    // The holder of a row as the screen shows it
    private static RssItemHolder holder(MainActivity activity, int tab, int row) {
        // Only laid-out rows exist as children; a row beyond them gives null from getChildAt, and
        // this line then throws.
        return (RssItemHolder) list(activity, tab).getChildAt(row).getTag();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    private Path file(String hostAndPath) throws IOException {
        Path file = folder.getRoot().toPath().resolve(hostAndPath);
        Files.createDirectories(file.getParent());
        return file;
    }

    private void feed(int tab, String... items) throws IOException {
        Files.writeString(file(FEEDS[tab]),
                "<rss version=\"2.0\"><channel>" + String.join("", items) + "</channel></rss>");
    }

    private static String item(String title, String pubDate, String description) {
        return "<item><title>" + title + "</title><link>http://news.example/" + title + "</link>"
                + (pubDate == null ? "" : "<pubDate>" + pubDate + "</pubDate>")
                + "<description><![CDATA[" + description + "]]></description></item>";
    }

    private void png(String hostAndPath, int width, int height) throws IOException {
        // Writes a real PNG of the given size; the pixels are all black, and only the size is
        // checked.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png",
                file(hostAndPath).toFile());
    }
}
