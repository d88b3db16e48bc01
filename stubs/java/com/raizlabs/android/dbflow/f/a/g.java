// Stand-in for DBFlow's DatabaseWrapper (not served): the open SQLite database.
package com.raizlabs.android.dbflow.f.a;

import android.database.sqlite.SQLiteDatabase;

public class g {
    public final SQLiteDatabase database;

    public g(SQLiteDatabase database) {
        this.database = database;
    }
}
