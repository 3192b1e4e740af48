/*
 * Shows one self-promotion ad from the AdsManager list, filling the title, description, avatar and
 * banner from the item chosen by setIndex. A tap on the view, its template container or its
 * download button opens the store page for that item. When the context is a BaseActivity, the tap
 * also records a tracking event. The list reference is fetched once, when the view is built.
 */
package com.lanvivo.duyph.truyenngontinh.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.loader.ImageLoader;
import com.lanvivo.duyph.truyenngontinh.model.ads.AdsManager;
import com.lanvivo.duyph.truyenngontinh.model.ads.ads.AdItem;
import com.lanvivo.duyph.truyenngontinh.screen.BaseActivity;
import com.lanvivo.duyph.truyenngontinh.util.Util;

import java.util.List;

public class AdsView extends FrameLayout implements View.OnClickListener {
    TextView tvTitle;
    ImageView mIvThumbnails;
    TextView mTvDesc;
    ImageView mIvAvatar;
    private int mIndex;
    private List<AdItem> adItems;

    public AdsView(Context context) {
        super(context);
        init();
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ads_view, this);
        setOnClickListener(this);
        // setData and gotoMarket both use this one list reference, so they always agree on which
        // item a position maps to.
        adItems = AdsManager.getInstance().getAds();
    }

    /**
     * The framework calls this only when the view itself is inflated from XML; a view created in
     * code never sets these fields, and setIndex would then fail on null views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        RelativeLayout templateContainer = findViewById(R.id.template_container);
        templateContainer.setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_title);

        mTvDesc = findViewById(R.id.tv_overview);

        mIvThumbnails = findViewById(R.id.iv_banner);


        mIvAvatar = findViewById(R.id.iv_avatar);

        Button btnDownload = findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(this);
    }

    /**
     * Stores the position, then loads the ad that getIndex maps it to, including its two images.
     */
    public void setIndex(int index) {
        this.mIndex = index;
        setData();
        invalidate();
    }

    private void setData() {
        if (Util.isListValid(adItems)) {
            AdItem item = adItems.get(getIndex());
            tvTitle.setText(item.getAppName());
            mTvDesc.setText(item.getDescription());
            ImageLoader.getInstance().startLoadingImage(mIvAvatar, item.getAvatar());
            ImageLoader.getInstance().startLoadingImage(mIvThumbnails, item.getThumbnail());
        }
    }

    /**
     * Even positions step through the ads in turn: position p gives (p / 2) mod list size. With 3
     * ads, positions 0, 2, 4 and 6 give 0, 1, 2 and 0. Odd positions, and a list that
     * Util.isListValid rejects, give 0.
     */
    private int getIndex() {
        int index = 0;
        if (mIndex % 2 == 0) {
            int half = mIndex / 2;
            if (Util.isListValid(adItems)) {
                index = half % adItems.size();
            }
        }
        return index;
    }

    @Override
    public void onClick(View view) {
        gotoMarket();
    }

    private void gotoMarket() {
        // When Util.isListValid rejects the list, a tap does nothing at all, including no
        // tracking.
        if (Util.isListValid(adItems)) {
            AdItem item = adItems.get(getIndex());
            try {
                // The market: scheme targets an installed store app; when no app handles it,
                // ActivityNotFoundException falls back to the web store page for the same package.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + item.getPacketName())));
            } catch (ActivityNotFoundException e) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + item.getPacketName())));
            }
            // Tracking runs after either launch succeeds, and only when the view's context is a
            // BaseActivity.
            if (getContext() instanceof BaseActivity){
                BaseActivity activity = (BaseActivity) getContext();
                activity.trackEvent("số lượt request my ad", Util.getNameAndDeviceId(getContext()), "click ad cá nhân");
            }
        }
    }
}
