/*
 * Static DBFlow helpers that save, update, select and delete rows of the ContentMeta, ContentItem
 * and Notification tables. Rows are filtered by seen flag, placement, content type and object id.
 * A row whose seen flag is false counts as inactive, and enableItem and enableNotification set
 * that flag to true and update the row. Every query runs synchronously on the calling thread
 * except deleteAdvertItems, which is queued with async(). The two nested AlterTableMigration
 * subclasses each add one TEXT column.
 */
package lanvora.sdk.content;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import java.util.List;
import java.util.Random;

import lanvora.sdk.model.AdColumns;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.model.ContentMetaColumns;
import lanvora.sdk.model.Notification;
import lanvora.sdk.model.NotificationColumns;
import lanvora.sdk.util.SdkUtils;

public class ContentQueries {

    /**
     * Each of the three complete methods only delegates to the model's own save().
     */
    public static void completeItem(ContentMeta meta) {
        meta.save();
    }

    public static void completeContent(ContentItem item) {
        item.save();
    }

    public static void completeNotification(Notification notification) {
        notification.save();
    }

    /**
     * Sets the flag in memory first, then writes it with update(), which changes the existing row
     * instead of inserting one.
     */
    public static void enableItem(ContentMeta meta) {
        meta.setSeen(true);
        meta.update();
    }

    public static List<ContentMeta> getAllItems() {
        return SQLite.select().from(ContentMeta.class).queryList();
    }

    /**
     * Matches rows that are seen, with placement 1 and content type 2; getReadyItems below differs
     * only in using placement 2.
     */
    public static List<ContentMeta> getPendingItems() {
        return SQLite.select().from(ContentMeta.class)
            .where(ContentMetaColumns.seenColumn.is(true))
            .and(ContentMetaColumns.placementColumn.is(1))
            .and(ContentMetaColumns.contentTypeColumn.is(2))
            .queryList();
    }

    public static List<ContentMeta> getReadyItems() {
        return SQLite.select().from(ContentMeta.class)
            .where(ContentMetaColumns.seenColumn.is(true))
            .and(ContentMetaColumns.placementColumn.is(2))
            .and(ContentMetaColumns.contentTypeColumn.is(2)).queryList();
    }

    /**
     * Passing true to orderBy sorts by id ascending, so querySingle returns the unseen placement-1
     * row with the smallest id, or null when no row matches.
     */
    public static ContentMeta findInactiveItem() {
        return SQLite.select().from(ContentMeta.class)
            .where(ContentMetaColumns.seenColumn.is(false)).and(ContentMetaColumns.placementColumn.is(1))
            .orderBy(ContentMetaColumns.idColumn, true).querySingle();
    }

    /**
     * Same as findInactiveItem, with the extra condition that content type is 2.
     */
    public static ContentMeta findInactiveItemWithStatus() {
        return SQLite.select().from(ContentMeta.class).where(ContentMetaColumns.seenColumn.is(false))
            .and(ContentMetaColumns.placementColumn.is(1))
            .and(ContentMetaColumns.contentTypeColumn.is(2))
            .orderBy(ContentMetaColumns.idColumn, true).querySingle();
    }

    /**
     * Unseen placement-2 row with the smallest id. Unlike findInactiveItemWithStatus, it applies
     * no content type filter.
     */
    public static ContentMeta findInactiveItemOfKind() {
        return SQLite.select().from(ContentMeta.class).where(ContentMetaColumns.seenColumn.is(false))
            .and(ContentMetaColumns.placementColumn.is(2)).orderBy(ContentMetaColumns.idColumn, true).querySingle();
    }

    /**
     * The delete is queued with async(), so matching rows may still exist when this method
     * returns.
     */
    public static void deleteAdvertItems() {
        SQLite.delete().from(ContentMeta.class).
            where(ContentMetaColumns.contentTypeColumn.eq(2)).async().execute();
    }

    /**
     * Each getReadyItems() call runs a new query. With exactly one ready row, that row is
     * returned. With more rows, a fresh Random picks an index below the size; for 3 rows,
     * nextInt(3) gives 0, 1 or 2. With none, the result is null.
     */
    public static ContentMeta getRandomItem() {
        return (getReadyItems().size() == 1) ? getReadyItems().get(0) : (getReadyItems().size() > 1) ? getReadyItems().get(new Random().nextInt(getReadyItems().size())) : null;
    }

