/*
 * Each method returns an implementation of one SDK part: user, system, activity lifecycle plugin
 * or payment.
 */
package com.weibo.game.eversdk.factory;

import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.IEverUser;

/**
 * 创建SDK各组件的工厂
 */
public interface ISDKControllerFactory {

	public IEverUser createEverUser();

	public IEverSystem createEverSystem();

	public IEverActivityPlugin createEverActivityPlugin();

	public IEverPay createEverPay();
}
