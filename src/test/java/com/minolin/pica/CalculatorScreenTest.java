/*
 * Opens each calculating screen by its menu index, types its inputs on the app's keypad and checks
 * the rounded results and range arrows it shows for the default patient. The last test checks the
 * keypad's own editing keys.
 */
package com.minolin.pica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** The calculating screens and the keypad, for the default patient: 70 kg, 170 cm, 30, male. */
public class CalculatorScreenTest extends ScreenTest {

    /**
     * Inputs shared by the heart function and artificial circulation screens: Hb, SaO2, SvO2, mean
     * BP and CVP.
     */
    void typeOxygenation() {
        type(R.id.input_hb, "140");
        type(R.id.input_sao2, "98");
        type(R.id.input_svo2, "70");
        type(R.id.input_mbp, "90");
        type(R.id.input_cvp, "5");
    }

    @Test
    public void heartFunctionGivesOutputAndResistance() {
        open(2);
        assertEquals("Heart function", activity.getTitle());
        typeOxygenation();
        type(R.id.input_fio2, "21");
        type(R.id.input_feto2, "17");
        type(R.id.input_tv, "500");
        type(R.id.input_rr, "12");
        type(R.id.input_hr, "80");
        assertEquals("3.0", text(R.id.co));
        // " ↓" means the output field shows the down-arrow drawable, so cardiac output lies below
        // its range.
        assertEquals(" ↓", arrow(R.id.co));
        assertEquals("1.7", text(R.id.ci));
        assertEquals("38.1", text(R.id.sv));
        assertEquals("21.1", text(R.id.svi));
        assertEquals("2231.0", text(R.id.svr));
        assertEquals(" ↑", arrow(R.id.svr));
        assertEquals("4037.4", text(R.id.svri));
        assertEquals("581.3", text(R.id.do2));
        assertEquals("166.1", text(R.id.consumption_o2));
    }

    @Test
    public void artificialCirculationGivesResistanceAndOxygen() {
        open(3);
        assertEquals("Artificial circulation", activity.getTitle());
        typeOxygenation();
        type(R.id.input_pi, "2.5");
        assertEquals("1503.0", text(R.id.svr));
        assertEquals("2720.0", text(R.id.svri));
        assertEquals("862.8", text(R.id.do2));
        assertEquals("246.5", text(R.id.consumption_o2));
    }

    @Test
    public void abgGivesDiagnosisAndTreatment() {
        open(4);
        assertEquals("ABG", activity.getTitle());
        type(R.id.input_ph, "7.25");
        type(R.id.input_po2, "90");
        type(R.id.input_pco2, "40");
        // With pH, pO2 and pCO2 but no HCO3 yet, the screen gives no recommendation.
        assertEquals("", text(R.id.abg_recommendation));
        type(R.id.input_hco3, "14");
        assertEquals("Uncompensated metabolic acidosis\n1) NaHCO3\n3% - 392 ml\n4% - 294 ml\n7% - 168 ml\n"
                + "8% - 140 ml\n2) Treat the cause of the acidosis", text(R.id.abg_recommendation));
    }

    @Test
    public void electrolytesGiveNeedsAndDeficits() {
        open(5);
        assertEquals("Electrolytes", activity.getTitle());
        type(R.id.input_natrium, "130");
        type(R.id.input_potassium, "3");
        // The natrium input field itself carries the arrow, so 130 lies below its range.
        assertEquals(" ↓", arrow(R.id.input_natrium));
        assertEquals("105.0", text(R.id.phys_needs_k));
        assertEquals("140.0", text(R.id.phys_needs_na));
        assertEquals("28.0", text(R.id.def_k));
        assertEquals("140.0", text(R.id.def_na));
    }

    @Test
    public void renalFunctionGivesTheClearances() {
        open(6);
        assertEquals("Renal function", activity.getTitle());
        // 88.4 µmol/L is 1 mg/dL of creatinine.
        type(R.id.input_creatinine, "88.4");
        assertEquals("106.9", text(R.id.creatinine_clearance));
        assertEquals("93.4", text(R.id.mdrd));
        assertEquals("87.8", text(R.id.idmsmdrd));
        assertEquals("100.0", text(R.id.ckdepi));
    }

    @Test
    public void crusadeGivesScoreAndRiskAndTickingRecalculates() {
        open(7);
        assertEquals("CRUSADE", activity.getTitle());
        type(R.id.input_ht, "35");
        type(R.id.input_creatinine, "88.4");
        type(R.id.input_hr, "95");
        type(R.id.input_sbp, "130");
        assertEquals("Very low risk (17)", text(R.id.risk_result));
        // Ticking diabetes recalculates at once from the values already typed, raising the score
        // from 17 to 23.
        click(R.id.input_diabetes);
        assertEquals("Low risk (23)", text(R.id.risk_result));
        // 'C' clears the field first, so hematocrit goes from 35 to 30.5 and the score rises by 6,
        // from 23 to 29.
        type(R.id.input_ht, "C30.5");
        assertEquals("Low risk (29)", text(R.id.risk_result));
    }

    @Test
    public void keypadTypesDeletesClearsAndCloses() {
        open(4);
        // "7..355<" ends as 7.35: the second point adds nothing, and delete drops the last 5.
        type(R.id.input_ph, "7..355<");
        assertEquals("7.35", text(R.id.input_ph));
        // Pressing OK closes the keypad popup.
        assertFalse(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        type(R.id.input_ph, "C");
        // Clear leaves "0", and the next digit replaces that 0 instead of adding to it.
        assertEquals("0", text(R.id.input_ph));
        type(R.id.input_ph, "7");
        assertEquals("7", text(R.id.input_ph));
    }
}
