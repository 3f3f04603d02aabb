/*
 * Opens version 1 of bubble.db. On first creation it builds the player table one column at a time,
 * and updatePlayerInfo writes the whole row in one statement.
 */
package com.mirorix.bubble.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 玩家信息：表 player 只有一行（id 为 1），十二个整数列 v0 到 v11。 */
public class DataHelper extends SQLiteOpenHelper {

	public DataHelper(Context context) {
		super(context, "bubble.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE player (id INTEGER PRIMARY KEY";
		for (int i = 0; i < 12; i++) {
			// The loop adds columns v0 through v11, which matches the twelve placeholders in
			// updatePlayerInfo.
			sql += ", v" + i + " INTEGER";
		}
		db.execSQL(sql + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 用十二个值替换那一行 */
	public void updatePlayerInfo(Integer... v) {
		SQLiteDatabase db = getWritableDatabase();
		// REPLACE with the fixed id 1 overwrites the single row, so v must hold exactly twelve
		// values, one for each placeholder.
		db.execSQL("REPLACE INTO player VALUES (1, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", v);
		db.close();
	}
}
