/*
 * Leaf data holder for a single patrol result: an id, a message, an int status and a time string,
 * each set and read through plain accessors.
 */
package com.jaltatix.patrol;

public class PatrolResult {
	private int Id;
	private String Msg;
	private int Status;
	private String Time;

	public void setId(int id) {
		Id = id;
	}

	public int getId() {
		return Id;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public String getMsg() {
		return Msg;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getStatus() {
		return Status;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getTime() {
		return Time;
	}
}
