/*
 * Builds a request signature by reflection. It gathers the fields of the request's class and its
 * superclasses up to BaseHttpParameter, sorts them by name and joins them as name=value pairs. It
 * then appends an MD5 of the URL plus APPKEY and hashes the result again. For example, with fields
 * a=1, b=null and c=x and exclude "c", the string signed is "a=1|" followed by md5(url+APPKEY).
 */
package com.weibo.game.eversdk.utils;

import com.weibo.game.network.request.annotation.BaseHttpParameter;
import com.weibo.game.security.MD5;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

public class NetUtils {
	
	
	public static  String APPKEY = "YOUR_APP_KEY";
	
	/**
	 * @param request 请求参数对象
	 * @param url 请求地址
	 * @param exclude 不参与签名的字段名
	 */
	
	public static String getSign(Object request,String url,String exclude) throws Exception{
		try{
			Class cl = request.getClass();
		Field[] fields = null;
		// Fields from each class are appended after those already collected, so the array holds
		// the whole hierarchy below BaseHttpParameter.
		while (cl != BaseHttpParameter.class) {
			if(fields==null){
				fields = cl.getDeclaredFields();
			}else{
				Field[] clFields = cl.getDeclaredFields();
				if(clFields.length!=0){
					int length=fields.length;
					fields=Arrays.copyOf(fields, fields.length+clFields.length);
					System.arraycopy(clFields, 0,
							fields, length, clFields.length);
				}
			}
			cl=cl.getSuperclass();
			
		}
		if(fields==null){
			return null;
		}
		//按字段名排序
		Arrays.sort(fields, new Comparator<Field>() {
			@Override
			public int compare(Field lhs, Field rhs) {
				
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		StringBuilder sb=new StringBuilder();
		
		for (Field field : fields) {
			field.setAccessible(true);
			Object fieldValue = field.get(request);
			// The excluded field and null values are left out entirely, not sent as empty pairs.
			if (exclude.equals(field.getName())||  fieldValue== null) continue;
			sb.append(field.getName());
			sb.append("=");
			sb.append(fieldValue.toString());
			sb.append("&");
		}
		// If every field was skipped, no signature is made and null is returned.
		if(sb.length() > 0){
			sb.deleteCharAt(sb.length() -1);
			sb.append("|");
			sb.append(MD5.md5sum(url+APPKEY));
			return MD5.md5sum(sb.toString());
		}
		return null;
		
	}catch(Exception e){
		e.printStackTrace();
		return null;
	}
	}
	

}
