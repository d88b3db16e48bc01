/*
 * Maps ContentItem objects to and from rows of the ContentItem table. fillContentValues writes a
 * ContentValues map, bindToStatement fills the positional insert whose SQL comes from
 * getInsertStatementQuery, and loadFromCursor reads a row back by column name. Row identity rests
 * on id alone, through primaryKeyCondition, which both exists and getPrimaryConditionClause use.
 * The thirteen columns in getCreationQuery must stay aligned with the insert SQL, the bind
 * offsets, the ContentValues keys and the cursor column names.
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
 * Maps ContentItem to the ContentItem table. The untyped overrides cast the generic
 * model and pass it to the typed helpers below.
 */
public final class ContentItemAdapter extends ModelAdapter {
    @Override
    public void bindToContentValues(ContentValues contentValues, Model model) {
        fillContentValuesDelegate(contentValues, (ContentItem) model);
    }

    @Override
    public void loadFromCursor(Cursor cursor, Model model) {
        // The cast selects the more specific loadFromCursor(Cursor, ContentItem) overload; without
        // it, this call would resolve to this same method and recurse. The exists override above
        // relies on the same rule.
        loadFromCursor(cursor, (ContentItem) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Model model, int start) {
        bindToStatement(statement, (ContentItem) model, start);
    }

    @Override
    public boolean exists(Model model, DatabaseWrapper wrapper) {
        return exists((ContentItem) model, wrapper);
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(Model model) {
        return primaryKeyCondition((ContentItem) model);
    }

    public ContentItemAdapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ContentItem> getModelClass() {
        return ContentItem.class;
    }

    @Override
    public final String getTableName() {
        // Returned wrapped in backquotes so it can be placed into SQL text unchanged.
        return "`ContentItem`";
    }

    /**
     * A null string is stored as an explicit NULL with putNull instead of being left out, so an
     * update writes NULL over any old value. Primitive fields are written every time, even when
     * they are 0.
     */
    public final void fillContentValues(ContentValues contentValues, ContentItem model) {
        contentValues.put(AdColumns.idColumn.getCursorKey(), model.getId());
        if (model.getTitle() != null) {
            contentValues.put(AdColumns.titleColumn.getCursorKey(), model.getTitle());
        } else {
            contentValues.putNull(AdColumns.titleColumn.getCursorKey());
        }

        if (model.getDescription() != null) {
            contentValues.put(AdColumns.descriptionColumn.getCursorKey(), model.getDescription());
        } else {
            contentValues.putNull(AdColumns.descriptionColumn.getCursorKey());
        }

        if (model.getEngagementUrl() != null) {
            contentValues.put(AdColumns.engagementUrlColumn.getCursorKey(), model.getEngagementUrl());
        } else {
            contentValues.putNull(AdColumns.engagementUrlColumn.getCursorKey());
        }

        if (model.getPixelUrl() != null) {
            contentValues.put(AdColumns.pixelUrlColumn.getCursorKey(), model.getPixelUrl());
        } else {
            contentValues.putNull(AdColumns.pixelUrlColumn.getCursorKey());
        }

        // Only the three hashes are stored; the image, block image and video bytes never enter the
        // ContentValues.
        contentValues.put(AdColumns.imageHashColumn.getCursorKey(), model.getImageHash());

        contentValues.put(AdColumns.blockImageHashColumn.getCursorKey(), model.getBlockImageHash());

        contentValues.put(AdColumns.videoImageHashColumn.getCursorKey(), model.getVideoImageHash());

        contentValues.put(AdColumns.startColumn.getCursorKey(), model.getStart());

        contentValues.put(AdColumns.endColumn.getCursorKey(), model.getEnd());

        contentValues.put(AdColumns.interestIdColumn.getCursorKey(), model.getInterestId());

        contentValues.put(AdColumns.placementColumn.getCursorKey(), model.getPlacement());

        if (model.getPublisher() != null) {
            contentValues.put(AdColumns.publisherColumn.getCursorKey(), model.getPublisher());
        } else {
            contentValues.putNull(AdColumns.publisherColumn.getCursorKey());
        }

    }

    public final void fillContentValuesDelegate(ContentValues contentValues, ContentItem model) {
        this.fillContentValues(contentValues, model);
    }

    /**
     * The offsets 1 to 13 must follow the column order of getInsertStatementQuery(). With start 0, id
     * binds to 1 and publisher to 13. Reordering either side puts values into the wrong columns.
     */
    public final void bindToStatement(DatabaseStatement statement, ContentItem model, int start) {
        statement.bindLong(start + 1, model.getId());
        if (model.getTitle() != null) {
            statement.bindString(start + 2, model.getTitle());
        } else {
            statement.bindNull(start + 2);
        }

        if (model.getDescription() != null) {
            statement.bindString(start + 3, model.getDescription());
        } else {
            statement.bindNull(start + 3);
        }

        if (model.getEngagementUrl() != null) {
            statement.bindString(start + 4, model.getEngagementUrl());
        } else {
            statement.bindNull(start + 4);
        }

        if (model.getPixelUrl() != null) {
            statement.bindString(start + 5, model.getPixelUrl());
        } else {
            statement.bindNull(start + 5);
        }

        statement.bindLong(start + 6, model.getImageHash());

        statement.bindLong(start + 7, model.getBlockImageHash());

        statement.bindLong(start + 8, model.getVideoImageHash());

        statement.bindLong(start + 9, model.getStart());

        statement.bindLong(start + 10, model.getEnd());

        // interestId and placement are ints and are widened to long for bindLong.
        statement.bindLong(start + 11, model.getInterestId());

        statement.bindLong(start + 12, model.getPlacement());

        if (model.getPublisher() != null) {
            statement.bindString(start + 13, model.getPublisher());
        } else {
            statement.bindNull(start + 13);
        }

    }

    @Override
    public final String getInsertStatementQuery() {
        // The column is spelled interestID here, and loadFromCursor must use the same spelling.
        // There are 13 placeholders, one per bound value.
        return "INSERT INTO `ContentItem`(`id`,`title`,`description`,`engagementUrl`,`pixelUrl`,`imageHash`,`blockImageHash`,`videoImageHash`,`start`,`end`,`interestID`,`placement`,`publisher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the only key, and no column is NOT NULL, so any other column may hold NULL;
        // loadFromCursor maps such values to 0 or null. IF NOT EXISTS leaves an existing table
        // unchanged, so a column added later needs a migration such as PublisherColumnMigration.
        return "CREATE TABLE IF NOT EXISTS `ContentItem`(`id` INTEGER,`title` TEXT,`description` TEXT,`engagementUrl` TEXT,`pixelUrl` TEXT,`imageHash` INTEGER,`blockImageHash` INTEGER,`videoImageHash` INTEGER,`start` INTEGER,`end` INTEGER,`interestID` INTEGER,`placement` INTEGER,`publisher` TEXT, PRIMARY KEY(`id`));";
    }

    /**
     * Every field is assigned. When the cursor lacks a column, getColumnIndex returns -1, and that
     * case and a NULL value both give 0 for numbers and null for strings. A partial projection
     * therefore loads without throwing, but it overwrites the absent fields with defaults instead
     * of keeping their earlier values.
     */
    public final void loadFromCursor(Cursor cursor, ContentItem model) {
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setId(cursor.getLong(columnIndex));
        } else {
            model.setId(0L);
        }

        columnIndex = cursor.getColumnIndex("title");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setTitle(cursor.getString(columnIndex));
        } else {
            model.setTitle(null);
        }

        columnIndex = cursor.getColumnIndex("description");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDescription(cursor.getString(columnIndex));
        } else {
            model.setDescription(null);
        }

