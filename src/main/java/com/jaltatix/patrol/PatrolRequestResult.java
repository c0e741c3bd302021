/*
 * Top of the patrol data tree: the list of PatrolPoint entries plus a free-text remarks string.
 */
package com.jaltatix.patrol;

import java.util.List;

public class PatrolRequestResult {
	private List<PatrolPoint> PointList ;
	private String Remarks;
	public void setPointList(List<PatrolPoint> pointList) {
		PointList = pointList;
	}
	public List<PatrolPoint> getPointList() {
		return PointList;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public String getRemarks() {
		return Remarks;
	}
}
