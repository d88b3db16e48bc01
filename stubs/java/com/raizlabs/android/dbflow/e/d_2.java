// Stand-in for DBFlow's SQLiteType (not served): the column types migrations add.
package com.raizlabs.android.dbflow.e;

public enum d_2 {
    TEXT
}
