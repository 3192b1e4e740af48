/*
 * Runs the splash screen. On creation it initialises the ad manager and shows the installed
 * version name. It then plays two staggered scale-in animations, and when the second one ends it
 * opens MainActivity and finishes itself. A failed version lookup is only logged, so the animation
 * and the hand-off still run.
 */
package com.lanvivo.duyph.truyenngontinh.screen.plashscreen;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.model.ads.AdsManager;
import com.lanvivo.duyph.truyenngontinh.screen.BaseActivity;
import com.lanvivo.duyph.truyenngontinh.screen.main.MainActivity;

public class PlashScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plash_screen);
        AdsManager.getInstance().init(this, true);
        TextView tv_version = findViewById(R.id.tv_version);
        try {
            String versionName = getVersionName();
            assert tv_version != null;
            tv_version.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        playAnim();
    }

    /**
     * Reads versionName for this app's own package; flag 0 asks PackageManager for no extra
     * package details, and a NameNotFoundException is left for onCreate to catch.
     */
    private String getVersionName() throws PackageManager.NameNotFoundException {
        PackageManager manager = getPackageManager();
        PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
        return info.versionName;
    }


    /**
     * Both views start flattened to zero vertical scale and grow to full over 250 ms. tv_1 starts
     * after 250 ms and ends at 500 ms, while tv_2 starts after 500 ms and ends at 750 ms. Only
     * tv_2 has a listener, so its end alone triggers navigation, after both views are fully shown.
     */
    private void playAnim() {
        final View tv_1 = findViewById(R.id.tv_1);
        tv_1.setScaleY(0);
        tv_1.animate().scaleY(1)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(250)
                .setStartDelay(250);

        final View tv_2 = findViewById(R.id.tv_2);
        tv_2.setScaleY(0);
        tv_2.animate().scaleY(1)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(250)
                .setStartDelay(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // A ViewPropertyAnimator keeps its listener for later animations on the
                        // same view, so clearing it stops any later animate() call on tv_2 from
                        // opening MainActivity again.
                        tv_2.animate().setListener(null);
                        openMainActivity();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

    }

    private void openMainActivity() {
        startActivity(new Intent(PlashScreenActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish();
    }
}
