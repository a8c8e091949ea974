/*
 * Edits the oxygenation, ventilation and hemodynamic inputs held in Global's Blood, Breath and
 * Hemodynamics records and shows results computed by CentralHemodynamics, flagging values outside
 * normal ranges. Closing the custom keyboard parses each field, writes it into the Global records
 * and then recomputes; cancel reloads from Global. The normal ranges for Hb and respiratory rate
 * depend on the patient's sex and age.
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
import com.minolin.pica.model.Breath;
import com.minolin.pica.model.CentralHemodynamics;
import com.minolin.pica.model.Global;
import com.minolin.pica.model.Hemodynamics;
import com.minolin.pica.model.PatientParameters;

public class HeartFunctionFragment extends FragmentEx {

    EditText Hb;
    EditText SaO2;
    EditText SvO2;
    EditText FiO2;
    EditText FetO2;
    EditText TidalVol;
    EditText RespRate;
    // Hemodynamic
    EditText MBP;
    EditText HR;
    EditText CVP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_heart_fuction, null);

        getActivity().setTitle(getContext().getString(R.string.Heart_function));

        PatientParameters pp = Global.getInstance().getPatientParameters();

        Hb = createEditById(R.id.input_hb);
        // sex 1 is male
        if (pp.getSex() == 1) {
            mRanges.put(Hb.getId(), new Range(130, 160));
        }
        else {
            mRanges.put(Hb.getId(), new Range(120, 140));
        }

        SaO2 = createEditById(R.id.input_sao2);
        mRanges.put(SaO2.getId(), new Range(94, 100));

        SvO2 = createEditById(R.id.input_svo2);
        mRanges.put(SvO2.getId(), new Range(70, 100));

        MBP = createEditById(R.id.input_mbp);
        mRanges.put(MBP.getId(), new Range(70, 110));

        CVP = createEditById(R.id.input_cvp);
        mRanges.put(CVP.getId(), new Range(2, 6));

        HR = createEditById(R.id.input_hr);
        mRanges.put(HR.getId(), new Range(60, 80));

        FiO2 = createEditById(R.id.input_fio2);
        mRanges.put(FiO2.getId(), new Range(21, 100));

        // FetO2 and tidal volume get no range, so they never show an arrow.
        FetO2 = createEditById(R.id.input_feto2);
        TidalVol = createEditById(R.id.input_tv);

        RespRate = createEditById(R.id.input_rr);
        // normal respiratory rate depends on age
        double age = pp.getAge();
        Range range;
        // Age brackets: 0.5 gives 30 to 40, 3 gives 25 to 30, and 12 or above gives 12 to 20.
        if (age < 1) {
            range = new Range(30,40);
        }
        else if (age < 2) {
            range = new Range(25,35);
        }
        else if (age < 5) {
            range = new Range(25,30);
        }
        else if (age < 12) {
            range = new Range(20,25);
        }
        else {
            range = new Range(12,20);
        }

        mRanges.put(RespRate.getId(), range);
        // Ranges keyed by result TextView ids let SetTextView mark the computed results too;
        // consumption_o2 has none.
        mRanges.put(R.id.co, new Range(4,8));
        mRanges.put(R.id.ci, new Range(2.5,4));
        mRanges.put(R.id.sv, new Range(60,100));
        mRanges.put(R.id.svi, new Range(33,47));
        mRanges.put(R.id.svr, new Range(800,1200));
        mRanges.put(R.id.svri, new Range(1970,2390));
        mRanges.put(R.id.do2, new Range(950,1150));

        // Called after all ranges are in place, so the first display already carries arrows.
        load();

        return mFragmentView;
    }


    void load() {
        Global global = Global.getInstance();
        setData(global.getBlood(), global.getBreath(), global.getHemodynamic());
    }

    void setData(Blood blood, Breath breath, Hemodynamics hf) {

        SetText(Hb, blood.getHb());

        SetText(SaO2, breath.getSaO2());
        SetText(SvO2, breath.getSvO2());
        SetText(FiO2, breath.getFiO2());
        SetText(FetO2, breath.getFetO2());
        SetText(TidalVol, breath.getTidalVolume());
        SetText(RespRate, breath.getRespiratoryRate());

        SetText(MBP, hf.getMBP());
        SetText(HR, hf.getHR());
        SetText(CVP, hf.getCVP());

        setCalculatedData(blood, breath, hf);
    }


    void setCalculatedData(Blood blood, Breath breath, Hemodynamics hemodynamics) {

        Global global = Global.getInstance();
        // Reads every input from Global, not from the method's arguments, so the results reflect
        // new entries only after the getNew methods have stored them.
        CentralHemodynamics hd = new CentralHemodynamics(
                global.getPatientParameters(), global.getBreath(), global.getBlood(), global.getHemodynamic(), false);

        SetTextView(R.id.co, hd.getCO());
        SetTextView(R.id.ci, hd.getCI());
        SetTextView(R.id.sv, hd.getSV());
        SetTextView(R.id.svi, hd.getSVI());
        SetTextView(R.id.svr, hd.getSVR());
        SetTextView(R.id.svri, hd.getSVRI());
        SetTextView(R.id.do2, hd.getO2Delivery());
        SetTextView(R.id.consumption_o2, hd.getO2Consumption());
    }


    @Override
    void calculate() {
        // Java evaluates the arguments left to right, and each getter writes its record into
        // Global before setCalculatedData reads Global.
        setCalculatedData(getNewBlood(), getNewBreath(), getNewHemodynamic());
    }

    Blood getNewBlood() {

        // Changes only Hb on the stored Blood record; the other blood fields stay as stored.
        Blood bld = Global.getInstance().getBlood();
        bld.setHb( GetFloatValue(Hb) );
        Global.getInstance().setBlood(bld);

        return bld;
    }

    /**
     * MBP, HR and CVP are parsed as integers, so a decimal entry such as 7.5 becomes 0.
     */
    Hemodynamics getNewHemodynamic() {

        Hemodynamics hf = Global.getInstance().getHemodynamic();

        hf.setMBP(GetIntValue(MBP));
        hf.setHR(GetIntValue(HR));
        hf.setCVP(GetIntValue(CVP));

        Global.getInstance().setHemodynamics(hf);

        return hf;
    }


    Breath getNewBreath() {

        Breath breath = Global.getInstance().getBreath();

        // SaO2 and SvO2 are read as integers; the other breath values accept decimals.
        breath.setSaO2( GetIntValue(SaO2) );
        breath.setSvO2( GetIntValue(SvO2) );
        breath.setFiO2(GetFloatValue(FiO2));
        breath.setFetO2(GetFloatValue(FetO2));
        breath.setRespiratoryRate(GetFloatValue(RespRate));
        breath.setTidalVolume(GetFloatValue(TidalVol));

        Global.getInstance().setBreath(breath);

        return breath;
    }


    @Override
    public void onClick(MainActivity parent, View v) {

        switch ( v.getId() )
        {
            // Because calculate already stored the edits in Global, cancel restores the values as
            // of the last keyboard close, not those from when the screen opened.
            case R.id.cancel:
                load();
                break;
        }
    }

}
