/*
 * A thin subclass of httpmime's MultipartEntity that only forwards the chosen multipart mode.
 */
package com.weibo.game.network.entity.mime;

/**
 * multipart/form-data 请求实体, httpmime 实现
 */
@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

	public MultipartEntity(org.apache.http.entity.mime.HttpMultipartMode mode) {
		super(mode);
	}
}
