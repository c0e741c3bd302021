package com.jaltatix.entity;

/**
 * The server's answer to the app password request: code 1 means appPwd is set for the account.
 */
public class AppPassword {
	private int code;
	private String appPwd;

	public int getCode() {
		return code;
	}

	public String getAppPwd() {
		return appPwd;
	}
}
