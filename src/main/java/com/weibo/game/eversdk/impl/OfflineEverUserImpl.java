/*
 * Offline user implementation backed by CacheManager and OfflineLoginRequest. Construction reads a
 * cached user into the static offlineCurrentUser; login sends the offline request and, on success,
 * publishes the user to GameInfo, sets isLogin and notifies the listener. Logout clears the whole
 * cache and notifies the listener. The remaining IEverUser calls do nothing beyond a log line.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.cache.CacheManager;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.http.OfflineLoginRequest;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;
import com.weibo.game.log.Log;
import com.weibo.game.network.HttpCachePolicy;
import com.weibo.game.network.other.ErrorObject;

import java.util.Map;

import org.json.JSONObject;

public class OfflineEverUserImpl implements IEverUser {
	public static EverUser offlineCurrentUser;
	protected IEverUserListener everUserListener = new DefaultEverUserListener();
	public boolean isLogin = false;

	public OfflineEverUserImpl() {
		// offlineCurrentUser is static, so each new instance overwrites the user seen through
		// every other instance.
		offlineCurrentUser = loadUser();
	}

	private EverUser loadUser() {
		EverUser result;
		CacheManager cacheManager = CacheManager.getInstance();
		byte[] localData = cacheManager.getCache(userKey);
		if (localData != null) {
			try {
				// The cached bytes are decoded as UTF-8 JSON; any decoding or parsing exception
				// falls back to an empty EverUser, so loadUser never returns null.
				JSONObject jsonObject = new JSONObject((new String(
						localData, "UTF-8")));
				result = new EverUser(jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
				result = new EverUser();
			}
		} else {
			result = new EverUser();
		}
		return result;
	}

	private OfflineLoginRequest offLineRequest = null;

	/**
	 * One request object is reused, and the cache policy is set again on every call, which
	 * overrides any other policy an earlier caller set on it.
	 */
	public OfflineLoginRequest getOfflineRequest() {
		if (offLineRequest == null) {
			offLineRequest = new OfflineLoginRequest();
		}
		offLineRequest.setmHttpCachePolicy(HttpCachePolicy.Cache_Policy_UseCacheWhenFailed);
		return offLineRequest;
	}

	@Override
	public void login(final Activity activity, final Object callbackData) {
		// The UI listener shows a loading dialog for the Activity while the request runs and
		// dismisses it before the overrides below continue.
		getOfflineRequest().login(
				new SinaGameUIHttpListener<EverUser>(activity) {
					@Override
					public void onFailure(ErrorObject error) {
						// super runs first, so the loading dialog is dismissed before the failure
						// reaches the listener.
						super.onFailure(error);
						everUserListener.onLoginFailed(error.getError(), callbackData);
					}
					
					@Override
					public void onSuccess(EverUser object) {
						super.onSuccess(object);
						// The user is published to GameInfo and isLogin is set before the listener
						// is told, so its callback sees the logged-in state.
						GameInfo.setCurrentEverUser(object);
						isLogin = true;
						everUserListener.onLoginSuccess(object, callbackData);
					}
				});
	}

	@Override
	public void logout(Activity activity, Object callbackData) {
		// The entire CacheManager is cleared, not just the user entry; offlineCurrentUser keeps
		// its old value until a new instance is created.
		CacheManager.getInstance().clear();
		isLogin = false;
		everUserListener.onLogout(callbackData);
	}

	@Override
	public boolean isLogin(Activity activity) {
		return isLogin;
	}

	@Override
	public void reportGameUser(Activity activity, GameUser gameUser) {
		Log.d("reportGameUser none impl");
	}

	@Override
	public void setUserListener(IEverUserListener everUserListener) {
		// The listener is stored as given, with no proxy, so only this class updates isLogin.
		this.everUserListener = everUserListener;
	}

	@Override
	public void showBindDialog() {
	}

	@Override
	public void getEventPoint(Activity activity, boolean isAvailable, boolean isOnce,
			String selectKey, Map<String, Object> parmaList) {
	}

	@Override
	public void isAutoLogin(Activity activity, boolean isAuto) {
	}

}
