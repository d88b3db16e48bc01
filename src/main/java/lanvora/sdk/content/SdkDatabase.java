package lanvora.sdk.content;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import lanvora.sdk.model.ContentItem;
import lanvora.sdk.model.ContentItemAdapter;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.model.ContentMetaAdapter;
import lanvora.sdk.model.NotificationAdapter;

/**
 * The local content database: registers the ContentMeta, ContentItem and Notification tables and
 * the two migrations that add the publisher and verification columns to older databases.
 */
public class SdkDatabase extends DatabaseHolder {

    public static final String NAME = "LanvoraSdk";

    /**
     * Migrations run for databases older than this number. Raising it needs migrations registered
     * under the new value. Databases already at 2 skip both below.
     */
    public static final int VERSION = 2;

    public SdkDatabase() {
        DatabaseDefinition database = new DatabaseDefinition(this, NAME, VERSION);
        database.addModelAdapter(new ContentMetaAdapter(this, database));
        database.addModelAdapter(new ContentItemAdapter(this, database));
        database.addModelAdapter(new NotificationAdapter(this, database));
        // Both run, in the order added, when an older database is opened.
        database.addMigration(2, new ContentQueries.PublisherColumnMigration(ContentItem.class));
        database.addMigration(2, new ContentQueries.VerificationColumnMigration(ContentMeta.class));
    }
}
