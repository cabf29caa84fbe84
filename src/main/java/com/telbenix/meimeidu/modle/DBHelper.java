/*
 * Opens the app's SQLite database under the given name and version and creates its five tables.
 */
package com.telbenix.meimeidu.modle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telbenix.meimeidu.commont.DBTableData;

/**
 * 本地数据库：建表语句见 DBTableData
 */

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. The statements come from
        // DBTableData, so a schema change there does not reach existing installs through onCreate.
        db.execSQL(DBTableData.CREATE_USER_TABLE);
        db.execSQL(DBTableData.CREATE_QUESTIONDRAFT_TABLE);
        db.execSQL(DBTableData.CREATE_ANSWERDRAFT_TABLE);
        db.execSQL(DBTableData.CREATE_SURNAMEDRAFT_TABLE);
        db.execSQL(DBTableData.CREATE_SURNAMEREPLYDRAFT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
