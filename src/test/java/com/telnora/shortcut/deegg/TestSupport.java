/*
 * Static helpers shared by the tests and StartApp, all run on the test thread. resetPrefs clears
 * the ShortcutPrefs singleton so the next caller binds it to the current application.
 * routeCatalogue changes URL handling for the whole JVM and so acts once only. await drives the
 * main looper while background threads finish.
 */
package com.telnora.shortcut.deegg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnora.shortcut.deegg.prefs.ShortcutPrefs;

import catalogue.CatalogueServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start driver share: a fresh ShortcutPrefs, the catalogue stand-in, and
 * waiting on the main looper for Volley's answers.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * ShortcutPrefs keeps the context of its first caller; each test's application is new.
     */
    public static void resetPrefs() throws ReflectiveOperationException {
        // Depends on a static field named exactly instance; renaming it gives
        // NoSuchFieldException.
        Field instance = ShortcutPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Starts the catalogue stand-in once per JVM and sends every https request there, path kept.
     */
    public static void routeCatalogue() throws IOException {
        // The property is both the once-only flag and the port store;
        // URL.setURLStreamHandlerFactory throws an Error if called a second time in a JVM.
        if (System.getProperty("catalogue.port") != null) {
            return;
        }
        System.setProperty("catalogue.port", String.valueOf(new CatalogueServer(0).getPort()));
        // Returning null for other protocols leaves their default handlers in place.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", Integer.getInteger("catalogue.port"), url.getFile()).openConnection();
            }
        });
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most. Its clock moves on
     * too, as Volley's image loader delivers after a delay.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each of the 200 rounds advances the looper clock 50 ms and sleeps 50 ms of real time,
        // giving Volley's worker threads time to deliver. The condition is checked after every
        // idle, and false comes back after 200 rounds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
