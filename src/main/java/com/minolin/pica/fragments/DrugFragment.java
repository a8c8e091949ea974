/*
 * Edits one vasoactive drug chosen by index: dose, syringe volume and the infusion-rate wheel are
 * loaded from Global's drug slot, and the computed rate and receptor indicators are refreshed from
 * them. A wheel change saves at once, and a keyboard close only recomputes. The drug button saves,
 * writes a trend entry and returns to the list, and cancel reloads the stored drug.
 */
package com.minolin.pica.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minolin.pica.MainActivity;
import com.minolin.pica.R;
import com.minolin.pica.model.Global;
import com.minolin.pica.model.InfoDrugs;
import com.minolin.pica.model.VasoactiveDrug;
import com.minolin.pica.ui.OnUpdateValueListener;
import com.minolin.pica.ui.Wheel;

import java.util.Arrays;

public class DrugFragment extends FragmentEx {

    EditText Dose;
    EditText Volume;
    Wheel wheel;
    Button drugButton;

    int m_iDrugIndex = 0;
    /**
     * Indicator views in fixed order; each InfoDrugs receptor row is matched to them position by
     * position.
     */
    TextView[] m_aReceptors = new TextView[8];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_drug, null);

        getActivity().setTitle(getContext().getString(R.string.Vasoactive_Drugs));

        drugButton = (Button) mFragmentView.findViewById(R.id.drug_button);

        Dose = createEditById(R.id.input_dose_in_syringe);
        Volume = createEditById(R.id.input_syringe_volume);
        wheel = (Wheel) mFragmentView.findViewById(R.id.wheel_infusion_rate);

        m_aReceptors[0] = (TextView) mFragmentView.findViewById(R.id.receptor_alfa1);
        m_aReceptors[1] = (TextView) mFragmentView.findViewById(R.id.receptor_alfa2);
        m_aReceptors[2] = (TextView) mFragmentView.findViewById(R.id.receptor_beta1);
        m_aReceptors[3] = (TextView) mFragmentView.findViewById(R.id.receptor_beta2);
        m_aReceptors[4] = (TextView) mFragmentView.findViewById(R.id.receptor_d);
        m_aReceptors[5] = (TextView) mFragmentView.findViewById(R.id.receptor_pde);
        m_aReceptors[6] = (TextView) mFragmentView.findViewById(R.id.receptor_no);
        m_aReceptors[7] = (TextView) mFragmentView.findViewById(R.id.receptor_ca);

        wheel.setOnUpdateValueListener(new OnUpdateValueListener()
        {
            @Override
            public void onEvent() {
                save();
            }
        });

        load();
        return mFragmentView;
    }

    /**
     * Calls load(), which uses drugButton, so this only works after onCreateView has run.
     */
    public void setDrugIndex(int index) {
        m_iDrugIndex = index;
        load();
    }

    void load() {

        String[] drugs = getContext().getResources().getStringArray(R.array.vasoactivedrugs_array);

        // The same index picks the display name from the string array and the stored drug, so the
        // array order must match Global's drug slots.
        drugButton.setText(drugs[m_iDrugIndex]);
        VasoactiveDrug drug = Global.getInstance().getDrug(m_iDrugIndex);
        setData(drug);
    }

    void setData(VasoactiveDrug vad)
    {
        SetText(Dose, vad.getDose());
        SetText(Volume, vad.getVolume());
        wheel.setValue(vad.getInfusionRate());
        setCalculatedData(vad);
    }

    void setCalculatedData(VasoactiveDrug vad) {

        Global global = Global.getInstance();
        double rate = vad.getCalculatedInfusionRate(global.getPatientParameters());
        String rates;
        // Two decimals below 10, one above: 3.456 shows as "3.46", 12.34 as " 12.3" because of the
        // width of 5.
        if (rate<10.0)
            rates = String.format("%1.2f", rate);
        else
            rates = String.format("%5.1f", rate);

        SetTextView(R.id.calculated_rate, rates);

        setReceptors(rate);
    }

    /**
     * Runs on keyboard close: rebuilds the drug from the inputs and refreshes the results without
     * writing to Global, so cancel can still restore the stored values.
     */
    @Override
    void calculate() {
        VasoactiveDrug vad = getDrug();
        setCalculatedData(vad);
    }

    VasoactiveDrug getDrug() {
        float dose      = GetFloatValue(Dose);
        float volume    = GetFloatValue(Volume);
        float rate      = (float) wheel.getValue();
        VasoactiveDrug vad = new VasoactiveDrug(m_iDrugIndex, dose, volume, 20, rate);
        return vad;
    }

    void save() {
        VasoactiveDrug vad = getDrug();
        Global.getInstance().setDrug(m_iDrugIndex, vad);

        setCalculatedData(vad);
    }

    /**
     * The drug is stored before WriteTrend reads that slot, then the list is shown.
     */
    public void apply(MainActivity parent) {

        save();
        Global.getInstance().WriteTrend(m_iDrugIndex);
        parent.toDrugList();
    }

    @Override
    public void onClick(MainActivity parent, View v) {

        switch ( v.getId() )
        {
            case R.id.drug_button:
                apply(parent);
                break;

            case R.id.cancel:
                load();
                break;
        }
    }

    void setReceptors(double rate) {

        InfoDrugs info = InfoDrugs.getInstance();
        InfoDrugs.DrugParam dp = info.getDrugParam(m_iDrugIndex);

        // index of the last limit not exceeding the rate, -1 if below the first one
        int ind = 0;
        // Example with Limits {0, 5, 10}: rate 7 breaks at i=2 and gives 1, rate 12 never breaks
        // and takes the last index 2, and rate -1 breaks at i=0 and gives -1. With count 0 the
        // loop is skipped and ind stays 0.
        for(int i=0; i<dp.count; ++i) {
            if (rate < dp.Limits[i]) {
                ind = i-1;
                break;
            }

            if (i==dp.count-1)
                ind = i;
        }

        // A rate below every limit switches all receptor indicators off.
        if (ind < 0) {
            int[] receptors = new int[dp.count_receptors];
            Arrays.fill(receptors, 0);
            setReceptors(receptors);
            return;
        }

        // Clamps to the last receptor row when there are more limits than rows.
        if (ind >= dp.Receptors.length) {
            ind = dp.Receptors.length - 1;
        }
        int[] receptors = dp.Receptors[ind];
        setReceptors(receptors);
    }

    void setReceptors(int[] receptors) {

        // Only the first receptors.length indicators are touched, so a row must not exceed the
        // eight views; any views past the row keep their previous state.
        for(int i=0; i<receptors.length; ++i) {

            m_aReceptors[i].setEnabled(receptors[i] != 0);
        }
    }

}
