package lanvora.sdk.content;

import lanvora.sdk.model.ContentItem;
import lanvora.sdk.model.ContentItemAdapter;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.model.ContentMetaAdapter;
import lanvora.sdk.model.NotificationAdapter;

/**
 * The local content database: registers the ContentMeta, ContentItem and Notification tables and
 * the two migrations that add the publisher and verification columns to older databases.
 */
public class SdkDatabase extends com.raizlabs.android.dbflow.config.d_2 {

    public static final String NAME = "LanvoraSdk";

    public static final int VERSION = 2;

    public SdkDatabase() {
        com.raizlabs.android.dbflow.config.c_2 database = new com.raizlabs.android.dbflow.config.c_2(this, NAME, VERSION);
        database.addModelAdapter(new ContentMetaAdapter(this, database));
        database.addModelAdapter(new ContentItemAdapter(this, database));
        database.addModelAdapter(new NotificationAdapter(this, database));
        database.addMigration(2, new ContentQueries.PublisherContentAdapter(ContentItem.class));
        database.addMigration(2, new ContentQueries.VerificationItemAdapter(ContentMeta.class));
    }
}
