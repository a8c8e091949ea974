/*
 * Edits sodium and potassium from Global's Blood record and shows the physiological need and
 * deficit of each, which Blood derives from Global's patient parameters. Closing the custom
 * keyboard or pressing apply writes the parsed values back to Global; cancel reloads them.
 */
package com.minolin.pica.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.minolin.pica.MainActivity;
import com.minolin.pica.R;
import com.minolin.pica.model.Blood;
import com.minolin.pica.model.Global;
import com.minolin.pica.model.PatientParameters;

public class ElectrolytesFragment extends FragmentEx {

    EditText Na;
    EditText K;

    public ElectrolytesFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mFragmentView = inflater.inflate(R.layout.fragment_electrolytes, null);

        getActivity().setTitle(getContext().getString(R.string.Electrolytes));

        Na = createEditById(R.id.input_natrium);
        // Ranges must be registered before load(), because SetText reads mRanges to set the arrow:
        // Na below 136 shows a down arrow, and Na above 145 an up arrow.
        mRanges.put(Na.getId(), new Range(136,145));

        K = createEditById(R.id.input_potassium);
        mRanges.put(K.getId(), new Range(3.5, 4.5));

        load();

        return mFragmentView;
    }


    void load() {

        Blood blood = Global.getInstance().getBlood();
        setData(blood);
    }


    void setData(Blood bld) {
        SetText(K,bld.getK());
        SetText(Na,bld.getNa());
        setCalculatedData(bld);
    }


    void setCalculatedData(Blood blood) {

        PatientParameters pp = Global.getInstance().getPatientParameters();

        // These result views have no registered range, so they show plain numbers without arrows.
        SetTextView(R.id.phys_needs_k,      blood.getKNeed(pp));
        SetTextView(R.id.phys_needs_na,     blood.getNaNeed(pp));

        SetTextView(R.id.def_k,     blood.getKDef(pp));
        SetTextView(R.id.def_na,    blood.getNaDef(pp));
    }


    @Override
    void calculate() {
        save();
    }


    /**
     * Writes the parsed K and Na into the Blood returned by Global and refreshes the results. An
     * empty field becomes 0 and gets a down arrow, since 0 lies under both ranges.
     */
    Blood getNewBlood() {

        Global global = Global.getInstance();
        Blood bld = global.getBlood();

        bld.setK( GetFloatValue(K) );
        bld.setNa( GetFloatValue(Na) );

        setCalculatedData(bld);

        return bld;
    }


    void save() {
        Blood bld = getNewBlood();
        Global.getInstance().setBlood(bld);
    }

    @Override
    public void onClick(MainActivity parent, View v) {

        switch ( v.getId() )
        {
            case R.id.apply:
                save();
                break;
            case R.id.cancel:
                load();
                break;
        }
    }

}
