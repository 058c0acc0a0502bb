/*
 * Stand-in for the saxrssreader library, which no reachable registry serves: only the members the
 * app calls. It really reads a feed's RSS 2.0 items with the JDK's SAX parser.
 */
package nl.matshofman.saxrssreader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssReader extends DefaultHandler {
    private final RssFeed feed = new RssFeed();
    private final StringBuilder text = new StringBuilder();
    // the item being read, null outside an item
    private RssItem item;

    // Reads every item of the feed at this URL, in document order
    public static RssFeed read(URL url) throws SAXException, IOException {
        RssReader reader = new RssReader();
        try (InputStream inputStream = url.openStream()) {
            SAXParserFactory.newInstance().newSAXParser().parse(inputStream, reader);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        return reader.feed;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if (qName.equals("item"))
            item = new RssItem();
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Text outside an item is dropped, so unlike the library the channel's title, link and
        // description are never read.
        if (item == null)
            return;
        String value = text.toString().trim();
        switch (qName) {
            case "title": item.title = value; break;
            case "link": item.link = value; break;
            case "description": item.description = value; break;
            case "pubDate": item.pubDate = parseDate(value); break;
            case "item": feed.rssItems.add(item); item = null; break;
        }
    }

    // RSS dates are RFC 822 dates; one that can't be read gives null, as a missing one does
    private static Date parseDate(String value) {
        try {
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
