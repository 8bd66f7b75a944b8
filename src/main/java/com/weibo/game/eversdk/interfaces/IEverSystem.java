package com.weibo.game.eversdk.interfaces;

import android.app.Activity;

import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;

/**
 * 系统相关
 */
public interface IEverSystem  {
	
	/**
	 * 设置系统监听
	 * @param listener 监听
	 */
	public void setSystemListener(IEverSystemListener listener);

	/**
	 * SDK初始化相关
	 * @param activity 当前窗体
	 */
	public void initSDK(Activity activity);
	
	/**
	 * 退出界面相关
	 * @param activity 当前窗体
	 * @param isContinue 退出提示
	 */
	public void exit(Activity activity,boolean isContinue);
}
