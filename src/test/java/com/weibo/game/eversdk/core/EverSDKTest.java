/*
 * Robolectric tests of the EverSDK singleton: how it is wired at start, the "active" and "open"
 * statistics reports it sends, and its exit dialog. setUp clears SDK state and the recording
 * SdkServer before each test, so request counts start from zero. actions() reads back the "action"
 * parameter of every user/sdkinit request in the order the server got them, and await polls until
 * the asynchronous reports have arrived. inner() reaches through the wrapper objects the factory
 * returns, so the tests can check which channel class sits inside.
 */
package com.weibo.game.eversdk.core;

import android.app.Activity;
import android.app.Dialog;

import com.weibo.game.eversdk.factory.ISDKControllerFactory;
import com.weibo.game.eversdk.impl.DefaultEverSystemListener;
import com.weibo.game.eversdk.utils.PropertyUtils;
import com.weibo.game.eversdk.utils.ResUtil;
import com.weibo.game.eversdk.widget.SinaGameExitDialog;
import com.weibo.game.google.WyxApplication;
import com.weibo.game.google.api.GoogleCombineGeneralApi;
import com.weibo.game.google.api.GoogleCombineLifecycleApi;
import com.weibo.game.google.api.GoogleCombinePayApi;
import com.weibo.game.google.api.GoogleCombineUserApi;
import com.weibo.game.standin.SdkServer;
import com.weibo.game.testing.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.weibo.game.testing.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EverSDKTest {

    /**
     * Records every request the SDK sends, by path; its availability switch lets a test make
     * reports fail.
     */
    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() {
        // Clears SDK state left by an earlier test; server.reset then empties the recorded
        // requests, so counts such as actions().size() == 1 hold for this test alone.
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.server();
        server.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A1, SDK half: started by the manifest's application, with the channel classes of ever_sdk.properties. */
    @Test
    public void startsWithConfiguredChannelAndReportsActiveThenOpen() throws Exception {
        // The manifest's application must be WyxApplication, and the SDK's context must be that
        // same object, so the SDK was started by the application and not by onCreate.
        assertTrue(RuntimeEnvironment.getApplication() instanceof WyxApplication);
        assertSame(RuntimeEnvironment.getApplication(), EverSDK.getInstance().getContext());
        // The factory is private, so it is read by reflection.
        Field field = EverSDK.class.getDeclaredField("factory");
        field.setAccessible(true);
        ISDKControllerFactory factory = (ISDKControllerFactory) field.get(EverSDK.getInstance());
        assertTrue(factory.createEverActivityPlugin() instanceof GoogleCombineLifecycleApi);
        // User, system and pay components come wrapped, so inner() unwraps them; the activity
        // plugin is compared directly.
        assertTrue(inner(factory.createEverUser()) instanceof GoogleCombineUserApi);
        assertTrue(inner(factory.createEverSystem()) instanceof GoogleCombineGeneralApi);
        assertTrue(inner(factory.createEverPay()) instanceof GoogleCombinePayApi);

        // The SDK's statistics property file in the cache directory; its "init" key is used below
        // to tell when the first report is done.
        String path = activity.getCacheDir() + "/statistics";
        EverSDK.getInstance().onCreate(activity);
        // Waits until the first report has written a non-empty "init" value, so that the second
        // onCreate runs after it and reports "open" instead of "active".
        await(() -> !PropertyUtils.loadPropString(path, "init", "").isEmpty());
        EverSDK.getInstance().onCreate(activity);
        await(() -> actions().size() == 2);
        assertEquals(Arrays.asList("active", "open"), actions());
    }

    @Test
    public void failedStatisticsReportIsSentAsActiveAgain() {
        // While the server is down, the first "active" report fails; once the server is back, the
        // next onCreate must send "active" again, because a failed report does not count as sent.
        server.setAvailable(false);
        EverSDK.getInstance().onCreate(activity);
        await(() -> actions().size() == 1);
        server.setAvailable(true);
        EverSDK.getInstance().onCreate(activity);
        await(() -> actions().size() == 2);
        assertEquals(Arrays.asList("active", "active"), actions());
    }

    /** A14 with the dialog: confirm gives onExitSuccess, cancel onExitFailed("cancel exit"). */
    @Test
    public void exitDialogConfirmAndCancel() {
        // Collects the listener callbacks in call order: "exit" on success, or the error text on
        // failure.
        final List<String> results = new ArrayList<>();
        EverSDK.getInstance().setSystemListener(new DefaultEverSystemListener() {
            @Override
            public void onExitSuccess() {
                results.add("exit");
            }

            @Override
            public void onExitFailed(String error) {
                results.add(error);
            }
        });
        // exit with true shows a SinaGameExitDialog, and click() presses one of its buttons.
        EverSDK.getInstance().exit(activity, true);
        click("sina_game_exit_confirm_button");
        EverSDK.getInstance().exit(activity, true);
        click("sina_game_exit_cancel_button");
        assertEquals(Arrays.asList("exit", "cancel exit"), results);

        // the game's next Activity gets a dialog of its own, not the finished one's
        activity.finish();
        // A fresh Activity stands for the game's next screen; the exit dialog must belong to it
        // and not to the finished one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EverSDK.getInstance().exit(activity, true);
        assertSame(activity, ShadowDialog.getLatestDialog().getOwnerActivity());
        click("sina_game_exit_confirm_button");
        assertEquals(Arrays.asList("exit", "cancel exit", "exit"), results);
    }

    /**
     * The latest dialog must be a showing SinaGameExitDialog. The button is found by resource name
     * through ResUtil, and the dialog must be closed after the click.
     */
    private void click(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SinaGameExitDialog && dialog.isShowing());
        dialog.findViewById(ResUtil.getId(activity, button)).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * A failed request is still recorded, which is why a request made while the server is down
     * counts here.
     */
    private List<String> actions() {
        List<String> actions = new ArrayList<>();
        for (Map<String, String> request : server.requests("user/sdkinit")) {
            actions.add(request.get("action"));
        }
        return actions;
    }

    /** The component a MainThread* wrapper hands on to: its field of the wrapper's own interface type. */
    static Object inner(Object wrapper) throws Exception {
        // Takes the first declared field of the wrapper's own class whose type the wrapper is
        // itself an instance of. Fields of superclasses are not searched.
        for (Field f : wrapper.getClass().getDeclaredFields()) {
            if (f.getType().isInstance(wrapper)) {
                f.setAccessible(true);
                return f.get(wrapper);
            }
        }
        throw new AssertionError("not a wrapper: " + wrapper);
    }
}
