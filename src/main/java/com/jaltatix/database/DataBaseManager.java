/*
 * Keeps the app's chat messages and their per-receiver delivery records in one SQLite database,
 * through a single shared instance whose public methods are all synchronized, so callers on
 * different threads never interleave on it. Message rows are written from a MyMessage by toValues
 * and read back into new MyMessage objects by toMessage. The list readers go through query, which
 * appends each row to a list the caller owns. Every selection argument is built by args from
 * longs.
 */
package com.jaltatix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jaltatix.entity.MessageRecord;
import com.jaltatix.entity.MyMessage;

import java.util.ArrayList;

/**
 * The message store over MySQLiteOpenHelper's tables. Rows belong to the account that was logged
 * in (myId). A group conversation is the rows of that groupId; a user conversation is the rows
 * with no group (groupId 0 or less) and that otherId.
 */
public class DataBaseManager {
	/**
	 * Passed to MySQLiteOpenHelper, which opens or creates the database under this name and
	 * version.
	 */
	private static final String DB_NAME = "message.db";
	private static final int DB_VERSION = 1;
	/**
	 * Shared by getUserMessages and deleteUserMessages so that both touch exactly the same rows;
	 * its placeholders take myId first, then otherId.
	 */
	private static final String USER_ROWS = "myId=? and groupId<=0 and otherId=?";
	private static DataBaseManager instance;
	private MySQLiteOpenHelper helper;

