/*
 * Declares DBFlow column descriptors for the ContentMeta table, each tying ContentMeta to a quoted
 * column name. ContentMetaAdapter reads their cursor keys when filling ContentValues, and idColumn
 * builds its id equality condition. The names must match the CREATE TABLE text, including the
 * capitalised objectID.
 */
package lanvora.sdk.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ContentMetaColumns {
    public static final BaseContentProvider.PropertyConverter propertyConverter = new BaseContentProvider.PropertyConverter() {};

    public static final LongProperty idColumn = new LongProperty(ContentMeta.class, "id");

    public static final IntProperty contentTypeColumn = new IntProperty(ContentMeta.class, "contentType");

    public static final IntProperty placementColumn = new IntProperty(ContentMeta.class, "placement");

    public static final LongProperty objectIdColumn = new LongProperty(ContentMeta.class, "objectID");

    public static final Property<String> sourceColumn = new Property<>(ContentMeta.class, "source");

    public static final Property<String> verificationColumn = new Property<>(ContentMeta.class, "verification");

    /**
     * Typed Boolean, yet the adapter writes seen as the integer 1 or 0.
     */
    public static final Property<Boolean> seenColumn = new Property<>(ContentMeta.class, "seen");
}
