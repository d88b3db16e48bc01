/*
 * Converts Notification objects to and from rows of the Notification SQLite table for DBFlow.
 * Inserts bind eight values through bindToStatement, and toContentValues fills the same columns by
 * name, with toContentValuesWithId putting id first. loadFromCursor fills a model from newInstance
 * by column name. After an insert, updateId stores the generated id, and exists and
 * primaryCondition locate the row by that id.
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
 * Maps Notification to the `Notification` table; column order in getInsertStatementQuery(),
 * getCreationQuery(), bindToStatement and toContentValues must stay aligned.
 */
public final class NotificationAdapter extends ModelAdapter {
    // Untyped entry points delegate to the typed methods below.
    @Override
    public void bindToContentValues(ContentValues values, Model model) {
        // Includes id, so these values carry the model's current id, which is 0 for a model not
        // yet given one.
        toContentValuesWithId(values, (Notification) model);
    }

    @Override
    public void loadFromCursor(Cursor cursor, Model model) {
        loadFromCursor(cursor, (Notification) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Model model, int start) {
        bindToStatement(statement, (Notification) model, start);
    }

    @Override
    public void updateAutoIncrement(Model model, Number id) {
        // Narrows the given Number with longValue(), so an Integer 12 becomes the long id 12.
        updateId((Notification) model, id);
    }

    @Override
    public boolean exists(Model model, DatabaseWrapper wrapper) {
        return exists((Notification) model, wrapper);
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(Model model) {
        return primaryCondition((Notification) model);
    }

    /**
     * The databaseHolder argument is not used; only databaseDefinition reaches the superclass.
     */
    public NotificationAdapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Notification> getModelClass() {
        return Notification.class;
    }

    @Override
    public final String getTableName() {
        return "`Notification`";
    }

    public final void updateId(Notification model, Number id) {
        model.setId(id.longValue());
    }

    /**
     * Writes all eight data columns but leaves out id. A null string becomes SQL NULL, seen
     * becomes 1 or 0, and createdAt and validUntil go in as Long.
     */
    public final void toContentValues(ContentValues values, Notification model) {
        Integer val;
        values.put(NotificationColumns.typeColumn.getCursorKey(), Integer.valueOf(model.getType()));
        if (model.getTitle() != null) {
            values.put(NotificationColumns.titleColumn.getCursorKey(), model.getTitle());
        } else {
            values.putNull(NotificationColumns.titleColumn.getCursorKey());
        }
        if (model.getMessage() != null) {
            values.put(NotificationColumns.messageColumn.getCursorKey(), model.getMessage());
        } else {
            values.putNull(NotificationColumns.messageColumn.getCursorKey());
        }
        values.put(NotificationColumns.createdAtColumn.getCursorKey(), Long.valueOf(model.getCreatedAt()));
        if (model.isSeen()) {
            val = Integer.valueOf(1);
        } else {
            val = Integer.valueOf(0);
        }
        values.put(NotificationColumns.seenColumn.getCursorKey(), val);
        if (model.getLink() != null) {
            values.put(NotificationColumns.linkColumn.getCursorKey(), model.getLink());
        } else {
            values.putNull(NotificationColumns.linkColumn.getCursorKey());
        }
        if (model.getImageUrl() != null) {
            values.put(NotificationColumns.imageUrlColumn.getCursorKey(), model.getImageUrl());
        } else {
            values.putNull(NotificationColumns.imageUrlColumn.getCursorKey());
        }
        values.put(NotificationColumns.validUntilColumn.getCursorKey(), Long.valueOf(model.getValidUntil()));
    }

    public final void toContentValuesWithId(ContentValues values, Notification model) {
        values.put(NotificationColumns.idColumn.getCursorKey(), Long.valueOf(model.getId()));
        toContentValues(values, model);
    }

    /**
     * Binds eight values at start+1 through start+8 in the INSERT column order; with start 0, type
     * is 1, title 2 and message 3. Each string branch advances the index whether it binds text or
     * NULL, so later positions do not shift when a value is missing.
     */
    public final void bindToStatement(DatabaseStatement statement, Notification model, int start) {
        int index = start + 1;
        statement.bindLong(index, model.getType());
        if (model.getTitle() != null) {
            index++;
            statement.bindString(index, model.getTitle());
        } else {
            index++;
            statement.bindNull(index);
        }
        if (model.getMessage() != null) {
            index++;
            statement.bindString(index, model.getMessage());
        } else {
            index++;
            statement.bindNull(index);
        }
        // createdAt and seen are bound relative to index without moving it, then index jumps by
        // two so link lands right after seen. With start 0, message sits at 3, createdAt at 4,
        // seen at 5 and link at 6.
        statement.bindLong(index + 1, model.getCreatedAt());
        statement.bindLong(index + 2, (model.isSeen()) ? 1L : 0L);
        index = index + 2;
        if (model.getLink() != null) {
            index++;
            statement.bindString(index, model.getLink());
        } else {
            index++;
            statement.bindNull(index);
        }
        if (model.getImageUrl() != null) {
            index++;
            statement.bindString(index, model.getImageUrl());
        } else {
            index++;
            statement.bindNull(index);
        }
        // validUntil takes the last slot, start+8, matching the eighth placeholder.
        statement.bindLong(index + 1, model.getValidUntil());
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out because the table declares it AUTOINCREMENT, so SQLite assigns it on
        // insert.
        return "INSERT INTO `Notification`(`type`,`title`,`message`,`createdAt`,`seen`,`link`,`imageUrl`,`validUntil`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Notification`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`type` INTEGER,`title` TEXT,`message` TEXT,`createdAt` INTEGER,`seen` INTEGER,`link` TEXT,`imageUrl` TEXT,`validUntil` INTEGER);";
    }

    /**
     * Looks up each column by name, so the cursor's column order does not matter. An absent column
     * (index -1) or a NULL gives 0 for numbers and null for strings.
     */
    public final void loadFromCursor(Cursor cursor, Notification model) {
        boolean seen = true;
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
            // Only a stored value of exactly 1 reads as true; 0 or 2 both give false.
            if (cursor.getInt(i) != 1) {
                seen = false;
            }
            model.setSeen(seen);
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
        // Applies the same absent-or-NULL test as the other columns with the condition reversed;
        // either case gives 0.
        if (i == -1 || cursor.isNull(i)) {
            model.setValidUntil(0);
        } else {
            model.setValidUntil(cursor.getLong(i));
        }
    }

    public final boolean exists(Notification model, DatabaseWrapper wrapper) {
        // An id of 0 or less, the default for a new object, returns false without querying.
        // Otherwise it counts rows whose id equals the model's id.
        if (model.getId() > 0) {
            return new Select(Method.count()).from(Notification.class).where(primaryCondition(model)).count(wrapper) > 0;
        } else {
            return false;
        }
    }

    public final ConditionGroup primaryCondition(Notification model) {
        // Matches on id alone, the table's only primary key column.
        ConditionGroup group = ConditionGroup.clause();
        group.and(NotificationColumns.idColumn.eq(model.getId()));
        return group;
    }

    public final Notification newInstance() {
        return new Notification();
    }
}
