/*
 * Reports success, or failure with an error text, for SDK initialisation and for exit.
 */
package com.weibo.game.eversdk.interfaces.listener;

/**
 * 系统监听：初始化与退出结果
 */
public interface IEverSystemListener {

	public void onInitSuccess();

	public void onInitFailed(String error);

	public void onExitSuccess();

	public void onExitFailed(String error);
}
