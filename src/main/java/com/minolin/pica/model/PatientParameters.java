/*
 * Holds one patient's name and body measurements, loads and stores them through Data under fixed
 * keys, and derives lean body mass, BMI and body surface area from weight and height. Missing
 * values fall back to weight 70, height 170, age 30 and sex 1.
 */
package com.minolin.pica.model;

public class PatientParameters {

    static String NAME = "name";
    static String WEIGHT = "weight";
    static String HEIGHT = "height";
    static String AGE = "age";
    static String SEX = "sex";
    static String IP = "ip";

    String m_sName;
    float m_dWeight;
    float m_dHeight;
    float m_dAge;
    int m_iSex; // 1 - male, otherwise female
    String m_sIP;

    public PatientParameters(String sName, float dWeight, float dHeight, float dAge, int iSex) {
        m_sName = sName;
        m_dWeight = dWeight;
        m_dHeight = dHeight;
        m_dAge = dAge;
        m_iSex = iSex;
        m_sIP = "";
    }

    public PatientParameters(Data data) {
        load(data);
    }

    void load(Data data) {
        m_sName = data.getString(NAME, "");
        m_dWeight = data.getFloat(WEIGHT, 70);
        m_dHeight = data.getFloat(HEIGHT, 170);
        m_dAge = data.getFloat(AGE, 30);
        m_iSex = data.getInt(SEX, 1);
        m_sIP = data.getString(IP, "");
    }

    /**
     * Reloading after removal resets the fields to the load defaults, so the name becomes empty
     * and Global then treats the slot as free.
     */
    public void Remove(Data data){
        data.remove(NAME);
        data.remove(WEIGHT);
        data.remove(HEIGHT);
        data.remove(AGE);
        data.remove(SEX);
        data.remove(IP);
        load(data);
    }

    public void SaveToPref(Data data) {
        data.putString(NAME, m_sName);
        data.putFloat(WEIGHT, m_dWeight);
        data.putFloat(HEIGHT, m_dHeight);
        data.putFloat(AGE, m_dAge);
        data.putInt(SEX, m_iSex);
    }

    public String getName() {
        return m_sName;
    }

    public String getIP() {
        return m_sIP;
    }

    public void setIP(String ip) {
        m_sIP = ip;
    }

    public double getAge() {
        return m_dAge;
    }

    public double getHeight() {
        return m_dHeight;
    }

    public double getWeight() {
        return m_dWeight;
    }

    public int getSex() {
        return m_iSex;
    }

    /**
     * Zero height or weight returns 0. For weight 70 and height 170 with sex 1: 77 -
     * 4900*128/28900 ≈ 55.3. With any other sex: 74.9 - 4900*148/28900 ≈ 49.8.
     */
    public double getLBM() {
        if (m_dHeight == 0 || m_dWeight == 0)
            return 0;
        double h = 0;
        if (m_iSex == 1) // male
            h = 1.10*m_dWeight - m_dWeight*m_dWeight*128.0 / (m_dHeight*m_dHeight);
        else // female
            h = 1.07*m_dWeight - m_dWeight*m_dWeight*148.0 / (m_dHeight*m_dHeight);
        return h;
    }

    /**
     * The 10000 factor makes a height in centimetres give metres squared; 70 and 170 give
     * 700000/28900 ≈ 24.2.
     */
    public double getBMI() {
        if (m_dHeight == 0 || m_dWeight == 0)
            return 0;
        return 10000 * m_dWeight / (m_dHeight * m_dHeight);
    }

    /**
     * Weight 70 and height 170 give about 0.007184 * 41.4 * 6.08 ≈ 1.81.
     */
    public double getBSA() {
        if (m_dHeight == 0.0 || m_dWeight == 0.0)
            return 0.0;
        return 0.007184 * Math.pow(m_dHeight, 0.725) * Math.pow(m_dWeight, 0.425);
    }

}
