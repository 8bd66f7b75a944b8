/*
 * Describes one HTTP request: a base URL plus three insertion-ordered maps for query parameters,
 * form fields and file uploads, each map created on its first put. Any form field or file makes
 * the request a POST, and any file makes it a multipart upload. getEncode appends the query string
 * to the base URL. The body entities are built from the same maps, and toString renders the whole
 * request as a block that Request also uses as its cache key.
 */
package com.weibo.game.network.request;

import com.weibo.game.network.entity.mime.HttpMultipartMode;
import com.weibo.game.network.entity.mime.MultipartEntity;
import com.weibo.game.network.entity.mime.content.StringBody;
import com.weibo.game.network.other.UpLoadFileLoading;
import com.weibo.game.network.other.UploaddingCallBack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestURL implements ParamEncode {
	/**
	 * Static and mutable: changing it alters query and form encoding for every instance, while the
	 * body entities always use UTF-8.
	 */
	public static String Encoding = "UTF-8";
	public String baseURL;
	private Map<String, String> getParameter = null;
	private Map<String, String> postParameter = null;
	private Map<String, PostContent> binaryParameter = null;

	/**
	 * One file to upload. If the content type is null, postMultipartEntity sends the file as
	 * application/octet-stream and does not pass mFilename.
	 */
	public static class PostContent {
		public String mContentType = null;
		public String mFilename = null;
		public String mFilePath = null;

		public PostContent(String mFilePath) {
			this.mFilePath = mFilePath;
		}

		public PostContent(String mFilename, String mFilePath) {
			this.mFilename = mFilename;
			this.mFilePath = mFilePath;
		}

		public PostContent(String mContentType, String mFilename,
				String mFilePath) {
			this.mContentType = mContentType;
			this.mFilename = mFilename;
			this.mFilePath = mFilePath;
		}

		public String toString() {
			return this.getClass() + "Content-Type:" + mContentType
					+ "File-Name:" + mFilename + "File-Path:" + mFilePath;
		}
	}

	/**
	 * Putting an existing key again replaces its value but keeps its original position.
	 */
	public void putGetParams(String key, String value) {
		if (getParameter == null) {
			getParameter = new LinkedHashMap<String, String>();
		}
		getParameter.put(key, value);

	}

	public void putPostParams(String key, String value) {
		if (postParameter == null) {
			postParameter = new LinkedHashMap<String, String>();
		}
		postParameter.put(key, value);
	}

	public void putUploadParams(String key, String filePath) {
		if (binaryParameter == null) {
			binaryParameter = new LinkedHashMap<String, PostContent>();
		}
		binaryParameter.put(key, new PostContent(filePath));
	}

	/**
	 * Removes the key from all three maps, since the same name may appear in any of them.
	 */
	public void removeParams(String key) {
		if (getParameter != null)
			getParameter.remove(key);
		if (postParameter != null)
			postParameter.remove(key);
		if (binaryParameter != null)
			binaryParameter.remove(key);
	}

	/**
	 * Entries with null values are dropped, so putGetParams(k, null) leaves k out of the encoded
	 * output. The map passed in must not be null.
	 */
	public List<BasicNameValuePair> getParamsList(Map<String, String> map) {
		List<BasicNameValuePair> lparams = new LinkedList<BasicNameValuePair>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getValue() != null)
				lparams.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
		}
		return lparams;
	}

	/**
	 * Empty maps count as absent, so removing every form and file key makes the request a GET
	 * again.
	 */
	public boolean isPost() {
		if (postParameter != null && postParameter.size() > 0)
			return true;
		if (binaryParameter != null && binaryParameter.size() > 0)
			return true;

		return false;
	}

	public boolean isUpload() {
		if (binaryParameter != null && binaryParameter.size() > 0)
			return true;
		return false;
	}

	/**
	 * Encodes only the form fields and ignores files. postParameter must be non-null here, because
	 * getParamsList iterates it directly.
	 */
	public HttpEntity postEntiry() {
		try {
			return new UrlEncodedFormEntity(getParamsList(postParameter),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Puts the form fields in as UTF-8 text parts and the files as streamed parts of one
	 * browser-compatible multipart body. One callback is shared by every file.
	 */
	public HttpEntity postMultipartEntity(UploaddingCallBack callBack) {
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		if (postParameter != null && postParameter.size() > 0) {
			List<BasicNameValuePair> lparams = getParamsList(postParameter);
			for (int i = 0; i < lparams.size(); i++) {
				try {
					multipartEntity.addPart(lparams.get(i).getName(),
							new StringBody(lparams.get(i).getValue(), "text",
									Charset.forName("UTF-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		if (binaryParameter != null && binaryParameter.size() > 0) {
			for (Map.Entry<String, PostContent> entry : binaryParameter
					.entrySet()) {
				PostContent mPostContent = entry.getValue();
				File mFile = new File(mPostContent.mFilePath);
				// Paths that are missing, that are not regular files, or that can't be read are
				// skipped without error, so the body may have fewer parts than were put.
				if (mFile.exists() && mFile.isFile() && mFile.canRead()) {
					UpLoadFileLoading fb = null;
					if (mPostContent.mContentType == null)
						fb = new UpLoadFileLoading(mFile, callBack);
					else
						fb = new UpLoadFileLoading(mFile, mPostContent.mContentType,
								null, mPostContent.mFilename, callBack);
					multipartEntity.addPart(entry.getKey(), fb);
				}
			}
		}
		return multipartEntity;

	}

	/**
	 * Example: base URL "base" with a=1 and b="x y" gives "base?a=1&b=x+y". With no query
	 * parameters, the base URL is returned unchanged.
	 */
	@Override
	public String getEncode() {
		if (getParameter == null || getParameter.size() == 0) {
			return this.baseURL;
		} else {
			return this.baseURL + "?"
					+ URLEncodedUtils.format(getParamsList(getParameter), Encoding);
		}

	}

	/**
	 * The form fields in query-string form, used for logging; an empty string if no form map
	 * exists.
	 */
	public String postEncode() {
		if (postParameter != null)
			return URLEncodedUtils.format(getParamsList(postParameter), Encoding);
		else
			return "";
	}

	/**
	 * The method label checks only whether a map exists, not whether it has entries, so a map
	 * emptied by removeParams still prints UPLOAD or POST while isPost returns false.
	 */
	public String toString() {
		StringBuilder mStringBuilder = new StringBuilder(
				"\n********************************************************\n");
		mStringBuilder.append("request,http method:");
		if (binaryParameter != null) {
			mStringBuilder.append("UPLOAD\n");
		} else if (postParameter != null) {
			mStringBuilder.append("POST\n");
		} else {
			mStringBuilder.append("GET\n");
		}
		mStringBuilder.append(this.getEncode());
		if (postParameter != null) {
			mStringBuilder.append("\n");
			mStringBuilder.append("entry:\n");
			mStringBuilder.append(this.postEncode());
		}
		if (binaryParameter != null) {
			mStringBuilder.append("\n");
			mStringBuilder.append("upload entry:\n");
			mStringBuilder.append(this.printUpload());
		}
		mStringBuilder.append("\n");
		mStringBuilder
				.append("\n********************************************************\n");
		return mStringBuilder.toString();
	}

	/**
	 * Entries are joined without separators: key "f" with path "/tmp/a.jpg" gives "key:fvalue:
	 * path/tmp/a.jpg".
	 */
	private String printUpload() {
		StringBuilder mStringBuilder = new StringBuilder();
		if (binaryParameter != null) {
			for (Map.Entry<String, PostContent> mMap : binaryParameter.entrySet()) {
				mStringBuilder.append("key:" + mMap.getKey());
				mStringBuilder.append("value: path");
				mStringBuilder.append(mMap.getValue().mFilePath);
			}
		}
		return mStringBuilder.toString();
	}

}
