/*
 * Checks the vasoactive drugs grid, opening the drug editor by a grid click or by selectDrug, and
 * the rate and receptor indicators the wheel gives. It also checks cancelling, storing a rate with
 * the drug button, and the stored settings that each drug keeps apart from the others.
 */
package com.minolin.pica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.minolin.pica.model.Data;
import com.minolin.pica.model.Global;
import com.minolin.pica.model.VasoactiveDrug;

import org.junit.Test;

/** The vasoactive drugs list and the drug editor. */
public class DrugScreenTest extends ScreenTest {

    /**
     * Builds a fresh item view from the grid's adapter for this position and returns the trimmed
     * text of its child with this id, or null when the item has no such view.
     */
    String item(int position, int id) {
        GridView grid = activity.findViewById(R.id.drugs_grid);
        TextView view = grid.getAdapter().getView(position, null, grid).findViewById(id);
        return view == null ? null : view.getText().toString().trim();
    }

    @Test
    public void listShowsTheDrugsAndOpensTheEditor() {
        open(1);
        assertEquals("Vasoactive drugs", activity.getTitle());
        GridView grid = activity.findViewById(R.id.drugs_grid);
        assertEquals(15, grid.getCount());
        assertEquals("Esmolol", item(14, R.id.drug_name));
        assertEquals("ES", item(14, R.id.short_name));

        // Clicking position 3 opens the editor for Norepinephrine with its dose of 8.0.
        grid.performItemClick(null, 3, 3);
        idle();
        assertEquals("Norepinephrine", text(R.id.drug_button));
        assertEquals("8.0", text(R.id.input_dose_in_syringe));
    }

    @Test
    public void editorGivesTheRateAndReceptorsAndTheDrugButtonStoresIt() {
        open(1);
        activity.selectDrug(0);
        // Five 60-degree steps set drug 0's infusion rate to 5, which the screen shows as 4.76,
        // with only some receptor indicators enabled.
        turnWheel(5);
        assertEquals("4.76", text(R.id.calculated_rate));
        assertFalse(activity.findViewById(R.id.receptor_alfa1).isEnabled());
        assertTrue(activity.findViewById(R.id.receptor_beta1).isEnabled());
        assertTrue(activity.findViewById(R.id.receptor_d).isEnabled());
        assertEquals(5, Global.getInstance().getDrug(0).getInfusionRate(), 0.01);

        // Doubling the dose from 200 to 400 doubles the shown rate to 9.51 and enables alfa1.
        type(R.id.input_dose_in_syringe, "C400");
        assertEquals("9.51", text(R.id.calculated_rate));
        assertTrue(activity.findViewById(R.id.receptor_alfa1).isEnabled());
        // Cancel drops the unapplied dose, bringing back 200 and 4.76.
        click(R.id.cancel);
        assertEquals("200.0", text(R.id.input_dose_in_syringe));
        assertEquals("4.76", text(R.id.calculated_rate));

        // The drug button writes one trend row for patient 0, drug 0, and the list then shows 4.76
        // on item 0.
        click(R.id.drug_button);
        assertEquals(1, Global.getInstance().getDrugTable().get(0, 0).size());
        assertEquals("4.76", item(0, R.id.inf_rate));
        assertEquals("DTB", item(1, R.id.short_name));
    }

    @Test
    public void eachDrugKeepsItsOwnStoredSettings() {
        Data data = new Data();
        // Only drug 0 is saved. Drug 1 is built but never saved, so reading it back gives 0
        // instead of its 10.
        VasoactiveDrug first = new VasoactiveDrug(0, 400, 50, 20, 5);
        new VasoactiveDrug(1, 10, 50, 20, 0);
        first.SaveToPref(data);
        assertEquals(400, new VasoactiveDrug(data, 0, 0, 0, 0).getDose(), 0);
        assertEquals(0, new VasoactiveDrug(data, 1, 0, 0, 0).getDose(), 0);
    }
}
