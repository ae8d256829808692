/*
 * Walks the launch path one screen at a time. Each screen is built from the intent the previous
 * one started, its visible texts are printed, and then the next tap is made. It ends by waiting
 * until the city list on the travel tab is filled from the server, and asserts that at least one
 * city name came back.
 */
package com.smart.street;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.street.ui.activity.login.SplashActivity;
import com.smart.street.ui.activity.login.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the stand-in server and runs the app from a fresh install to
 * the main screen's travel tab, printing what each screen shows. Not a test: run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Re-points App's statics, starts the server if needed and prints its base URL.
        System.out.println("Stand-in server: " + TestSupport.server().getBaseUrl());
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        print("StartActivity", start.getWindow().getDecorView());
        // On a fresh install the agreement dialog is the most recent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("agreement dialog", dialog.getWindow().getDecorView());
        System.out.println("-> tap 确定");
        // Confirming lets StartActivity start its next screen, which next() then builds.
        dialog.findViewById(R.id.tv_comfirm).performClick();
        Activity screen = next();
        // Taps tv_next for as long as the screen is a SplashActivity, at most five times, so a
        // splash that never moves on cannot loop forever. A new screen is fetched only once the
        // current one is finishing; otherwise the tap just turned a page.
        for (int taps = 0; screen instanceof SplashActivity && taps < 5; taps++) {
            TextView button = screen.findViewById(R.id.tv_next);
            print("SplashActivity", screen.getWindow().getDecorView());
            System.out.println("-> tap " + button.getText());
            button.performClick();
            if (screen.isFinishing()) {
                screen = next();
            }
        }
        // Prints every dialog still showing over the final screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                print("dialog over " + screen.getClass().getSimpleName(), d.getWindow().getDecorView());
            }
        }
        // The cast expects the loop to have ended on MainActivity; any other screen throws
        // ClassCastException. The list lives in the travel fragment's child tagged ar.
        RecyclerView cities = ((MainActivity) screen).travelFragment.getChildFragmentManager()
                .findFragmentByTag("ar").requireView().findViewById(R.id.rv_city);
        // The list is filled after a server reply, so this waits until the adapter has items and
        // rows have been laid out.
        TestSupport.await(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() > 0
                && cities.getChildCount() > 0);
        print(screen.getClass().getSimpleName() + " (travel tab)", screen.getWindow().getDecorView());
        List<String> names = new ArrayList<>();
        // Reads only the attached child rows, so the names cover the rows that were laid out, not
        // every adapter item.
        for (int i = 0; i < cities.getChildCount(); i++) {
            names.add(((TextView) cities.getChildAt(i).findViewById(R.id.tv_item_city)).getText().toString());
        }
        System.out.println("Cities from the server: " + names);
        assertFalse(names.isEmpty());
    }

    /**
     * Waits up to ten seconds for the application's next started intent; the one-element array
     * lets the lambda store it. It then sets up that class with the same intent, so extras reach
     * the new screen. An unknown class name becomes an AssertionError.
     */
    private static Activity next() {
        Intent[] intent = new Intent[1];
        TestSupport.await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        System.out.println("-> opens " + intent[0].getComponent().getShortClassName());
        try {
            Class<? extends Activity> type = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(String title, View root) {
        // Idles the main looper once, so pending posts update the views before their text is read.
        TestSupport.await(() -> true);
        System.out.println("== " + title + " ==");
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped along with its whole subtree, so hidden pages and
        // tabs add no text. Texts are collected depth-first in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
