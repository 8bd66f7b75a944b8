/*
 * Loads the app key, secret, ID and callback URL once from the google_sdk.properties resource into
 * a single process-wide instance. init must run before getInstance, which returns null until then,
 * and later init calls keep the first instance. The init flag and failure reason change only
 * through their setters.
 */
package com.weibo.game.google.api;

import android.content.Context;

import com.weibo.game.eversdk.utils.PropertyUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * 游戏配置信息文件读取类
 * 
 */
public class GoogleCombineMobileConfig {

	private String appkey;
	private String appSecret;// AppSecret
	private String appID;
	private String oppoCallbackURL;
	private boolean init = false;
	private static GoogleCombineMobileConfig config;
	private String reason = "";// 初始化失败原因
	private static final String CONFIGPATH = "/assets/google_sdk.properties";
	private static final String APPKEY = "appKey";
	private static final String APPSECRET = "appSecret";
	private static final String APPID = "appID";
	private static final String CALLBACKURL = "oppoCallbackURL";

	private GoogleCombineMobileConfig(Context mContext) {

		// The resource is looked up through the context's class, so that class's loader resolves
		// the path; any key missing from the file becomes an empty string.
		InputStream inputStream = mContext.getClass().getResourceAsStream(CONFIGPATH);
		Properties properties = PropertyUtils.createFromInputstream(inputStream);
		appkey = properties.getProperty(APPKEY, "");
		appSecret = properties.getProperty(APPSECRET, "");
		appID = properties.getProperty(APPID, "");
		oppoCallbackURL = properties.getProperty(CALLBACKURL, "");
	}

	public static GoogleCombineMobileConfig getInstance() {
		return config;
	}

	/**
	 * Synchronized so that two concurrent first calls build only one instance.
	 */
	public static synchronized void init(Context mContext) {
		if (config == null) {
			config = new GoogleCombineMobileConfig(mContext);
		}
	}

	public String getAppkey() {
		return appkey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getAppID() {
		return appID;
	}

	public String getOppoCallbackURL() {
		return oppoCallbackURL;
	}

	public boolean isInit() {
		return init;
	}

	public void setInit(boolean init) {
		this.init = init;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
