/*
 * Loads and saves java.util.Properties files. load reads a stream either as ISO 8859-1 bytes or as
 * UTF-8 text, always closes it, and returns whatever was read even when reading fails partway.
 * loadPropString and savePropString go through loadFile, which treats a missing file as empty, so
 * a save rewrites the whole file with every existing key plus the new value.
 */
package com.weibo.game.eversdk.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读写properties配置
 */
public class PropertyUtils {

	/**
	 * A null stream (a missing file) gives empty properties. The stream is closed.
	 */
	public static Properties createFromInputstream(InputStream in) {
		return load(in, false);
	}

	public static Properties createFromInputstreamWithUtf8(InputStream in) {
		return load(in, true);
	}

	private static Properties load(InputStream in, boolean utf8) {
		Properties properties = new Properties();
		// A null stream gives empty properties instead of throwing.
		if (in == null) {
			return properties;
		}
		try {
			if (utf8) {
				properties.load(new InputStreamReader(in, "UTF-8"));
			} else {
				// The byte-stream form decodes as ISO 8859-1, so other text needs unicode escapes
				// or the UTF-8 variant.
				properties.load(in);
			}
		} catch (IOException e) {
			// An IOException is only printed; keys loaded before it stay in the returned object.
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties;
	}

	private static Properties loadFile(String path) {
		try {
			return createFromInputstream(new FileInputStream(path));
		} catch (FileNotFoundException e) {
			// A missing file is not an error: reads fall back to the default, and savePropString
			// then creates the file.
			return new Properties();
		}
	}

	/**
	 * 读取文件中的值，文件或键不存在时返回默认值
	 */
	public static String loadPropString(String path, String key, String defaultValue) {
		return loadFile(path).getProperty(key, defaultValue);
	}

	/**
	 * 写入文件中的值，保留文件中的其他键
	 */
	public static void savePropString(String path, String key, String value) {
		Properties properties = loadFile(path);
		properties.setProperty(key, value);
		FileOutputStream out = null;
		try {
			// Opening the stream truncates the file, which is why the existing keys must be loaded
			// first.
			out = new FileOutputStream(path);
			properties.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
