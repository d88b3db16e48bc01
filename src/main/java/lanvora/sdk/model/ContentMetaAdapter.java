package lanvora.sdk.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.e.a.q;

/**
 * Maps ContentMeta to the `ContentMeta` table; column order in f(), e(), bindToStatement and
 * toContentValues must stay aligned.
 */
public final class ContentMetaAdapter extends com.raizlabs.android.dbflow.f.h {
    // Untyped entry points delegate to the typed methods below.
    @Override
    public com.raizlabs.android.dbflow.f.g a() {
        return newInstance();
    }

    @Override
    public void a(ContentValues values, com.raizlabs.android.dbflow.f.g model) {
        toContentValuesWithId(values, (ContentMeta) model);
    }

    @Override
    public void a(Cursor cursor, com.raizlabs.android.dbflow.f.g model) {
        loadFromCursor(cursor, (ContentMeta) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.a.f subInterface, com.raizlabs.android.dbflow.f.g model, int start) {
        bindToStatement(subInterface, (ContentMeta) model, start);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.g model, Number id) {
        updateId((ContentMeta) model, id);
    }

    @Override
    public boolean a(com.raizlabs.android.dbflow.f.g model, com.raizlabs.android.dbflow.f.a.g wrapper) {
        return exists((ContentMeta) model, wrapper);
    }

    @Override
    public com.raizlabs.android.dbflow.e.a.e_2 d(com.raizlabs.android.dbflow.f.g model) {
        return primaryCondition((ContentMeta) model);
    }

    /**
     * The holder database argument is not used; only the module database reaches the superclass.
     */
    public ContentMetaAdapter(com.raizlabs.android.dbflow.config.d_2 holderDatabase, com.raizlabs.android.dbflow.config.c_2 moduleDatabase) {
        super(moduleDatabase);
    }

    @Override
    public final Class<ContentMeta> h() {
        return ContentMeta.class;
    }

    @Override
    public final String b() {
        return "`ContentMeta`";
    }

    public final void updateId(ContentMeta model, Number id) {
        model.setId(id.longValue());
    }

    /**
     * Writes every column except id, so the database can assign the key on insert.
     */
    public final void toContentValues(ContentValues values, ContentMeta model) {
        Integer val;
        values.put(ContentMetaColumns.contentTypeColumn.d(), Integer.valueOf(model.getContentType()));
        values.put(ContentMetaColumns.placementColumn.d(), Integer.valueOf(model.getPlacement()));
        values.put(ContentMetaColumns.objectIdColumn.d(), Long.valueOf(model.getObjectId()));
        if (model.getSource() != null) {
            values.put(ContentMetaColumns.sourceColumn.d(), model.getSource());
        } else {
            values.putNull(ContentMetaColumns.sourceColumn.d());
        }
        if (model.getVerification() != null) {
            values.put(ContentMetaColumns.verificationColumn.d(), model.getVerification());
        } else {
            values.putNull(ContentMetaColumns.verificationColumn.d());
        }
        // Booleans are stored as INTEGER 1 or 0.
        if (model.isSeen()) {
            val = Integer.valueOf(1);
        } else {
            val = Integer.valueOf(0);
        }
        values.put(ContentMetaColumns.seenColumn.d(), val);
    }

    /**
     * Used by the untyped entry point, which therefore includes the id column as well.
     */
    public final void toContentValuesWithId(ContentValues values, ContentMeta model) {
        values.put(ContentMetaColumns.idColumn.d(), Long.valueOf(model.getId()));
        toContentValues(values, model);
    }

    /**
     * Binds the six insert placeholders in INSERT order, starting at start + 1; with start 0 the
     * indexes run 1 to 6, seen last at 6.
     */
    public final void bindToStatement(com.raizlabs.android.dbflow.f.a.f subInterface, ContentMeta model, int start) {
        int index = start + 1;
        subInterface.a(index, model.getContentType());
        int index2 = index + 1;
        subInterface.a(index2, model.getPlacement());
        int index3 = index2 + 1;
        subInterface.a(index3, model.getObjectId());
        // Each nullable string still advances the index by one, binding NULL when absent, so later
        // values keep their positions.
        if (model.getSource() != null) {
            int index4 = index3 + 1;
            subInterface.a(index4, model.getSource());
            index3 = index4;
        } else {
            index3 = index3 + 1;
            subInterface.a(index3);
        }
        if (model.getVerification() != null) {
            int index5 = index3 + 1;
            subInterface.a(index5, model.getVerification());
            index3 = index5;
        } else {
            index3++;
            subInterface.a(index3);
        }
        subInterface.a(index3 + 1, model.isSeen() ? 1L : 0L);
    }

    @Override
    public final String f() {
        return "INSERT INTO `ContentMeta`(`contentType`,`placement`,`objectID`,`source`,`verification`,`seen`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String e() {
        return "CREATE TABLE IF NOT EXISTS `ContentMeta`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`contentType` INTEGER,`placement` INTEGER,`objectID` INTEGER,`source` TEXT,`verification` TEXT,`seen` INTEGER);";
    }

    /**
     * Any column that is absent from the cursor or NULL falls back to 0, false or null rather than
     * failing.
     */
    public final void loadFromCursor(Cursor cursor, ContentMeta model) {
        boolean z = true;
        int i = cursor.getColumnIndex("id");
        if (i != -1 && !cursor.isNull(i)) {
            model.setId(cursor.getLong(i));
        } else {
            model.setId(0);
        }
        i = cursor.getColumnIndex("contentType");
        if (i != -1 && !cursor.isNull(i)) {
            model.setContentType(cursor.getInt(i));
        } else {
            model.setContentType(0);
        }
        i = cursor.getColumnIndex("placement");
        if (i != -1 && !cursor.isNull(i)) {
            model.setPlacement(cursor.getInt(i));
        } else {
            model.setPlacement(0);
        }
        i = cursor.getColumnIndex("objectID");
        if (i != -1 && !cursor.isNull(i)) {
            model.setObjectId(cursor.getLong(i));
        } else {
            model.setObjectId(0);
        }
        i = cursor.getColumnIndex("source");
        if (i != -1 && !cursor.isNull(i)) {
            model.setSource(cursor.getString(i));
        } else {
            model.setSource(null);
        }
        i = cursor.getColumnIndex("verification");
        if (i != -1 && !cursor.isNull(i)) {
            // Goes through the setter, so a stored NULL or missing verification comes back as an
            // empty string.
            model.setVerification(cursor.getString(i));
        } else {
            model.setVerification(null);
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
    }

    public final boolean exists(ContentMeta model, com.raizlabs.android.dbflow.f.a.g wrapper) {
        // Unsaved models have id 0, so no query is run for them.
        if (model.getId() > 0) {
            return new q(l.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0])).a(ContentMeta.class).a(new o[]{primaryCondition(model)}).a(wrapper) > 0;
        } else {
            return false;
        }
    }

    /**
     * Matches a row on id alone.
     */
    public final com.raizlabs.android.dbflow.e.a.e_2 primaryCondition(ContentMeta model) {
        com.raizlabs.android.dbflow.e.a.e_2 group = com.raizlabs.android.dbflow.e.a.e_2.h();
        group.a(ContentMetaColumns.idColumn.b(model.getId()));
        return group;
    }

    public final ContentMeta newInstance() {
        return new ContentMeta();
    }
}
