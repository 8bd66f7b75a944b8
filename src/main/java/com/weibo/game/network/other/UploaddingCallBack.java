/*
 * Receives upload progress for one file as a current count against its total.
 */
package com.weibo.game.network.other;

import java.io.File;

/**
 * 文件上传进度回调
 */
public interface UploaddingCallBack {

	void progress(File file, long current, long total);
}
