package com.telnenia.nntyj_businessweiyundong.db;

import com.telnenia.nntyj_businessweiyundong.module.me.bean.SportMotionRecord;

import java.util.List;

/**
 * 运动记录的读写入口（底层是 RealmHelper）。
 */
public class DataManager {

    private RealmHelper mRealmHelper;

    public DataManager(RealmHelper helper) {
        mRealmHelper = helper;
    }

    /** 保存一条运动记录（同 id 覆盖，用于未完成的记录继续后再保存） */
    public void insertSportRecord(SportMotionRecord record) {
        mRealmHelper.insertOrUpdate(record);
    }

    /** 查询某用户某天的运动记录 */
    public List<SportMotionRecord> queryRecordList(int master, String dateTag) {
        return mRealmHelper.queryRecordList(master, dateTag);
    }

    /** 关闭数据库 */
    public void closeRealm() {
        mRealmHelper.close();
    }
}
