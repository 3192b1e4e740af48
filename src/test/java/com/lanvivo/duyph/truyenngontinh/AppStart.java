/*
 * Runs the app under Robolectric and prints what the main screen shows. The helper start builds
 * each activity through its full launch steps, the test follows the splash into the screen it
 * opens, and texts flattens each shown list row into its text. The tall qualifier gives the list
 * room to lay out more rows.
 */
package com.lanvivo.duyph.truyenngontinh;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): Robolectric hosts the app, starts the launcher activity, lets the
 * splash run until it opens the main screen, and prints what that screen shows. Not part of the
 * test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        // Runs main-thread tasks due within two seconds, so the splash's delayed start of the next
        // screen has happened; if it has not, getNextStartedActivity gives null and start fails on
        // it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        // Work done on other threads posts back to the main looper; sleeping and idling fifty
        // times gives it about one second to arrive and fill the list.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("== " + main.getClass().getSimpleName() + ": " + main.getTitle());
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("[tab] " + tabs.getTabAt(i).getText());
        }
        RecyclerView list = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("[row] " + texts(list.getChildAt(i)));
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the launched class is not an Activity; setup
        // runs create, start and resume and makes the activity visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        System.out.println("started " + type.getSimpleName());
        return controller.get();
    }

    private static String texts(View view) {
        // A TextView yields its text and a space, a ViewGroup the texts of its children in
        // depth-first order, and any other view nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
