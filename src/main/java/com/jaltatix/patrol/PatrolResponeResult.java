/*
 * Parses a response string into per-point results. The constructor splits the string on '|' and
 * builds one PatrolPointResult from each piece, and each piece is split on ',' into four integers.
 * For example, "3,7,1,0|4,8,2,1" yields two results, the first with point 3, event 7, result 1 and
 * status 0.
 */
package com.jaltatix.patrol;

import com.jaltatix.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PatrolResponeResult {

	public PatrolResponeResult( String time,String resultStr ){
		Log.d("PatrolResponeResult: ","time:"+time+"  resultStr:"+resultStr);
		this.time = time;
		// An empty resultStr still yields one empty piece, and so one result whose ids are all 0.
		// A null resultStr throws.
		String []ss = resultStr.split("\\|");
		for(int i=0;i<ss.length;i++){
			patrolPointResultList.add(new PatrolPointResult(ss[i]));
		}
	}
	private String time;
	public String getTime() {
		return time;
	}
	public List<PatrolPointResult>  getPatrolPointResultList(){return patrolPointResultList;}
	private List<PatrolPointResult> patrolPointResultList = new ArrayList<>();
	public class PatrolPointResult{
		public PatrolPointResult(String result){
			Log.d("PatrolPointResult: ", result);
			String [] ss = result.split(",");
			// Any other piece count leaves all four ids at 0, and a part that is not a number
			// throws NumberFormatException.
			if( ss.length == 4 ){
				pointId = Integer.valueOf(ss[0]);
				eventId = Integer.valueOf(ss[1]);
				resultId = Integer.valueOf(ss[2]);
				statusId = Integer.valueOf(ss[3]);
			}
		}
		public int getEventId() {
			return eventId;
		}
		public int getPointId() {
			return pointId;
		}
		public int getResultId() {
			return resultId;
		}
		public int getStatusId() {
			return statusId;
		}
		public void setPointId(int pointId) {
			this.pointId = pointId;
		}
		public void setEventId(int eventId) {
			this.eventId = eventId;
		}
		public void setResultId(int resultId) {
			this.resultId = resultId;
		}
		public void setStatusId(int statusId) {
			this.statusId = statusId;
		}
		private int pointId;
		private int eventId;
		private int resultId;
		private int statusId;
	}


}
