package com.jaltatix.entity;

/**
 * A user of the lists. Status 1 is offline, 2 online in another group, 3 online in this group.
 * Account and password are filled only by the account lookup by IMEI.
 */
public class User {
	private long id;
	private String name;
	private int status;
	private String account;
	private String password;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}
}
