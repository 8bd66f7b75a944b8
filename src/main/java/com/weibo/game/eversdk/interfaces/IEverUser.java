package com.weibo.game.eversdk.interfaces;

import android.app.Activity;

import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;

import java.util.Map;

/**
 * 用户相关
 */
public interface IEverUser {
	
	//渠道区分
	static final String userKey = GameInfo.getAppKey()+"_u_"+Config.CURRENT_CHANEL+".dat";
	
	/**
	 * 设置用户监听
	 * @param listener 监听
	 */
	public void setUserListener(IEverUserListener listener);
	
	/**
	 * 登录接口
	 * @param activity 当前窗体
	 * @param params 登录参数 部分渠道有此参数 没有可为null
	 */
	public void login(Activity activity,Object params);

	/**
	 * 当前用户是否已经登录sdk
	 */
	public boolean isLogin(Activity activity);
	
	/**
	 * 渠道登出接口 ，部分渠道包含登录&登出功能  不需要登出的，登出直接走
	 * @param activity 当前窗体
	 * @param params 登出参数
	 */
	public void logout(Activity activity,Object params);
	
	/**
	 * 设置渠道是否自动登录
	 */
	public void isAutoLogin(Activity activity,boolean isAuto);
	
	/**
	 * 上传游戏用户角色信息
	 * @param activity 当前窗体  gameUser 游戏用户相关信息
	 */
	public void reportGameUser(Activity activity,GameUser gameUser);
	
	/**
	 * 显示账号绑定界面
	 */
	public void showBindDialog();
	
	/**
	 * 事件打点
	 * @param activity 当前窗体
	 * @param isAvailable   true 可用，false 不可用
	 * @param isOnce  是否单次
	 * @param selectKey 事件键
	 * @param parmaList 事件参数
	 * */
	public void getEventPoint(Activity activity,boolean isAvailable,boolean isOnce,String selectKey,Map<String,Object> parmaList);
}
