/*
 * Gathers static helpers the SDK uses for logging, device and SIM identifiers, the app's
 * signing-key hash, network type, local broadcasts and private file storage. Images, the flavour
 * config, the in-app banner and in-app messages are each written whole to a private app file and
 * read back, and the three protobuf readers parse the bytes into HP messages with a fallback when
 * the file is missing, unreadable or corrupt. cleanUpDatabase ties storage to the content store:
 * it drops seen items whose end time has passed, along with their cached image files, then asks
 * ApiRequests to fetch adverts again. Failures are logged through logMessage rather than thrown.
 */
package lanvora.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;

import lanvora.sdk.R;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.content.ContentQueries;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.protobuf.HP;

public class SdkUtils {

    public SdkUtils() {
    }

    /**
     * Tries Crashlytics first so the message reaches crash reports; when Crashlytics throws a
     * RuntimeException, as before it is started, that is noted and the message still goes to
     * Logcat at error level.
     */
    public static void logMessage(String msg) {
        try {
            com.crashlytics.android.Crashlytics.log(msg);
        } catch (RuntimeException e) {
            Log.e("sdk-core", "Crashlytics not started yet");
        }
        Log.e("sdk-core", msg);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the placeholder "no_imsi" when context is null or the telephony service reports no
     * subscriber id, so callers never get null from here.
     */
    public static String getSubscriberId(Context context) {
        String imsi = "no_imsi";
        if (context != null) {
            imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (imsi == null) {
                imsi = "no_imsi";
            }
        }

        return imsi;
    }

    /**
     * Same fallback pattern as getSubscriberId, with "no_sim_serial" for a null context or a null
     * serial.
     */
    public static String getSimSerialNumber(Context context) {
        String serial = "no_sim_serial";
        if (context != null) {
            serial = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
            if (serial == null) {
                serial = "no_sim_serial";
            }
        }

        return serial;
    }

    /**
     * Hashes the first signing certificate with SHA (SHA-1) and Base64-encodes the 20-byte digest
     * URL-safe, which gives 28 characters including one padding '=' plus the appended newline that
     * is then cut. Only the first signature is hashed; "no_key" is returned for a null context, an
     * unknown package or a missing algorithm.
     */
    public static String getSigningKeyHash(Context context) {
        String key = "no_key";
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(info.signatures[0].toByteArray());
                String encoded = new String(Base64.encode(md.digest(), Base64.URL_SAFE));
                // drop the trailing newline of the encoded digest
                key = encoded.substring(0, encoded.length() - 1);
            } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
                key = "no_key";
            }
        }

        return key;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process for the
     * "display_content" action receive it.
     */
    public static void broadcastDisplayContent(Context context) {
        Intent intent = new Intent("display_content");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Checks against the SDK application object rather than a passed context, so SdkApplication
     * must already be set up; true only when the calling or current process holds the permission.
     */
    public static boolean hasPermission(String permission) {
        return SdkApplication.getInstance().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Resolves the name inside the app's private files directory; returns false when the file does
     * not exist or could not be deleted.
     */
    public static boolean deleteFile(Context context, String fileName) {
        File dir = context.getFilesDir();
        File file = new File(dir, fileName);

        return file.delete();
    }

    public static void cleanUpDatabase(Context context) {
        logMessage("cleaning up database");

        // Only items already marked seen are considered, and of those only ones whose end time has
        // passed are removed.
        List<ContentMeta> items = ContentQueries.getSeenItems();
        ContentItem contentItem;
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();

        if (items != null) {
            for (ContentMeta meta : items) {
                contentItem = ContentQueries.getContentItemById(meta.getObjectId());
                // getEnd is in seconds, so it is scaled by 1000 to compare with the millisecond
                // clock: an end of 1,000,000 s becomes 1,000,000,000 ms. A meta whose item lookup
                // returns null is kept.
                if (contentItem != null && contentItem.getEnd() * 1000L <= now) {
                    // A hash of 0 means no image was cached, so no "image_<hash>" file is looked
                    // for.
                    if (contentItem.getImageHash() != 0) {
                        deleteFile(context, "image_" + contentItem.getImageHash());
                    }
                    // The content row and its meta row are deleted together so no meta is left
                    // pointing at a deleted item.
                    contentItem.delete();
                    meta.delete();
                }
            }
        }

        logMessage("Reloading adverts after clean");
        // Runs whether or not anything was deleted, including when getSeenItems returned null.
        ApiRequests.fetchAdverts();
    }

    /**
     * The refresh is done only by sending a ping; adverts are not fetched directly here.
     */
    public static void refreshAdverts() {
        ApiRequests.sendPing();
    }

    public static void writeImageFile(Context context, String fileName, byte[] data) {
        try {
            // MODE_PRIVATE replaces any existing file of that name instead of appending to it.
            FileOutputStream fos = context.openFileOutput(fileName, context.MODE_PRIVATE);
            // writes the content byte
            fos.write(data);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException fnfe) {
            logMessage("write image not found");
        } catch (IOException ioe) {
            logMessage("write image IOException");
        }
    }

    public static byte[] readImageFile(Context context, String fileName) {
        byte[] contents = null;
        FileInputStream in;
        try {
            in = context.openFileInput(fileName);
            // The buffer is sized from available() and filled by one read; null is returned when
            // the file is missing or the read fails, and the stream is closed only after a
            // successful read.
            contents = new byte[in.available()];
            in.read(contents);
        } catch (FileNotFoundException fnfe) {
            logMessage("read image not found");
            return null;
        } catch (IOException ioe) {
            logMessage("read image IOException");
            return null;
        }
        try {
            in.close();
        } catch (FileNotFoundException fnfe) {
            logMessage("read image not found");
        } catch (IOException ioe) {
            logMessage("read image IOException");
        }

        return contents;
    }

    /**
     * timestamp is in seconds since the epoch, compared with the current time in seconds. Each
     * step converts the gap to the next unit: 10,800 s is not under 120, becomes 180 minutes, is
     * not under 120 minutes, becomes 3 hours and yields the "x hours ago" text with 3. Gaps under
     * 2 minutes, including future timestamps, give "a minute ago".
     */
    public static String timeAgo(Context context, long timestamp) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis() / 1000L;
        String text = "";

        long diff = (now - timestamp);

        if (diff < 60L * 2L) { // less than 2 minutes
            text = String.format(context.getString(R.string.a_minute_ago), 1);
        } else {
            diff = diff / 60L; // in minutes
            if (diff < 60L) { // less than an hour
                text = String.format(context.getString(R.string.x_minutes_ago), diff);
            } else if (diff > 59L && diff < 60L * 2L) { // between an hour and 2 hours
                text = String.format(context.getString(R.string.an_hour_ago), 1);
            } else {
                diff = diff / 60L; // in hours
                if (diff < 24L) { // less than a day
                    text = String.format(context.getString(R.string.x_hours_ago), diff);
                } else {
                    // Integer division truncates, so 47 hours gives 1 day and the "a day ago"
                    // text; 8 days or more match no branch and the method returns an empty string.
                    diff = diff / 24; // in days
                    if (diff == 1L) {
                        text = String.format(context.getString(R.string.a_day_ago), diff);
                    } else if (diff < 8L) {
                        text = String.format(context.getString(R.string.x_days_ago), diff);
                    }
                }
            }
        }

        return text;
    }

    /**
     * Maps a connection to "WIFI", "2G", "3G" or "4G"; a null or disconnected network, any other
     * connection type and any mobile subtype not listed all leave "none".
     */
    public static String networkTypeName(NetworkInfo info) {
        String type = "none";
        if (info != null) {
            if (info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = "WIFI";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            type = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = "4G";
                            break;
                    }
                }
            }
        }

        return type;
    }

    public static void updateNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when there is no connection, which networkTypeName
        // turns into "none"; getNetworkType below computes the same value without storing it.
        NetworkInfo info = cm.getActiveNetworkInfo();
        String type = networkTypeName(info);
        Prefs.getInstance().setNetwork(type);
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        return networkTypeName(info);
    }

    /**
     * Null or empty input is ignored, so an earlier saved config stays in place rather than being
     * emptied.
     */
    public static void writeFlavourConfig(Context context, byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            try {
                FileOutputStream fos = context.openFileOutput("s_flavour_config", context.MODE_PRIVATE);
                // writes the content byte
                fos.write(bytes);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException fnfe) {
                logMessage("write s_flavour_config file not found");
            } catch (IOException ioe) {
                logMessage("IOException when writing to s_flavour_config: " + ioe);
            }
        }
    }

    /**
     * Never returns null: a missing file, a read error or bytes that fail to parse all yield an
     * empty FlavourConfigResponse with default values.
     */
    public static HP.FlavourConfigResponse readFlavourConfig(Context context) {
        byte[] contents = null;
        FileInputStream in = null;

        try {
            in = context.openFileInput("s_flavour_config");
            contents = new byte[in.available()];
            in.read(contents);
        } catch (FileNotFoundException fnfe) {
            contents = null;
            logMessage("can't read from s_flavour_config. File not found");
        } catch (IOException ioe) {
            contents = null;
            logMessage("IOException when reading from s_flavour_config: " + ioe);
        }
        // the stream is only closed after a successful read
        if (contents != null) {
            try {
                in.close();
            } catch (FileNotFoundException fnfe) {
                logMessage("can't read from s_flavour_config. File not found");
            } catch (IOException ioe) {
                logMessage("IOException when reading from s_flavour_config: " + ioe);
            }
        }

        HP.FlavourConfigResponse flavourConfig;
        if (contents == null) {
            flavourConfig = HP.FlavourConfigResponse.newBuilder().build();
        } else {
            try {
                flavourConfig = HP.FlavourConfigResponse.parseFrom(contents);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                flavourConfig = HP.FlavourConfigResponse.newBuilder().build();
            }
        }

        return flavourConfig;
    }

    /**
     * Overwrites the "in-app-banner" file with the given bytes; readInAppBanner reads back the
     * same file name.
     */
    public static void writeInAppBanner(Context context, byte[] bytes) {
        try {
            FileOutputStream fos = context.openFileOutput("in-app-banner", context.MODE_PRIVATE);
            // writes the content byte
            fos.write(bytes);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException fnfe) {
            logMessage("write image not found");
        } catch (IOException ioe) {
            logMessage("write image IOException");
        }
    }

    /**
     * Unlike the other two protobuf readers this returns null, not an empty message, when the file
     * is missing, unreadable or not a valid InAppBanner, so callers must check for null.
     */
    public static HP.InAppBanner readInAppBanner(Context context) {
        byte[] contents = null;
        FileInputStream in = null;
        HP.InAppBanner inAppBanner = null;

        try {
            in = context.openFileInput("in-app-banner");
            contents = new byte[in.available()];
            in.read(contents);
        } catch (FileNotFoundException fnfe) {
            contents = null;
            logMessage("read image not found");
        } catch (IOException ioe) {
            contents = null;
            logMessage("read image IOException");
        }
        // the stream is only closed after a successful read
        if (contents != null) {
            try {
                in.close();
            } catch (FileNotFoundException fnfe) {
                logMessage("read image not found");
            } catch (IOException ioe) {
                logMessage("read image IOException");
            }
        }

        if (contents != null) {
            try {
                inAppBanner = HP.InAppBanner.parseFrom(contents);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

        return inAppBanner;
    }

    /**
     * Logs the byte count first, counting null as 0; null or empty input leaves any existing file
     * unchanged.
     */
    public static void writeInAppMessages(Context context, byte[] bytes) {
        try {
            logMessage("writing In App messages to file. content length is " + (bytes == null ? 0 : bytes.length));
            if (bytes != null && bytes.length != 0) {
                FileOutputStream fos = context.openFileOutput("in-app-messages", context.MODE_PRIVATE);
                // writes the content byte
                fos.write(bytes);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException fnfe) {
            logMessage("Failed writing in-app-messages to file. File not found");
        } catch (IOException ioe) {
            logMessage("Failed writing in-app-messages to file. IOException: " + ioe);
        }
    }

    /**
     * Scales by the display density and truncates the result: 16 dp at density 2.0 gives 32 px,
     * and 11 dp at 1.5 gives 16.5, cut to 16.
     */
    public static int dpToPx(int dp, DisplayMetrics displayMetrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Reads the file written by writeInAppMessages and, like readFlavourConfig, returns an empty
     * AppMessages rather than null when the file is missing, unreadable or unparseable.
     */
    public static HP.AppMessages readInAppMessages(Context context) {
        byte[] contents = null;
        FileInputStream in = null;

        try {
            logMessage("Getting in app messages from file");
            in = context.openFileInput("in-app-messages");
            contents = new byte[in.available()];
            in.read(contents);
        } catch (FileNotFoundException fnfe) {
            contents = null;
            logMessage("Failed to read app messages from file. File not found");
        } catch (IOException ioe) {
            contents = null;
            logMessage("Failed to read app messages from file. IOException: " + ioe);
        }
        // the stream is only closed after a successful read
        if (contents != null) {
            try {
                in.close();
            } catch (FileNotFoundException fnfe) {
                logMessage("Failed to read app messages from file. File not found");
            } catch (IOException ioe) {
                logMessage("Failed to read app messages from file. IOException: " + ioe);
            }
        }

        HP.AppMessages appMessages;
        if (contents == null) {
            appMessages = HP.AppMessages.newBuilder().build();
        } else {
            try {
                appMessages = HP.AppMessages.parseFrom(contents);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                appMessages = HP.AppMessages.newBuilder().build();
            }
        }

        return appMessages;
    }
}
