/*
 * Data holder for one patrol point: an id, a name, a result message, a time string and its
 * PatrolEvent list. It is the middle level of the PatrolRequestResult, PatrolPoint, PatrolEvent,
 * PatrolResult tree. Setters store their arguments as given, with no copying or checks.
 */
package com.jaltatix.patrol;

import java.util.List;

public class PatrolPoint {
	private int Id;
	private String Name;
	private String ResultMsg;
	private String Time;
	private List<PatrolEvent> EventList;
	public void setId(int id) {
		Id = id;
	}
	public int getId() {
		return Id;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getName() {
		return Name;
	}
	public void setResultMsg(String resultMsg) {
		ResultMsg = resultMsg;
	}
	public String getResultMsg() {
		return ResultMsg;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getTime() {
		return Time;
	}
	public void setEventList(List<PatrolEvent> eventList) {
		EventList = eventList;
	}
	public List<PatrolEvent> getEventList() {
		return EventList;
	}
}
