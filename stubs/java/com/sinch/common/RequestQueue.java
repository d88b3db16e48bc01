// Stand-in for the Sinch SDK's request queue (not served): runs queued requests one after another
// on a background thread.
package com.sinch.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class RequestQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "sinch-requests");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void enqueue(RequestTask task) {
        executor.execute(task);
    }
}
