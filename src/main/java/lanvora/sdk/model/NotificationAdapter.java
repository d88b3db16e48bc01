package lanvora.sdk.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.e.a.q;

/**
 * Maps Notification to the `Notification` table; column order in f(), e(), bindToStatement and
 * toContentValues must stay aligned.
 */
public final class NotificationAdapter extends com.raizlabs.android.dbflow.f.h {
    // Untyped entry points delegate to the typed methods below.
    @Override
    public com.raizlabs.android.dbflow.f.g a() {
        return newInstance();
    }

    @Override
    public void a(ContentValues values, com.raizlabs.android.dbflow.f.g model) {
        toContentValuesWithId(values, (Notification) model);
    }

    @Override
    public void a(Cursor cursor, com.raizlabs.android.dbflow.f.g model) {
        loadFromCursor(cursor, (Notification) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.a.f subInterface, com.raizlabs.android.dbflow.f.g model, int start) {
        bindToStatement(subInterface, (Notification) model, start);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.g model, Number id) {
        updateId((Notification) model, id);
    }

    @Override
    public boolean a(com.raizlabs.android.dbflow.f.g model, com.raizlabs.android.dbflow.f.a.g wrapper) {
        return exists((Notification) model, wrapper);
    }

    @Override
    public com.raizlabs.android.dbflow.e.a.e_2 d(com.raizlabs.android.dbflow.f.g model) {
        return primaryCondition((Notification) model);
    }

    /**
     * The holder database argument is not used; only the module database reaches the superclass.
     */
    public NotificationAdapter(com.raizlabs.android.dbflow.config.d_2 holderDatabase, com.raizlabs.android.dbflow.config.c_2 moduleDatabase) {
        super(moduleDatabase);
    }

    @Override
    public final Class<Notification> h() {
        return Notification.class;
    }

    @Override
    public final String b() {
        return "`Notification`";
    }

    public final void updateId(Notification model, Number id) {
        model.setId(id.longValue());
    }

    /**
     * Writes every column except id so the database can assign the key; booleans become 1 or 0 and
     * null strings become SQL NULL.
     */
    public final void toContentValues(ContentValues values, Notification model) {
        Integer val;
        values.put(NotificationColumns.typeColumn.d(), Integer.valueOf(model.getType()));
        if (model.getTitle() != null) {
            values.put(NotificationColumns.titleColumn.d(), model.getTitle());
        } else {
            values.putNull(NotificationColumns.titleColumn.d());
        }
        if (model.getMessage() != null) {
            values.put(NotificationColumns.messageColumn.d(), model.getMessage());
        } else {
            values.putNull(NotificationColumns.messageColumn.d());
        }
        values.put(NotificationColumns.createdAtColumn.d(), Long.valueOf(model.getCreatedAt()));
        if (model.isSeen()) {
            val = Integer.valueOf(1);
        } else {
            val = Integer.valueOf(0);
        }
        values.put(NotificationColumns.seenColumn.d(), val);
        if (model.getLink() != null) {
            values.put(NotificationColumns.linkColumn.d(), model.getLink());
        } else {
            values.putNull(NotificationColumns.linkColumn.d());
        }
        if (model.getImageUrl() != null) {
            values.put(NotificationColumns.imageUrlColumn.d(), model.getImageUrl());
        } else {
            values.putNull(NotificationColumns.imageUrlColumn.d());
        }
        values.put(NotificationColumns.validUntilColumn.d(), Long.valueOf(model.getValidUntil()));
    }

    /**
     * Used by the untyped entry point, so that path also writes the id column.
     */
    public final void toContentValuesWithId(ContentValues values, Notification model) {
        values.put(NotificationColumns.idColumn.d(), Long.valueOf(model.getId()));
        toContentValues(values, model);
    }

    /**
     * Binds the eight insert placeholders in INSERT order from start + 1; with start 0, type is 1,
     * createdAt 4, seen 5 and validUntil 8.
     */
    public final void bindToStatement(com.raizlabs.android.dbflow.f.a.f subInterface, Notification model, int start) {
        int index = start + 1;
        subInterface.a(index, model.getType());
        // Each nullable string still advances the index by one, binding NULL when absent, so later
        // positions do not shift.
        if (model.getTitle() != null) {
            index++;
            subInterface.a(index, model.getTitle());
        } else {
            index++;
            subInterface.a(index);
        }
        if (model.getMessage() != null) {
            index++;
            subInterface.a(index, model.getMessage());
        } else {
            index++;
            subInterface.a(index);
        }
        // createdAt and seen take the next two positions after message, and the index is moved
        // past both before link.
        subInterface.a(index + 1, model.getCreatedAt());
        subInterface.a(index + 2, (model.isSeen()) ? 1L : 0L);
        index = index + 2;
        if (model.getLink() != null) {
            index++;
            subInterface.a(index, model.getLink());
        } else {
            index++;
            subInterface.a(index);
        }
        if (model.getImageUrl() != null) {
            index++;
            subInterface.a(index, model.getImageUrl());
        } else {
            index++;
            subInterface.a(index);
        }
        // validUntil is the last placeholder, one past imageUrl.
        subInterface.a(index + 1, model.getValidUntil());
    }

    @Override
    public final String f() {
        return "INSERT INTO `Notification`(`type`,`title`,`message`,`createdAt`,`seen`,`link`,`imageUrl`,`validUntil`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String e() {
        return "CREATE TABLE IF NOT EXISTS `Notification`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`type` INTEGER,`title` TEXT,`message` TEXT,`createdAt` INTEGER,`seen` INTEGER,`link` TEXT,`imageUrl` TEXT,`validUntil` INTEGER);";
    }

    /**
     * Any column absent from the cursor or NULL falls back to 0, false or null rather than
     * failing.
     */
    public final void loadFromCursor(Cursor cursor, Notification model) {
        boolean z = true;
        int i = cursor.getColumnIndex("id");
        if (i != -1 && !cursor.isNull(i)) {
            model.setId(cursor.getLong(i));
        } else {
            model.setId(0);
        }
        i = cursor.getColumnIndex("type");
        if (i != -1 && !cursor.isNull(i)) {
            model.setType(cursor.getInt(i));
        } else {
            model.setType(0);
        }
        i = cursor.getColumnIndex("title");
        if (i != -1 && !cursor.isNull(i)) {
            model.setTitle(cursor.getString(i));
        } else {
            model.setTitle(null);
        }
        i = cursor.getColumnIndex("message");
        if (i != -1 && !cursor.isNull(i)) {
            model.setMessage(cursor.getString(i));
        } else {
            model.setMessage(null);
        }
        i = cursor.getColumnIndex("createdAt");
        if (i != -1 && !cursor.isNull(i)) {
            model.setCreatedAt(cursor.getLong(i));
        } else {
            model.setCreatedAt(0);
        }
        i = cursor.getColumnIndex("seen");
        if (i != -1 && !cursor.isNull(i)) {
            // Only the value 1 reads as seen; any other non-null integer reads as not seen.
            if (cursor.getInt(i) != 1) {
                z = false;
            }
            model.setSeen(z);
        } else {
            model.setSeen(false);
        }
        i = cursor.getColumnIndex("link");
        if (i != -1 && !cursor.isNull(i)) {
            model.setLink(cursor.getString(i));
        } else {
            model.setLink(null);
        }
        i = cursor.getColumnIndex("imageUrl");
        if (i != -1 && !cursor.isNull(i)) {
            model.setImageUrl(cursor.getString(i));
        } else {
            model.setImageUrl(null);
        }
        i = cursor.getColumnIndex("validUntil");
        // Same fallback as the other columns, with the test written in reverse.
        if (i == -1 || cursor.isNull(i)) {
            model.setValidUntil(0);
        } else {
            model.setValidUntil(cursor.getLong(i));
        }
    }

    public final boolean exists(Notification model, com.raizlabs.android.dbflow.f.a.g wrapper) {
        // Unsaved models have id 0, so no query is run for them.
        if (model.getId() > 0) {
            return new q(l.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0])).a(Notification.class).a(new o[]{primaryCondition(model)}).a(wrapper) > 0;
        } else {
            return false;
        }
    }

    /**
     * Matches a row on id alone.
     */
    public final com.raizlabs.android.dbflow.e.a.e_2 primaryCondition(Notification model) {
        com.raizlabs.android.dbflow.e.a.e_2 group = com.raizlabs.android.dbflow.e.a.e_2.h();
        group.a(NotificationColumns.idColumn.b(model.getId()));
        return group;
    }

    public final Notification newInstance() {
        return new Notification();
    }
}
