package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx.fragment's FragmentActivity (not served here): the callers use no
 * fragment, so a plain Activity.
 */
public class FragmentActivity extends Activity {
}
