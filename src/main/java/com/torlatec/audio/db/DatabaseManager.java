package com.torlatec.audio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlatec.audio.TorlaTecApplication;

/**
 * The app's one local database, shared by the DAOs: product caches, saved param values, preset
 * slots, and the default and DIY sounds of each product.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "torlatec.db";
    private static final int DB_VERSION = 1;
    private static final String[] TABLES = {"product_cache", "tiao_param", "preinstall", "default_sound", "diy_sound"};
    private static DatabaseManager instance;
    private final Context context;

    private DatabaseManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Bound to the running application; a new application (as each test has) gets a new helper.
     */
    public static synchronized DatabaseManager getInstance() {
        TorlaTecApplication app = TorlaTecApplication.getInstance();
        if (instance == null || instance.context != app) {
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE product_cache (deviceType TEXT, cacheType INTEGER, cacheBeanJson TEXT, updateTime INTEGER, PRIMARY KEY (deviceType, cacheType))");
        db.execSQL("CREATE TABLE tiao_param (id INTEGER PRIMARY KEY AUTOINCREMENT, deviceType TEXT, paramNo INTEGER, paramValue INTEGER)");
        db.execSQL("CREATE TABLE preinstall (deviceType TEXT, groupType INTEGER, position INTEGER, preParamJson TEXT, PRIMARY KEY (deviceType, groupType, position))");
        db.execSQL("CREATE TABLE default_sound (deviceType TEXT, soundIndex INTEGER, soundEffectStr TEXT, PRIMARY KEY (deviceType, soundIndex))");
        db.execSQL("CREATE TABLE diy_sound (deviceType TEXT, soundIndex INTEGER, soundEffectBeanString TEXT, PRIMARY KEY (deviceType, soundIndex))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * Opens the database for writing, so every local table is created or upgraded.
     */
    public void updateLocalAll() {
        getWritableDatabase();
    }
}
