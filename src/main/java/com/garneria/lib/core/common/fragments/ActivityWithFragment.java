/*
 * Hosts a single fragment chosen by a DrawerItem passed in the launching intent under "Type". The
 * same item also supplies the toolbar title. The toolbar's up button acts like the back key.
 */
package com.garneria.lib.core.common.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.common.activities.BaseActivity;
import com.garneria.lib.core.dialogs.Analytics;

public class ActivityWithFragment extends BaseActivity {

    Analytics.DrawerItem type;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activty_for_fragments);

        // The intent must carry this extra. Without it, the title call below fails on null.
        type = (Analytics.DrawerItem) getIntent().getSerializableExtra("Type");
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(type.getTitleRes());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        try {
            fragmentManager = getSupportFragmentManager();
            // Tagging by class name lets a fragment that survived recreation be found and reused,
            // so no second instance is made. Otherwise a new one is created through its
            // no-argument constructor.
            Fragment fragment = fragmentManager.findFragmentByTag(type.getFragmentClass().getName());
            if (fragment == null) {
                fragment = type.getFragmentClass().newInstance();
            }
            transaction = fragmentManager.beginTransaction();

            // replace removes whatever fragment the container held before adding this one.
            transaction.replace(ViewIds.fragment_container, fragment,type.getFragmentClass().getName());
            transaction.commit();
        } catch (Exception e) {

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate. Selecting it returns as the back key
        // does.
        if (item.getItemId() == android.R.id.home) {
            ActivityWithFragment.this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
