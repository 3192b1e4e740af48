/*
 * Hosts a Facebook native ad layout. Construction inflates the layout and looks up its children,
 * and showFBAd starts AdsManager and hands FacebookManager a callback that fills the views when an
 * ad arrives. Load success and failure are forwarded to an optional OnFBEventListener. The
 * canLoadAd flag is only stored here for callers to read.
 */
package com.lanvivo.duyph.truyenngontinh.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.model.ads.AdsManager;
import com.lanvivo.duyph.truyenngontinh.model.ads.ads.FacebookManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Collection;

public class FbAdsView extends LinearLayout {
    View adUnit;
    ImageView nativeAdIcon;
    TextView nativeAdTitle;
    TextView nativeAdBody;
    MediaView nativeAdMedia;
    TextView nativeAdSocialContext;
    Button nativeAdCallToAction;
    private OnFBEventListener mCallback;
    private boolean mCanLoadAd = false;

    public void setOnFBEventListener(OnFBEventListener listener){
        mCallback = listener;
    }
    public void setCanLoadAd(boolean canLoadAd) {
        this.mCanLoadAd = canLoadAd;
    }
    public boolean isCanLoadAd() {
        return mCanLoadAd;
    }

    public FbAdsView(Context context) {
        super(context);
        init();
    }

    public FbAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FbAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FbAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.holder_fb_native_ad_banner_400, this);
        // A view built in code gets no onFinishInflate call, so the children are looked up here.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        // init calls this directly; when the view is inflated from XML, the framework calls it
        // again, so the lookups and the test-device registration run twice.
        super.onFinishInflate();
        adUnit = findViewById(R.id.ad_unit);
        nativeAdIcon = findViewById(R.id.native_ad_icon);
        nativeAdTitle = findViewById(R.id.native_ad_title);
        nativeAdBody = findViewById(R.id.native_ad_body);
        nativeAdMedia = findViewById(R.id.native_ad_media);
        nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // Registers these device identifiers with the Audience Network SDK as test devices, so
        // those devices receive test ads.
        Collection<String> testDevices = new ArrayList<>();
        testDevices.add("259bdc3b79f68a447e2620d58497208a");
        testDevices.add("64EF310784D3D03DE93F3C816EAB5AD9");
        AdSettings.addTestDevices(testDevices);
    }

    /**
     * Only sets up delivery: the views are filled later inside the callback, and the listener, if
     * one is set, hears the outcome.
     */
    public void showFBAd(){
        AdsManager.getInstance().start();
        AdsManager.getInstance().getFacebookManager().setCallback(new FacebookManager.OnAdLoadedEvent() {
            @Override
            public void onAdLoaded(NativeAd nativeAd, Ad ad) {
                FbAdsView.this.showAd(nativeAd);
                if (mCallback != null) mCallback.OnLoaded(ad);
            }

            @Override
            public void onAdErrorLoad(Ad ad, AdError adError) {
                if (mCallback != null) mCallback.OnLoadError(ad, adError);
            }
        });
    }

    private void showAd(NativeAd nativeAd) {
        // A null ad leaves the views unchanged, yet onAdLoaded still reports OnLoaded to the
        // listener.
        if (nativeAd != null) {
            this.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            this.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            this.nativeAdTitle.setText(nativeAd.getAdTitle());
            this.nativeAdBody.setText(nativeAd.getAdBody());

            // Download and display the ad icon.
            NativeAd.Image adIcon = nativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, this.nativeAdIcon);

            this.nativeAdMedia.setNativeAd(nativeAd);
            // Registering the whole ad container lets the SDK handle clicks and impressions
            // anywhere inside it.
            nativeAd.registerViewForInteraction(adUnit);
        }
    }

    /**
     * OnLoaded fires after the ad views have been filled; OnLoadError passes through the SDK's ad
     * and error unchanged.
     */
    public interface OnFBEventListener{
        void OnLoaded(Ad ad);
        void OnLoadError(Ad ad, AdError adError);
    }
}
