package lanvora.sdk.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.e.a.q;

/**
 * Maps ContentItem to the ContentItem table. The overrides with letter names cast the generic
 * model and pass it to the typed helpers below.
 */
public final class ContentItemAdapter extends com.raizlabs.android.dbflow.f.h {
    @Override
    public com.raizlabs.android.dbflow.f.g a() {
        return newInstance();
    }

    @Override
    public void a(ContentValues contentValues, com.raizlabs.android.dbflow.f.g model) {
        fillContentValuesDelegate(contentValues, (ContentItem) model);
    }

    @Override
    public void a(Cursor cursor, com.raizlabs.android.dbflow.f.g model) {
        loadFromCursor(cursor, (ContentItem) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.a.f statement, com.raizlabs.android.dbflow.f.g model, int start) {
        bindToStatement(statement, (ContentItem) model, start);
    }

    @Override
    public boolean a(com.raizlabs.android.dbflow.f.g model, com.raizlabs.android.dbflow.f.a.g wrapper) {
        return exists((ContentItem) model, wrapper);
    }

    @Override
    public com.raizlabs.android.dbflow.e.a.e_2 d(com.raizlabs.android.dbflow.f.g model) {
        return primaryKeyCondition((ContentItem) model);
    }

    /**
     * databaseHolder is accepted but not used. Only databaseDefinition reaches the superclass.
     */
    public ContentItemAdapter(com.raizlabs.android.dbflow.config.d_2 databaseHolder, com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ContentItem> h() {
        return ContentItem.class;
    }

    @Override
    public final String b() {
        return "`ContentItem`";
    }

    /**
     * Writes 13 columns. The image, blockImage and video bytes are not among them. Null strings
     * are written as SQL NULL, and primitives are always written.
     */
    public final void fillContentValues(ContentValues contentValues, ContentItem model) {
        contentValues.put(AdColumns.idColumn.d(), model.getId());
        if (model.getTitle() != null) {
            contentValues.put(AdColumns.titleColumn.d(), model.getTitle());
        } else {
            contentValues.putNull(AdColumns.titleColumn.d());
        }

        if (model.getDescription() != null) {
            contentValues.put(AdColumns.descriptionColumn.d(), model.getDescription());
        } else {
            contentValues.putNull(AdColumns.descriptionColumn.d());
        }

        if (model.getEngagementUrl() != null) {
            contentValues.put(AdColumns.engagementUrlColumn.d(), model.getEngagementUrl());
        } else {
            contentValues.putNull(AdColumns.engagementUrlColumn.d());
        }

        if (model.getPixelUrl() != null) {
            contentValues.put(AdColumns.pixelUrlColumn.d(), model.getPixelUrl());
        } else {
            contentValues.putNull(AdColumns.pixelUrlColumn.d());
        }

        contentValues.put(AdColumns.imageHashColumn.d(), model.getImageHash());

        contentValues.put(AdColumns.blockImageHashColumn.d(), model.getBlockImageHash());

        contentValues.put(AdColumns.videoImageHashColumn.d(), model.getVideoImageHash());

        contentValues.put(AdColumns.startColumn.d(), model.getStart());

        contentValues.put(AdColumns.endColumn.d(), model.getEnd());

        contentValues.put(AdColumns.interestIdColumn.d(), model.getInterestId());

        contentValues.put(AdColumns.placementColumn.d(), model.getPlacement());

        if (model.getPublisher() != null) {
            contentValues.put(AdColumns.publisherColumn.d(), model.getPublisher());
        } else {
            contentValues.putNull(AdColumns.publisherColumn.d());
        }

    }

    public final void fillContentValuesDelegate(ContentValues contentValues, ContentItem model) {
        this.fillContentValues(contentValues, model);
    }

    /**
     * The offsets 1 to 13 must follow the column order of the INSERT in f(). With start 0, id
     * binds to 1 and publisher to 13. Reordering either side puts values into the wrong columns.
     */
    public final void bindToStatement(com.raizlabs.android.dbflow.f.a.f statement, ContentItem model, int start) {
        statement.a(start + 1, model.getId());
        if (model.getTitle() != null) {
            statement.a(start + 2, model.getTitle());
        } else {
            // The single-argument call is used here in place of a value when the string is null.
            statement.a(start + 2);
        }

        if (model.getDescription() != null) {
            statement.a(start + 3, model.getDescription());
        } else {
            statement.a(start + 3);
        }

        if (model.getEngagementUrl() != null) {
            statement.a(start + 4, model.getEngagementUrl());
        } else {
            statement.a(start + 4);
        }

        if (model.getPixelUrl() != null) {
            statement.a(start + 5, model.getPixelUrl());
        } else {
            statement.a(start + 5);
        }

        statement.a(start + 6, model.getImageHash());

        statement.a(start + 7, model.getBlockImageHash());

        statement.a(start + 8, model.getVideoImageHash());

        statement.a(start + 9, model.getStart());

        statement.a(start + 10, model.getEnd());

        statement.a(start + 11, model.getInterestId());

        statement.a(start + 12, model.getPlacement());

        if (model.getPublisher() != null) {
            statement.a(start + 13, model.getPublisher());
        } else {
            statement.a(start + 13);
        }

    }

    @Override
    public final String f() {
        // The 13 placeholders line up one to one with bindToStatement. The column name is
        // interestID, with a capital D, in both this statement and loadFromCursor.
        return "INSERT INTO `ContentItem`(`id`,`title`,`description`,`engagementUrl`,`pixelUrl`,`imageHash`,`blockImageHash`,`videoImageHash`,`start`,`end`,`interestID`,`placement`,`publisher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String e() {
        // id is the primary key. Storing an existing id again conflicts with the current row.
        return "CREATE TABLE IF NOT EXISTS `ContentItem`(`id` INTEGER,`title` TEXT,`description` TEXT,`engagementUrl` TEXT,`pixelUrl` TEXT,`imageHash` INTEGER,`blockImageHash` INTEGER,`videoImageHash` INTEGER,`start` INTEGER,`end` INTEGER,`interestID` INTEGER,`placement` INTEGER,`publisher` TEXT, PRIMARY KEY(`id`));";
    }

    /**
     * A column that is missing from the cursor (index -1) or holds NULL leaves its field at 0 or
     * null. A partial projection therefore loads defaults instead of throwing.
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
            model.setTitle((String) null);
        }

        columnIndex = cursor.getColumnIndex("description");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDescription(cursor.getString(columnIndex));
        } else {
            model.setDescription((String) null);
        }

        columnIndex = cursor.getColumnIndex("engagementUrl");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setEngagementUrl(cursor.getString(columnIndex));
        } else {
            model.setEngagementUrl((String) null);
        }

        columnIndex = cursor.getColumnIndex("pixelUrl");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setPixelUrl(cursor.getString(columnIndex));
        } else {
            model.setPixelUrl((String) null);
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
            model.setPublisher((String) null);
        }
    }

    /**
     * True only when the count of rows that match the primary key condition is above zero.
     */
    public final boolean exists(ContentItem model, com.raizlabs.android.dbflow.f.a.g wrapper) {
        return new q(l.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0])).a(ContentItem.class).a(new o[]{primaryKeyCondition(model)}).a(wrapper) > 0L;
    }

    /**
     * Builds the key clause from id alone, because id is the only primary key column.
     */
    public final com.raizlabs.android.dbflow.e.a.e_2 primaryKeyCondition(ContentItem model) {
        com.raizlabs.android.dbflow.e.a.e_2 clause = com.raizlabs.android.dbflow.e.a.e_2.h();
        clause.a(AdColumns.idColumn.b(model.getId()));
        return clause;
    }

    public final ContentItem newInstance() {
        return new ContentItem();
    }
}
