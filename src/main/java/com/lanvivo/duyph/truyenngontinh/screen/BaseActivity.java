/*
 * Base activity whose onCreate initialises shared singletons with the application context on every
 * creation: database access, fonts, settings, and an image loader backed by a disk cache directory
 * named "cache". It also offers a fragment-replace helper and analytics calls that pass through to
 * TNTApplication.
 */
package com.lanvivo.duyph.truyenngontinh.screen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.lanvivo.duyph.truyenngontinh.TNTApplication;
import com.lanvivo.duyph.truyenngontinh.database.DBAccess;
import com.lanvivo.duyph.truyenngontinh.helper.FontHelper;
import com.lanvivo.duyph.truyenngontinh.loader.ImageLoader;
import com.lanvivo.duyph.truyenngontinh.loader.Util;
import com.lanvivo.duyph.truyenngontinh.setting.Setting;

import java.io.IOException;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is passed so that the singletons keep no reference to this
        // activity.
        DBAccess.getsInstance().init(getApplicationContext());
        FontHelper.getInstance().init(getApplicationContext());
        Setting.getInstance().init(getApplicationContext());
        try {
            // An IOException while opening the cache is only printed, and the activity still
            // starts.
            ImageLoader.getInstance().init(Util.getDiskCacheDir(this, "cache"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    protected void replaceFragment(int layoutId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragments already in the container layoutId and adds this one;
        // commit runs later on the main thread, and throws IllegalStateException if called after
        // the activity has saved its state.
        fragmentTransaction.replace(layoutId, fragment);
        fragmentTransaction.commit();
    }

    /**
     * The cast requires the app's Application class to be TNTApplication.
     */
    public void trackEvent(String cate,String action,String label) {
        ((TNTApplication) getApplication()).trackEvent(cate, action, label);
    }

    public void trackScreenView(String screen) {
        ((TNTApplication) getApplication()).trackScreenView(screen);
    }

    public void trackException(Exception e) {
        ((TNTApplication) getApplication()).trackException(e);
    }
}
