package com.galvara;

import android.widget.ImageView;
import android.widget.TextView;

// Item holder object containing title, date, icon & link
public class RssItemHolder {
    /**
     * Stored as the row view's tag; ItemLinkClickListener reads link from it on click.
     */
    TextView titleView;
    TextView dateView;
    ImageView iconView;
    String link;
    // The row's latest image loader; only its bitmap may be set on iconView
    ImageLoader loader;
}
