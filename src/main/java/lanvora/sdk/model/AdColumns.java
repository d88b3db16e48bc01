package lanvora.sdk.model;

/**
 * Column handles for the ContentItem table, built against ContentItem.class; each string must
 * match the stored column name exactly, including case.
 */
public final class AdColumns {
    public static final com.raizlabs.android.dbflow.d.a_2.a_3 emptyAlias = new com.raizlabs.android.dbflow.d.a_2.a_3() {};

    /**
     * Columns typed d_2 here are the ones that hold long values such as ids, hashes and the start
     * and end values.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.d_2 idColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(ContentItem.class, "id");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> titleColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(ContentItem.class, "title");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> descriptionColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(ContentItem.class, "description");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> engagementUrlColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(ContentItem.class, "engagementUrl");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> pixelUrlColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(ContentItem.class, "pixelUrl");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2 imageHashColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(ContentItem.class, "imageHash");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2 blockImageHashColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(ContentItem.class, "blockImageHash");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2 videoImageHashColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(ContentItem.class, "videoImageHash");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2 startColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(ContentItem.class, "start");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2 endColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(ContentItem.class, "end");

    /**
     * The column name is "interestID" with a capital D, unlike the Java field naming used
     * elsewhere.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.c_2 interestIdColumn = new com.raizlabs.android.dbflow.e.a.a.c_2(ContentItem.class, "interestID");

    /**
     * Columns typed c_2 hold int values; placement shares this type with the ContentMeta placement
     * column.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.c_2 placementColumn = new com.raizlabs.android.dbflow.e.a.a.c_2(ContentItem.class, "placement");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> publisherColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(ContentItem.class, "publisher");
}
