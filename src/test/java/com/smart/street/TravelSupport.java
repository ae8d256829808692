/*
 * Helpers for list tests: log in through LoginViewModel, drive a RecyclerView until a row or item
 * count appears, and check that a failed next page can be retried by stopping and restarting the
 * server. Every wait goes through TestSupport.await, so a condition unmet after ten seconds fails
 * the test.
 */
package com.smart.street;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.street.ui.viewmodel.LoginViewModel;

import org.robolectric.RuntimeEnvironment;



public final class TravelSupport {

    /** Starts the server too. */
    public static void login() {
        // server() also re-points App's statics. The wait ends as soon as loginLiveData holds any
        // value, whether the login succeeded or failed.
        TestSupport.server();
        LoginViewModel viewModel = new LoginViewModel(RuntimeEnvironment.getApplication());
        viewModel.login("13800000000", "123456");
        TestSupport.await(() -> viewModel.loginLiveData.getValue() != null);
    }

    /**
     * On every pass this scrolls to the last adapter item, then checks for exactly count items. A
     * count that is skipped past never matches and times out.
     */
    public static void scrollUntil(RecyclerView list, int count) {
        TestSupport.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == count;
        });
    }

    /**
     * Scrolls until the row at position has a view holder, then returns its child with the given
     * id.
     */
    public static View row(RecyclerView list, int position, int id) {
        TestSupport.await(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The next page fails with the server down; with it back, a tap on the footer loads that page. */
    public static void failNextPageThenRetry(RecyclerView list) {
        // The footer's index is taken from the loaded first page, before the server stops.
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        int footer = list.getAdapter().getItemCount() - 1;
        // With the server down, the next page fails and the footer shows the retry text.
        // startServer brings it back without touching App's statics, and the footer click then
        // loads that page.
        TestSupport.stopServer();
        awaitFooter(list, footer, "加载失败，请点我重试");
        TestSupport.startServer();
        click(list.findViewHolderForAdapterPosition(footer).itemView);
    }

    /**
     * text() casts the footer's itemView, so the footer row must itself be a TextView.
     */
    public static void awaitFooter(RecyclerView list, int footer, String text) {
        TestSupport.await(() -> {
            list.scrollToPosition(footer);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(footer);
            return holder != null && text.equals(text(holder.itemView));
        });
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Clicks, then idles the main looper once.
     */
    public static void click(View view) {
        view.performClick();
        TestSupport.await(() -> true);
    }

    /** screen null: none started. */
    public static Intent opened(Class<?> screen) {
        // Takes the next started intent off the application's queue, so a later call sees the
        // intent after it. The intent is returned for further checks on its extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen == null ? null : screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
