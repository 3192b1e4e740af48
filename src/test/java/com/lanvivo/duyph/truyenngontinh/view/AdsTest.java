/*
 * Runs the app under Robolectric to test three things: the app's own ad card in the main list, the
 * image loader against a local HTTP server, and the Facebook ad view when its network reports no
 * fill. The HTTP server and the image loader's cache directory belong to a single test. The app
 * and its singletons are driven through the shared Screens helpers.
 */
package com.lanvivo.duyph.truyenngontinh.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.loader.ImageLoader;
import com.lanvivo.duyph.truyenngontinh.model.ads.AdsManager;
import com.lanvivo.duyph.truyenngontinh.screen.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.lanvivo.duyph.truyenngontinh.Screens.settle;
import static com.lanvivo.duyph.truyenngontinh.Screens.startApp;
import static com.lanvivo.duyph.truyenngontinh.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void ownAdCardShowsItsAdAndOpensItsStorePage() throws Exception {
        MainActivity main = startApp();
        // Assumes the app's own ad card is the list's first child once startApp returns.
        AdsView card = (AdsView) ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0);
        assertTrue(texts(card).contains("Truyện Cổ Tích"));
        assertTrue(texts(card).contains("Những câu chuyện cổ tích cho cả nhà, đọc không cần mạng."));
        // Switching the index swaps in another of the app's ads, so the texts change to that app's
        // name.
        card.setIndex(2);
        assertTrue(texts(card).contains("Truyện Cười"));

        card.findViewById(R.id.btn_download).performClick();
        assertEquals(Uri.parse("market://details?id=com.lanvivo.duyph.truyencuoi"), shadowOf(main).getNextStartedActivity().getData());
        // The newest entry under the Analytics log tag must record the click on the personal ad.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(ShadowLog.getLogsForTag("Analytics").size() - 1).msg.contains("click ad cá nhân"));

        // From here, an intent that no activity resolves throws ActivityNotFoundException. Only
        // the https store page is given a resolver, and that is the page the container click is
        // expected to open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanvivo.duyph.truyencuoi"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        card.findViewById(R.id.template_container).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void imageLoaderFetchesCachesAndLeavesTheViewOnFailure() throws Exception {
        // The image is 48 pixels wide, the width asserted after each successful load.
        final byte[] png = Files.readAllBytes(new File("src/main/res/drawable-xhdpi/ic_settings.png").toPath());
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        // The loader needs its cache directory before any load, and the test counts the files in
        // it.
        ImageLoader.getInstance().init(cache);

        ImageView first = load(url);
        assertEquals(48, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        assertEquals(1, cache.list().length);

        // With the server stopped, the second load of the same URL can only succeed from what the
        // loader kept after the first fetch.
        server.stop(0);
        assertEquals(48, ((BitmapDrawable) load(url).getDrawable()).getBitmap().getWidth());
        // A path the server never served, and a null URL, both leave the view without a drawable.
        assertNull(load(url.replace("a.png", "b.png")).getDrawable());
        assertNull(load(null).getDrawable());
    }

    /**
     * Polls for at most 50 rounds, each a 20 ms sleep and a settle(10) call, and stops as soon as
     * a drawable appears. A view that never gets one comes back with a null drawable.
     */
    static ImageView load(String url) throws InterruptedException {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().startLoadingImage(view, url);
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            settle(10);
        }
        return view;
    }

    @Test
    public void standInAdsReportNoFillWithoutBreakingTheScreen() throws Exception {
        MainActivity main = startApp();
        // The lists are final so the anonymous listener can record each callback for the asserts.
        final List<AdError> errors = new ArrayList<>();
        final List<Ad> loaded = new ArrayList<>();
        FbAdsView fbAdsView = new FbAdsView(main);
        fbAdsView.setOnFBEventListener(new FbAdsView.OnFBEventListener() {
            @Override
            public void OnLoaded(Ad ad) {
                loaded.add(ad);
            }

            @Override
            public void OnLoadError(Ad ad, AdError adError) {
                errors.add(adError);
            }
        });
        fbAdsView.showFBAd();
        // The no-fill error is posted to the main looper, so it arrives only after the looper has
        // run.
        settle(100);
        assertEquals(1, errors.size());
        assertEquals("No fill", errors.get(0).getErrorMessage());
        assertTrue(main.findViewById(R.id.recycler_view).isShown());

        // A fill, as the network reports it, is drawn into the view built in code.
        NativeAd ad = new NativeAd(main, "fill");
        // Handing a loaded ad to the Facebook manager must reach this view's listener exactly
        // once.
        AdsManager.getInstance().getFacebookManager().onAdLoaded(ad);
        assertEquals(1, loaded.size());
    }
}
