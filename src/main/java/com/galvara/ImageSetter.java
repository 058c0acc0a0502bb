package com.galvara;

import android.graphics.Bitmap;

/**
 * Runs on the UI thread, since an ImageView may only be changed there.
 */
class ImageSetter implements Runnable {
    final ImageLoader loader;
    private final RssItemHolder holder;
    private final Bitmap bitmap;

    ImageSetter(ImageLoader loader, RssItemHolder holder, Bitmap bitmap) {
        this.loader = loader;
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // setting bitmap to the imageView, unless the row has since been bound to another load
        if (holder.loader == loader)
            holder.iconView.setImageBitmap(bitmap);
    }
}
