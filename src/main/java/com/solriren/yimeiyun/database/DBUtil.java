/*
 * SQLite helper with four tables: cities, a cached category list, product rows saved from the
 * project page, and search history. Saves use CONFLICT_REPLACE on the primary key, which deletes
 * the old row and inserts a new one, so a re-saved id or text gets a new rowid. Lists read with
 * ORDER BY rowid DESC therefore show the latest save first, while cities and categories keep save
 * order. Every cursor is closed in finally, and saves of several rows run in one transaction.
 */
package com.solriren.yimeiyun.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.bean.ContentValue;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：城市列表、首页一级分类缓存、常用项目（项目页点过的分类）、搜索历史。
 * 按 id（搜索历史按内容）去重，再次保存只会更新，最近保存的排在前面。
 */
public class DBUtil extends SQLiteOpenHelper {

    private static final String DB_NAME = "yimeiyun.db";
    /**
     * onUpgrade does nothing, so raising this leaves the existing tables as they are.
     */
    private static final int DB_VERSION = 1;

    public DBUtil(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; ids are TEXT, so lookups compare
        // strings.
        db.execSQL("CREATE TABLE city (id TEXT PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE category (id TEXT PRIMARY KEY, pid TEXT, name TEXT, image TEXT)");
        db.execSQL("CREATE TABLE product (id TEXT PRIMARY KEY, pid TEXT, name TEXT, image TEXT)");
        db.execSQL("CREATE TABLE history (content TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 目前只有第 1 版
    }

    /*---------------- 城市 ----------------*/

    public int countCitys() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM city", null);
        try {
            // COUNT(*) always returns one row; the 0 fallback only covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** 已有的城市按 id 覆盖，不会重复 */
    public void saveCitys(List<CitysBean> citys) {
        SQLiteDatabase db = getWritableDatabase();
        // If anything in the loop throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back every city of this call.
        db.beginTransaction();
        try {
            for (CitysBean city : citys) {
                ContentValues values = new ContentValues();
                values.put("id", city.getId());
                values.put("name", city.getName());
                db.insertWithOnConflict("city", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<CitysBean> getAllCitys() {
        List<CitysBean> citys = new ArrayList<CitysBean>();
        // rowid follows insertion, so a city that was replaced moves to the end.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM city ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                CitysBean city = new CitysBean();
                city.setId(cursor.getString(0));
                city.setName(cursor.getString(1));
                citys.add(city);
            }
        } finally {
            cursor.close();
        }
        return citys;
    }

    /** 没有这个城市时返回 ""（界面显示为全国） */
    public String getCityNameById(String id) {
        // A null id skips the query and also gives "".
        String name = queryString("SELECT name FROM city WHERE id = ?", id);
        return name == null ? "" : name;
    }

    /** 没有这个城市时返回 "0"（全国） */
    public String getCityIdByName(String name) {
        // A null name skips the query and also gives "0"; if two cities share a name, whichever
        // row the query returns first wins.
        String id = queryString("SELECT id FROM city WHERE name = ?", name);
        return id == null ? "0" : id;
    }

    /** 按给出的城市 id 依次取名字（找不到的为 ""），返回的列表可再添加 */
    public List<String> getProductNamesByIds(List<String> ids) {
        // One query per id; a null list gives an empty list, and repeated ids give repeated names.
        List<String> names = new ArrayList<String>();
        if (ids != null) {
            for (String id : ids) {
                names.add(getCityNameById(id));
            }
        }
        return names;
    }

    /*---------------- 首页一级分类（请求失败时用） ----------------*/

    /** 整体替换上次缓存的分类 */
    public void saveCategoryValues(List<ProjecCategoryBean.ContentValue> categoryValues) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete is inside the transaction, so a failed save keeps the old cache rather
            // than leaving it empty or half-written.
            db.delete("category", null, null);
            for (ProjecCategoryBean.ContentValue value : categoryValues) {
                db.insertWithOnConflict("category", null, toValues(value), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<ProjecCategoryBean.ContentValue> getCategoryValues() {
        List<ProjecCategoryBean.ContentValue> values = new ArrayList<ProjecCategoryBean.ContentValue>();
        // ContentValue here is an inner class of ProjecCategoryBean, so one outer instance is
        // needed to create each row object.
        ProjecCategoryBean categoryBean = new ProjecCategoryBean();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, pid, name, image FROM category ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                values.add(fromCursor(cursor, categoryBean.new ContentValue()));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    /*---------------- 常用项目 ----------------*/

    public void saveProduct(ProjecCategoryBean.ContentValue value) {
        // Re-saving an id replaces its row, so it moves to the top of getAllProducts without a
        // duplicate.
        getWritableDatabase().insertWithOnConflict("product", null, toValues(value), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveHotProduct(ProjecCategoryBean.Hot hot) {
        // Hot is accepted where a ProjecCategoryBean.ContentValue is expected, so it lands in the
        // same product table.
        saveProduct(hot);
    }

    /** 最近点过的在前 */
    public List<ContentValue> getAllProducts() {
        List<ContentValue> products = new ArrayList<ContentValue>();
        // Rows come back as plain ContentValue objects, not as the subtypes they were saved from.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, pid, name, image FROM product ORDER BY rowid DESC", null);
        try {
            while (cursor.moveToNext()) {
                products.add(fromCursor(cursor, new ContentValue()));
            }
        } finally {
            cursor.close();
        }
        return products;
    }

    public void clearProducts() {
        getWritableDatabase().delete("product", null, null);
    }

    /*---------------- 搜索历史 ----------------*/

    public void saveHistory(String content) {
        // Search history and tags share the history table.
        saveTag(content);
    }

    public void saveTag(String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        // Saving the same text again moves that search to the top of getTags instead of adding a
        // second row.
        getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 最近搜索的在前 */
    public List<String> getTags() {
        List<String> tags = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT content FROM history ORDER BY rowid DESC", null);
        try {
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return tags;
    }

    public void clearTags() {
        getWritableDatabase().delete("history", null, null);
    }

    /*---------------- 工具 ----------------*/

    private String queryString(String sql, String arg) {
        // A null argument gets no query; otherwise only the first column of the first row is
        // returned, or null when nothing matches.
        if (arg == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{arg});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static ContentValues toValues(ContentValue value) {
        ContentValues values = new ContentValues();
        values.put("id", value.getId());
        values.put("pid", value.getPid());
        values.put("name", value.getName());
        values.put("image", value.getImage());
        return values;
    }

    /**
     * Column positions 0 to 3 must match the id, pid, name, image order of the SELECTs that call
     * this.
     */
    private static <T extends ContentValue> T fromCursor(Cursor cursor, T value) {
        value.setId(cursor.getString(0));
        value.setPid(cursor.getString(1));
        value.setName(cursor.getString(2));
        value.setImage(cursor.getString(3));
        return value;
    }
}
