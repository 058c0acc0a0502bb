/*
 * Stand-in for the saxrssreader library's item: the fields RssReader read, null where the item
 * has none.
 */
package nl.matshofman.saxrssreader;

import java.util.Date;

/**
 * No public setters here, unlike the library's item.
 */
public class RssItem {
    String title;
    String link;
    String description;
    Date pubDate;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public Date getPubDate() {
        return pubDate;
    }
}
