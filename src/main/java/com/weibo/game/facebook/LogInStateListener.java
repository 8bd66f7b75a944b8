/*
 * Callbacks for a login outcome: the user with an access token, or an error message.
 */
package com.weibo.game.facebook;

import com.weibo.game.facebook.bean.User;

public interface LogInStateListener {

	public void OnLoginSuccess(User user, String access_token);

	public void OnLoginError(String message);
}
