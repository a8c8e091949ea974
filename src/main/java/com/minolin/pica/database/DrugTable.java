/*
 * Keeps time-stamped infusion rates per patient and drug in a "drug" table and expands them into a
 * minute-by-minute timeline. The constructor defines four columns and creates the table through
 * its own DatabaseConnector if it is missing. insert stamps each row with the current time as
 * "yyyy-MM-dd HH:mm:ss" text, so sorting by create_date sorts in time order. get reads the rows
 * back in that order. GetArray walks those rows to give one rate per minute over a requested
 * window.
 */
package com.minolin.pica.database;

import android.content.Context;
import android.database.Cursor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DrugTable {
    DatabaseConnector db;
    public static final String DRUG_ID = "drug_id";
    public static final String PATIENT_ID = "patient_id";
    public static final String CREATE_DATE = "create_date";
    public static final String INFUSION_RATE = "infusion_rate";

    /**
     * The order of this list drives both the CREATE TABLE column order and insert's column list.
     * insert builds its values as date, patient, drug, rate in the same order, so reordering the
     * fields means changing both.
     */
    protected ArrayList<Field> mFields = new ArrayList<Field>();

    protected String mTableName;


    public DrugTable(Context context)
    {
        db = new DatabaseConnector(context);
        mTableName = "drug";

        mFields.add(new Field(CREATE_DATE, true, Field.eDATA_TYPE.DATETIME));
        mFields.add(new Field(PATIENT_ID, true, Field.eDATA_TYPE.INTEGER));
        mFields.add(new Field(DRUG_ID, true, Field.eDATA_TYPE.INTEGER));
        mFields.add(new Field(INFUSION_RATE, true, Field.eDATA_TYPE.REAL));

        createTable();
    }


    void createTable()
    {
        String q = "CREATE TABLE IF NOT EXISTS "+mTableName+" (";
        for (Field f : mFields)
            q+=f.GetName()+" "+f.GetDataTypeInText()+",";
        // Drops the trailing comma and closes the list, so "...infusion_rate REAL," becomes
        // "...infusion_rate REAL)".
        q=q.substring(0, q.length()-1)+")";
        db.execSQL(q);
    }


    public void insert(int patientId, int drugId, double value)
    {
        // a zero rate is only stored when the drug already has records
        if (value<0.01) {
            // Any value below 0.01, including negatives, is stored as exactly 0.0. For example,
            // 0.004 is saved as 0.0.
            value = 0.0;
            if ((get(patientId, drugId).size())==0)
                return;
        }
        String fields = "";

        for (int index = 0; index < mFields.size(); index++) {
            if (index>0)
                fields +=",";
            fields +=mFields.get(index).GetName();
        }

        // The row's date is always the moment of insertion; callers cannot supply their own.
        Date now = new Date(System.currentTimeMillis());
        String values = "'"+DateToString(now)+"'," +
                Integer.toString(patientId)+"," +
                Integer.toString(drugId) + "," +
                Double.toString(value);

        String sql = "INSERT INTO "+mTableName+" ("+fields+") VALUES (" +values+")";
        db.execSQL(sql);
    }

    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    String DateToString(Date date)
    {
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        return  dateFormat.format(date);
    }
    /**
     * Returns null when the text does not match DATE_FORMAT.
     */
    Date StringToDate(String date)
    {
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        try {
            return dateFormat.parse(date);
        }catch (ParseException e)
        {
        }
        return null;
    }

    /**
     * Holds one stored reading. The rate is read back as a float, so the double that was written
     * is narrowed.
     */
    public class Pair
    {
        public Date date;
        public float value;
    }
    public ArrayList<Pair> get(int patientId, int drugId)
    {
        ArrayList<Pair> result = new ArrayList<Pair>();
        final String query  = "SELECT * FROM "+mTableName+ " WHERE patient_id="+ Integer.toString(patientId)+"   AND drug_id="+ Integer.toString(drugId)+" ORDER BY create_date";
        Cursor cursor = db.execSQLWithCursor(query);
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                Pair pair = new Pair();
                pair.date = StringToDate(cursor.getString(cursor.getColumnIndex(CREATE_DATE)));
                // Zeroing the seconds puts each reading on a whole minute, which GetArray's
                // per-minute slots rely on. For example, 20:47:38 becomes 20:47:00.
                pair.date.setSeconds(0);
                pair.value = cursor.getFloat(cursor.getColumnIndex(INFUSION_RATE));
                result.add(pair);
            }
            while(cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return result;
    }

    public void delete(int patientId, int drugId)
    {
        final String query  = "DELETE FROM "+mTableName+ " WHERE patient_id="+ Integer.toString(patientId)+"   AND drug_id="+ Integer.toString(drugId);
        db.execSQL(query);
    }


    /**
     * Counts whole minutes, truncating: a 90-second gap gives 1. A negative gap gives 0.
     */
    int GetMinutes(Date start, Date end)
    {
        long diff = end.getTime() - start.getTime();
        if (diff<0)
            return 0;
        int result = (int) TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
        return result;
    }

    public float[] GetArrayTest(int patientId, int drugId)
    {
        Date to = new Date(System.currentTimeMillis());
        Date from = to;
        // If parsing throws, from and to keep the current-time values set above, and GetArray is
        // still called.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            from = dateFormat.parse("02/02/2021 20:47");
            to = dateFormat.parse("02/02/2021 21:00");
            from.setSeconds(0);
        }catch (ParseException e)
        {
        }
        return GetArray(patientId, drugId, from, to);

    }

    // one value per minute between from and to, each holding the rate in effect at that minute
    public float[] GetArray(int patientId, int drugId, Date from, Date to)
    {
        // Returns null, not an all-zero array, when the patient has no readings for this drug.
        ArrayList<Pair> data = get(patientId, drugId);
        if (data.size()==0)
            return null;
        // The array length is the window in whole minutes; it is 0 when to is not after from.
        int duration = GetMinutes(from, to);
        float[] result = new float[duration];
        Arrays.fill(result, 0);

        // Finds the reading in effect at from. The loop stops on an exact match, or on the first
        // later reading after stepping back one. For example, with readings at 20:40 and 20:50 and
        // from at 20:47, it reaches index 1 and steps back to 0. If the very first reading is
        // after from, the index stays 0.
        int index = 0;
        while (index< data.size())
        {
            Date date = data.get(index).date;
            if (date.getTime()==from.getTime())
                break;
            if (date.after(from))
            {
                if (index>0)
                    index--;
                break;
            }
            index++;
        }


        // The loop ends at size() only when every reading is earlier than from; the last one is
        // then the reading in effect.
        if (index == data.size())
            index = data.size()-1;

        // This is 0 when the chosen reading is at or before from, since GetMinutes clamps negative
        // gaps. If the first reading comes after from, for example from 20:47 and reading 20:50,
        // slots 0 to 2 keep 0 and filling starts at slot 3.
        int start_index = GetMinutes(from, data.get(index).date );
        while (index< data.size())
        {
            Pair pair = data.get(index);
            // Each segment is measured from whichever is later, the window start or the reading's
            // own time.
            if (from.before(pair.date))
                from = pair.date;
            Date end;
            if (index<data.size()-1)
                end = data.get(index+1).date;
            else
                end = to;
            int end_index;
            // The last reading fills through to the end of the array, however long ago it started.
            if (index == data.size()-1)
                end_index = duration;
            else
                end_index = start_index + GetMinutes(from, end);
            Fill(result, start_index, end_index, pair.value);
            start_index = end_index;
            from = end;
            index++;
        }

        return result;
    }

    /**
     * Clamping end to the array length cuts off segments that run past to. A start at or beyond
     * the length writes nothing.
     */
    void Fill(float[] data, int start, int end, float value)
    {
        if (end>data.length)
            end = data.length;
        for (int i = start; i < end; i++)
            data[i] = value;
    }

}
