package com.galvara;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.jsoup.nodes.Element;

/**
 * Downloads one image off the UI thread and posts it to the holder's icon. On failure nothing is
 * posted and the icon stays cleared.
 */
class ImageLoader implements Runnable {
    final RssItemAdapter adapter;
    private final Element imageElement;
    private final RssItemHolder holder;

    ImageLoader(RssItemAdapter adapter, Element imageElement, RssItemHolder holder) {
        this.adapter = adapter;
        this.imageElement = imageElement;
        this.holder = holder;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        URL url;
        try {
            // getting image source & returning an URL
            url = new URL(imageElement.attr("src"));
            // storing the stream
            InputStream inputStream = url.openConnection().getInputStream();
            // putting stream data to the bitmap
            bitmap = BitmapFactory.decodeStream(inputStream);
            // closing the stream releases the connection
            inputStream.close();
            // if the bitmap is not null (image loaded), run the setter in UI thread
            if (bitmap != null)
                ((Activity) adapter.context).runOnUiThread(new ImageSetter(this, holder, bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
