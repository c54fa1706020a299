/*
 * Stand-in for outside code that the screen calls from onStart. Nothing in the project tells what
 * it does, so both calls do nothing.
 */
package c.b.a;

import android.app.Activity;

public class b_2 {
    public static void d(Activity activity) {
    }

    public static void g(Activity activity) {
    }
}
