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
  private Callback listener;

  public SmsHistoryReader(Callback listener, ContentResolver resolver, Uri smsUri) {
    this.listener = listener;
    this.resolver = resolver;
    this.smsUri = smsUri;
  }

  /** Returns text bodies of sms messages received after {@code startTime} */
  public final List readBodiesSince(long startTime) {
		ArrayList arrayList = new ArrayList();
		// Only date and body are projected; the body column is the one read back, date drives the
		// filter and ordering.
		String[] arrayOfString = new String[2];
		arrayOfString[0] = "date";
		arrayOfString[1] = "body";
    Cursor cursor = null;
		// Strictly later than startTime, so a message stamped exactly at the last check is not
		// read twice.
		String str = "date > " + startTime;
    try {
      // Query failures are logged rather than thrown, leaving the cursor null and an empty list
      // returned.
      cursor = this.resolver.query(this.smsUri, arrayOfString, str, null, "date");
    } catch (Exception e) {
      listener.log("SmsHistoryReader", "Error querying sms history: " + e);
    }
    if (cursor != null) {
      try {
				int i = cursor.getColumnIndex("body");
        while (cursor.moveToNext()) {
					String str2 = cursor.getString(i);
          arrayList.add(str2);
        }
      } catch (Exception e) {
        listener.log("SmsHistoryReader", "Error reading history: " + e);
      } finally {
        cursor.close();
      }
    } else {
      listener.log("SmsHistoryReader", "Cursor is null.");
    }
    return arrayList;
  }
}
