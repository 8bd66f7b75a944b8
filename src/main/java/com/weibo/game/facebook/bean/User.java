package com.weibo.game.facebook.bean;

/**
 * The Facebook account a login gave.
 */
public class User {

	private String id;
	private String name;

	public User(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
