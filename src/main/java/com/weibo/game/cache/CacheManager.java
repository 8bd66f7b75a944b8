package com.weibo.game.cache;

import com.weibo.game.security.MD5;
import com.weibo.game.storage.dir.DirType;
import com.weibo.game.storage.dir.DirectoryManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 文件缓存：每个 key 一个文件，放在 DirType.CACHE 目录下，文件名为 key 的 MD5
 */
public class CacheManager {

	private static final CacheManager instance = new CacheManager();

	public static CacheManager getInstance() {
		return instance;
	}

	private File getCacheDir() {
		return DirectoryManager.getInstance().getDir(DirType.CACHE);
	}

	public String getCachePath(String key) {
		return new File(getCacheDir(), MD5.md5sum(key)).getPath();
	}

	/** the stored bytes, or null when there are none */
	public byte[] getCache(String key) {
		File file = new File(getCachePath(key));
		if (!file.isFile()) {
			return null;
		}
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void putCache(String key, byte[] data) {
		File file = new File(getCachePath(key));
		// the folder may have been removed since DirectoryManager created it
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		File[] files = getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
