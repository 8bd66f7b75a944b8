package com.weibo.game.network;

/**
 * 网络请求的缓存策略
 */
public enum HttpCachePolicy {
	/** 不使用缓存 */
	Cache_Policy_NeverUseCache,
	/** 请求成功时缓存响应，请求失败时使用缓存的响应 */
	Cache_Policy_UseCacheWhenFailed
}
