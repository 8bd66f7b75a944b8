/*
 * Checks that SDKControllerFactory gives its built-in implementation whenever a configured class
 * name cannot be used. The test swaps the factory's clazzInfo for names that each fail in a
 * different way, then unwraps each created component with inner() and compares its class.
 */
package com.weibo.game.eversdk.factory;

import com.weibo.game.eversdk.impl.DefaultEverActivityPlugin;
import com.weibo.game.eversdk.impl.DefaultEverPayImpl;
import com.weibo.game.eversdk.impl.DefaultEverSystem;
import com.weibo.game.eversdk.impl.DefaultEverUserImpl;
import com.weibo.game.eversdk.impl.OfflineEverUserImpl;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDKControllerFactoryTest {

    /** A missing, empty or not instantiable class name gives the built-in default. */
    @Test
    public void unusableClassNamesFallBackToDefaults() throws Exception {
        // The names set below replace what the factory would otherwise load, through
        // SdkTestSupport.setStatic.
        SDKControllerFactory factory = new SDKControllerFactory();
        SDKControllerFactory.ClazzInfo info = new SDKControllerFactory.ClazzInfo();
        // There is one failure case per component: a class that does not exist, an empty name, an
        // interface that cannot be instantiated, and a real class of the wrong kind (a user
        // implementation named as the pay class).
        info.setEverUserClazzName("com.weibo.game.NoSuchUserApi");
        info.setEverSystemClazzName("");
        info.setEverActivityPluginClazzName(IEverActivityPlugin.class.getName());
        info.setEverPayClazzName(DefaultEverUserImpl.class.getName());
        SdkTestSupport.setStatic(factory, SDKControllerFactory.class, "clazzInfo", info);

        // The user component falls back to OfflineEverUserImpl, and the other two wrapped
        // components fall back to their Default classes.
        assertEquals(OfflineEverUserImpl.class, inner(factory.createEverUser()).getClass());
        assertEquals(DefaultEverSystem.class, inner(factory.createEverSystem()).getClass());
        assertEquals(DefaultEverPayImpl.class, inner(factory.createEverPay()).getClass());
        assertTrue(factory.createEverActivityPlugin() instanceof DefaultEverActivityPlugin);
    }

    /**
     * Same lookup as EverSDKTest.inner: the first declared field whose type the wrapper itself
     * implements.
     */
    private static Object inner(Object wrapper) throws Exception {
        for (Field f : wrapper.getClass().getDeclaredFields()) {
            if (f.getType().isInstance(wrapper)) {
                f.setAccessible(true);
                return f.get(wrapper);
            }
        }
        throw new AssertionError("not a wrapper: " + wrapper);
    }
}
