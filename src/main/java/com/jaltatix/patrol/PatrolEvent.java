/*
 * Plain data holder for one patrol event: its id, the id of its point, a message, a list of
 * PatrolResult entries and a time string. Each setter stores exactly what it is given, with no
 * copying and no checks, so a list passed in stays shared with the caller.
 */
package com.jaltatix.patrol;

import java.util.List;

public class PatrolEvent {
	private int Id;
	private int PointId;
	private String EventMsg;
	private List<PatrolResult> ResultList;
	private String Time;
	public void setId(int id) {
		Id = id;
	}
	public int getId() {
		return Id;
	}
	public void setPointId(int pointId) {
		PointId = pointId;
	}
	public int getPointId() {
		return PointId;
	}
	public void setEventMsg(String eventMsg) {
		EventMsg = eventMsg;
	}
	public String getEventMsg() {
		return EventMsg;
	}
	public void setResultList(List<PatrolResult> resultList) {
		ResultList = resultList;
	}
	public List<PatrolResult> getResultList() {
		return ResultList;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getTime() {
		return Time;
	}
}
