package com.telnenia.nntyj_businessweiyundong.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnenia.nntyj_businessweiyundong.module.me.bean.SportMotionRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动记录的本地存储（名字沿用 Realm 时代；数据放在 Android 自带的 SQLite 库 sport_motion.db 里）。
 */
public class RealmHelper {

    private static final String DB_NAME = "sport_motion.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "sport_motion_record";

    private DbOpenHelper openHelper;

    public RealmHelper() {
        openHelper = new DbOpenHelper(currentApplication());
    }

    /** 按 id 新增或覆盖一条记录 */
    void insertOrUpdate(SportMotionRecord record) {
        ContentValues v = new ContentValues();
        v.put("id", record.getId());
        v.put("master", record.getMaster());
        v.put("distance", record.getDistance());
        v.put("duration", record.getDuration());
        v.put("pathLine", record.getPathLine());
        v.put("stratPoint", record.getStratPoint());
        v.put("endPoint", record.getEndPoint());
        v.put("mStartTime", record.getmStartTime());
        v.put("mEndTime", record.getmEndTime());
        v.put("calorie", record.getCalorie());
        v.put("speed", record.getSpeed());
        v.put("distribution", record.getDistribution());
        v.put("dateTag", record.getDateTag());
        v.put("isStop", record.getIsStop());
        openHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 某个用户某一天（dateTag，yyyy-MM-dd）的记录，按开始时间排序 */
    List<SportMotionRecord> queryRecordList(int master, String dateTag) {
        List<SportMotionRecord> list = new ArrayList<>();
        Cursor c = openHelper.getReadableDatabase().query(TABLE, null, "master = ? AND dateTag = ?",
                new String[]{String.valueOf(master), dateTag}, null, null, "mStartTime ASC");
        try {
            while (c.moveToNext()) {
                SportMotionRecord r = new SportMotionRecord();
                r.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                r.setMaster(c.getInt(c.getColumnIndexOrThrow("master")));
                r.setDistance(c.getDouble(c.getColumnIndexOrThrow("distance")));
                r.setDuration(c.getLong(c.getColumnIndexOrThrow("duration")));
                r.setPathLine(c.getString(c.getColumnIndexOrThrow("pathLine")));
                r.setStratPoint(c.getString(c.getColumnIndexOrThrow("stratPoint")));
                r.setEndPoint(c.getString(c.getColumnIndexOrThrow("endPoint")));
                r.setmStartTime(c.getLong(c.getColumnIndexOrThrow("mStartTime")));
                r.setmEndTime(c.getLong(c.getColumnIndexOrThrow("mEndTime")));
                r.setCalorie(c.getDouble(c.getColumnIndexOrThrow("calorie")));
                r.setSpeed(c.getDouble(c.getColumnIndexOrThrow("speed")));
                r.setDistribution(c.getDouble(c.getColumnIndexOrThrow("distribution")));
                r.setDateTag(c.getString(c.getColumnIndexOrThrow("dateTag")));
                r.setIsStop(c.getString(c.getColumnIndexOrThrow("isStop")));
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }

    void close() {
        openHelper.close();
    }

    /** 调用方不传 Context（应用没有 Application 子类），向 ActivityThread 取当前应用 */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "id INTEGER PRIMARY KEY, master INTEGER, distance REAL, duration INTEGER, "
                    + "pathLine TEXT, stratPoint TEXT, endPoint TEXT, mStartTime INTEGER, mEndTime INTEGER, "
                    + "calorie REAL, speed REAL, distribution REAL, dateTag TEXT, isStop TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
