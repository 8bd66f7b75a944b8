/*
 * Re-exports httpmime's BROWSER_COMPATIBLE mode under this package; the private constructor keeps
 * the holder from being instantiated.
 */
package com.weibo.game.network.entity.mime;

/**
 * The modes of httpmime's MultipartEntity.
 */
public final class HttpMultipartMode {

	public static final org.apache.http.entity.mime.HttpMultipartMode BROWSER_COMPATIBLE = org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE;

	private HttpMultipartMode() {
	}
}
