/*
 * Checks that SinaGameUIHttpListener shows a SinaGameLoadingDialog when a request starts and
 * dismisses it when the request ends. One InitRequest is sent with the server available and one
 * with it down. Each overriding callback calls super first and then records its result, so the
 * dialog check runs after the base class has handled the outcome.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.app.Dialog;

import com.weibo.game.eversdk.http.InitRequest;
import com.weibo.game.eversdk.widget.SinaGameLoadingDialog;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.standin.SdkServer;
import com.weibo.game.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.weibo.game.testing.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SinaGameUIHttpListenerTest {

    /** C5: the loading dialog shows when the request starts and is dismissed on success and on failure. */
    @Test
    public void loadingDialogShownOnStartDismissedOnSuccessAndFailure() {
        SdkServer server = SdkTestSupport.server();
        server.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        // The first pass expects onSuccess and the second onFailure.
        for (boolean available : new boolean[] {true, false}) {
            server.setAvailable(available);
            new InitRequest().init("open", new SinaGameUIHttpListener<String>(activity) {
                @Override
                public void onSuccess(String body) {
                    // Calling super lets the base listener handle success, which includes closing
                    // the dialog that is checked below.
                    super.onSuccess(body);
                    results.add("success");
                }

                @Override
                public void onFailure(ErrorObject error) {
                    super.onFailure(error);
                    results.add("failure");
                }
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof SinaGameLoadingDialog && dialog.isShowing());
            // Results build up across passes: after the first pass one is expected, after the
            // second two in total.
            int done = available ? 1 : 2;
            await(() -> results.size() == done);
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList("success", "failure"), results);
    }
}
