// Stand-in for DBFlow's ModelAdapter (not served). Subclasses give the table: a() new model,
// a(values, model) content values, a(cursor, model) load, a(statement, model, start) insert binding,
// a(model, id) the new row id, a(model, wrapper) exists, d(model) primary-key condition, h() model
// class, b() table name, f() insert query, e() creation query. Save, insert, update and delete run here.
package com.raizlabs.android.dbflow.f;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.e.a.e_2;

public abstract class h {
    private final c_2 databaseDefinition;

    public h(c_2 databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract g a();

    public abstract void a(ContentValues values, g model);

    public abstract void a(Cursor cursor, g model);

    public abstract void a(com.raizlabs.android.dbflow.f.a.f statement, g model, int start);

    public void a(g model, Number id) {
    }

    public abstract boolean a(g model, com.raizlabs.android.dbflow.f.a.g wrapper);

    public abstract e_2 d(g model);

    public abstract Class<? extends g> h();

    public abstract String b();

    public abstract String f();

    public abstract String e();

    public c_2 getDatabaseDefinition() {
        return databaseDefinition;
    }

    void save(g model) {
        if (a(model, databaseDefinition.getWritableDatabase())) {
            update(model);
        } else {
            insert(model);
        }
    }

    void insert(g model) {
        com.raizlabs.android.dbflow.f.a.f statement = new com.raizlabs.android.dbflow.f.a.f(
                databaseDefinition.getWritableDatabase().database.compileStatement(f()));
        a(statement, model, 0);
        a(model, statement.executeInsert());
    }

    void update(g model) {
        ContentValues values = new ContentValues();
        a(values, model);
        List<String> args = new ArrayList<>();
        String where = d(model).sql(args);
        databaseDefinition.getWritableDatabase().database.update(b(), values, where, args.toArray(new String[args.size()]));
    }

    void delete(g model) {
        List<String> args = new ArrayList<>();
        String where = d(model).sql(args);
        databaseDefinition.getWritableDatabase().database.delete(b(), where, args.toArray(new String[args.size()]));
    }
}
