// Stand-in for a DBFlow annotation/alias type (not served); callers only make empty instances of a_3.
package com.raizlabs.android.dbflow.d;

public class a_2 {
    public interface a_3 {
    }
}
