/*
 * Base class for one network call. A subclass supplies the API object that turns the parameter
 * into a RequestURL and parses the response. excute hands this request to an HttpCore task on an
 * executor, creating the HTTP client and the default thread pool on first use. isbusy blocks a
 * second start, and stop forwards cancellation to the running HttpCore. The RequestURL's string
 * form is also the key for hasCached and getCache.
 */
package com.weibo.game.network.request;

import com.weibo.game.cache.CacheManager;
import com.weibo.game.log.Log;
import com.weibo.game.network.API;
import com.weibo.game.network.HttpCachePolicy;
import com.weibo.game.network.HttpCore;
import com.weibo.game.network.other.HttpAsyncListener;
import com.weibo.game.network.utils.HttpFactory;
import com.weibo.game.resource.ThreadPoolFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public abstract class Request<P, T> {
	/**
	 * 网络请求的API接口解析对象
	 */
	protected API<P, T> mApi;
	/**
	 * 网络请求的实体
	 */
	private HttpCore<P, T> mRequest = null;
	/**
	 * 为true时，执行请求前不预先解析请求参数实体
	 */
	protected boolean asyncRequest = false;
	/**
	 * 网络请求核心的客户端
	 */
	private AbstractHttpClient mHttpClient = null;
	/**
	 * 网络请求统一的http上下文
	 */
	private HttpContext mHttpContext = null;
	/**
	 * 网络请求的缓存策略
	 */
	private HttpCachePolicy mHttpCachePolicy = HttpCachePolicy.Cache_Policy_NeverUseCache;
	/**
	 * 网络请求的参数实体
	 */
	private RequestURL mRequestURL = null;
	/**
	 * 参数实体类
	 */
	protected P parameter;
	/**
	 * 请求业务成功后的实体类
	 */
	protected T bean;
	/**
	 * 标识网络请求是否执行
	 */
	protected boolean isbusy = false;
	/**
	 * 控制http请求是否停止
	 */
	private AtomicBoolean stopHttp = new AtomicBoolean(false);

	/**
	 * 构造函数
	 */
	public Request() {
	}

	/**
	 * 构造函数
	 * 
	 * @param bean
	 *            请求业务成功后的实体类
	 */
	public Request(T bean) {
		this.bean = bean;
	}

	/**
	 * 构造函数
	 * 
	 * @param bean
	 *            请求业务成功后的实体类
	 * @param parameter
	 *            参数实体类
	 */
	public Request(T bean, P parameter) {
		this.bean = bean;
		this.parameter = parameter;
	}

	public boolean isStopHttp() {
		return stopHttp.get();
	}

	public void setStopHttp(boolean stopHttp) {
		this.stopHttp.set(stopHttp);
	}

	/**
	 * Acts only once an HttpCore is stored in mRequest; it marks this request stopped before
	 * asking the core to stop.
	 */
	public void stop() {
		if (mRequest != null) {
			stopHttp.set(true);
			mRequest.stop();
		}
	}

	/**
	 * Filled from ThreadPoolFactory.defaultInstance on the first excute if unset, then reused by
	 * later runs.
	 */
	private Executor executor;

	public void setExecutor(Executor executor) {
		this.executor = executor;
	}

	/**
	 * When an api is given, this path skips the busy check, the stop-flag reset and the up-front
	 * parseIn, and keeps its HttpCore only in a local variable. A null api falls back to
	 * excute(listener), which uses createAPI.
	 */
	public void excute(API<P, T> api, HttpAsyncListener<T> listener) {
		if (api == null) {
			excute(listener);
		} else {
			if (mHttpClient == null) {
				mHttpClient = this.createHttpClient();
			}
			HttpCore<P, T> mHttpCore = new HttpCore<P, T>(mHttpClient,
					mHttpContext, mHttpCachePolicy, listener);
			if (executor == null) {
				executor = ThreadPoolFactory.defaultInstance();
			}
			mHttpCore.executeOnExecutor(executor, api, this);
		}
	}

	/**
	 * 执行开始网络请求
	 * 
	 * @param listener
	 */
	public void excute(HttpAsyncListener<T> listener) {
		// A second call during a run is silently ignored; only setIsbusy clears the flag.
		if (isbusy) {
			return;
		}
		isbusy = true;
		// Clears any earlier stop so that a reused request can run again.
		stopHttp.set(false);
		if (mApi == null) {
			mApi = this.createAPI();
		}
		// In synchronous mode the URL is re-parsed on the calling thread each run, so parameter
		// changes are picked up. In async mode, getmReuqestURL parses it lazily instead.
		if (!this.isAsyncRequest()) {
			mRequestURL = mApi.parseIn(this.parameter);
		}
		if (mHttpClient == null) {
			mHttpClient = this.createHttpClient();
		}
		mRequest = new HttpCore<P, T>(mHttpClient, mHttpContext,
				mHttpCachePolicy, listener);
		if (executor == null) {
			executor = ThreadPoolFactory.defaultInstance();
		}
		mRequest.executeOnExecutor(executor, this);
	}

	/**
	 * Overridable hook; the client it returns is kept and reused by later runs of this request.
	 */
	protected AbstractHttpClient createHttpClient() {
		return HttpFactory.createHttpClient();
	}

	public void setmRequest(HttpCore<P, T> mRequest) {
		this.mRequest = mRequest;
	}

	public void setHttpContext(HttpContext mHttpContext) {
		this.mHttpContext = mHttpContext;
	}

	public HttpCachePolicy getmHttpCachePolicy() {
		return mHttpCachePolicy;
	}

	public void setmHttpCachePolicy(HttpCachePolicy mHttpCachePolicy) {
		this.mHttpCachePolicy = mHttpCachePolicy;
	}

	/**
	 * Parses once and keeps the result, so later parameter changes are seen only if excute
	 * re-parses in synchronous mode.
	 */
	public RequestURL getmReuqestURL() {
		if (mRequestURL == null) {
			mRequestURL = getmApi().parseIn(parameter);
		}
		return mRequestURL;
	}

	public T getBean() {
		return bean;
	}

	public P getParameter() {
		return this.parameter;
	}

	public API<P, T> getmApi() {
		if (mApi == null) {
			mApi = this.createAPI();
		}
		return mApi;
	}

	public void setIsbusy(boolean isbusy) {
		this.isbusy = isbusy;
	}

	/**
	 * 创建API请求接口类，决定业务的请求URL、参数，返回数据的解析对象
	 * 
	 * @return api请求接口类
	 */
	public abstract API<P, T> createAPI();

	public boolean isAsyncRequest() {
		return asyncRequest;
	}

	public void setAsyncRequest(boolean asyncRequest) {
		this.asyncRequest = asyncRequest;
	}

	/**
	 * The key is the full toString output, which includes the method, the URL and the form body,
	 * so a GET and a POST to the same address use different keys. A non-null result from
	 * CacheManager counts as a hit.
	 */
	public boolean hasCached() {
		CacheManager mCacheManager = CacheManager.getInstance();
		Log.d("DEBUG",
				"has cached hit , request:" + getmReuqestURL().toString()
						+ ",cache path:"
						+ mCacheManager.getCachePath(this.getmReuqestURL()
								.toString()));
		if (mCacheManager.getCache(getmReuqestURL().toString()) != null)
			return true;
		else
			return false;
	}

	/**
	 * Reads the bytes under the same key as hasCached; a null result is what hasCached treats as a
	 * miss.
	 */
	public byte[] getCache() {
		return CacheManager.getInstance()
				.getCache(getmReuqestURL().toString());
	}

}
