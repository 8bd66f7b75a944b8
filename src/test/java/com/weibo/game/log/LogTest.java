/*
 * Checks that Log writes to the file at setPath only entries whose level matches the current file
 * policy, that the policy can change between calls, and that setPath keeps a bare file name as
 * given. tearDown sets LOG_NONE_TO_FILE so later tests write no log file.
 */
package com.weibo.game.log;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @After
    public void tearDown() {
        Log.setPolicy(Log.LOG_NONE_TO_FILE);
    }

    /** C3: only the chosen type goes to the file, one entry after another. */
    @Test
    public void appendsTheChosenTypesToTheFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log/test.log");
        Log.setEnabled(true);
        Log.setPath(file.getPath());
        Log.setPolicy(Log.LOG_WARN_TO_FILE);
        Log.w("tag", "warn one");
        Log.e("tag", "error one");
        // Under the warn policy only "warn one" was written; from here only "error two" qualifies,
        // and debug never does.
        Log.setPolicy(Log.LOG_ERROR_TO_FILE);
        Log.w("warn two");
        Log.e("error two");
        Log.d("debug");
        // Waits on an empty task sent to Log's executor, so the writes queued before it have run
        // before the file is read.
        Log.getExecutor().submit(() -> { }).get();
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        List<String> lines = List.of(text.split(System.lineSeparator()));
        // Each entry takes two lines: a header whose first word is the level, then the message.
        assertEquals(List.of("WARN", "warn one", "ERROR", "error two"),
                List.of(lines.get(0).split(" ")[0], lines.get(1), lines.get(2).split(" ")[0], lines.get(3)));
        assertEquals(4, lines.size());

        // a bare file name lies in the working directory, which exists
        Log.setPath("test.log");
        assertEquals("test.log", Log.getPath());
    }
}
