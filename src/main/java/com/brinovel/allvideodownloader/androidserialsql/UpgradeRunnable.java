package com.brinovel.allvideodownloader.androidserialsql;

import android.database.sqlite.SQLiteDatabase;

/**
 * Subclasses read db inside run(), so setDB must be called before the runnable is run.
 */
public
    abstract
    class UpgradeRunnable
    implements Runnable {

    /** Database to work with. */
    public SQLiteDatabase db;

    /** Sets the database to work with. */
    public
    void setDB (SQLiteDatabase db) {
        this.db = db;
    }

}
