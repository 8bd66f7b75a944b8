package com.weibo.game.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parameter field that HttpAnotionUtil sends with the request.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpReq {

	enum HttpType {
		Get, Post, Upload
	}

	/** the parameter's key; empty keeps the field name */
	String httpParams() default "";

	HttpType httpType() default HttpType.Get;

	/** whether a null field is sent with httpDefaultValue */
	boolean needAddEmptyValue() default true;

	String httpDefaultValue() default "";
}
