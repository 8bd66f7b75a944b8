/*
 * Checks under Robolectric that EnjoyPreferenceSavaInfo.clearPrefs, with external storage reported
 * as mounted, removes a saved value and leaves logininfo.txt, under a folder named after the
 * package, existing but empty.
 */
package com.weibo.game.google.util;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EnjoyPreferenceSavaInfoTest {

    /** With external storage mounted, clearing empties the app's file there and the saved values. */
    @Test
    public void clearPrefsClearsTheSavedValuesAndTheFile() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before saving, so both the save and the clear see external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EnjoyPreferenceSavaInfo.saveString(context, "isfirst", "first");
        assertEquals("first", EnjoyPreferenceSavaInfo.readString(context, "isfirst"));

        assertTrue(EnjoyPreferenceSavaInfo.clearPrefs(context));
        assertNull(EnjoyPreferenceSavaInfo.readString(context, "isfirst"));
        File file = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/logininfo.txt");
        // Clearing keeps the file but truncates it to zero length.
        assertTrue(file.isFile());
        assertEquals(0, file.length());
    }
}
