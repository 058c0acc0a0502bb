/*
 * Stand-in for the saxrssreader library's feed: the items RssReader read.
 */
package nl.matshofman.saxrssreader;

import java.util.ArrayList;

public class RssFeed {
    /**
     * Items only; no channel fields.
     */
    final ArrayList<RssItem> rssItems = new ArrayList<>();

    public ArrayList<RssItem> getRssItems() {
        return rssItems;
    }
}
