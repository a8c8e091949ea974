/*
 * Checks each branch of ABG's recommendation against the app's string resources, and how Global
 * takes, frees and reuses its patient slots.
 */
package com.minolin.pica.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minolin.pica.R;
import com.minolin.pica.ScreenTest;

import org.junit.Test;

/** ABG's diagnoses and treatments, and Global's five patient slots. */
public class AbgAndSlotsTest extends ScreenTest {

    String abg(float ph, int po2, int pco2, float hco3) {
        return new ABG(ph, po2, pco2, hco3).getRecommendation(activity, RulesTest.MAN);
    }

    /**
     * Builds the expected text: the diagnosis, a newline, then the treatment, or nothing when
     * treatment is 0.
     */
    String says(int diagnosis, int treatment) {
        return activity.getString(diagnosis) + "\n" + (treatment == 0 ? "" : activity.getString(treatment));
    }

    @Test
    public void abgBranches() {
        // An HCO3 of 0 gives no recommendation at all.
        assertEquals("", abg(7.3f, 90, 50, 0));
        assertEquals(says(R.string.KOS1, R.string.KOS_treatment1), abg(7.3f, 90, 50, 28));
        assertEquals(says(R.string.KOS2, R.string.KOS_treatment1), abg(7.3f, 90, 50, 24));
        // At HCO3 12 the NaHCO3 volumes exceed those of the calculator screen test at 14: 470 ml
        // against 392 ml of the 3% solution.
        assertEquals(says(R.string.KOS3, 0) + "1) NaHCO3\n3% - 470 ml\n4% - 352 ml\n7% - 201 ml\n8% - 168 ml"
                + activity.getString(R.string.KOS_treatment2), abg(7.3f, 90, 30, 12));
        assertEquals(says(R.string.KOS5, R.string.KOS_treatment3), abg(7.5f, 90, 30, 20));
        assertEquals(says(R.string.KOS6, R.string.KOS_treatment3), abg(7.5f, 90, 30, 24));
        assertEquals(says(R.string.KOS7, R.string.KOS_treatment4), abg(7.5f, 90, 50, 30));
        assertEquals(says(R.string.KOS8, R.string.KOS_treatment4), abg(7.5f, 90, 50, 24));
        assertEquals(says(R.string.KOS8, R.string.KOS_treatment4), abg(7.5f, 90, 40, 30));
        assertEquals(says(R.string.KOS10, 0), abg(7.4f, 90, 40, 24));
        // With pO2 70 instead of 90, KOS10 is followed by a space and the KOS9 diagnosis.
        assertEquals(activity.getString(R.string.KOS10) + " " + says(R.string.KOS9, 0), abg(7.4f, 70, 40, 24));
    }

    void name(String name) {
        Global.getInstance().setPatientParameters(new PatientParameters(name, 70, 170, 30, 1));
    }

    @Test
    public void slotsAreTakenLowestFirstAndDeletedOneByOne() {
        Global global = Global.getInstance();
        name("A");
        // Slot 0 holds A, the first new patient takes slot 1 for B, and the second takes slot 2
        // for C.
        assertTrue(global.newPatient());
        name("B");
        assertTrue(global.newPatient());
        name("C");
        assertTrue(global.isPatientExists(1));
        global.deletePatient(1);
        assertFalse(global.isPatientExists(1));
        assertEquals(2, global.getPatientNames().size());

        // The new patient reuses the freed slot 1, which has no stored parameters yet, so the
        // current patient does not exist.
        assertTrue(global.newPatient());
        assertEquals(1, global.getPatient());
        assertFalse(global.isCurrentPatientExists());
        // Slot 2 still holds C after slot 1 was deleted and reused.
        global.setPatient(2);
        assertEquals("C", global.getPatientParameters().getName());
    }
}
