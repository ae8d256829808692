package com.smart.street;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.smart.street.utils.AppInfoUtils;
import com.smart.street.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/**
 * Shared by the tests: the stand-in server on the port that surefire points the app at, the app's
 * static context moved to each test's application, and waiting for background work.
 */
public final class TestSupport {

    /**
     * Shared by every test in the JVM and guarded by the class lock of the synchronized methods.
     */
    private static StandInServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once for the test JVM and points App's statics at this test's app. */
    public static synchronized StandInServer server() {
        resetApp();
        return startServer();
    }

    /** Starts the stand-in server if it is not running, leaving the app's statics as they are. */
    public static synchronized StandInServer startServer() {
        if (server == null) {
            try {
                // Listens on http.proxyPort when that property is set, which is where the app's
                // requests are sent; otherwise DEFAULT_PORT.
                server = StandInServer.start(Integer.getInteger("http.proxyPort", StandInServer.DEFAULT_PORT));
            } catch (IOException e) {
                // A failed bind stops test setup here instead of letting tests run with no server.
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Stops the stand-in server; the next server() call starts a new one. */
    public static synchronized void stopServer() {
        // Calls startServer() first so stopping works even when none is running. Clearing the
        // field lets the next call bind again.
        startServer().stop();
        server = null;
    }

    /**
     * App keeps the first Application it sees; each Robolectric test has a new one. ButterKnife's
     * click debounce is re-armed by a post that dies with the last test's looper. The last test's
     * screens stay subscribed to the default EventBus, which a new process would not have.
     */
    public static void resetApp() {
        try {
            Field field = App.class.getDeclaredField("context");
            field.setAccessible(true);
            // Must come before the init calls below, which take the new application.
            field.set(null, RuntimeEnvironment.getApplication());
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Without this, clicks after the first in a test would be swallowed by the debounce.
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the default instance cleared, EventBus.getDefault() builds a new bus, dropping
            // subscribers left by earlier tests.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppInfoUtils.init(RuntimeEnvironment.getApplication());
        ToastUtils.init(RuntimeEnvironment.getApplication());
    }

    /** How many of the manager's fragments sit in the R.id.content container. */
    public static long inContent(FragmentManager fm) {
        return fm.getFragments().stream().filter(f -> f.getId() == R.id.content).count();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, and it is checked only after a failed check, so
        // the condition is always tried at least once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The looper is idled before each check, so await(() -> true) just runs pending
            // main-thread work.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The pause lets background threads such as network calls post their results
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