    /**
     * Matches on objectIdColumn, not idColumn. A missing objectId gives 0.
     */
    public static int getPlacementByObjectId(long objectId) {
        ContentMeta meta = SQLite.select().from(ContentMeta.class).where(ContentMetaColumns.objectIdColumn.is(objectId)).querySingle();
        return meta == null ? 0 : meta.getPlacement();
    }

    /**
     * Counts every unseen ContentMeta row, whatever its placement or content type.
     */
    public static long countInactiveItems() {
        return SQLite.selectCountOf().from(ContentMeta.class).where(ContentMetaColumns.seenColumn.is(false)).count();
    }

    /**
     * Adds a TEXT column named publisher to the ContentItem table. The column is registered in
     * onPreMigrate, before the migration runs.
     */
    public static class PublisherColumnMigration extends AlterTableMigration<ContentItem> {

        public PublisherColumnMigration(Class<ContentItem> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "publisher");
        }
    }

    /**
     * Same pattern as PublisherColumnMigration, adding a TEXT column named verification to the
     * ContentMeta table.
     */
    public static class VerificationColumnMigration extends AlterTableMigration<ContentMeta> {

        public VerificationColumnMigration(Class<ContentMeta> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "verification");
        }
    }

    public static List<ContentItem> getAllContentItems() {
        return SQLite.select().from(ContentItem.class).queryList();
    }

    public static List<ContentMeta> getSeenItems() {
        return SQLite.select().from(ContentMeta.class).where(ContentMetaColumns.seenColumn.is(true)).queryList();
    }

    /**
     * Returns the single ContentItem whose id equals the argument, or null when none exists.
     */
    public static ContentItem getContentItemById(long id) {
        return SQLite.select().from(ContentItem.class).where(ContentMetaColumns.idColumn.is(id)).querySingle();
    }

    public static List<Notification> getAllNotifications() {
        return SQLite.select().from(Notification.class).queryList();
    }

    /**
     * Oldest unseen notification: ascending createdAt order, first row only, or null when every
     * notification is seen.
     */
    public static Notification getFirstNotification() {
        return SQLite.select().from(Notification.class).where(NotificationColumns.seenColumn.is(false)).orderBy(NotificationColumns.createdAtColumn, true).querySingle();
    }

    public static void enableNotification(Notification notification) {
        notification.setSeen(true);
        notification.update();
    }

    /**
     * Deletes item rows first, then meta rows, then notifications. Each loop works on a list fetched
     * once beforehand.
     */
    public static void deleteAllContent() {
        for (ContentItem contentItem : getAllContentItems()) {
            contentItem.delete();
        }

        for (ContentMeta contentMeta : getAllItems()) {
            contentMeta.delete();
        }

        for (Notification notification : getAllNotifications()) {
            notification.delete();
        }
    }

    /**
     * A NullPointerException from delete(), such as when contentMeta is null, is logged and
     * swallowed, so the caller gets no sign that nothing was deleted.
     */
    public static void deleteItem(ContentMeta contentMeta) {
        try {
            contentMeta.delete();
        } catch (NullPointerException e) {
            SdkUtils.logMessage("Error deleting content meta: null pointer");
        }
    }

    /**
     * Same lookup as getPlacementByObjectId, but it returns the whole row, or null when no row
     * matches.
     */
    public static ContentMeta getItemByObjectId(long id) {
        return SQLite.select().from(ContentMeta.class).where(ContentMetaColumns.objectIdColumn.is(id)).querySingle();
    }

    /**
     * Picks uniformly among ContentItem rows that have placement 2 and an empty description. It
     * then looks up the ContentMeta whose objectId equals that item's id. The result is null when
     * no item qualifies, and also when the chosen item has no matching meta.
     */
    public static ContentMeta getRandomPublisherItem() {
        List<ContentItem> itemList = SQLite.select().from(ContentItem.class)
            .where(AdColumns.placementColumn.is(2))
            .and(AdColumns.descriptionColumn.eq("")).queryList();
        return itemList.size() > 0 ? getItemByObjectId((itemList.get(new Random().nextInt(itemList.size()))).getId()) : null;
    }
}
