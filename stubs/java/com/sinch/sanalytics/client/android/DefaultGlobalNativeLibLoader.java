// Stand-in for the Sinch sanalytics native library loader (not served): this build carries no
// native library, so loading always fails and callers take their no-op client path.
package com.sinch.sanalytics.client.android;

import com.sinch.sanalytics.client.NativeLibraryException;

import java.io.InputStream;

public final class DefaultGlobalNativeLibLoader {
    private DefaultGlobalNativeLibLoader() {
    }

    public static boolean isNativeLibraryIsLoaded() {
        return false;
    }

    public static void loadNativeLibrary(InputStream in) throws NativeLibraryException {
        throw new NativeLibraryException("No sanalytics native library in this build");
    }
}
