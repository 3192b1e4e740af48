/*
 * Builds the main screen: a toolbar as action bar, a ViewPager whose pages are the categories list
 * and the bookmarks list, and a TabLayout that takes its tab labels from the pager's page titles.
 * The search menu item opens SearchActivity.
 */
package com.lanvivo.duyph.truyenngontinh.screen.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.screen.BaseActivity;
import com.lanvivo.duyph.truyenngontinh.screen.main.fragment.CategoriesFragment;
import com.lanvivo.duyph.truyenngontinh.screen.main.fragment.RecentFragment;
import com.lanvivo.duyph.truyenngontinh.screen.search.SearchActivity;

/**
 * Main screen: the categories and the bookmarks in two tabs, and a search action.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The page count follows this string array, so its length and order must match getItem:
        // entry 0 labels the categories page and every later entry a RecentFragment page.
        final String[] titles = getResources().getStringArray(R.array.main_tabs);
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it holds no fragment for the position
                // yet, so creating a new instance here does not replace a living page.
                return position == 0 ? new CategoriesFragment() : new RecentFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the default handling.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
