/*
 * Edit screen for the four ABG inputs, each with a normal range registered under its view id. The
 * values are loaded from the shared ABG held in Global, and a recommendation is shown that is
 * derived from that ABG and the patient parameters. Both calculate and the apply button build a
 * new ABG from the edits and store it in Global; cancel reloads the stored one.
 */
package com.minolin.pica.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.minolin.pica.MainActivity;
import com.minolin.pica.R;
import com.minolin.pica.model.ABG;
import com.minolin.pica.model.Global;

public class ABGFragment extends FragmentEx {

    EditText pH;
    EditText pO2;
    EditText pCO2;
    EditText HCO3;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mFragmentView = inflater.inflate(R.layout.fragment_abg, null);
        getActivity().setTitle(getContext().getString(R.string.ABG));
        pH = createEditById(R.id.input_ph);
        mRanges.put(pH.getId(), new Range(7.35,7.45));
        pO2 = createEditById(R.id.input_po2);
        mRanges.put(pO2.getId(), new Range(80,100));
        pCO2 = createEditById(R.id.input_pco2);
        mRanges.put(pCO2.getId(), new Range(34,45));
        HCO3 = createEditById(R.id.input_hco3);
        mRanges.put(HCO3.getId(), new Range(22,26));



        // load must come after every edit is created, because setData writes into all four.
        load();
        return mFragmentView;
    }

    void load()
    {
        setData(Global.getInstance().getABG());
    }
    void setData(ABG abg)
    {
        SetText(pH, abg.getPH());
        SetText(pO2, abg.getPO2());
        SetText(pCO2, abg.getPCO2());
        SetText(HCO3, abg.getHCO3());
        setCalculatedData(abg);
    }

    void setCalculatedData(ABG abg)
    {
        SetTextView(R.id.abg_recommendation, abg.getRecommendation(getContext(), Global.getInstance().getPatientParameters()));
    }

    @Override
    void calculate() {
        save();
    }

    /**
     * pH and HCO3 are read as floats, pO2 and pCO2 as ints. The recommendation is refreshed before
     * the object is returned, so the screen matches the values being saved.
     */
    ABG getNewABG()
    {
        ABG abg = new ABG(GetFloatValue(pH), GetIntValue(pO2), GetIntValue(pCO2), GetFloatValue(HCO3));
        setCalculatedData(abg);
        return abg;
    }
    void save()
    {
        Global.getInstance().setABG(getNewABG());
    }

    @Override
    public void onClick(MainActivity mainActivity, View v) {
        switch (v.getId()) {
            case R.id.apply:
                this.save();
                break;
            case R.id.cancel:
                this.load();
                break;
        }
    }
}
