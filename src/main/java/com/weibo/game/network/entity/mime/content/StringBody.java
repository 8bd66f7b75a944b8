/*
 * A text part for multipart requests that passes text, MIME type and charset unchanged to
 * httpmime's StringBody constructor.
 */
package com.weibo.game.network.entity.mime.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

@SuppressWarnings("deprecation")
public class StringBody extends org.apache.http.entity.mime.content.StringBody {

	public StringBody(String text, String mimeType, Charset charset)
			throws UnsupportedEncodingException {
		super(text, mimeType, charset);
	}
}
