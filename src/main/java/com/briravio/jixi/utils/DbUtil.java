package com.briravio.jixi.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.briravio.jixi.ui.home.bean.NewslistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local reading history. Each opened news item is stored once (by id) as its JSON, with the time
 * it was last opened; opening it again moves it to the top. Values always go in as parameters.
 */
public class DbUtil {

    private static final String DB_NAME = "news_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "news_history";

    private final HistoryOpenHelper helper;

    public DbUtil(Context context) {
        helper = new HistoryOpenHelper(context.getApplicationContext());
    }

    /**
     * Stores the item, replacing an earlier copy with the same id. An item without id is skipped.
     */
    public void insertNews(NewslistBean bean) {
        if (bean == null || bean.getId() == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT OR REPLACE INTO " + TABLE + " (news_id, json, read_time) VALUES (?, ?, ?)",
                new Object[]{bean.getId(), JSON.toJSONString(bean), System.currentTimeMillis()});
    }

    /**
     * All stored items, the last opened first.
     */
    public List<NewslistBean> queryAllNews() {
        List<NewslistBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT json FROM " + TABLE + " ORDER BY read_time DESC", null);
        try {
            while (cursor.moveToNext()) {
                list.add(JSON.parseObject(cursor.getString(0), NewslistBean.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static class HistoryOpenHelper extends SQLiteOpenHelper {

        HistoryOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (news_id TEXT PRIMARY KEY, json TEXT NOT NULL, read_time INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
