/*
 * A single callback reporting whether logout succeeded, with a message.
 */
package com.weibo.game.facebook;

public interface LogOutStateListener {
    public void OnLogOutListener(boolean isLogout, String message);
}
