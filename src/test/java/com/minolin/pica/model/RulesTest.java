/*
 * Checks the arithmetic of the model classes against hand-computed expected values for fixed
 * sample patients. The clearance, filtration and deficit estimates are checked on blood values.
 * The central hemodynamics chain is checked with and without artificial circulation, as are drug
 * infusion rates and their text, body measures when weight or height is zero, and look-ups in the
 * drug table.
 */
package com.minolin.pica.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The rules of the model, for a male patient of 70 kg, 170 cm and 30 years unless said. */
public class RulesTest {

    static final PatientParameters MAN = new PatientParameters("", 70, 170, 30, 1);
    static final PatientParameters WOMAN = new PatientParameters("", 70, 170, 30, 0);
    static final PatientParameters CHILD = new PatientParameters("", 30, 140, 10, 1);

    /**
     * Only the first Blood argument is set, so every other blood value is zero.
     */
    static Blood creatinine(float cr) {
        return new Blood(cr, 0, 0, 0, 0);
    }

    @Test
    public void bloodEstimatesAndTheirGuards() {
        // An all-zero Blood makes each estimate return 0 rather than divide by zero.
        Blood none = new Blood(0, 0, 0, 0, 0);
        assertEquals(0, none.getCreatinineClearance(MAN), 0);
        assertEquals(0, none.getMDRD(MAN), 0);
        assertEquals(0, none.getCKF(MAN), 0);
        assertEquals(0, none.getKDef(MAN), 0);
        assertEquals(0, none.getNaDef(MAN), 0);

        // Under 14 the height formula: 0.48 * 140 / (44.2 / 88.4).
        assertEquals(134.4, creatinine(44.2f).getCreatinineClearance(CHILD), 0.01);
        // The woman's value is the same patient's male value times 0.85, and the two MDRD
        // estimates below are scaled by 0.742.
        assertEquals(106.94 * 0.85, creatinine(88.4f).getCreatinineClearance(WOMAN), 0.01);
        assertEquals(93.37 * 0.742, creatinine(88.4f).getMDRD(WOMAN), 0.01);
        assertEquals(87.85 * 0.742, creatinine(88.4f).getIDMS_MDRD(WOMAN), 0.01);

        // CKD-EPI's exponent changes above 80 for men and above 62 for women.
        assertEquals(141 * Math.pow(80 / 88.0 / 0.9, -0.411) * Math.pow(0.993, 30), creatinine(80).getCKF(MAN), 0.001);
        // Each pair sits on one side of the threshold. At 80 (men) and 62 (women) the lower-range
        // exponents -0.411 and -0.329 apply, and one unit more switches to -1.209. Creatinine is
        // divided by 88, then by 0.9 or 0.7, and age adds 0.993^30.
        assertEquals(141 * Math.pow(81 / 88.0 / 0.9, -1.209) * Math.pow(0.993, 30), creatinine(81).getCKF(MAN), 0.001);
        assertEquals(144 * Math.pow(62 / 88.0 / 0.7, -0.329) * Math.pow(0.993, 30), creatinine(62).getCKF(WOMAN), 0.001);
        assertEquals(144 * Math.pow(63 / 88.0 / 0.7, -1.209) * Math.pow(0.993, 30), creatinine(63).getCKF(WOMAN), 0.001);
    }

    @Test
    public void needsAndDeficitsDependOnAge() {
        Blood low = new Blood(0, 0, 0, 3, 130);
        // The 30 kg child gives a deficit of 2 × 30 × 0.3 = 18, and the next line gives 10 × 30 ×
        // 0.3 = 90.
        assertEquals(2 * 30 * 0.3, low.getKDef(CHILD), 0.001);
        assertEquals(10 * 30 * 0.3, low.getNaDef(CHILD), 0.001);
        // The need is per kilogram and depends on age: 60 is 2 per kg, sodium is 3 per kg at age
        // 10, 4 per kg at ages 5 and 9, and 2 per kg at 14.
        assertEquals(60, low.getKNeed(CHILD), 0.001);
        assertEquals(3 * 30, low.getNaNeed(CHILD), 0.001);
        assertEquals(4 * 30, low.getNaNeed(new PatientParameters("", 30, 120, 9, 1)), 0.001);
        assertEquals(4 * 30, low.getNaNeed(new PatientParameters("", 30, 120, 5, 1)), 0.001);
        assertEquals(2 * 30, low.getNaNeed(new PatientParameters("", 30, 150, 14, 1)), 0.001);
    }

    /**
     * Breath is fixed and the fifth Hemodynamics argument is 5. Only haemoglobin, heart rate, mean
     * pressure, perfusion index and the artificial-circulation flag vary.
     */
    static CentralHemodynamics hemodynamics(float hb, int hr, int mbp, int pi, boolean ac) {
        Breath breath = new Breath(98, 70, 21, 17, 12, 500);
        return new CentralHemodynamics(MAN, breath, new Blood(0, 0, hb, 0, 0), new Hemodynamics(0, 0, mbp, hr, 5, pi), ac);
    }

