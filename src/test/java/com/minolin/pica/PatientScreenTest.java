/*
 * Starts on the patient parameters screen and checks the derived body measures, Apply and Cancel,
 * and the patient list popup's new, pick and delete actions. It also checks the limit of five
 * slots, and that stored values survive a simulated restart while each slot keeps its own.
 */
package com.minolin.pica;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.minolin.pica.model.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Patient parameters, the patient list and the storage behind them. */
public class PatientScreenTest extends ScreenTest {

    @Test
    public void startShowsTheStoredPatient() {
        assertEquals("Patient parameters", activity.getTitle());
        // The default 70 kg, 170 cm patient gives a BMI of 70 / 1.7² = 24.2.
        assertEquals("55.3", text(R.id.lbm));
        assertEquals("24.2", text(R.id.bmi));
        assertEquals("1.8", text(R.id.bsa));
    }

    @Test
    public void parametersGiveLbmBmiAndBsaAndApplyStoresThem() {
        click(R.id.input_female);
        type(R.id.input_age, "40");
        type(R.id.input_weight, "C100");
        type(R.id.input_height, "C180");
        // For 100 kg and 180 cm, BMI = 100 / 1.8² = 30.9, which is above the range and shows the
        // up arrow.
        assertEquals("61.3", text(R.id.lbm));
        assertEquals("30.9", text(R.id.bmi));
        assertEquals(" ↑", arrow(R.id.bmi));
        assertEquals("2.2", text(R.id.bsa));
        // Applying an unnamed patient names it "Patient 1".
        click(R.id.apply);
        assertEquals("Patient 1", text(R.id.input_name));

        type(R.id.input_weight, "C50");
        // Cancel drops the unapplied 50 kg and shows the applied 100 again; the stored sex is 0
        // after the female button was clicked.
        click(R.id.cancel);
        assertEquals("100.0", text(R.id.input_weight));
        assertEquals("Patient 1", Global.getInstance().getPatientParameters().getName());
        assertEquals(0, Global.getInstance().getPatientParameters().getSex());
    }

    @Test
    public void listPicksAndAddsPatients() {
        type(R.id.input_weight, "C80");
        click(R.id.apply);
        click(R.id.patients);
        // A new patient takes slot 1 with the default parameters, so the weight is back to 70.
        popup().findViewById(R.id.new_patient).performClick();
        assertEquals(1, Global.getInstance().getPatient());
        assertEquals("70.0", text(R.id.input_weight));
        click(R.id.apply);
        assertEquals("Patient 2", text(R.id.input_name));

        click(R.id.patients);
        ListView list = popup().findViewById(R.id.patient_list);
        assertEquals(2, list.getCount());
        // Picking position 0 goes back to slot 0 and its applied 80 kg.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        idle();
        assertEquals(0, Global.getInstance().getPatient());
        assertEquals("80.0", text(R.id.input_weight));
    }

    @Test
    public void newPatientWithAllPlacesTakenShowsTheToast() {
        // Each round applies the current patient and asks for a new one. Rounds one to four move
        // through slots 1 to 4; the fifth finds all slots taken, shows the toast and stays on slot
        // 4.
        for (int i = 0; i < 5; i++) {
            click(R.id.apply);
            click(R.id.patients);
            popup().findViewById(R.id.new_patient).performClick();
        }
        assertEquals(activity.getString(R.string.max_patients_mgs), ShadowToast.getTextOfLatestToast());
        assertEquals(5, Global.getInstance().getPatientNames().size());
        assertEquals(4, Global.getInstance().getPatient());
    }

    @Test
    public void deleteClearsTheCurrentPatient() {
        // The patient is applied, and then a trend row for drug 3 is stored through the wheel and
        // the drug button, so that delete has data to clear.
        type(R.id.input_weight, "C90");
        click(R.id.apply);
        open(1);
        activity.selectDrug(3);
        turnWheel(2);
        click(R.id.drug_button);
        assertEquals(1, Global.getInstance().getDrugTable().get(0, 3).size());

        click(R.id.patients);
        // Deleting returns to the parameters screen with an empty name and default weight. It
        // leaves no names, and clears drug 3's trend rows and its infusion rate.
        popup().findViewById(R.id.delete_patient).performClick();
        idle();
        assertEquals("Patient parameters", activity.getTitle());
        assertEquals("", text(R.id.input_name));
        assertEquals("70.0", text(R.id.input_weight));
        assertEquals(0, Global.getInstance().getPatientNames().size());
        assertEquals(0, Global.getInstance().getDrugTable().get(0, 3).size());
        assertEquals(0, Global.getInstance().getDrug(3).getInfusionRate(), 0);
    }

    @Test
    public void storedValuesOutliveARestartAndSlotsDoNotMix() throws Exception {
        click(R.id.apply);
        open(5);
        type(R.id.input_natrium, "130");
        // newProcess replaces Global and the activity as a restart would, and the applied natrium
        // survives it.
        newProcess();
        open(5);
        assertEquals("130.0", text(R.id.input_natrium));

        click(R.id.patients);
        popup().findViewById(R.id.new_patient).performClick();
        // The new slot starts with its own empty natrium, and going back to slot 0 shows 130
        // again.
        open(5);
        assertEquals("0", text(R.id.input_natrium));
        Global.getInstance().setPatient(0);
        open(5);
        assertEquals("130.0", text(R.id.input_natrium));
    }
}
