/*
 * Calls FragmentEx's helpers directly on the current screen: number parsing, the bounds of Range
 * and the arrows SetText draws from them. It also feeds CrusadeFragment ready-made Blood and
 * Hemodynamics values and reads the risk text it shows.
 */
package com.minolin.pica.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.minolin.pica.R;
import com.minolin.pica.ScreenTest;
import com.minolin.pica.Start;
import com.minolin.pica.model.Blood;
import com.minolin.pica.model.Global;
import com.minolin.pica.model.Hemodynamics;
import com.minolin.pica.model.PatientParameters;

import org.junit.Test;

/** The rules inside the screens: input parsing, range arrows and the CRUSADE bands. */
public class ScreenRulesTest extends ScreenTest {

    /**
     * The fragment now in the container; before any open call that is the patient parameters
     * screen.
     */
    FragmentEx screen() {
        return (FragmentEx) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void parsingTakesADecimalCommaAndReadsOtherTextAsZero() {
        FragmentEx screen = screen();
        EditText edit = new EditText(activity);
        edit.setText(" 3,5 ");
        // Surrounding spaces are trimmed and a decimal comma is read as a point.
        assertEquals(3.5, screen.GetDoubleValue(edit), 0);
        assertEquals(3.5f, screen.GetFloatValue(edit), 0);
        edit.setText("7.5");
        // "7.5" is not an integer, so GetIntValue reads it as 0.
        assertEquals(0, screen.GetIntValue(edit));
        edit.setText("abc");
        assertEquals(0, screen.GetDoubleValue(edit), 0);
        assertEquals(0, screen.GetFloatValue(edit), 0);
    }

    @Test
    public void rangeArrowsShowOutsideTheBoundsOnly() {
        FragmentEx screen = screen();
        FragmentEx.Range range = screen.new Range(18.6, 25);
        // Both bounds are inclusive: only values below 18.6 or above 25 get an arrow.
        assertEquals(R.drawable.ic_arrow_down, range.getImageId(18.5));
        assertEquals(0, range.getImageId(18.6));
        assertEquals(0, range.getImageId(25));
        assertEquals(R.drawable.ic_arrow_up, range.getImageId(25.1));

        EditText edit = new EditText(activity);
        edit.setId(R.id.input_po2);
        // With a range registered under the field's id, SetText draws the arrow: 30 is above 25
        // and shows the up arrow, and 20 is inside the range and shows none.
        screen.mRanges.put(R.id.input_po2, range);
        screen.SetText(edit, 30.0);
        assertEquals(" ↑", Start.arrow(edit));
        screen.SetText(edit, 20.0);
        assertEquals("", Start.arrow(edit));
    }

    String crusade(float ht, float cr, int hr, int sbp) {
        ((CrusadeFragment) screen()).setCalculatedData(new Blood(cr, ht, 0, 0, 0), new Hemodynamics(sbp, 0, 0, hr, 0, 0));
        return text(R.id.risk_result);
    }

    @Test
    public void crusadeBandsAndRiskClasses() {
        open(7);
        // Creatinine 70, 90, 130, 250, 500 and 700 give clearances of 135, 105, 73, 38, 19 and 14.
        assertEquals("Very low risk (1)", crusade(45, 70, 60, 150));
        assertEquals("Very low risk (15)", crusade(38, 90, 75, 110));
        assertEquals("Moderate risk (31)", crusade(35, 130, 85, 95));
        assertEquals("High risk (42)", crusade(32, 250, 95, 150));
        assertEquals("Very high risk (62)", crusade(29, 500, 105, 85));
        assertEquals("Very high risk (52)", crusade(45, 700, 115, 190));
        assertEquals("Very low risk (16)", crusade(45, 70, 125, 210));
        // Ticking heart failure and vascular disease raises the score for the same inputs from 1
        // to 14.
        click(R.id.input_heart_failure);
        click(R.id.input_vascular_disease);
        assertEquals("Very low risk (14)", crusade(45, 70, 60, 150));
        // Switching the patient's sex to 0 raises the same case from 14 to 29.
        Global.getInstance().setPatientParameters(new PatientParameters("", 70, 170, 30, 0));
        assertEquals("Low risk (29)", crusade(45, 70, 60, 150));
    }
}
