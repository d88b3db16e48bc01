// Stand-in for DBFlow's ModelAdapter (not served). Subclasses give the table: newInstance(),
// bindToContentValues, loadFromCursor, bindToInsertStatement, updateAutoIncrement (the new row id),
// exists, getPrimaryConditionClause, getModelClass, getTableName, getInsertStatementQuery and
// getCreationQuery. Save, insert, update and delete run here.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class ModelAdapter {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Model newInstance();

    public abstract void bindToContentValues(ContentValues values, Model model);

    public abstract void loadFromCursor(Cursor cursor, Model model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, Model model, int start);

    public void updateAutoIncrement(Model model, Number id) {
    }

    public abstract boolean exists(Model model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(Model model);

    public abstract Class<? extends Model> getModelClass();

    public abstract String getTableName();

    public abstract String getInsertStatementQuery();

    public abstract String getCreationQuery();

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    void save(Model model) {
        if (exists(model, databaseDefinition.getWritableDatabase())) {
            update(model);
        } else {
            insert(model);
        }
    }

    void insert(Model model) {
        DatabaseStatement statement = new DatabaseStatement(
                databaseDefinition.getWritableDatabase().database.compileStatement(getInsertStatementQuery()));
        bindToInsertStatement(statement, model, 0);
        // When the insert fails, SQLite's executeInsert gives -1, and this stub still passes it to
        // updateAutoIncrement; DBFlow sets the id only after a successful insert.
        updateAutoIncrement(model, statement.executeInsert());
    }

    void update(Model model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> args = new ArrayList<>();
        String where = getPrimaryConditionClause(model).sql(args);
        databaseDefinition.getWritableDatabase().database.update(getTableName(), values, where, args.toArray(new String[args.size()]));
    }

    void delete(Model model) {
        List<String> args = new ArrayList<>();
        String where = getPrimaryConditionClause(model).sql(args);
        databaseDefinition.getWritableDatabase().database.delete(getTableName(), where, args.toArray(new String[args.size()]));
    }
}
