/*
 * Builds request parameters from an object's fields marked with HttpReq. parse collects the
 * fields, either of the object's own class or of its whole superclass chain. Each annotated field
 * is read by reflection and its value is added as a GET, POST or upload parameter on the
 * RequestURL. The public three-argument setHttpReq does the same for a single annotation and value
 * supplied by the caller.
 */
package com.weibo.game.annotation;

import com.weibo.game.network.request.RequestURL;

import java.lang.reflect.Field;

public class HttpAnotionUtil {
	public static void parse(RequestURL url, Object obj)
			throws IllegalArgumentException, IllegalAccessException {
		parse(url, obj, false);
	}

	/**
	 * With flag true, the loop climbs from the runtime class up to Object, so fields inherited
	 * from parents are sent too; with flag false, only fields declared in the object's own class
	 * are read.
	 */
	public static void parse(RequestURL url, Object obj, boolean flag)
			throws IllegalArgumentException, IllegalAccessException {
		if (flag) {
			Class clazz = obj.getClass();
			while (clazz != null) {
				createRequest(url, obj, clazz.getDeclaredFields());
				clazz = clazz.getSuperclass();
			}
		} else {
			createRequest(url, obj, obj.getClass().getDeclaredFields());
		}
	}

	private static void createRequest(RequestURL url, Object obj, Field fields[])
			throws IllegalAccessException {
		for (Field field : fields) {
			// Accessibility is set before the annotation check, so private annotated fields can be
			// read by field.get.
			field.setAccessible(true);
			if (!field.isAnnotationPresent(HttpReq.class)){
				continue;
			}
			HttpReq request = field.getAnnotation(HttpReq.class);
			String key = field.getName();
			if (request != null) {
				setHttpReq(url, request, field.get(obj), key);
			}
		}
	}

	private static void setHttpReq(RequestURL url, HttpReq req, Object obj, String key) {
		String params = req.httpParams();
		// An empty httpParams means the Java field name is used as the key; for example, a field
		// userId annotated without httpParams is sent as userId.
		if (!"".equals(params)) {
			key = params;
		}
		switch (req.httpType()) {
		case Get:
			// A null field adds a parameter only when needAddEmptyValue is set, and its value is
			// then httpDefaultValue rather than an empty string.
			if (obj == null) {
				if(req.needAddEmptyValue()){
					url.putGetParams(key, req.httpDefaultValue());
				}
			} else {
				String value = httpReqToRequest(req, obj);
				url.putGetParams(key, value);
			}
			break;
		case Post:
			if (obj == null) {
				if(req.needAddEmptyValue()){
					url.putPostParams(key, req.httpDefaultValue());
				}
			} else {
				String value = httpReqToRequest(req, obj);
				url.putPostParams(key, value);
			}
			break;
		case Upload:
			if (obj == null) {
				if(req.needAddEmptyValue()){
					url.putUploadParams(key, req.httpDefaultValue());
				}
			} else {
				String value = httpReqToRequest(req, obj);
				url.putUploadParams(key, value);
			}
			break;
		}
	}

	/**
	 * Unlike the private overload, this uses httpParams as the key as it stands, with no fallback
	 * to a field name, so an empty httpParams gives an empty key.
	 */
	public static void setHttpReq(RequestURL url, HttpReq req, Object obj) {
		switch (req.httpType()) {
		case Get:
			if (obj == null) {
				if(req.needAddEmptyValue()){
					url.putGetParams(req.httpParams(), req.httpDefaultValue());
				}
			} else {
				String value = httpReqToRequest(req, obj);
				url.putGetParams(req.httpParams(), value);
			}
			break;
		case Post:
			if (obj == null) {
				if(req.needAddEmptyValue()){
					url.putPostParams(req.httpParams(), req.httpDefaultValue());
				}
			} else {
				String value = httpReqToRequest(req, obj);
				url.putPostParams(req.httpParams(), value);
			}
			break;
		case Upload:
			if (obj == null) {
				if(req.needAddEmptyValue()){
					url.putUploadParams(req.httpParams(),
							req.httpDefaultValue());
				}
			} else {
				String value = httpReqToRequest(req, obj);
				url.putUploadParams(req.httpParams(), value);
			}
			break;
		}
	}

	/**
	 * obj is never null here, because both callers check for null first.
	 */
	private static String httpReqToRequest(HttpReq req, Object obj) {
		String result = "";
		Class clazz = obj.getClass();
		// For a non-null object, String.valueOf returns obj.toString(), so both branches give the
		// same text; for example, Integer 5 becomes "5" and Boolean true becomes "true".
		if (clazz == String.class || clazz == boolean.class
				|| clazz == Boolean.class || clazz == int.class
				|| clazz == Integer.class || clazz == long.class
				|| clazz == Long.class || clazz == char.class
				|| clazz == Character.class || clazz == short.class
				|| clazz == Short.class || clazz == double.class
				|| clazz == Double.class || clazz == float.class
				|| clazz == Float.class) {
			result = String.valueOf(obj);
		} else {
			result = obj.toString();
		}
		return result;
	}
}
