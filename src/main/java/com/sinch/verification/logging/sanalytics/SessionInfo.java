package com.sinch.verification.logging.sanalytics;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.util.UUID;

/** Device and session identity of the remote log clients, and where they keep their database. */
final class SessionInfo {
    final String deviceId;
    final File databaseDirectory;
    final String sessionId;

    SessionInfo(Context context) {
        super();
        // Read once per SessionInfo from Settings.Secure.
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // getDir creates the directory, named app_sanalytics, in the app's private data directory
        // if it is missing.
        this.databaseDirectory = context.getDir("sanalytics", Context.MODE_PRIVATE);
        // One session per process: each start of the app logs under a new id.
        this.sessionId = UUID.randomUUID().toString();
    }
}
