/*
 * Opens the local SQLite file and creates the records table on first open. Because the version
 * stays 1 and onUpgrade is empty, an existing file keeps its old schema even if onCreate changes.
 */
package com.selmeRa.module.communication.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 最近联系人数据库：records 表保存通知接收人的 id、姓名和发送时间。
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String NAME = "temp.db";
    private static final int VERSION = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id grows by one on each insert. id, name and time are stored as text, so sorting by
        // time compares strings, not dates.
        db.execSQL("create table records(_id integer primary key autoincrement, id varchar(200), name varchar(200), time varchar(50))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
