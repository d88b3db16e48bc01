package lanvora.sdk.model;

/**
 * Column handles for the Notification table; names must match those in the CREATE TABLE statement
 * in NotificationAdapter.
 */
public final class NotificationColumns {
    public static final com.raizlabs.android.dbflow.d.a_2.a_3 emptyAlias = new com.raizlabs.android.dbflow.d.a_2.a_3() {};

    public static final com.raizlabs.android.dbflow.e.a.a.d_2 idColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(Notification.class, "id");

    public static final com.raizlabs.android.dbflow.e.a.a.c_2 typeColumn = new com.raizlabs.android.dbflow.e.a.a.c_2(Notification.class, "type");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> titleColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(Notification.class, "title");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> messageColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(Notification.class, "message");

    /**
     * Columns typed d_2 hold long values: id, createdAt and validUntil.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.d_2 createdAtColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(Notification.class, "createdAt");

    /**
     * Declared with Boolean type although the adapter stores 1 or 0 integers.
     */
    public static final com.raizlabs.android.dbflow.e.a.a.e_2<Boolean> seenColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(Notification.class, "seen");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> linkColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(Notification.class, "link");

    public static final com.raizlabs.android.dbflow.e.a.a.e_2<String> imageUrlColumn = new com.raizlabs.android.dbflow.e.a.a.e_2<>(Notification.class, "imageUrl");

    public static final com.raizlabs.android.dbflow.e.a.a.d_2 validUntilColumn = new com.raizlabs.android.dbflow.e.a.a.d_2(Notification.class, "validUntil");
}
