/*
 * On the UI thread, appends one fetched feed's items in feed order to the seventh tab's adapter,
 * where adapter changes must happen; each add refreshes the list, and an empty list adds nothing.
 */
package com.galvara;

import java.util.ArrayList;

import nl.matshofman.saxrssreader.RssItem;

class IPhoneFeedUpdater implements Runnable {
    final FeedFetcher feedFetcher;
    private final ArrayList<RssItem> items;
    private final RssItemAdapter adapter;

    IPhoneFeedUpdater(FeedFetcher feedFetcher, ArrayList<RssItem> items, RssItemAdapter adapter) {
        this.feedFetcher = feedFetcher;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // adds all items to the adapters
        for (RssItem item : items)
            adapter.addItem(item);
    }
}
