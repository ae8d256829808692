package com.smart.street;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shared background pool for network calls. The HttpApiService calls run synchronously, so every
 * caller hands its request to this pool and posts the answer back through LiveData.
 */
public class AppExecutors {

    /**
     * Three threads, so at most three requests run at once; further ones wait in the pool's
     * unbounded queue.
     */
    private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "network-io");
            // Daemon threads, so an idle pool never keeps the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Returns at once; the runnable runs later on a pool thread, so it must post its result rather
     * than return it.
     */
    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
