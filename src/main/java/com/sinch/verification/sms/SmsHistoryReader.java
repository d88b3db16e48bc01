/*
 * Queries the SMS content provider at the given URI for messages whose date is later than a start
 * time, sorted by date, and returns their text bodies as a list. A failing query or read is logged
 * through the callback and does not throw, so the caller gets whatever bodies were collected,
 * possibly an empty list. Once a cursor is obtained, it is closed in every case.
 */
package com.sinch.verification.sms;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.sinch.common.Callback;

import java.util.ArrayList;
import java.util.List;

/** Responsible for reading sms text bodies from database. */
final class SmsHistoryReader {
  private ContentResolver resolver;
  private Uri smsUri;
  private Callback logger;

  public SmsHistoryReader(Callback logger, ContentResolver resolver, Uri smsUri) {
    this.logger = logger;
    this.resolver = resolver;
    this.smsUri = smsUri;
  }

  /** Returns text bodies of sms messages received after {@code startTime} */
  public final List readBodiesSince(long startTime) {
		ArrayList bodies = new ArrayList();
		String[] projection = new String[2];
		projection[0] = "date";
		projection[1] = "body";
    Cursor cursor = null;
		// The comparison is strict, so a message stamped exactly at startTime is left out.
		String selection = "date > " + startTime;
    try {
      cursor = this.resolver.query(this.smsUri, projection, selection, null, "date");
    } catch (Exception e) {
      logger.log("SmsHistoryReader", "Error querying sms history: " + e);
    }
    if (cursor != null) {
      try {
				int bodyIndex = cursor.getColumnIndex("body");
        while (cursor.moveToNext()) {
					String body = cursor.getString(bodyIndex);
          bodies.add(body);
        }
      } catch (Exception e) {
        logger.log("SmsHistoryReader", "Error reading history: " + e);
      } finally {
        cursor.close();
      }
    } else {
      logger.log("SmsHistoryReader", "Cursor is null.");
    }
    return bodies;
  }
}
