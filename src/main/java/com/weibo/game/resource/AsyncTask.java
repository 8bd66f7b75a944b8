package com.weibo.game.resource;

/**
 * The SDK's background task: android.os.AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> extends
		android.os.AsyncTask<Params, Progress, Result> {
}
