/*
 * Checks that a database left at version 1, whose two tables lack publisher and verification
 * columns, gains both columns once the SDK's models save into it. Each new field must then read
 * back through the query helpers.
 */
package lanvora.sdk.content;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanvora.sdk.model.ContentItem;
import lanvora.sdk.model.ContentMeta;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SdkDatabaseTest {

    @Test
    public void aVersionOneDatabaseGetsThePublisherAndVerificationColumns() {
        // The file is opened at the very path the SDK uses for its database, so the SDK finds it
        // already existing with the old table layout.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(SdkDatabase.NAME + ".db"), null);
        old.execSQL("CREATE TABLE `ContentMeta`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`contentType` INTEGER,`placement` INTEGER,`objectID` INTEGER,`source` TEXT,`seen` INTEGER)");
        old.execSQL("CREATE TABLE `ContentItem`(`id` INTEGER,`title` TEXT,`description` TEXT,`engagementUrl` TEXT,`pixelUrl` TEXT,`imageHash` INTEGER,`blockImageHash` INTEGER,`videoImageHash` INTEGER,`start` INTEGER,`end` INTEGER,`interestID` INTEGER,`placement` INTEGER, PRIMARY KEY(`id`))");
        // Recording version 1 marks the file as an old database for the SDK's next open.
        old.setVersion(1);
        old.close();

        ContentMeta meta = new ContentMeta();
        meta.setObjectId(7);
        meta.setVerification("token-7");
        meta.save();
        ContentItem item = new ContentItem();
        item.setId(7);
        item.setPublisher("Daily Sport");
        item.save();
        // Reading back by object id 7 and item id 7 shows each new column both stored and loaded.
        assertEquals("token-7", ContentQueries.getItemByObjectId(7).getVerification());
        assertEquals("Daily Sport", ContentQueries.getContentItemById(7).getPublisher());
    }
}
