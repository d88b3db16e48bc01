package com.fentario.OBSDK;

import android.content.Context;

import com.fentario.OBSDK.HttpClient.OBHttpClient;

/** A background request of the SDK, run on the SDK's executor with the shared HTTP client. */
public abstract class OBBaseRequestThread implements Runnable {
    protected final Context context;
    protected final OBHttpClient httpClient;

    /**
     * Takes the shared client at construction. run only calls handleRequest, on whatever thread
     * runs it.
     */
    public OBBaseRequestThread(Context context) {
        this.context = context;
        this.httpClient = OBHttpClient.getClient();
    }

    @Override
    public void run() {
        handleRequest();
    }

    protected abstract void handleRequest();
}
