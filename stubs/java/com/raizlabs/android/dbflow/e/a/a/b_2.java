// Stand-in for DBFlow's IProperty (not served): d() is the quoted column name.
package com.raizlabs.android.dbflow.e.a.a;

public interface b_2 {
    String d();
}
