package lanvora.sdk.content;

import com.raizlabs.android.dbflow.e.a.p;

import java.util.List;
import java.util.Random;

import lanvora.sdk.model.AdColumns;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.model.ContentMetaColumns;
import lanvora.sdk.model.Notification;
import lanvora.sdk.model.NotificationColumns;
import lanvora.sdk.util.SdkUtils;

/**
 * Static query and update helpers over the ContentMeta, ContentItem and Notification tables.
 */
public class ContentQueries {

    public static void completeItem(ContentMeta meta) {
        meta.a();
    }

    public static void completeContent(ContentItem item) {
        item.a();
    }

    public static void completeInterest(Notification interest) {
        interest.a();
    }

    public static void enableItem(ContentMeta meta) {
        meta.setSeen(true);
        meta.c();
    }

    public static List<ContentMeta> getAllItems() {
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentMeta.class).c();
    }

    /**
     * Pending and ready items share the seen and type filters. They differ only in the placement
     * value, 1 here and 2 for ready items.
     */
    public static List<ContentMeta> getPendingItems() {
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentMeta.class)
            .a(ContentMetaColumns.seenColumn.a(true))
            .a(ContentMetaColumns.placementColumn.a(1))
            .a(ContentMetaColumns.contentTypeColumn.a(2))
            .c();
    }

    public static List<ContentMeta> getReadyItems() {
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentMeta.class)
            .a(ContentMetaColumns.seenColumn.a(true))
            .a(ContentMetaColumns.placementColumn.a(2))
            .a(ContentMetaColumns.contentTypeColumn.a(2)).c();
    }

    /**
     * Returns the unseen placement-1 row first in idColumn order, or whatever the query yields
     * when no row matches.
     */
    public static ContentMeta findInactiveItem() {
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentMeta.class)
            .a(ContentMetaColumns.seenColumn.a(false)).a(ContentMetaColumns.placementColumn.a(1))
            .a(ContentMetaColumns.idColumn, true).d();
    }

    /**
     * Same as findInactiveItem, with the extra contentTypeColumn filter.
     */
    public static ContentMeta findInactiveItemWithStatus() {
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentMeta.class).a(ContentMetaColumns.seenColumn.a(false))
            .a(ContentMetaColumns.placementColumn.a(1))
            .a(ContentMetaColumns.contentTypeColumn.a(2))
            .a(ContentMetaColumns.idColumn, true).d();
    }

    /**
     * Same pattern as findInactiveItem, but for placement 2.
     */
    public static ContentMeta findInactiveItemOfKind() {
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentMeta.class).a(ContentMetaColumns.seenColumn.a(false))
            .a(ContentMetaColumns.placementColumn.a(2)).a(ContentMetaColumns.idColumn, true).d();
    }

    public static void deleteInvalidItems() {
        p.a().a(ContentMeta.class).
            a(ContentMetaColumns.contentTypeColumn.b(2)).e().b();
    }

    public static ContentMeta getRandomItem() {
        // getReadyItems runs a new query on every call, up to four times here. A row change
        // between calls can alter the size that was just checked. With no rows this returns null,
        // and with one row there is no random draw.
        return (getReadyItems().size() == 1) ? getReadyItems().get(0) : (getReadyItems().size() > 1) ? getReadyItems().get(new Random().nextInt(getReadyItems().size())) : null;
    }

    /**
     * Matches on objectIdColumn, not idColumn. A missing objectId gives 0.
     */
    public static int getItemValueById(long objectId) {
        ContentMeta meta = (ContentMeta) p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentMeta.class).a(ContentMetaColumns.objectIdColumn.a(objectId)).d();
        return meta == null ? 0 : meta.getPlacement();
    }

    public static long countInactiveItems() {
        return p.b().a(ContentMeta.class).a(ContentMetaColumns.seenColumn.a(false)).g();
    }

    public static class PublisherContentAdapter extends com.raizlabs.android.dbflow.e.b.a_2<ContentItem> {

        public PublisherContentAdapter(Class<ContentItem> table) {
            super(table);
        }

        @Override
        public void c() {
            a(com.raizlabs.android.dbflow.e.d_2.TEXT, "publisher");
        }
    }

    public static class VerificationItemAdapter extends com.raizlabs.android.dbflow.e.b.a_2<ContentMeta> {

        public VerificationItemAdapter(Class<ContentMeta> table) {
            super(table);
        }

        @Override
        public void c() {
            a(com.raizlabs.android.dbflow.e.d_2.TEXT, "verification");
        }
    }

    public static List<ContentItem> getAllContentItems() {
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentItem.class).c();
    }

    public static List<ContentMeta> getVerifiedItems() {
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentMeta.class).a(ContentMetaColumns.seenColumn.a(true)).c();
    }

    public static ContentItem getContentItemById(long id) {
        // Filters ContentItem by the ContentMeta idColumn. Any change to either column must keep
        // the two in step.
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentItem.class).a(ContentMetaColumns.idColumn.a(id)).d();
    }

    public static List<Notification> getAllInterests() {
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(Notification.class).c();
    }

    public static Notification getFirstInterest() {
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(Notification.class).a(NotificationColumns.seenColumn.a(false)).a(NotificationColumns.createdAtColumn, true).d();
    }

    public static void enableInterest(Notification interest) {
        interest.setSeen(true);
        interest.c();
    }

    /**
     * Deletes item rows first, then meta rows, then interests. Each loop works on a list fetched
     * once beforehand.
     */
    public static void deleteAllContent() {
        for (ContentItem contentItem : getAllContentItems()) {
            contentItem.b();
        }

        for (ContentMeta contentMeta : getAllItems()) {
            contentMeta.b();
        }

        for (Notification interest : getAllInterests()) {
            interest.b();
        }
    }

    /**
     * A NullPointerException is only logged. The caller gets no sign that nothing was deleted.
     */
    public static void deleteItem(ContentMeta contentMeta) {
        try {
            contentMeta.b();
        } catch (NullPointerException e) {
            SdkUtils.logMessage("Error deleting content meta: null pointer");
        }
    }

    public static ContentMeta getItemById(long id) {
        // Looks up by objectIdColumn, so the id argument must be an objectId and not a row id.
        return p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentMeta.class).a(ContentMetaColumns.objectIdColumn.a(id)).d();
    }

    public static ContentMeta getRandomPublisherItem() {
        // Placement 2 items whose description passes the descriptionColumn condition against the
        // empty string.
        List<ContentItem> itemList = p.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContentItem.class)
            .a(AdColumns.placementColumn.a(2))
            .a(AdColumns.descriptionColumn.b("")).c();
        // A ContentItem id is used as a ContentMeta objectId here. This returns null when no item
        // matches, or when no meta row has that objectId.
        return itemList.size() > 0 ? getItemById((itemList.get(new Random().nextInt(itemList.size()))).getId()) : null;
    }
}
