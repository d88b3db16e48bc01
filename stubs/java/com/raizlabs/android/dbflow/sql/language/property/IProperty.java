// Stand-in for DBFlow's IProperty (not served): getCursorKey() is the quoted column name.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getCursorKey();
}