        columnIndex = cursor.getColumnIndex("engagementUrl");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setEngagementUrl(cursor.getString(columnIndex));
        } else {
            model.setEngagementUrl(null);
        }

        columnIndex = cursor.getColumnIndex("pixelUrl");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setPixelUrl(cursor.getString(columnIndex));
        } else {
            model.setPixelUrl(null);
        }

        columnIndex = cursor.getColumnIndex("imageHash");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setImageHash(cursor.getLong(columnIndex));
        } else {
            model.setImageHash(0L);
        }

        columnIndex = cursor.getColumnIndex("blockImageHash");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setBlockImageHash(cursor.getLong(columnIndex));
        } else {
            model.setBlockImageHash(0L);
        }

        columnIndex = cursor.getColumnIndex("videoImageHash");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setVideoImageHash(cursor.getLong(columnIndex));
        } else {
            model.setVideoImageHash(0L);
        }

        columnIndex = cursor.getColumnIndex("start");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setStart(cursor.getLong(columnIndex));
        } else {
            model.setStart(0L);
        }

        columnIndex = cursor.getColumnIndex("end");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setEnd(cursor.getLong(columnIndex));
        } else {
            model.setEnd(0L);
        }

        columnIndex = cursor.getColumnIndex("interestID");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setInterestId(cursor.getInt(columnIndex));
        } else {
            model.setInterestId(0);
        }

        columnIndex = cursor.getColumnIndex("placement");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setPlacement(cursor.getInt(columnIndex));
        } else {
            model.setPlacement(0);
        }

        columnIndex = cursor.getColumnIndex("publisher");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setPublisher(cursor.getString(columnIndex));
        } else {
            model.setPublisher(null);
        }
    }

    /**
     * Counts the rows matching this model's id on the given wrapper, and reports true when the
     * count is at least 1.
     */
    public final boolean exists(ContentItem model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(ContentItem.class).where(primaryKeyCondition(model)).count(wrapper) > 0L;
    }

    /**
     * The group holds a single clause, id = model.getId(). A model whose id was never set has id
     * 0, so it matches a stored row whose id is 0.
     */
    public final ConditionGroup primaryKeyCondition(ContentItem model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(AdColumns.idColumn.eq(model.getId()));
        return clause;
    }

    /**
     * Uses the no-argument constructor, so every field starts at 0 or null.
     */
    public final ContentItem newInstance() {
        return new ContentItem();
    }
}
