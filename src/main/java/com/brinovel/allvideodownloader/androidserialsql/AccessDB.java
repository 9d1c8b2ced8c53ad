package com.brinovel.allvideodownloader.androidserialsql;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The stores WriterTask writes to, registered by name.
 */
public class AccessDB {

    /** Registered stores by name. */
    public static final Map<String, AccessDB> databases = new HashMap<String, AccessDB>();

    private final SQLiteOpenHelper helper;

    /** Registers the store under its name. */
    public AccessDB(String storeName, SQLiteOpenHelper helper) {
        this.helper = helper;
        databases.put(storeName, this);
    }

    public SQLiteDatabase getWriter() {
        return helper.getWritableDatabase();
    }
}
