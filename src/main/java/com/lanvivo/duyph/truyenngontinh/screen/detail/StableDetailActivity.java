/*
 * Hosts a StableDetailContentFragment for the category id taken from the launching intent. It sets
 * up the toolbar with an up button, and the category name, minus everything up to its first dot,
 * becomes the title. Home and back both end the activity.
 */
package com.lanvivo.duyph.truyenngontinh.screen.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.screen.BaseActivity;

public class StableDetailActivity extends BaseActivity {
    public static final String CATE_ID = "cateId";
    public static final String CATE_NAME = "cateName";
    /**
     * Category id used when the intent has no CATE_ID extra; it is passed to the fragment
     * unchanged.
     */
    private static final int DEFAULT_CATE = -1;
    private int mCateId;
    private TextView tvTitleApp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stable_activity_detai);
        initToolbar();

        if (getIntent() != null) {
            mCateId = getIntent().getIntExtra(CATE_ID, DEFAULT_CATE);
            String header = getIntent().getStringExtra(CATE_NAME);
            // An empty name leaves the title text view unchanged.
            if (header.length() > 0){
                updateHeaderTextToolbar(header);
            }
        }

        replaceFragment(R.id.lo_container_content, StableDetailContentFragment.newInstance(mCateId));
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        tvTitleApp = findViewById(R.id.tv_title);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The up arrow's click reaches onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateHeaderTextToolbar(String headerText){
        // Drops the text through the first dot: "3. Romance" gives " Romance", with the leading
        // space kept. With no dot, indexOf gives -1 and the whole name is kept.
        int pos = headerText.indexOf(".");
        String updateString = headerText.substring(pos + 1);
        if (tvTitleApp != null){
            tvTitleApp.setText(updateString);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs even when super only pops a fragment back stack entry, so pressing back
        // always closes this activity.
        finish();
    }
}
