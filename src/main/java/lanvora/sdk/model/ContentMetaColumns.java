package lanvora.sdk.model;

/**
 * Column handles for the ContentMeta table; names must match those in the CREATE TABLE statement
 * in ContentMetaAdapter.
 */
public final class ContentMetaColumns {
    public static final com.raizlabs.android.dbflow.d.a_2.a_3 emptyAlias = new com.raizlabs.android.dbflow.d.a_2.a_3() {};

    public static final com.raizlabs.android.dbflow.e.a.a.d_2 idColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(ContentMeta.class, "id");

    public static final com.raizlabs.android.dbflow.e.a.a.c_2 contentTypeColumn = new com.raizlabs.android.dbflow.e.a.a.c_2(ContentMeta.class, "contentType");

    public static final com.raizlabs.android.dbflow.e.a.a.c_2 placementColumn = new com.raizlabs.android.dbflow.e.a.a.c_2(ContentMeta.class, "placement");

    /**
     * Stored column name is "objectID" with a capital D, which loadFromCursor also looks up.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.d_2 objectIdColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(ContentMeta.class, "objectID");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> sourceColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(ContentMeta.class, "source");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> verificationColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(ContentMeta.class, "verification");

    /**
     * Declared with Boolean type although the adapter stores 1 or 0 integers.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.e_2<Boolean> seenColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(ContentMeta.class, "seen");
}
