/*
 * Works on DrugTable through Global.WriteTrend, and on DatabaseConnector directly. It covers trend
 * rows and their per-minute arrays, archiving and restoring the database, and reporting the last
 * error.
 */
package com.minolin.pica.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.minolin.pica.ScreenTest;
import com.minolin.pica.model.Global;
import com.minolin.pica.model.VasoactiveDrug;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The infusion trend store and the database backup. */
public class StoreTest extends ScreenTest {

    /**
     * Sets drug 2 to the given rate for the current patient and writes one trend row for it.
     */
    void writeTrend(float mlPerHour) {
        // 10 mg in 50 ml for 70 kg: 21 ml/h is 1 mcg/kg/min.
        Global.getInstance().setDrug(2, new VasoactiveDrug(2, 10, 50, 20, mlPerHour));
        Global.getInstance().WriteTrend(2);
    }

    @Test
    public void trendGivesTheRateInEffectEachMinute() {
        DrugTable table = Global.getInstance().getDrugTable();
        // With no rows stored, GetArray gives null instead of an array.
        assertNull(table.GetArray(0, 2, new Date(0), new Date(60000)));
        // A rate of 0.001 ml/h writes no row.
        writeTrend(0.001f);
        assertEquals(0, table.get(0, 2).size());

        // The later rate is written first and moved ten minutes on, so order comes from the dates.
        writeTrend(42);
        SQLiteDatabase db = activity.openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        // SQLite's datetime modifier moves every stored row's create_date ten minutes later.
        db.execSQL("UPDATE drug SET create_date = datetime(create_date, ?)", new Object[]{"+10 minutes"});
        db.close();
        writeTrend(21);
        List<DrugTable.Pair> rows = table.get(0, 2);
        assertEquals(2, rows.size());
        // The rows hold mcg/kg/min, so 21 ml/h gives 1 and 42 ml/h gives 2.
        assertEquals(1, rows.get(0).value, 0.001);
        assertEquals(2, rows.get(1).value, 0.001);

        long first = rows.get(0).date.getTime(), last = rows.get(1).date.getTime();
        int minutes = (int) ((last - first) / 60000);
        // The window runs from 5 minutes before the first row to 5 after the last. With 10 minutes
        // between the rows that makes 20 slots: 0 to 4 stay 0 before any row, 5 to 14 are 1, and
        // 15 to 19 are 2.
        float[] expected = new float[minutes + 10];
        Arrays.fill(expected, 5, 5 + minutes, 1);
        Arrays.fill(expected, 5 + minutes, minutes + 10, 2);
        assertArrayEquals(expected, table.GetArray(0, 2, new Date(first - 5 * 60000), new Date(last + 5 * 60000)), 0.001f);

        table.delete(0, 2);
        assertEquals(0, table.get(0, 2).size());
    }

    /**
     * Counts the rows of the note table through a cursor, which it closes before returning.
     */
    int count(DatabaseConnector db) {
        Cursor cursor = db.execSQLWithCursor("SELECT COUNT(*) FROM note");
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    @Test
    public void restoreBringsBackTheArchivedDatabase() {
        Context context = activity.getApplicationContext();
        DatabaseConnector db = new DatabaseConnector(context);
        // GetLastInsertedID gives the new row's id as the string "1".
        assertTrue(db.execSQL("CREATE TABLE note (id INTEGER PRIMARY KEY)"));
        assertTrue(db.execSQL("INSERT INTO note DEFAULT VALUES"));
        assertEquals("1", db.GetLastInsertedID());
        assertTrue(db.getSize() > 0);
        db.close();
        // Archive runs after close, so the copy holds the single note row.
        DatabaseConnector.Archive(context);

        db = new DatabaseConnector(context);
        db.execSQL("INSERT INTO note DEFAULT VALUES");
        assertEquals(2, count(db));
        db.close();
        // Restore replaces the two-row database with the archived one-row copy.
        DatabaseConnector.Restore(context);

        db = new DatabaseConnector(context);
        assertEquals(1, count(db));
    }

    @Test
    public void aFailingStatementSetsTheLastErrorAndTheNextGoodOneClearsIt() {
        DatabaseConnector db = new DatabaseConnector(activity);
        // A failing statement returns false and sets an error naming the table; the cursor call
        // gives null and sets it too.
        assertFalse(db.execSQL("DROP TABLE missing"));
        assertTrue(db.GetLastError().contains("missing"));
        assertNull(db.execSQLWithCursor("SELECT * FROM missing"));
        assertTrue(db.GetLastError().contains("missing"));
        assertTrue(db.execSQL("CREATE TABLE IF NOT EXISTS note (id INTEGER PRIMARY KEY)"));
        // A successful statement resets the last error to "".
        assertEquals("", db.GetLastError());
        db.close();
        // After close, execSQL returns false but leaves the last error empty.
        assertFalse(db.execSQL("DROP TABLE note"));
        assertEquals("", db.GetLastError());
    }
}
