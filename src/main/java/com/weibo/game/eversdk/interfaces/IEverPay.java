package com.weibo.game.eversdk.interfaces;

import android.app.Activity;

import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

/**
 * 支付相关
 */
public interface IEverPay {

	/**
	 * 设置支付监听
	 * @param listener 监听
	 */
	public void setPayListener(IEverPaymentListener listener);

	/**
	 * 支付接口
	 * @param activity 当前窗体
	 * @param gameUser 游戏用户相关信息
	 * @param product 商品信息
	 */
	public void pay(Activity activity, GameUser gameUser, GameProduct product);
}
