/*
 * Reads seven RSS feeds one after another on a background thread and hands each feed's items to
 * the UI thread, where a per-feed updater appends them to the matching tab's adapter. Because the
 * reads run one at a time, a slow feed delays every later tab. The context must be an Activity,
 * since every result and the error toast are posted with runOnUiThread. A read or parse error
 * stops at that feed and posts a single connection error toast.
 */
package com.galvara;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import nl.matshofman.saxrssreader.RssItem;
import nl.matshofman.saxrssreader.RssReader;

import org.xml.sax.SAXException;

class FeedFetcher implements Runnable {
    private final Context context;
    private final RssItemAdapter wiiAdapter;
    private final RssItemAdapter wiiUAdapter;
    private final RssItemAdapter ps3Adapter;
    private final RssItemAdapter ps4Adapter;
    private final RssItemAdapter psVitaAdapter;
    private final RssItemAdapter xboxOneAdapter;
    private final RssItemAdapter iPhoneAdapter;
    final TabsFragment tabsFragment;

    FeedFetcher(TabsFragment tabsFragment, Context context,
                RssItemAdapter wiiAdapter,
                RssItemAdapter wiiUAdapter,
                RssItemAdapter ps3Adapter,
                RssItemAdapter ps4Adapter,
                RssItemAdapter psVitaAdapter,
                RssItemAdapter xboxOneAdapter,
                RssItemAdapter iPhoneAdapter) {
        this.tabsFragment = tabsFragment;
        this.context = context;
        this.wiiAdapter = wiiAdapter;
        this.wiiUAdapter = wiiUAdapter;
        this.ps3Adapter = ps3Adapter;
        this.ps4Adapter = ps4Adapter;
        this.psVitaAdapter = psVitaAdapter;
        this.xboxOneAdapter = xboxOneAdapter;
        this.iPhoneAdapter = iPhoneAdapter;
    }

    /**
     * Must run off the main thread, because each RssReader.read opens a network connection and
     * parses the whole feed before returning.
     */
    public void run() {
        try {
            // One variable is reused for every feed; this is fine because each updater is built
            // with the current list before the next read replaces it.
            ArrayList<RssItem> items;
            // getting wii rss items
            items = RssReader.read(new URL("http://feeds.feedburner.com/news-site-a/feed")).getRssItems();
            // runs updater in UI thread
            ((Activity) context).runOnUiThread(new WiiFeedUpdater(this, items, wiiAdapter));

            items = RssReader.read(new URL("http://www.news-site-b.example/rss.xml")).getRssItems();
            ((Activity) context).runOnUiThread(new WiiUFeedUpdater(this, items, wiiUAdapter));

            items = RssReader.read(new URL("http://www.news-site-c.example/forum/news-f42/news/digest/forum.xml.gz")).getRssItems();
            ((Activity) context).runOnUiThread(new Ps3FeedUpdater(this, items, ps3Adapter));

            items = RssReader.read(new URL("http://www.news-site-d.example/rss.xml")).getRssItems();
            ((Activity) context).runOnUiThread(new Ps4FeedUpdater(this, items, ps4Adapter));

            items = RssReader.read(new URL("http://www.news-site-e.example/rss.xml")).getRssItems();
            ((Activity) context).runOnUiThread(new PsVitaFeedUpdater(this, items, psVitaAdapter));

            items = RssReader.read(new URL("http://www.news-site-f.example/rss.xml")).getRssItems();
            ((Activity) context).runOnUiThread(new XboxOneFeedUpdater(this, items, xboxOneAdapter));

            items = RssReader.read(new URL("http://www.news-site-g.example/forum/rss/news/digest/rss.xml.gz")).getRssItems();
            ((Activity) context).runOnUiThread(new IPhoneFeedUpdater(this, items, iPhoneAdapter));

        } catch (IOException | SAXException e) {
            // runs connection toast in UI thread
            ((Activity) context).runOnUiThread(new ConnectionErrorToast(this, context));
            // Feeds read before the failure keep their posted items; for example, if the third
            // read throws, the first two tabs fill, the other five stay empty and the toast shows
            // once.
            e.printStackTrace();
        }
    }
}
