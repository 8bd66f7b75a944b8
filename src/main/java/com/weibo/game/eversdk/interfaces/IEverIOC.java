package com.weibo.game.eversdk.interfaces;

import com.weibo.game.eversdk.factory.SDKControllerFactory;

/**
 * 按配置文件中的类名创建实现类
 */
public interface IEverIOC {

	/**
	 * 读取配置文件中的实现类名
	 * @param path 配置文件路径
	 */
	public SDKControllerFactory.ClazzInfo getClazzInfo(String path);

	/**
	 * 按类名创建实例，失败时返回null
	 */
	public Object invokeInstance(String className);
}
