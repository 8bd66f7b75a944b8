package androidx.core.content;

import android.content.Context;

/**
 * Stand-in for androidx.core's ContextCompat (not served here): hands on to the framework.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
