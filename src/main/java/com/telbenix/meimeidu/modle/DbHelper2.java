/*
 * Stores an AddAskModle record in the database named mmd_db2, reached through a shared, lazily
 * created instance. addAskBox deletes every stored AddAskModle before saving the new one, and
 * deleteAllAskBox clears them. findAskBox returns the first record whose AnswerType equals the
 * argument. Database errors are printed and swallowed, so callers never see an exception.
 */
package com.telbenix.meimeidu.modle;

import com.telbenix.meimeidu.modle.modlebean.AddAskModle;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * describe: 单例模式
 */
public class DbHelper2 {
    private static DbHelper2 sDbHelper;
    //定义配置类
    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            //设置数据库名
            .setDbName("mmd_db2")
            //设置版本号
            .setDbVersion(1)
            .setAllowTransaction(true)
            //设置数据库打开监听
            .setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    // Write-ahead logging is turned on each time the database opens, which lets
                    // reads run alongside a write.
                    db.getDatabase().enableWriteAheadLogging();
                }
            })
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                }
            });



    public static DbHelper2 getInstance(){
        if(sDbHelper==null){
            sDbHelper = new DbHelper2();
        }
        return sDbHelper;
    }

    public void addAskBox(AddAskModle askModle){
        DbManager db = x.getDb(daoConfig);
        try {
            // Deleting first means that if the save then fails, the table is left empty rather
            // than holding the old record.
            db.delete(AddAskModle.class);
            db.save(askModle);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void deleteAllAskBox(){
        DbManager db = x.getDb(daoConfig);
        try {
            db.delete(AddAskModle.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public AddAskModle findAskBox(int answerType) {
        DbManager db = x.getDb(daoConfig);
        AddAskModle askModle = null;
        try {
            // askModle stays null when no row has this AnswerType or when an exception is caught.
            askModle =  db.selector(AddAskModle.class).where("AnswerType","=",answerType).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return askModle;
    }
}
