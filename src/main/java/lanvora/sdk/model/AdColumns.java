/*
 * Declares DBFlow column descriptors for ContentItem, one for each column it names, each pairing
 * the ContentItem class with a column name. Elsewhere in this package, descriptors like these
 * supply ContentValues keys through getCursorKey() and build query conditions such as
 * idColumn.eq(...). Column names are given exactly as stored, so interestID keeps its capital
 * letters while the Java field is interestIdColumn. String properties cover text such as title,
 * description, the two URLs and publisher.
 */
package lanvora.sdk.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AdColumns {
    /**
     * An anonymous subclass with an empty body, so it adds nothing of its own to
     * BaseContentProvider.PropertyConverter.
     */
    public static final BaseContentProvider.PropertyConverter propertyConverter = new BaseContentProvider.PropertyConverter() {};

    /**
     * Columns typed LongProperty hold long values such as ids, hashes and the start
     * and end values.
     */
    public static final LongProperty idColumn = new LongProperty(ContentItem.class, "id");

    public static final Property<String> titleColumn = new Property<>(ContentItem.class, "title");

    public static final Property<String> descriptionColumn = new Property<>(ContentItem.class, "description");

    public static final Property<String> engagementUrlColumn = new Property<>(ContentItem.class, "engagementUrl");

    public static final Property<String> pixelUrlColumn = new Property<>(ContentItem.class, "pixelUrl");

    public static final LongProperty imageHashColumn = new LongProperty(ContentItem.class, "imageHash");

    public static final LongProperty blockImageHashColumn = new LongProperty(ContentItem.class, "blockImageHash");

    public static final LongProperty videoImageHashColumn = new LongProperty(ContentItem.class, "videoImageHash");

    public static final LongProperty startColumn = new LongProperty(ContentItem.class, "start");

    public static final LongProperty endColumn = new LongProperty(ContentItem.class, "end");

    public static final IntProperty interestIdColumn = new IntProperty(ContentItem.class, "interestID");

    /**
     * Columns typed IntProperty hold int values; placement shares this type with the ContentMeta placement
     * column.
     */
    public static final IntProperty placementColumn = new IntProperty(ContentItem.class, "placement");

    public static final Property<String> publisherColumn = new Property<>(ContentItem.class, "publisher");
}
