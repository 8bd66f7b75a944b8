/*
 * Login and logout callbacks; every one gets the pt object, and success also gets the logged-in
 * EverUser.
 */
package com.weibo.game.eversdk.interfaces.listener;

import com.weibo.game.eversdk.core.EverUser;

/**
 * 用户监听
 */
public interface IEverUserListener {

	public void onLoginSuccess(EverUser everUser, Object pt);

	public void onLoginFailed(String error, Object pt);

	public void onLoginCancel(Object pt);

	public void onLogout(Object pt);
}
