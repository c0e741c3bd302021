/*
 * Creates and migrates a SQLite store of messages and of per-recipient message records. onCreate
 * builds both tables with full column lists, while onUpgrade replays every schema step in order
 * whatever oldVersion is. Each step has its own try, so a step that already applied, such as a
 * column or index that already exists, only logs and the rest still run. SQLiteOpenHelper calls
 * one of the two when the database is first opened, depending on the version passed in.
 */
package com.jaltatix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltatix.util.Log;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {
	private static final String TAG = MySQLiteOpenHelper.class.getSimpleName();

	/**
	 * Full tab_message schema for fresh installs; it already holds every column that onUpgrade
	 * adds.
	 */
	private static final String CREATE_MESSAGE = "create table tab_message (id INTEGER primary key autoincrement,"
			+ "otherId INTEGER default 0,myId INTEGER default 0,groupId INTEGER default 0,"
			+ "otherName TEXT default null,groupName TEXT default null,"
			+ "type INTEGER default 0,contentType INTEGER default 0,uriString TEXT default null,state INTEGER "
			+ "default 0,format INTEGER default 1,time TIMESTAMP,data BLOB,deleteDataMark INTEGER default 0,process INTEGER default 0,message TEXT default null" + ")";


	private static final String CREATE_MESSAGE_RECORD = "create table tab_message_record (id INTEGER primary key autoincrement,"
			+ "msgId INTEGER default 0,receiveId INTEGER default 0,receiveName TEXT default null,status INTEGER default 0"+")";
	public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
		super(context, name, factory, version);
		
		
		
	}



	/**
	 * Builds both tables but no indexes; indexes are only made in onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_MESSAGE);
		db.execSQL(CREATE_MESSAGE_RECORD);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// On a database that already has this column, for example one built by onCreate, this
			// throws a duplicate-column error, which the catch turns into a log line.
			db.execSQL("alter table tab_message add column contentType INTEGER default 0;");
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}

		// Runs after contentType exists and fills only rows still at the default 0: a row with a
		// null data blob becomes 1, and a row with data becomes 2. Rows already set are untouched,
		// so repeating the upgrade changes nothing.
		try {
			db.execSQL("update tab_message set contentType=1 where data is null and contentType=0");
			db.execSQL("update tab_message set contentType=2 where data is not null and contentType=0");
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}

		try {
			db.execSQL("alter table tab_message add column uriString TEXT default null;");
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}

		try {
			db.execSQL("alter table tab_message add column state INTEGER default 0;");
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}

		try {
			db.execSQL("alter table tab_message add column format INTEGER default 1;");
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}

		// The four indexes share one try, so if otherId already exists the other three are skipped
		// in this pass.
		try {
			db.execSQL("CREATE INDEX otherId ON tab_message (otherId);");
			db.execSQL("CREATE INDEX groupId ON tab_message (groupId);");
			db.execSQL("CREATE INDEX myId ON tab_message (myId);");
			db.execSQL("CREATE INDEX contentType ON tab_message (contentType);");
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}

		try {
			db.execSQL("alter table tab_message add column deleteDataMark INTEGER default 0;");
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}

		try {
			db.execSQL("CREATE INDEX deleteDataMark ON tab_message (deleteDataMark);");
			db.execSQL("CREATE INDEX state ON tab_message (state);");
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}



		try {
			// Creates the record table on databases that lack it; where it exists, the create
			// fails and is only logged.
			db.execSQL(CREATE_MESSAGE_RECORD);
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}

		try {
			db.execSQL("CREATE INDEX msgId ON tab_message_record (msgId);");
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}

		try {
			db.execSQL("alter table tab_message add column process INTEGER default 0;");
		} catch (Exception e1) {
			Log.e(TAG, "onUpgrade:" + e1.getMessage());
		}

	}

}
