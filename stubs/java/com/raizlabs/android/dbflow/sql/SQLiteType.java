// Stand-in for DBFlow's SQLiteType (not served): the column types migrations add.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    /**
     * Only TEXT exists here; DBFlow's enum also has INTEGER, REAL and BLOB.
     */
    TEXT
}
