package com.galvara;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.consoleinfo.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import nl.matshofman.saxrssreader.RssItem;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Holds RssItem rows. add() is routed through addItem, so every insertion is cast to RssItem.
 */
public class RssItemAdapter extends ArrayAdapter {
    LayoutInflater inflater;
    Context context;
    int layoutResId;

    @Override
    public void add(Object object) {
        // An argument that is not an RssItem throws ClassCastException here.
        addItem((RssItem) object);
    }

    public RssItemAdapter(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;
        this.layoutResId = layoutResource;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    // Clears all items
    public void clear() {
        super.clear();
    }

    // Adds a new item to the RSS list
    public void addItem(RssItem item) {
        super.add(item);
    }

    // Returns a view for the list item
    public View getView(int position, View convertView, ViewGroup parent) {
        RssItemHolder itemHolder;
        View view = convertView;
        // current RssItem
        RssItem item = (RssItem) getItem(position);
        // The rss_line root must be a LinearLayout for the cast on inflate to succeed. A reused
        // view must carry the RssItemHolder tag that is set below.
        if (view == null || !(view instanceof LinearLayout)) {
            // if not already passed (for recycling), creating new object
            view = (LinearLayout) inflater.inflate(layoutResId, parent, false);
            // creating the RSSHolder
            itemHolder = new RssItemHolder();
            itemHolder.titleView = (TextView) view.findViewById(R.id.textViewRssItemTitle);
            itemHolder.dateView = (TextView) view.findViewById(R.id.TextViewRssItemDate);
            itemHolder.iconView = (ImageView) view.findViewById(R.id.imageViewRssItemIcon);
            // Storing it into the view
            view.setTag(itemHolder);
        } else {
            // otherwise getting the object back from the view
            itemHolder = (RssItemHolder) view.getTag();
        }
        // the link always follows the current item, also on recycled views
        itemHolder.link = item.getLink();
        // getting title & adding to the object
        itemHolder.titleView.setText(item.getTitle());
        // getting date
        DateFormat dateformat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        Date date = item.getPubDate();
        // An item with no date shows an empty string, so a reused row never keeps the previous
        // item's date.
        String dateStr = "";
        // null exception check here
        if (date != null)
            dateStr = dateformat.format(date);
        itemHolder.dateView.setText(dateStr);
        // Restoring null image
        itemHolder.iconView.setImageResource(0);
        itemHolder.iconView.setImageDrawable(null);
        // an earlier item's loader may still be running; its bitmap is no longer wanted here
        itemHolder.loader = null;
        // getting description to find image (if there is an image)
        String description = item.getDescription();
        // Stays null for a null description, so no loader thread starts.
        Element imgEl = null;
        if (description != "" && description != null) {
            // parsing the description and finding the first image
            imgEl = Jsoup.parse(description).select("img").first();
        }
        // If image was found in the description, load it into the ImageView
        if (imgEl != null) {
            // creating a new thread to load the image
            itemHolder.loader = new ImageLoader(this, imgEl, itemHolder);
            Thread threadImg = new Thread(itemHolder.loader);
            // A new thread starts on every bind that finds an image, including rebinds while
            // scrolling.
            threadImg.start();
        }
        return view;
    }
}
