/*
 * Runs one HTTP request as an AsyncTask: doInBackground builds the RequestURL, loads the body and
 * parses it through the API, and under UseCacheWhenFailed stores the raw body keyed by the
 * request's URL text. On failure it records an ErrorObject and, if a cached body parses, returns
 * that and clears the error. onPostExecute frees the request's busy flag and calls one of
 * onSuccess or onFailure.
 */
package com.weibo.game.network;

import com.weibo.game.cache.CacheManager;
import com.weibo.game.network.exception.Http3xxException;
import com.weibo.game.network.exception.Http4xxException;
import com.weibo.game.network.exception.Http5xxException;
import com.weibo.game.network.exception.HttpException;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpAsyncListener;
import com.weibo.game.network.request.Request;
import com.weibo.game.network.request.RequestURL;
import com.weibo.game.resource.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求的执行体：在后台线程请求并解析，在主线程回调监听器。
 * Params: (request) or (api, request).
 */
public class HttpCore<P, T> extends AsyncTask<Object, Integer, T> {

	private AbstractHttpClient mHttpClient;
	private HttpContext mHttpContext;
	private HttpCachePolicy mHttpCachePolicy;
	private HttpAsyncListener<T> mListener;
	private volatile Request<P, T> mRequest;
	/**
	 * Written on the worker thread by load and read by stop on another thread, hence volatile.
	 */
	private volatile HttpRequestBase mMethod;
	private ErrorObject mError;

	public HttpCore(AbstractHttpClient mHttpClient, HttpContext mHttpContext,
			HttpCachePolicy mHttpCachePolicy, HttpAsyncListener<T> mListener) {
		this.mHttpClient = mHttpClient;
		this.mHttpContext = mHttpContext;
		this.mHttpCachePolicy = mHttpCachePolicy;
		this.mListener = mListener;
	}

	@Override
	protected void onPreExecute() {
		mListener.onStart();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T doInBackground(Object... params) {
		// The Request is always the last parameter; with two parameters the first is the API, and
		// the URL comes from that API's parseIn instead of the request's prepared URL.
		mRequest = (Request<P, T>) params[params.length - 1];
		API<P, T> api = params.length > 1 ? (API<P, T>) params[0] : mRequest.getmApi();
		boolean useCache = mHttpCachePolicy == HttpCachePolicy.Cache_Policy_UseCacheWhenFailed;
		String cacheKey = null;
		try {
			RequestURL url = params.length > 1 ? api.parseIn(mRequest.getParameter())
					: mRequest.getmReuqestURL();
			if (useCache) {
				// The key is always the request's stored URL text, even when the URL sent came
				// from the separate API.
				cacheKey = mRequest.getmReuqestURL().toString();
			}
			String body = load(url);
			T result = api.parseOut(body);
			if (useCache) {
				// Caching only after parseOut succeeds means a body the API rejects never replaces
				// a good cached one.
				CacheManager.getInstance().putCache(cacheKey, body.getBytes("UTF-8"));
			}
			return result;
		} catch (Exception e) {
			if (e instanceof HttpException) {
				mError = new ErrorObject(((HttpException) e).getErrorCode(), e.getMessage());
			} else {
				// Errors without their own code get -1 and the exception's toString as text.
				mError = new ErrorObject(-1, e.toString());
			}
			// 请求失败时使用缓存的响应
			byte[] cache = cacheKey == null || isCancelled() ? null
					: CacheManager.getInstance().getCache(cacheKey);
			// cache is null when caching is off, when building the URL failed before the key was
			// set, or after cancellation.
			if (cache != null) {
				try {
					T result = api.parseOut(new String(cache, "UTF-8"));
					// Clearing mError makes onPostExecute report the cached result as a success.
					mError = null;
					return result;
				} catch (Exception ce) {
					ce.printStackTrace();
				}
			}
			return null;
		}
	}

	private String load(RequestURL url) throws Exception {
		HttpRequestBase method;
		if (url.isPost()) {
			HttpPost post = new HttpPost(url.getEncode());
			post.setEntity(url.isUpload() ? url.postMultipartEntity(null) : url.postEntiry());
			method = post;
		} else {
			method = new HttpGet(url.getEncode());
		}
		// Published before the cancel check so that a stop() arriving after this point can abort
		// the running execute.
		mMethod = method;
		if (isCancelled()) {
			throw new InterruptedException("stopped");
		}
		HttpResponse response = mHttpClient.execute(method, mHttpContext);
		int status = response.getStatusLine().getStatusCode();
		// The body is read before the status check; a missing entity gives "".
		String body = response.getEntity() == null ? ""
				: EntityUtils.toString(response.getEntity(), "UTF-8");
		String reason = response.getStatusLine().getReasonPhrase();
		// Ranges are tested from the top down: 404 fails the 500 test and throws Http4xxException;
		// 200 throws nothing.
		if (status >= 500) {
			throw new Http5xxException(status, reason);
		} else if (status >= 400) {
			throw new Http4xxException(status, reason);
		} else if (status >= 300) {
			throw new Http3xxException(status, reason);
		}
		return body;
	}

	@Override
	protected void onPostExecute(T result) {
		// The busy flag is cleared before the listener runs, so a callback may reuse the request.
		mRequest.setIsbusy(false);
		if (mError != null) {
			mListener.onFailure(mError);
		} else {
			mListener.onSuccess(result);
		}
	}

	@Override
	protected void onCancelled() {
		if (mRequest != null) {
			mRequest.setIsbusy(false);
		}
	}

	/**
	 * 停止请求，监听器不再收到结果
	 */
	public void stop() {
		// cancel(true) keeps the result callbacks from running; abort unblocks a request already
		// on the wire.
		cancel(true);
		HttpRequestBase method = mMethod;
		if (method != null) {
			method.abort();
		}
	}
}
