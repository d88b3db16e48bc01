/*
 * Converts ContentMeta objects to and from rows of the ContentMeta SQLite table for DBFlow. Writes
 * go through bindToStatement, which fills the INSERT placeholders after the id, or through
 * toContentValues, with toContentValuesWithId adding the id first. Reads go through
 * loadFromCursor, which fills a model made by newInstance. After an insert, updateId copies the
 * new row id into the model, and exists and primaryCondition use that id to find the row again.
 */
package lanvora.sdk.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps ContentMeta to the `ContentMeta` table; column order in getInsertStatementQuery(),
 * getCreationQuery(), bindToStatement and toContentValues must stay aligned.
 */
public final class ContentMetaAdapter extends ModelAdapter {
    // Untyped entry points delegate to the typed methods below.
    @Override
    public void bindToContentValues(ContentValues values, Model model) {
        // Includes the id column, so these values carry the model's current id, which is 0 for a
        // model not yet given one.
        toContentValuesWithId(values, (ContentMeta) model);
    }

    @Override
    public void loadFromCursor(Cursor cursor, Model model) {
        loadFromCursor(cursor, (ContentMeta) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Model model, int start) {
        bindToStatement(statement, (ContentMeta) model, start);
    }

    @Override
    public void updateAutoIncrement(Model model, Number id) {
        // Narrows the given Number with longValue(), so an Integer 5 becomes the long id 5.
        updateId((ContentMeta) model, id);
    }

    @Override
    public boolean exists(Model model, DatabaseWrapper wrapper) {
        return exists((ContentMeta) model, wrapper);
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(Model model) {
        return primaryCondition((ContentMeta) model);
    }

    /**
     * The databaseHolder argument is not used; only databaseDefinition reaches the superclass.
     */
    public ContentMetaAdapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ContentMeta> getModelClass() {
        return ContentMeta.class;
    }

    @Override
    public final String getTableName() {
        return "`ContentMeta`";
    }

    public final void updateId(ContentMeta model, Number id) {
        model.setId(id.longValue());
    }

    /**
     * Fills every column except id, taking key names from ContentMetaColumns. A null string
     * becomes SQL NULL through putNull rather than being skipped, and the boolean seen is stored
     * as the integer 1 or 0 to match the INTEGER column.
     */
    public final void toContentValues(ContentValues values, ContentMeta model) {
        Integer val;
        values.put(ContentMetaColumns.contentTypeColumn.getCursorKey(), Integer.valueOf(model.getContentType()));
        values.put(ContentMetaColumns.placementColumn.getCursorKey(), Integer.valueOf(model.getPlacement()));
        values.put(ContentMetaColumns.objectIdColumn.getCursorKey(), Long.valueOf(model.getObjectId()));
        if (model.getSource() != null) {
            values.put(ContentMetaColumns.sourceColumn.getCursorKey(), model.getSource());
        } else {
            values.putNull(ContentMetaColumns.sourceColumn.getCursorKey());
        }
        if (model.getVerification() != null) {
            values.put(ContentMetaColumns.verificationColumn.getCursorKey(), model.getVerification());
        } else {
            values.putNull(ContentMetaColumns.verificationColumn.getCursorKey());
        }
        if (model.isSeen()) {
            val = Integer.valueOf(1);
        } else {
            val = Integer.valueOf(0);
        }
        values.put(ContentMetaColumns.seenColumn.getCursorKey(), val);
    }

    public final void toContentValuesWithId(ContentValues values, ContentMeta model) {
        values.put(ContentMetaColumns.idColumn.getCursorKey(), Long.valueOf(model.getId()));
        toContentValues(values, model);
    }

    /**
     * Binds six values at positions start+1 through start+6 in the order of the INSERT column
     * list. With start 0, contentType goes to 1, placement 2, objectID 3, source 4, verification 5
     * and seen 6, matching the six placeholders. Every branch advances the index by one, so a null
     * string still takes its slot.
     */
    public final void bindToStatement(DatabaseStatement statement, ContentMeta model, int start) {
        int index = start + 1;
        statement.bindLong(index, model.getContentType());
        int index2 = index + 1;
        statement.bindLong(index2, model.getPlacement());
        int index3 = index2 + 1;
        statement.bindLong(index3, model.getObjectId());
        if (model.getSource() != null) {
            int index4 = index3 + 1;
            statement.bindString(index4, model.getSource());
            index3 = index4;
        } else {
            index3 = index3 + 1;
            statement.bindNull(index3);
        }
        if (model.getVerification() != null) {
            int index5 = index3 + 1;
            statement.bindString(index5, model.getVerification());
            index3 = index5;
        } else {
            index3++;
            statement.bindNull(index3);
        }
        // seen is written as 1 or 0, the same encoding loadFromCursor reads back.
        statement.bindLong(index3 + 1, model.isSeen() ? 1L : 0L);
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out because the table declares it AUTOINCREMENT, so SQLite assigns it on
        // insert.
        return "INSERT INTO `ContentMeta`(`contentType`,`placement`,`objectID`,`source`,`verification`,`seen`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ContentMeta`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`contentType` INTEGER,`placement` INTEGER,`objectID` INTEGER,`source` TEXT,`verification` TEXT,`seen` INTEGER);";
    }

    /**
     * Looks up each column by name, so the cursor's column order does not matter. An absent column
     * (index -1) or a NULL gives 0 for numbers and null for strings. setVerification turns null
     * into an empty string, so a NULL verification reads back as "".
     */
    public final void loadFromCursor(Cursor cursor, ContentMeta model) {
        boolean seen = true;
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
            model.setVerification(cursor.getString(i));
        } else {
            model.setVerification(null);
        }
        i = cursor.getColumnIndex("seen");
        if (i != -1 && !cursor.isNull(i)) {
            // Only a stored value of exactly 1 reads as true; 0, 2 or -1 all give false.
            if (cursor.getInt(i) != 1) {
                seen = false;
            }
            model.setSeen(seen);
        } else {
            model.setSeen(false);
        }
    }

    public final boolean exists(ContentMeta model, DatabaseWrapper wrapper) {
        // An id of 0 or less, the default for a new object, returns false without querying.
        // Otherwise it counts rows whose id equals the model's id.
        if (model.getId() > 0) {
            return new Select(Method.count()).from(ContentMeta.class).where(primaryCondition(model)).count(wrapper) > 0;
        } else {
            return false;
        }
    }

    public final ConditionGroup primaryCondition(ContentMeta model) {
        // Matches on id alone, the table's only primary key column.
        ConditionGroup group = ConditionGroup.clause();
        group.and(ContentMetaColumns.idColumn.eq(model.getId()));
        return group;
    }

    public final ContentMeta newInstance() {
        return new ContentMeta();
    }
}