    @Test
    public void centralHemodynamicsStopsAtTheFirstMissingValue() {
        // Oxygen consumption needs no haemoglobin, but cardiac output does.
        CentralHemodynamics noHb = hemodynamics(0, 80, 90, 0, false);
        assertEquals(166.08, noHb.getO2Consumption(), 0.01);
        assertEquals(0, noHb.getCO(), 0);

        CentralHemodynamics noHr = hemodynamics(140, 0, 90, 0, false);
        // 3.048 / 1.684 gives the body surface of about 1.81 m² by which CO becomes CI.
        assertEquals(3.048, noHr.getCO(), 0.001);
        assertEquals(1.684, noHr.getCI(), 0.001);
        assertEquals(0, noHr.getSV(), 0);
        assertEquals(0, noHr.getSVR(), 0);

        CentralHemodynamics noMbp = hemodynamics(140, 80, 0, 0, false);
        // 38.1 ml × 80 beats is 3048 ml, the same 3.048 l output as above. Without mean pressure,
        // SVR and oxygen delivery both stay 0.
        assertEquals(38.1, noMbp.getSV(), 0.01);
        assertEquals(0, noMbp.getSVR(), 0);
        assertEquals(0, noMbp.getO2Delivery(), 0);

        // Without a breath measurement the consumption is 135 per m2 of body surface.
        Breath none = new Breath(0, 0, 0, 0, 0, 0);
        assertEquals(135 * MAN.getBSA(), none.getConsumption(MAN), 0.001);
    }

    @Test
    public void artificialCirculationNeedsPerfusionAndUsesBreathWithoutHb() {
        // With artificial circulation a zero perfusion index leaves SVR at 0, while consumption
        // still comes from Breath.
        CentralHemodynamics noPi = hemodynamics(140, 0, 90, 0, true);
        assertEquals(0, noPi.getSVR(), 0);
        assertEquals(166.08, noPi.getO2Consumption(), 0.01);

        CentralHemodynamics noHb = hemodynamics(0, 0, 90, 2, true);
        // Output is the perfusion index times body surface. 6800 is 80 × (90 − 5), and SVRI is SVR
        // times body surface, 6800 / 2 = 3400.
        assertEquals(6800 / (2 * MAN.getBSA()), noHb.getSVR(), 0.01);
        assertEquals(3400, noHb.getSVRI(), 0.01);
        assertEquals(2 * MAN.getBSA(), noHb.getCO(), 0.001);
        assertEquals(2, noHb.getCI(), 0);
        assertEquals(0, noHb.getO2Delivery(), 0);
        assertEquals(166.08, noHb.getO2Consumption(), 0.01);
    }

    @Test
    public void drugRateAndItsText() {
        VasoactiveDrug dopamine = new VasoactiveDrug(0, 200, 50, 20, 5);
        // The rate depends on the patient's weight.
        assertEquals(4.762, dopamine.getCalculatedInfusionRate(MAN), 0.001);
        assertEquals("4.76", dopamine.getCalculatedInfusionRateStr(MAN));
        // The text has one decimal and a leading space, while the string from the calculated rate
        // has two decimals.
        assertEquals(" 12.3", dopamine.convertInfusionRateToString(12.34));
    }

    @Test
    public void patientMeasuresAreZeroWithoutWeightOrHeight() {
        PatientParameters noHeight = new PatientParameters("", 70, 0, 30, 1);
        PatientParameters noWeight = new PatientParameters("", 0, 170, 30, 0);
        // Both sexes are covered, and each measure falls to 0 when either input is zero.
        for (PatientParameters p : new PatientParameters[]{noHeight, noWeight}) {
            assertEquals(0, p.getLBM(), 0);
            assertEquals(0, p.getBMI(), 0);
            assertEquals(0, p.getBSA(), 0);
        }
    }

    @Test
    public void drugLookUps() {
        InfoDrugs info = InfoDrugs.getInstance();
        // The table has 15 entries, indexed 0 to 14. Receptors has two rows indexed by the
        // InfoDrugs constants, and an unknown name gives null.
        assertEquals(15, InfoDrugs.Count);
        assertEquals("ES", info.getDrugParam(14).Name);
        assertEquals(1, info.getDrugParam(0).Receptors[1][InfoDrugs.ALFA1]);
        assertEquals(3, info.getDrugParam("NE").Receptors[0][InfoDrugs.ALFA2]);
        assertEquals(-1, info.getDrugParam("VEP").Receptors[0][InfoDrugs.Ca]);
        assertNull(info.getDrugParam("XX"));
    }
}
