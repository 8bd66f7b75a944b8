package com.weibo.game.network.entity.mime.content;

import org.apache.http.entity.ContentType;

import java.io.File;

/**
 * A file part; a null filename sends the file's own name.
 */
public class FileBody extends org.apache.http.entity.mime.content.FileBody {

	public FileBody(File file, String mimeType, String charset, String filename) {
		super(file, ContentType.create(mimeType, charset), filename);
	}

	public FileBody(File file, String mimeType, String charset) {
		this(file, mimeType, charset, null);
	}

	public FileBody(File file, String mimeType) {
		this(file, mimeType, null);
	}
}
