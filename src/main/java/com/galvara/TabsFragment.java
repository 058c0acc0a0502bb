/*
 * Builds seven tabs, each holding a list of feed items. onCreateView gives every list its own
 * adapter and a shared click listener, then starts a background fetch that fills those adapters.
 * onViewCreated then registers the lists as tabs on the activity's TabHost and restores the
 * selected tab. The order of the addTab calls gives each tab its index, 0 through 6, and that
 * index is what is stored under "tabnum" and restored here. Restoring prefers the fragment's saved
 * state bundle and otherwise falls back to the "prefs" file that MainActivity.onPause writes.
 */
package com.galvara;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.consoleinfo.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.analytics.HitBuilders;

public class TabsFragment extends Fragment {

    // Fragment holding one feed list per tab
    @Override
    // Creating the fragment view
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflating our fragment view
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // getting context
        final Context context = getActivity();
        // getting lists views out of the fragment view
        final ListView listViewTabWii = (ListView) rootView.findViewById(R.id.tabWii);
        // Like the first lookup, each of these ids must match a setContent id in onViewCreated, so
        // that this list becomes that tab's content.
        final ListView listViewTabWiiU = (ListView) rootView.findViewById(R.id.tabWiiU);
        final ListView listViewTabPS3 = (ListView) rootView.findViewById(R.id.tabPS3);
        final ListView listViewTabPS4 = (ListView) rootView.findViewById(R.id.tabPS4);
        final ListView listViewTabPSVita = (ListView) rootView.findViewById(R.id.tabPSVita);
        final ListView listViewTabXboxOne = (ListView) rootView.findViewById(R.id.tabXboxOne);
        final ListView listViewTabiPhone = (ListView) rootView.findViewById(R.id.tabiPhone);
        // Creating our list adapters
        final RssItemAdapter adapterWii = new RssItemAdapter(context, R.layout.rss_line);
        // Each tab gets its own adapter, all sharing the rss_line row layout, because the fetcher
        // puts each feed into a separate adapter; a single shared adapter would mix every feed
        // into every list.
        final RssItemAdapter adapterWiiU = new RssItemAdapter(context, R.layout.rss_line);
        final RssItemAdapter adapterPS3 = new RssItemAdapter(context, R.layout.rss_line);
        final RssItemAdapter adapterPS4 = new RssItemAdapter(context, R.layout.rss_line);
        final RssItemAdapter adapterPSVita = new RssItemAdapter(context, R.layout.rss_line);
        final RssItemAdapter adapterXboxOne = new RssItemAdapter(context, R.layout.rss_line);
        final RssItemAdapter adapteriPhone = new RssItemAdapter(context, R.layout.rss_line);
        // setting list adapter
        listViewTabWii.setAdapter(adapterWii);
        // The adapters are attached before the fetch thread starts, so items that the updaters add
        // later appear in the lists as they arrive.
        listViewTabWiiU.setAdapter(adapterWiiU);
        listViewTabPS3.setAdapter(adapterPS3);
        listViewTabPS4.setAdapter(adapterPS4);
        listViewTabPSVita.setAdapter(adapterPSVita);
        listViewTabXboxOne.setAdapter(adapterXboxOne);
        listViewTabiPhone.setAdapter(adapteriPhone);
        // creating click listener
        ItemLinkClickListener itemClickListener = new ItemLinkClickListener(this);
        // linking the list views to above click listener
        listViewTabWii.setOnItemClickListener(itemClickListener);
        // One listener serves all seven lists, since it reads the link from the tapped row's
        // holder tag and not from any particular adapter.
        listViewTabWiiU.setOnItemClickListener(itemClickListener);
        listViewTabPS3.setOnItemClickListener(itemClickListener);
        listViewTabPS4.setOnItemClickListener(itemClickListener);
        listViewTabPSVita.setOnItemClickListener(itemClickListener);
        listViewTabXboxOne.setOnItemClickListener(itemClickListener);
        listViewTabiPhone.setOnItemClickListener(itemClickListener);
        // Starting new thread to load feeds
        Thread thread = new Thread(new FeedFetcher(this,context,
                adapterWii,
                adapterWiiU,
                adapterPS3,
                adapterPS4,
                adapterPSVita,
                adapterXboxOne,
                adapteriPhone));
        // The feeds are read on a separate thread because network access on the Android main
        // thread throws; the fetcher posts its results back by casting context, which is this
        // fragment's activity, to Activity.
        thread.start();
        // The view is returned at once with empty lists; each list fills when its feed's updater
        // runs, and lists for feeds after a failed read stay empty.
        return rootView;
    }

    @Override
    // When the view is created. setup tabs here
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getting TabHost
        final TabHost host = (TabHost) getActivity().findViewById(android.R.id.tabhost);
        //setting up the new host & adding tabs
        host.setup();
        // setup() must run before the first addTab because this TabHost is found in the layout and
        // not supplied by a TabActivity; tabs get indexes in call order, so reordering these calls
        // changes which tab a stored index selects.
        host.addTab(host.newTabSpec("tabWii")
                        .setIndicator("Wii")
                        .setContent(R.id.tabWii)
        );
        host.addTab(host.newTabSpec("tabWiiU")
                        .setIndicator("Wii U")
                        .setContent(R.id.tabWiiU)
        );
        host.addTab(host.newTabSpec("tabPS3")
                        .setIndicator("PS3")
                        .setContent(R.id.tabPS3)
        );
        host.addTab(host.newTabSpec("tabPS4")
                        .setIndicator("PS4")
                        .setContent(R.id.tabPS4)
        );
        host.addTab(host.newTabSpec("tabPSVita")
                        .setIndicator("PSVita")
                        .setContent(R.id.tabPSVita)
        );
        host.addTab(host.newTabSpec("tabPSXboxOne")
                        .setIndicator("Xbox One")
                        .setContent(R.id.tabXboxOne)
        );
        host.addTab(host.newTabSpec("tabiPhone")
                        .setIndicator("iPhone")
                        .setContent(R.id.tabiPhone)
        );

        // A saved state bundle takes priority over the preferences; getInt returns 0 when the
        // bundle has no "tabnum", which selects the first tab.
        if (savedInstanceState != null)
            // retrieving saved state
            host.setCurrentTab(savedInstanceState.getInt("tabnum"));
        else {
            // getting last visited tab from preferences
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("prefs", Activity.MODE_PRIVATE);
            // The default of 0 opens the first tab when no index has been stored yet;
            // setCurrentTab ignores an index outside 0 through 6, which leaves the first tab
            // selected.
            int num = sharedPreferences.getInt("tabnum", 0);
            // The analytics event is sent only on this path, when there is no saved state; for num
            // 3 the action is "current_tab_3" and the label is "Current tab3", with no space
            // before the number.
            host.setCurrentTab(num);
            // sending current tab
            EasyTracker.getInstance(getActivity()).send(new HitBuilders.EventBuilder()
                    .setCategory("current_tab")
                    .setAction("current_tab_" + num)
                    .setLabel("Current tab" + num)
                    .build());

        }
        // super method
        super.onViewCreated(view, savedInstanceState);
    }

}
