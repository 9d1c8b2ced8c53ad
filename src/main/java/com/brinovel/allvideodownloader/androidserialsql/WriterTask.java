package com.brinovel.allvideodownloader.androidserialsql;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stores database and callback to be used by Runnables that write the store.
 */

abstract
    public
    class WriterTask
    implements Runnable {

    /** Database to write to. */
    public SQLiteDatabase db;

    /** Callback for the task. */
    public Runnable callback;

    /** Store name indicates store to work with. */
    public
    WriterTask (String storeName, Runnable callback) {
        // The writer is fetched once here, so the store named must already be registered in
        // AccessDB.databases when the task is built.
        this.db = AccessDB.databases.get(storeName).getWriter();
        // Kept for the subclass to invoke after its write; this class never calls it.
        this.callback = callback;
    }
}
