package com.weibo.game.network.other;

/**
 * Callbacks of one request, all on the main thread: onStart before it runs, then exactly one of
 * onSuccess or onFailure.
 */
public interface HttpAsyncListener<T> {

	void onStart();

	void onSuccess(T t);

	void onFailure(ErrorObject errorObject);
}
