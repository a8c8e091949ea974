/*
 * Opens, or creates, the app-private SQLite file "app.db" with foreign keys switched on, and wraps
 * statement execution and raw queries so that SQLite errors become a stored message instead of an
 * exception. Each call to execSQL or execSQLWithCursor clears that message first, so GetLastError
 * only reports the most recent call. Two static helpers copy the database file to a sibling
 * ".backup" file and back, byte for byte.
 */
package com.minolin.pica.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DatabaseConnector {


    /**
     * An empty string means the last call raised no SQLiteException. It is also empty when a call
     * returned early because the database was closed.
     */
    private String mLastError = "";

    public DatabaseConnector(Context context) {
        mContext = context;

        mDB = mContext.openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        mDB.setForeignKeyConstraintsEnabled(true);

    }

    /**
     * Copies app.db to app.db.backup in the same database directory, replacing any earlier backup.
     */
    public static void Archive(Context context)
    {

        String source = context.getDatabasePath("app.db").getAbsolutePath();
        String destination = source+".backup";
        CopyDB(source, destination);
    }

    /**
     * Copies app.db.backup over app.db, the reverse direction of Archive.
     */
    public static void Restore(Context context)
    {

        String destination = context.getDatabasePath("app.db").getAbsolutePath();
        String source = destination+".backup";
        CopyDB(source, destination);
    }

    /**
     * Copies the whole file with FileChannel.transferTo. An IOException, such as a missing source
     * file, is only printed, so callers get no failure signal.
     */
    static void CopyDB(String sourceName, String destinationName)
    {
        FileInputStream src = null;


        try {
            src = new FileInputStream(sourceName);
            FileOutputStream dst = new FileOutputStream(destinationName);

            FileChannel inChannel = src.getChannel();
            FileChannel outChannel = dst.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            src.close();
            dst.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private SQLiteDatabase mDB;
    private Context mContext;

    public void SetForeignKeyConstraintsEnabled(boolean flag)
    {
        mDB.setForeignKeyConstraintsEnabled(flag);

    }
    public Context GetContext()
    {
        return mContext;
    }

    public void close()
    {
        if (mDB.isOpen()) mDB.close();
    }

    /**
     * The size in bytes is page size times page count. For example, 4096-byte pages times 25 pages
     * gives 102400.
     */
    public long getSize() {
        long pageSize = 0;
        long pageCount = 0;
        pageSize = DatabaseUtils.longForQuery(mDB, "PRAGMA page_size;", null);
        pageCount = DatabaseUtils.longForQuery(mDB, "PRAGMA page_count;", null);
        return pageSize * pageCount;
    }

    public boolean IsOpen()
    {
        return  mDB.isOpen();
    }

    public String GetLastError()
    {
        return mLastError;
    }

    /**
     * Returns false in two cases: the database is closed, which leaves the error empty, or SQLite
     * throws, which stores the message.
     */
    public boolean execSQL(String sql) {
        SetLastError("");
        if (!mDB.isOpen()) return false;
        try {
            mDB.execSQL(sql);
            return true;
        }catch (SQLiteException e)
        {
            SetLastError(e.getMessage());
        }
        return false;
    }

    /**
     * last_insert_rowid is tracked per connection, so this reports the row that was last inserted
     * through this connector's own mDB. It returns "" when the query fails or yields no row.
     */
    public String GetLastInsertedID()
    {
        String result = "";
        Cursor cursor = execSQLWithCursor("SELECT last_insert_rowid() as id");
        if (cursor == null) return "";
        if (cursor.moveToFirst())
            result =  cursor.getString(0);
        cursor.close();
        return result;
    }

    /**
     * The caller owns the returned cursor and must close it. The result is null when the database
     * is closed or the query throws.
     */
    public Cursor execSQLWithCursor(String sql)
    {
        SetLastError("");
        if (!mDB.isOpen()) return null;
        Cursor result = null;
        try {
             result = mDB.rawQuery(sql, null);
        }catch (SQLiteException e)
        {
            SetLastError(e.getMessage());
            return null;
        }
        return result;
    }

    private void SetLastError(String message)
    {
        mLastError = message;
    }
}
