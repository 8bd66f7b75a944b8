/*
 * Appends lines to files without blocking the caller: each call queues one write task on a shared
 * executor, which by default runs the tasks one at a time in call order.
 */
package com.weibo.game.log;

import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在单独的线程上把日志追加到文件
 */
public class Log2File {

	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void log2file(final String path, final String text) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The file is opened in append mode for each message and closed in finally; an
					// IOException is only printed.
					FileWriter writer = new FileWriter(path, true);
					try {
						writer.write(text);
						writer.write(System.getProperty("line.separator"));
					} finally {
						writer.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static ExecutorService getExecutor() {
		return executor;
	}

	/**
	 * A new executor affects only later calls; tasks already queued stay on the old one.
	 */
	public static void setExecutor(ExecutorService executor) {
		Log2File.executor = executor;
	}
}
