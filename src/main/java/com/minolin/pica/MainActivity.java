/*
 * Hosts one screen fragment at a time in fragment_container and switches between them from the
 * options menu, which onCreateOptionsMenu builds from SCREENS and onOptionsItemSelected maps back
 * by item id. show hides the keyboard, keeps the new screen in mScreen and replaces the container
 * synchronously. Layout buttons reach onClick, which opens the patient list popup for the patients
 * button and hands every other view to the current screen. onCreate opens the patient parameters
 * screen first, so mScreen is set before any button can be tapped.
 */
package com.minolin.pica;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.minolin.pica.fragments.ABGFragment;
import com.minolin.pica.fragments.ACFragment;
import com.minolin.pica.fragments.CrusadeFragment;
import com.minolin.pica.fragments.DrugFragment;
import com.minolin.pica.fragments.DrugListFragment;
import com.minolin.pica.fragments.ElectrolytesFragment;
import com.minolin.pica.fragments.FragmentEx;
import com.minolin.pica.fragments.HeartFunctionFragment;
import com.minolin.pica.fragments.PatientFragment;
import com.minolin.pica.fragments.RenalFunctionFragment;
import com.minolin.pica.model.Global;
import com.minolin.pica.ui.PatientListDlg;

/**
 * Shows one screen at a time. The options menu opens each screen, its item id being the index in
 * SCREENS; the buttons of the layouts call onClick.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Each position is both the menu item's id and its order, so the order here must match the
     * cases of onOptionsItemSelected: index 1 is the drug list, 7 is CRUSADE.
     */
    static final int[] SCREENS = {R.string.patient_parameters, R.string.Vasoactive_Drugs,
            R.string.Heart_function, R.string.Artificial_circulation, R.string.ABG,
            R.string.Electrolytes, R.string.Renal_function, R.string.CRUSADE};

    /**
     * The screen shown last; onClick forwards button taps to it, so it must be replaced together
     * with the fragment.
     */
    FragmentEx mScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openPatientParameters();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Using i as both id and order keeps the menu in SCREENS order and lets the switch below
        // read the index straight from the id.
        for (int i = 0; i < SCREENS.length; i++)
            menu.add(Menu.NONE, i, i, SCREENS[i]);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0: openPatientParameters(); break;
            case 1: toDrugList(); break;
            case 2: show(new HeartFunctionFragment()); break;
            case 3: show(new ACFragment()); break;
            case 4: show(new ABGFragment()); break;
            case 5: show(new ElectrolytesFragment()); break;
            case 6: show(new RenalFunctionFragment()); break;
            case 7: show(new CrusadeFragment()); break;
            // An id outside 0 to 7 is not one of these items and goes to the default handling.
            default: return super.onOptionsItemSelected(item);
        }
        return true;
    }

    void show(FragmentEx screen) {
        Global.hideKeyboard(this);
        mScreen = screen;
        // commitNow runs the transaction before returning, so the fragment's views exist when show
        // ends; selectDrug depends on this.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, screen).commitNow();
    }

    public void openPatientParameters() {
        show(new PatientFragment());
    }

    public void toDrugList() {
        show(new DrugListFragment());
    }

    /**
     * setDrugIndex loads into the editor's views, so it runs once the screen is shown.
     */
    public void selectDrug(int position) {
        DrugFragment drug = new DrugFragment();
        show(drug);
        drug.setDrugIndex(position);
    }

    /**
     * Called by the buttons of the layouts (android:onClick).
     */
    public void onClick(View v) {
        if (v.getId() == R.id.patients)
            new PatientListDlg(this).show(v);
        else
            mScreen.onClick(this, v);
    }
}