	private DataBaseManager(Context context) {
		// The instance outlives whichever component first asks for it, so it keeps the application
		// context rather than that component.
		helper = new MySQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so that two first calls cannot both see null and build two helpers; the context
	 * of any later call is ignored.
	 */
	public static synchronized DataBaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DataBaseManager(context);
		}
		return instance;
	}

	/**
	 * Stores a new row, gives msg its id and returns it (-1 on failure).
	 */
	public synchronized long addMessage(MyMessage msg) {
		long id = helper.getWritableDatabase().insert("tab_message", null, toValues(msg));
		// On failure the id is -1, so msg then carries -1 as well.
		msg.setId((int) id);
		return id;
	}

	public synchronized void updateMessage(MyMessage msg) {
		// Every column from toValues is overwritten, so msg should be a full message, for example
		// one from getMessage, not just the changed fields.
		helper.getWritableDatabase().update("tab_message", toValues(msg), "id=?", args(msg.getId()));
	}

	public synchronized MyMessage getMessage(long id) {
		ArrayList<MyMessage> list = new ArrayList<MyMessage>();
		query(list, "select * from tab_message where id=?", args(id));
		return list.isEmpty() ? null : list.get(0);
	}

	public synchronized void deleteMessage(long id) {
		helper.getWritableDatabase().delete("tab_message", "id=?", args(id));
	}

	/**
	 * Fills list with the group's messages, oldest first.
	 */
	public synchronized void getGroupMessages(ArrayList<MyMessage> list, long myId, long groupId) {
		list.clear();
		query(list, "select * from tab_message where myId=? and groupId=? order by id", args(myId, groupId));
	}

	public synchronized void getUserMessages(ArrayList<MyMessage> list, long myId, long otherId) {
		list.clear();
		query(list, "select * from tab_message where " + USER_ROWS + " order by id", args(myId, otherId));
	}

	/**
	 * Fills list with the latest message of each conversation, the latest conversation first.
	 */
	public synchronized void getSortMessages(ArrayList<MyMessage> list, long myId) {
		list.clear();
		// Conversations are grouped on two keys, so group 7 and user 7 stay apart. Example: rows
		// 10 (user 7), 12 (group 7) and 15 (user 7) give the maxima 15 and 12, returned in that
		// order.
		query(list, "select * from tab_message where id in (select max(id) from tab_message where myId=?"
				+ " group by groupId>0, case when groupId>0 then groupId else otherId end) order by id desc", args(myId));
	}

	public synchronized void deleteGroupMessages(long groupId, long myId) {
		// The parameters come as groupId, myId, but args follows the placeholder order, myId then
		// groupId.
		helper.getWritableDatabase().delete("tab_message", "myId=? and groupId=?", args(myId, groupId));
	}

	public synchronized void deleteUserMessages(long otherId, long myId) {
		helper.getWritableDatabase().delete("tab_message", USER_ROWS, args(myId, otherId));
	}

	public synchronized void deleteMessages(long myId) {
		helper.getWritableDatabase().delete("tab_message", "myId=?", args(myId));
	}

	/**
	 * Sends, downloads and queued sends have no worker after a restart: they become failed (4),
	 * which offers a retry.
	 */
	public synchronized void updateUploadFailedMessages() {
		ContentValues values = new ContentValues();
		values.put("state", 4);
		// No myId filter, so this applies to the rows of every account.
		helper.getWritableDatabase().update("tab_message", values, "state in (1,3,6)", null);
	}

	/**
	 * The index-th received voice message (type 0), the latest being 0; null past the last.
	 */
	public synchronized MyMessage getVoiceMessage(int index, long myId, int type) {
		Cursor c = helper.getReadableDatabase().rawQuery("select * from tab_message where myId=? and contentType=2 and type=?"
				+ " order by id desc", args(myId, type));
		try {
			// moveToPosition fails for an index below 0 or at or past the row count. With 3
			// matching rows, index 3 gives null.
			return c.moveToPosition(index) ? toMessage(c) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * The number of messages getVoiceMessage(index, myId, 0) steps through.
	 */
	public synchronized int getVoiceMessageCount(long myId) {
		Cursor c = helper.getReadableDatabase().rawQuery("select count(*) from tab_message where myId=? and contentType=2 and type=0", args(myId));
		try {
			// count(*) always yields one row; the check only guards against an empty cursor.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public synchronized ArrayList<MessageRecord> getMessageRecord(int msgId) {
		ArrayList<MessageRecord> list = new ArrayList<MessageRecord>();
		Cursor c = helper.getReadableDatabase().rawQuery("select receiveName,status from tab_message_record where msgId=? order by id", args(msgId));
		try {
			while (c.moveToNext()) {
				list.add(new MessageRecord(c.getString(0), c.getInt(1)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Keeps whether a receiver got sent message msgId (status 1) or not yet (0): its row is
	 * updated, or added with the receiver's name.
	 */
	public synchronized void saveMessageRecord(long msgId, long receiveId, String receiveName, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		// update returns the number of rows changed. 0 means this message and receiver have no
		// record yet, so one is inserted. An existing record keeps its stored name.
		if (helper.getWritableDatabase().update("tab_message_record", values, "msgId=? and receiveId=?", args(msgId, receiveId)) == 0) {
			values.put("msgId", msgId);
			values.put("receiveId", receiveId);
			values.put("receiveName", receiveName);
			helper.getWritableDatabase().insert("tab_message_record", null, values);
		}
	}

	/**
	 * Appends without clearing; callers that want only fresh rows clear the list first. The cursor
	 * is closed even if toMessage throws on a missing column.
	 */
	private void query(ArrayList<MyMessage> list, String sql, String[] args) {
		Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				list.add(toMessage(c));
			}
		} finally {
			c.close();
		}
	}

	/**
	 * The database calls take selection arguments as strings. An int argument, as in
	 * getMessageRecord, widens to long here.
	 */
	private static String[] args(long... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	/**
	 * The id column is left out, so insert lets the database assign it and update leaves it
	 * unchanged.
	 */
	private static ContentValues toValues(MyMessage msg) {
		ContentValues values = new ContentValues();
		values.put("myId", msg.getMyId());
		values.put("otherId", msg.getOtherId());
		values.put("groupId", msg.getGroupId());
		values.put("otherName", msg.getOtherName());
		values.put("groupName", msg.getGroupName());
		values.put("type", msg.getType());
		values.put("contentType", msg.getContentType());
		values.put("uriString", msg.getUriString());
		values.put("state", msg.getState());
		values.put("format", msg.getFormat());
		values.put("time", msg.getTime());
		values.put("data", msg.getData());
		values.put("process", msg.getProcess());
		values.put("message", msg.getMessage());
		return values;
	}

	/**
	 * Columns are looked up by name, so the query must select all of these columns; a missing one
	 * makes getColumnIndexOrThrow throw.
	 */
	private static MyMessage toMessage(Cursor c) {
		MyMessage msg = new MyMessage();
		msg.setId(c.getInt(c.getColumnIndexOrThrow("id")));
		msg.setMyId(c.getLong(c.getColumnIndexOrThrow("myId")));
		msg.setOtherId(c.getLong(c.getColumnIndexOrThrow("otherId")));
		msg.setGroupId(c.getLong(c.getColumnIndexOrThrow("groupId")));
		msg.setOtherName(c.getString(c.getColumnIndexOrThrow("otherName")));
		msg.setGroupName(c.getString(c.getColumnIndexOrThrow("groupName")));
		msg.setType(c.getInt(c.getColumnIndexOrThrow("type")));
		msg.setContentType(c.getInt(c.getColumnIndexOrThrow("contentType")));
		msg.setUriString(c.getString(c.getColumnIndexOrThrow("uriString")));
		msg.setState(c.getInt(c.getColumnIndexOrThrow("state")));
		msg.setFormat(c.getInt(c.getColumnIndexOrThrow("format")));
		msg.setTime(c.getString(c.getColumnIndexOrThrow("time")));
		msg.setData(c.getBlob(c.getColumnIndexOrThrow("data")));
		msg.setProcess(c.getInt(c.getColumnIndexOrThrow("process")));
		msg.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
		return msg;
	}
}
