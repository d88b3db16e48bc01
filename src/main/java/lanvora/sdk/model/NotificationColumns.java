/*
 * Declares DBFlow column descriptors for the Notification table, one for each column in
 * NotificationAdapter's CREATE TABLE. The adapter takes ContentValues keys from them through
 * getCursorKey(), and idColumn supplies the id equality used by primaryCondition. Renaming a
 * string here must be matched in the adapter's SQL text and cursor lookups.
 */
package lanvora.sdk.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class NotificationColumns {
    public static final BaseContentProvider.PropertyConverter propertyConverter = new BaseContentProvider.PropertyConverter() {};

    public static final LongProperty idColumn = new LongProperty(Notification.class, "id");

    public static final IntProperty typeColumn = new IntProperty(Notification.class, "type");

    public static final Property<String> titleColumn = new Property<>(Notification.class, "title");

    public static final Property<String> messageColumn = new Property<>(Notification.class, "message");

    /**
     * Columns typed LongProperty hold long values: id, createdAt and validUntil.
     */
    public static final LongProperty createdAtColumn = new LongProperty(Notification.class, "createdAt");

    /**
     * Declared Boolean, but the adapter stores seen as the INTEGER 1 or 0.
     */
    public static final Property<Boolean> seenColumn = new Property<>(Notification.class, "seen");

    public static final Property<String> linkColumn = new Property<>(Notification.class, "link");

    public static final Property<String> imageUrlColumn = new Property<>(Notification.class, "imageUrl");

    public static final LongProperty validUntilColumn = new LongProperty(Notification.class, "validUntil");
}
