/*
 * Holds one set of hemodynamic readings and moves it to and from Data under fixed key names, so an
 * instance reads and writes whichever patient slot the given Data points to.
 */
package com.minolin.pica.model;

public class Hemodynamics {

    static String sSBP = "SBP";
    static String sDBP = "DBP";
    static String sMBP = "MBP";
    static String sHR = "HR";
    static String sCVP = "CVP";
    static String sPI = "PI";

    int SBP; // systolic blood pressure
    int DBP; // diastolic blood pressure
    int MBP; // mean blood pressure
    int HR; // heart rate
    int CVP; // central venous pressure
    float PI; // perfusion index

    /**
     * iPI is an int widened into the float PI, so values set here have no fractional part.
     */
    public Hemodynamics(int iSBP, int iDBP, int iMBP, int iHR, int iCVP, int iPI) {
        SBP = iSBP;
        DBP = iDBP;
        MBP = iMBP;
        HR = iHR;
        CVP = iCVP;
        PI = iPI;
    }

    public Hemodynamics(Data data) {
        load(data);
    }

    /**
     * Each absent key loads as 0. PI is the only value read as a float.
     */
    void load(Data data) {
        SBP = data.getInt(sSBP, 0);
        DBP = data.getInt(sDBP, 0);
        MBP = data.getInt(sMBP, 0);
        HR = data.getInt(sHR, 0);
        CVP = data.getInt(sCVP, 0);
        PI = data.getFloat(sPI, 0);
    }

    /**
     * load runs again after the six keys are removed, so the fields become 0 instead of keeping
     * the removed values.
     */
    public void Remove(Data data){
        data.remove(sSBP);
        data.remove(sDBP);
        data.remove(sMBP);
        data.remove(sHR);
        data.remove(sCVP);
        data.remove(sPI);
        load(data);
    }

    /**
     * Writes all six fields under the slot the given Data currently points to.
     */
    public void SaveToPref(Data data) {
        data.putInt(sSBP, SBP);
        data.putInt(sDBP, DBP);
        data.putInt(sMBP, MBP);
        data.putInt(sHR, HR);
        data.putInt(sCVP, CVP);
        data.putFloat(sPI, PI);
    }

    // SBP
    public int getSBP() {
        return SBP;
    }
    // DBP
    public int getDBP() {
        return DBP;
    }
    // MBP
    public int getMBP() {
        return MBP;
    }
    // HR
    public int getHR() {
        return HR;
    }
    // CVP
    public int getCVP() {
        return CVP;
    }
    // PI
    public float getPI() {
        return PI;
    }

    // SBP
    public void setSBP(int SBP) {
        this.SBP = SBP;
    }
    // DBP
    public void setDBP(int DBP) {
        this.DBP = DBP;
    }
    // MBP
    public void setMBP(int MBP) {
        this.MBP = MBP;
    }
    // HR
    public void setHR(int HR) {
        this.HR = HR;
    }
    // CVP
    public void setCVP(int CVP) {
        this.CVP = CVP;
    }
    // PI
    public void setPI(float PI) {
        this.PI = PI;
    }

}
