/*
 * Holds one drug infusion's dose, volume, drop factor and rate under keys prefixed with the drug
 * index, and converts them into a weight-based rate for display and trend rows.
 */
package com.minolin.pica.model;

public class VasoactiveDrug {

    /**
     * Each instance's keys carry its own drug index, which SaveToPref and Remove use.
     */
    String DOSE;
    String VOLUME;
    String DROP_FACTOR = "drop_factor";
    String INFUSION_RATE = "infusion_rate";

    float m_dDose;
    float m_dVolume;
    int m_iDropFactor;
    float m_dInfusionRate;

    /**
     * Both constructors call this, so the initial values of DROP_FACTOR and INFUSION_RATE are
     * always replaced; drug 3 uses 3_dose, 3_volume, 3_drop_factor and 3_infusion_rate.
     */
    private void init(int drugIndex) {
        DOSE = Integer.toString(drugIndex) + "_" + "dose";
        VOLUME = Integer.toString(drugIndex) + "_" + "volume";
        DROP_FACTOR = Integer.toString(drugIndex) + "_" + "drop_factor";
        INFUSION_RATE = Integer.toString(drugIndex) + "_" + "infusion_rate";
    }

    /**
     * The given dose, volume and drop factor apply only when their keys are absent. The rate falls
     * back to 0.
     */
    public VasoactiveDrug(Data data, int drugIndex, float dDose, float dVolume, int iDropFactor) {
        init(drugIndex);
        m_dDose = data.getFloat(DOSE, dDose);
        m_dVolume = data.getFloat(VOLUME, dVolume);
        m_iDropFactor = data.getInt(DROP_FACTOR, iDropFactor);
        m_dInfusionRate = data.getFloat(INFUSION_RATE, 0.0f);
    }

    /**
     * Unlike the other model classes, the fields keep their values after the keys are removed.
     */
    public void Remove(Data data){
        data.remove(DOSE);
        data.remove(VOLUME);
        data.remove(DROP_FACTOR);
        data.remove(INFUSION_RATE);
    }

    public VasoactiveDrug(int drugIndex, float dDose, float dVolume, int iDropFactor, float dInfusionRate) {
        init(drugIndex);
        m_dDose = dDose;
        m_dVolume = dVolume;
        m_iDropFactor = iDropFactor;
        m_dInfusionRate = dInfusionRate;
    }

    public void SaveToPref(Data data) {
        data.putFloat(DOSE, m_dDose);
        data.putFloat(VOLUME, m_dVolume);
        data.putInt(DROP_FACTOR, m_iDropFactor);
        data.putFloat(INFUSION_RATE, m_dInfusionRate);
    }

    public double getDose() {
        return m_dDose;
    }

    public double getVolume() {
        return m_dVolume;
    }

    public int getDropFactor() {
        return m_iDropFactor;
    }

    public void setInfusionRate(float dInfusionRate) {
        m_dInfusionRate = dInfusionRate;
    }

    public double getInfusionRate() {
        return m_dInfusionRate;
    }

    /**
     * Dose 200, volume 50, rate 20 and weight 70 give 200*1000/50 = 4000, times 20 = 80000, /60 ≈
     * 1333.3, /70 ≈ 19.05.
     */
    public double getCalculatedInfusionRate(PatientParameters patient) {
        return m_dDose * 1000 / m_dVolume * m_dInfusionRate / 60 / patient.getWeight();
    }

    public String getCalculatedInfusionRateStr(PatientParameters patient) {
        return convertInfusionRateToString(getCalculatedInfusionRate(patient));
    }

    /**
     * Below 10 it shows two decimals (4.567 gives 4.57); otherwise one decimal padded to width 5
     * (19.05 gives " 19.0"). It formats with the default locale, so the separator may be a comma.
     */
    public String convertInfusionRateToString(double dRate) {
        return dRate < 10.0 ? String.format("%1.2f", dRate) : String.format("%5.1f", dRate);
    }

}
