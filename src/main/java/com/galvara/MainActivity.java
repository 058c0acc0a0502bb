package com.galvara;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.consoleinfo.R;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Hosts the single TabsFragment and keeps the selected tab index under the key "tabnum", both in
 * preferences and in saved state.
 */
public class MainActivity extends ActionBarActivity {

    // Activity is started
    @Override
    protected void onStart() {
        super.onStart();
        // Analytics: activity start
        EasyTracker.getInstance(this).activityStart(this);
    }

    // Activity is stopped
    @Override
    protected void onStop() {
        super.onStop();
        // Analytics: activity stop
        EasyTracker.getInstance(this).activityStop(this);
    }

    // Activity is created
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the previous TabsFragment into the
        // container, so replace swaps it for a fresh one and only one instance stays attached.
        super.onCreate(savedInstanceState);
        // Adds the FragmentContainer
        setContentView(R.layout.activity_main);
        // if no saved bundle, adding the fragment : else replacing it
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new TabsFragment())
                    .commit();
        else
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new TabsFragment())
                    .commit();
    }

    // Activity is paused and stops
    protected void onPause() {
        super.onPause();
        // The tab host belongs to the fragment's view and can be absent here; nothing is stored
        // then.
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        //Storing in a preference file the tab number
        if (tabHost != null) {
            // File "prefs" and key "tabnum" must match what TabsFragment reads when there is no
            // saved state.
            SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("tabnum",tabHost.getCurrentTab());
            // commit() writes synchronously, so the index is stored before the activity can be
            // killed.
            editor.commit();
        }
    }

    // Saves the tab number on state saving
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // getting tabhost
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // getting current tab
        if (tabHost != null) {
            // TabsFragment reads this when the bundle is non-null, and it then takes precedence
            // over the preference.
            savedInstanceState.putInt("tabnum", tabHost.getCurrentTab());
        }
    }

    @Override
    // Simple menu, with a placeholder 'action'
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Settings is consumed without any action; other items go to the superclass.
     */
    @Override
    // Menu item selected
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles item clicks here
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings)
            return true;
        // otherwise lets the parent handle it
        return super.onOptionsItemSelected(item);
    }

}
