/*
 * Describes one table column by its name, a required flag and a logical type. GetDataTypeInText
 * turns that type into the SQLite column type text that DrugTable's CREATE TABLE builds from.
 */
package com.minolin.pica.database;

class Field {
    public enum eDATA_TYPE {ID, DATETIME, INTEGER, REAL, STRING, DATA};
    protected  String mName;
    protected boolean  mIsObligate;
    protected eDATA_TYPE mDataType;

    protected Field()
    {
    }


    public Field(String name, boolean isObligate, eDATA_TYPE dataType)
    {
        mName = name;
        mIsObligate = isObligate;
        mDataType = dataType;


    }

    public String GetName()
    {
        return  mName;
    }

    public String toString()
    {
        return  mName;
    }

    public boolean ISObligate()
    {
        return mIsObligate;
    }

    public eDATA_TYPE GetDataType()
    {
        return mDataType;
    }
    public String   GetDataTypeInText()
    {
        String result = "";
        switch (mDataType)
        {
            // Only a column named "id" also becomes the PRIMARY KEY; other ID columns are plain
            // INTEGER.
            case ID:
                result = "INTEGER";
                if (this.mName=="id")
                    result += " PRIMARY KEY ASC";
                break;
            // Dates are stored as TEXT, which matches the formatted timestamps that DrugTable
            // writes.
            case DATETIME:
                result = "TEXT";
                break;
            case INTEGER:
                result = "INTEGER";
                break;
            case REAL:
                result = "REAL";
                break;
            case STRING:
                result = "TEXT";
                break;
            case DATA:
                result = "BLOB";
                break;
        }

        return result;
    }
}
