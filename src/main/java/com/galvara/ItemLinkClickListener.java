package com.galvara;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * The clicked view's tag must be the RssItemHolder set by RssItemAdapter.getView. The link goes
 * out as an ACTION_VIEW intent.
 */
class ItemLinkClickListener implements AdapterView.OnItemClickListener {
    final TabsFragment tabsFragment;

    ItemLinkClickListener(TabsFragment tabsFragment) {
        this.tabsFragment = tabsFragment;
    }

    @Override
    // When an item is clicked
    public void onItemClick(final AdapterView adapterView, View view, int position, long id) {
        // getting the attached element
        RssItemHolder holder = (RssItemHolder) view.getTag();
        // sending an implicit intent to the system with the link
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(holder.link));
        tabsFragment.startActivity(intent);
    }
}
