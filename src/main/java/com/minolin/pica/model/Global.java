/*
 * Keeps one process-wide holder of the selected patient slot and that patient's model objects. A
 * single Data instance carries the slot index. setPatient moves that index and rebuilds every
 * model object from storage. Each setter replaces the cached object and writes it back under the
 * same index. A slot counts as occupied only while its stored name is non-empty. Drug settings are
 * cached in a map keyed by drug index, and trend rows go to a DrugTable keyed by slot and drug
 * index.
 */
package com.minolin.pica.model;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.minolin.pica.App;
import com.minolin.pica.database.DrugTable;
import com.minolin.pica.ui.PatientListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Global {

    static int MAX_PATIENTS = 5;
    /**
     * Built when the class loads, so the constructor runs then, and so does App.getAppContext() in
     * LoadPatientData.
     */
    private static Global mInstance = new Global();

    private PatientParameters patient;
    private ABG abg;
    private Blood blood;
    private Breath breath;
    private Hemodynamics hemodynamics;
    private Map<Integer, VasoactiveDrug> drugs;
    private DrugTable drugTable;
    /**
     * Shared index for every read and write of the current patient. Methods that only inspect
     * other slots make their own Data, so this index is not moved.
     */
    private Data data = new Data();

    public static Global getInstance() {
        return mInstance;
    }

    private Global() {
        LoadPatientData();
    }

    /**
     * Rebuilds each model object from the slot Data points to and drops cached drugs by replacing
     * the map, so it must follow any index change.
     */
    void LoadPatientData() {
        patient = new PatientParameters(data);
        drugs = new HashMap<Integer, VasoactiveDrug>();
        abg = new ABG(data);
        blood = new Blood(data);
        breath = new Breath(data);
        hemodynamics = new Hemodynamics(data);
        drugTable = new DrugTable(App.getAppContext());
    }

    public DrugTable getDrugTable() {
        return drugTable;
    }

    public List<PatientListAdapter.PatItem> getPatientNames() {
        List<PatientListAdapter.PatItem> patientNames = new ArrayList<PatientListAdapter.PatItem>();
        Data data = new Data();
        String patient;
        for (int i = 0; i < MAX_PATIENTS; i++) {
            data.setIndex(i);
            patient = data.getString(PatientParameters.NAME, "");
            if (!patient.isEmpty())
                patientNames.add(new PatientListAdapter.PatItem(patient, i));
        }
        return patientNames;
    }

    public boolean isCurrentPatientExists() {
        return !data.getString(PatientParameters.NAME, "").isEmpty();
    }
    public boolean isPatientExists(int patientId) {
        Data data = new Data();
        data.setIndex(patientId);
        return !data.getString(PatientParameters.NAME, "").isEmpty();
    }

    public void setPatient(int index) {
        data.setIndex(index);
        LoadPatientData();
    }

    public int getPatient() {
        return data.getIndex();
    }

    /**
     * Picks the lowest slot with an empty name; with slots 0 and 2 named, slot 1 becomes current.
     * When all MAX_PATIENTS slots are named it returns false and the current patient stays
     * unchanged.
     */
    public boolean newPatient() {
        Data data = new Data();
        int nNewIndex = -1;
        for (int i = 0; i < MAX_PATIENTS; i++) {
            data.setIndex(i);
            String name = data.getString(PatientParameters.NAME, "");
            if (name.isEmpty()) {
                nNewIndex = i;
                break;
            }
        }
        if (nNewIndex == -1) // no free slot
            return false;
        setPatient(nNewIndex);
        return true;
    }

    /**
     * The current index stays on the deleted slot afterwards.
     */
    public void deletePatient(int index) {
        data.setIndex(index);
        deletePatient();
    }

    /**
     * For the current slot, clears each stored group, then for drug indexes 0 to InfoDrugs.Count-1
     * removes the per-drug keys and calls drugTable.delete, then empties the drug cache.
     */
    public void deletePatient() {
        patient.Remove(data);
        abg.Remove(data);
        blood.Remove(data);
        breath.Remove(data);
        hemodynamics.Remove(data);
        for (int i = 0; i < InfoDrugs.Count; i++) {
            // This throwaway instance exists only to carry the key names for index i.
            new VasoactiveDrug(i, 0, 0, 0, 0).Remove(data);
            drugTable.delete(data.getIndex(), i);
        }
        drugs.clear();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =(InputMethodManager)activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public PatientParameters getPatientParameters() {
        return patient;
    }

    public void setPatientParameters(PatientParameters patient) {
        this.patient = patient;
        patient.SaveToPref(data);
    }

    public void setDrug(int drugIndex, VasoactiveDrug drug) {
        drugs.put(drugIndex, drug);
        drug.SaveToPref(data);
    }

    /**
     * Expects setDrug to have cached drugIndex. The rate written uses the current patient's weight
     * at call time.
     */
    public void WriteTrend(int drugIndex) {
        drugTable.insert(data.getIndex(), drugIndex, drugs.get(drugIndex).getCalculatedInfusionRate(patient));
    }

    /**
     * Uncached drugs are built from stored values, with DefaultDose, volume 50 and drop factor 20
     * as fallbacks. The result is not cached, so changes to it persist only through setDrug.
     */
    public VasoactiveDrug getDrug(int drugIndex) {
        if (drugs.containsKey(drugIndex))
            return drugs.get(drugIndex);
        int bolus = InfoDrugs.getInstance().getDrugParam(drugIndex).DefaultDose;
        return new VasoactiveDrug(data, drugIndex, bolus, 50, 20);
    }

    public void setABG(ABG abg) {
        this.abg = abg;
        abg.SaveToPref(data);
    }

    public ABG getABG() {
        return abg;
    }

    public void setBlood(Blood blood) {
        this.blood = blood;
        blood.SaveToPref(data);
    }

    public Blood getBlood() {
        return blood;
    }

    public void setBreath(Breath breath) {
        this.breath = breath;
        breath.SaveToPref(data);
    }

    public Breath getBreath() {
        return breath;
    }

    public void setHemodynamics(Hemodynamics hemodynamics) {
        this.hemodynamics = hemodynamics;
        hemodynamics.SaveToPref(data);
    }

    public Hemodynamics getHemodynamic() {
        return hemodynamics;
    }

}
