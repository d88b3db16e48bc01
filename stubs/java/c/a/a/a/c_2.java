package c.a.a.a;

import android.content.Context;

/**
 * Stand-in for Fabric, the kit starter (written here under its short name). The crash-reporting
 * and analytics kits (com.b.a.a_2, com.b.a.a.a_2) start when they are made, so this only takes
 * them.
 */
public class c_2 {

    public static void a(Context context, Object... kits) {
    }
}
