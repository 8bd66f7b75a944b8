/*
 * Sets up the library once per process: builds the storage directory tree under the app's base
 * path, initializes UI and device helpers with the application context, then loads an async task
 * class. An AtomicBoolean gates the work, and it is set only after every step has run.
 */
package com.weibo.game;

import android.content.Context;

import com.weibo.game.storage.dir.DirectoryManager;
import com.weibo.game.utils.CommonUtil;
import com.weibo.game.utils.SystemDevice;
import com.weibo.game.utils.UIUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetLibrary {

	private static AtomicBoolean INIT = new AtomicBoolean();

	public static void init(Context context) {
		if (!INIT.get()) {
			// The application context is used throughout so that no Activity passed in is held by
			// these helpers.
			DirectoryManager.init(new SinaGameSDKDirContext(
					CommonUtil.getBasePath(context.getApplicationContext())));
			DirectoryManager.getInstance().createAll();
			UIUtil.initUIUtil(context.getApplicationContext());
			SystemDevice.initDevice(context.getApplicationContext());
			try {
				// Class.forName runs the static initializers of that class on this thread; if the
				// class is missing, the stack trace is printed and init still completes.
				Class.forName("com.weibo.game.resource.AsyncTask");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			INIT.set(true);
		}
	}
}
