/*
 * A multipart file part that streams the file itself in 4096-byte chunks. After each chunk it
 * reports the bytes sent so far and the part's content length to an optional callback. The
 * constructors differ only in the content type, charset and file name they pass to FileBody.
 */
package com.weibo.game.network.other;

import com.weibo.game.network.entity.mime.content.FileBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件上传，监听上传进度的封装类
 */
public class UpLoadFileLoading extends FileBody {

	private UploaddingCallBack callBack;
	private File file;

	public UpLoadFileLoading(File file, String mimeType, String charset,
			String filename, UploaddingCallBack callBack) {
		super(file, mimeType, charset, filename);
		this.file = file;
		this.callBack = callBack;
	}

	/**
	 * Note the argument order: charset comes before mimeType here, unlike the first constructor,
	 * and no file name is passed.
	 */
	public UpLoadFileLoading(File file, String charset, String mimeType,
			UploaddingCallBack callBack) {
		super(file, mimeType, charset, null);
		this.file = file;
		this.callBack = callBack;
	}

	public UpLoadFileLoading(File file, String mimeType,
			UploaddingCallBack callBack) {
		super(file, mimeType, null);
		this.file = file;
		this.callBack = callBack;
	}

	/**
	 * With no type given, the part is sent as application/octet-stream.
	 */
	public UpLoadFileLoading(File file, UploaddingCallBack callBack) {
		super(file, "application/octet-stream");
		this.file = file;
		this.callBack = callBack;
	}

	public void writeTo(OutputStream out) throws IOException {
		if (out == null) {
			throw new IllegalArgumentException("Output stream may not be null");
		}
		final InputStream in = new FileInputStream(file);
		try {
			byte[] tmp = new byte[4096];
			int l;
			long sent = 0;
			// Example: a 10000-byte file read in full chunks gives progress calls at 4096, 8192
			// and 10000 bytes.
			while ((l = in.read(tmp)) != -1) {
				out.write(tmp, 0, l);
				sent += l;
				if (callBack != null)
					callBack.progress(file, sent, this.getContentLength());
			}
			// The input file is closed in finally even if a write throws; the output stream is
			// flushed but left open for the caller.
			out.flush();
		} finally {
			in.close();
		}
	}

}
