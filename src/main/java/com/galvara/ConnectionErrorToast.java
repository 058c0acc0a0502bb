/*
 * Shows a long toast asking the user to check the internet connection; the feed fetcher posts it
 * to the UI thread after a failed read, because toasts must be shown from there.
 */
package com.galvara;

import android.content.Context;
import android.widget.Toast;

class ConnectionErrorToast implements Runnable {
    final FeedFetcher fetcher;
    private final Context context;

    ConnectionErrorToast(FeedFetcher fetcher, Context context) {
        this.fetcher = fetcher;
        this.context = context;
    }

    @Override
    public void run() {
        // Shows a toast
        Toast.makeText(this.context, "Erreur de connexion. Vérifiez la connexion internet",
                Toast.LENGTH_LONG).show();
    }
}
