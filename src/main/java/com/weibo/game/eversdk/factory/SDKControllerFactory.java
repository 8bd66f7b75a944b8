/*
 * Builds the SDK's user, system, activity-plugin and pay components by reflection, using
 * implementation class names read from a properties resource. Each create method builds its
 * component on the first call, falls back to a built-in default when the configured class cannot
 * be instantiated, and caches the result in a field. The user, system and pay components are then
 * wrapped in their MainThread* wrapper; the activity plugin is returned as is. getClazzInfo reads
 * the properties only once and serves the class names to all four create methods.
 */
package com.weibo.game.eversdk.factory;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.impl.DefaultEverActivityPlugin;
import com.weibo.game.eversdk.impl.DefaultEverPayImpl;
import com.weibo.game.eversdk.impl.DefaultEverSystem;
import com.weibo.game.eversdk.impl.MainThreadEverPayImpl;
import com.weibo.game.eversdk.impl.MainThreadEverSystemImpl;
import com.weibo.game.eversdk.impl.MainThreadEverUserImpl;
import com.weibo.game.eversdk.impl.OfflineEverUserImpl;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverIOC;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.utils.PropertyUtils;

import java.util.Properties;

public class SDKControllerFactory implements ISDKControllerFactory, IEverIOC {

    /**
     * Loaded with Class.getResourceAsStream, so the leading "/" resolves the path from the
     * classpath root, not from this class's package.
     */
    public static final String configPath = "/assets/ever_sdk.properties";

    /**
     * Null until createEverUser first runs; afterwards it holds the wrapper, not the raw
     * implementation.
     */
    private IEverUser everUser;

    private IEverSystem everSystem;

    private IEverActivityPlugin everActivityPlugin;

    private IEverPay everPay;

    /**
     * Filled on the first getClazzInfo call and then reused, so any path passed in later calls is
     * ignored.
     */
    private ClazzInfo clazzInfo;

    /**
     * 创建工厂方法
     */
    @Override
    public IEverUser createEverUser() {
        if (everUser == null) {
            // The cast sits outside invokeInstance's try block, so a configured class that exists
            // but does not implement IEverUser throws ClassCastException here instead of falling
            // back.
            everUser = (IEverUser) invokeInstance(getClazzInfo(configPath).getEverUserClazzName());
            
            // A missing "everUser" key yields "", and Class.forName("") fails inside
            // invokeInstance, so the result is null and the offline default is used.
            if (everUser == null) {
                Log.e("IEverUser use default impl");
                everUser = new OfflineEverUserImpl();
            }

            // The wrapping happens once, inside the null check, so every caller gets the same
            // wrapper around either the configured or the default instance.
            everUser = new MainThreadEverUserImpl(everUser);
        }
        return everUser;
    }

    @Override
    public IEverSystem createEverSystem() {
        if (everSystem == null) {
            everSystem = (IEverSystem) invokeInstance(getClazzInfo(configPath).getEverSystemClazzName());
            if (everSystem == null) {
                Log.e("IEverSystem use default impl");
                everSystem = new DefaultEverSystem();
            }

            everSystem = new MainThreadEverSystemImpl(everSystem);
        }
        return everSystem;
    }

    @Override
    public IEverActivityPlugin createEverActivityPlugin() {
        if (everActivityPlugin == null) {
            everActivityPlugin = (IEverActivityPlugin) invokeInstance(getClazzInfo(configPath)
                .getEverActivityPluginClazzName());
            if (everActivityPlugin == null) {
                Log.e("IEverActivityPlugin use default impl");
                everActivityPlugin = new DefaultEverActivityPlugin();
            }

        }
        // Unlike the other three components, the activity plugin is cached and returned without a
        // wrapper.
        return everActivityPlugin;
    }

    @Override
    public IEverPay createEverPay() {
        if (everPay == null) {
            everPay = (IEverPay) invokeInstance(getClazzInfo(configPath).getEverPayClazzName());
            if (everPay == null) {
                Log.e("IEverPay use default impl");
                everPay = new DefaultEverPayImpl();
            }

            everPay = new MainThreadEverPayImpl(everPay);
        }
        return everPay;
    }


    @Override
    public ClazzInfo getClazzInfo(String path) {
        if (clazzInfo == null) {
            clazzInfo = new ClazzInfo();
            // The properties are read only on the first call, from whatever path that call
            // supplies.
            Properties properties = PropertyUtils.createFromInputstream(getClass().getResourceAsStream(path));
            // Each key missing from the file defaults to "". invokeInstance turns that into null,
            // which leads to the default implementation.
            String everUser = properties.getProperty("everUser", "");
            String everSystem = properties.getProperty("everSystem", "");
            String everActivityPlugin = properties.getProperty("everActivityPlugin", "");
            String everPay = properties.getProperty("everPay", "");

            clazzInfo.setEverUserClazzName(everUser);
            clazzInfo.setEverSystemClazzName(everSystem);
            clazzInfo.setEverActivityPluginClazzName(everActivityPlugin);
            clazzInfo.setEverPayClazzName(everPay);
        }
        return clazzInfo;
    }

    @Override
    public Object invokeInstance(String className) {

        Object entity = null;
        try {

            // This needs an accessible no-argument constructor. Any Exception, such as a missing
            // class or a failing constructor, is printed and null is returned; Errors such as a
            // failing static initializer are not caught.
            entity = Class.forName(className).newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Plain holder for the four implementation class names, taken from the keys "everUser",
     * "everSystem", "everActivityPlugin" and "everPay".
     */
    public static class ClazzInfo {
        private String everUserClazzName;
        private String everSystemClazzName;
        private String everActivityPluginClazzName;
        private String everPayClazzName;

        public String getEverUserClazzName() {
            return everUserClazzName;
        }

        public void setEverUserClazzName(String everUserClazzName) {
            this.everUserClazzName = everUserClazzName;
        }

        public String getEverSystemClazzName() {
            return everSystemClazzName;
        }

        public void setEverSystemClazzName(String everSystemClazzName) {
            this.everSystemClazzName = everSystemClazzName;
        }

        public String getEverActivityPluginClazzName() {
            return everActivityPluginClazzName;
        }

        public void setEverActivityPluginClazzName(String everActivityPluginClazzName) {
            this.everActivityPluginClazzName = everActivityPluginClazzName;
        }

        public String getEverPayClazzName() {
            return everPayClazzName;
        }

        public void setEverPayClazzName(String everPayClazzName) {
            this.everPayClazzName = everPayClazzName;
        }
    }

}
