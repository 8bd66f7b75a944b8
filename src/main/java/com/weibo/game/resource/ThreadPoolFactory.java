package com.weibo.game.resource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求的线程池
 */
public class ThreadPoolFactory {

	private static final ExecutorService DEFAULT = Executors
			.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "http");
					// does not keep the process alive once the app's own threads have ended
					thread.setDaemon(true);
					return thread;
				}
			});

	public static ExecutorService defaultInstance() {
		return DEFAULT;
	}
}
