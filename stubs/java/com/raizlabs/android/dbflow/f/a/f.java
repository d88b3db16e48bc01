// Stand-in for DBFlow's DatabaseStatement (not served): binds values to an SQLite statement.
package com.raizlabs.android.dbflow.f.a;

import android.database.sqlite.SQLiteStatement;

public class f {
    final SQLiteStatement statement;

    public f(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    public void a(int index) {
        statement.bindNull(index);
    }

    public long executeInsert() {
        try {
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
