/*
 * Reads store settings from two class-path resources: a properties file for the app key, app id
 * and pay key, and a JSON file for the goods list. init must run before getInstance, which
 * otherwise returns null, and later init calls keep the first instance. The init flag is separate
 * state that callers set through setInit, and the constructor does not touch it.
 */
package com.weibo.game.google.api;

import android.content.Context;

import com.weibo.game.eversdk.utils.PropertyUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：google配置读取类
 */
public class GoogleMobileConfig {

    /**
     * The leading slash makes these absolute class-path names, resolved through the context's
     * class.
     */
    private static final String CONFIGPATH = "/assets/google_config.properties";
    private static final String GOODSPATH = "/assets/goods.res.json";
    private static final String APPKEY = "AppKey";
    private static final String APPID = "AppId";
    private static final String PAYKEY = "PayKey";
    private static GoogleMobileConfig config = null;
    private boolean init = false;

    private String appKey;
    private String appId;
    private String payKey;
    private List<GoogleGoods> goods;

    /**
     * Missing property keys become empty strings.
     */
    private GoogleMobileConfig(Context context) {
        InputStream inputStream = context.getClass().getResourceAsStream(CONFIGPATH);
        Properties properties = PropertyUtils.createFromInputstream(inputStream);
        this.appKey = properties.getProperty(APPKEY, "");
        this.appId = properties.getProperty(APPID, "");
        this.payKey = properties.getProperty(PAYKEY, "");
        goods = loadGoodsResource(context);
    }

    public static GoogleMobileConfig getInstance() {
        return config;
    }

    /**
     * Synchronized so that two first calls cannot each build an instance. The context is used only
     * while this first instance is constructed.
     */
    public static synchronized void init(Context context) {
        if (null == config) {
            config = new GoogleMobileConfig(context);
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getPaykey() {
        return payKey;
    }

    public boolean isInit() {
        return this.init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    /**
     * Reads the resource in 2048-byte chunks, parses it as UTF-8 JSON and turns each "payinfo"
     * element into a GoogleGoods. A missing resource or array yields an empty list, and a failure
     * partway through keeps the entries already added.
     */
    private List<GoogleGoods> loadGoodsResource(Context context) {
        List<GoogleGoods> googleGoods = new ArrayList<GoogleGoods>();
        InputStream inputStream = context.getClass().getResourceAsStream(GOODSPATH);
        if (null != inputStream) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                byte[] b = new byte[2048];
                int len = -1;
                while ((len = inputStream.read(b)) != -1) {
                    outputStream.write(b, 0, len);
                }
                byte[] result = outputStream.toByteArray();
                JSONObject jsonObject = new JSONObject(new String(result, "UTF-8"));
                JSONArray array = jsonObject.optJSONArray("payinfo");
                if (null != array) {
                    for (int i = 0, length = array.length(); i < length; i++) {
                        JSONObject object = array.optJSONObject(i);
                        GoogleGoods goods = new GoogleGoods(object);
                        googleGoods.add(goods);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally, each inside its own try, so one failing
                // close does not skip the other.
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return googleGoods;

    }

    public List<GoogleGoods> getGoods() {
        return this.goods;
    }

}
