/*
 * Edit screen for circulation inputs whose values live in three shared Global models: Blood,
 * Breath and Hemodynamics. Derived results (SVR, SVRI, O2 delivery and consumption) come from a
 * CentralHemodynamics built from Global's current objects. calculate first writes the edits back
 * into those objects and then recomputes; cancel reloads the edits from Global. Ranges are
 * registered both for the input edits and for the result views, keyed by view id.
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

public class ACFragment extends FragmentEx {

  EditText Hb;
     EditText SaO2;
     EditText SvO2;
    EditText MBP;
    EditText CVP;
    EditText PI;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mFragmentView = inflater.inflate(R.layout.fragment_ac, null);
       getActivity().setTitle(getContext().getString(R.string.Artificial_circulation));
        Hb = createEditById(R.id.input_hb);
        // The Hb range depends on sex: 1 gives 130–160, any other value gives 120–140. It is fixed
        // when the view is created.
        mRanges.put(Hb.getId(), Global.getInstance().getPatientParameters().getSex() == 1 ? new Range(130, 160) : new Range(120, 140));
        SaO2 = createEditById(R.id.input_sao2);
        mRanges.put(SaO2.getId(), new Range(94.0,100.0));
        SvO2 = createEditById(R.id.input_svo2);
        mRanges.put(SvO2.getId(), new Range(70.0,100.0));
        MBP = createEditById(R.id.input_mbp);
        mRanges.put(MBP.getId(), new Range(70.0,110.0));
        CVP = createEditById(R.id.input_cvp);
        mRanges.put(CVP.getId(), new Range(2.0,6.0));
        // PI is the only input with no range entry.
        PI = createEditById(R.id.input_pi);

        // These ranges are keyed by the result view ids, not by edits. consumption_o2 has no
        // range.
        mRanges.put(R.id.svr, new Range(800.0,1200.0));
        mRanges.put(R.id.svri, new Range(1970.0,2390.0));
        mRanges.put(R.id.do2, new Range(950.0,1150.0));


        load();
        return mFragmentView;
    }

    void load()
    {
        Global global = Global.getInstance();
        setData(global.getBlood(), global.getBreath(), global.getHemodynamic());
    }

    void setData(Blood bloodData, Breath breath, Hemodynamics hemodynamics)
    {
        SetText(Hb, bloodData.getHb());
        SetText(SaO2, breath.getSaO2());
        SetText(SvO2, breath.getSvO2());
        SetText(MBP, hemodynamics.getMBP());
        SetText(CVP, hemodynamics.getCVP());
        SetText(PI, hemodynamics.getPI());
        setCalculatedData(bloodData, breath, hemodynamics);
    }

    /**
     * Results come from Global's objects, not from the arguments. So calculate relies on the
     * getNew* methods having stored their changes in Global before this runs.
     */
    void setCalculatedData(Blood bloodData, Breath breath, Hemodynamics hemodynamics)
    {
        Global global = Global.getInstance();
        CentralHemodynamics hd = new CentralHemodynamics(global.getPatientParameters(), global.getBreath(), global.getBlood(), global.getHemodynamic(), true);
        SetTextView( R.id.svr, hd.getSVR());
        SetTextView( R.id.svri, hd.getSVRI());
        SetTextView( R.id.do2, hd.getO2Delivery());
        SetTextView( R.id.consumption_o2, hd.getO2Consumption());
    }


    @Override
    void calculate() {
        setCalculatedData(getNewBlood(), getNewBreath(), getNewHemodynamic());
    }


    /**
     * Each getNew* method changes the object that Global returns in place and then hands it back
     * to Global.
     */
    Blood getNewBlood()
    {
        Blood blood = Global.getInstance().getBlood();
        blood.setHb(GetFloatValue(Hb));
        Global.getInstance().setBlood(blood);
        return blood;
    }

    Hemodynamics getNewHemodynamic()
    {
        Hemodynamics hemodynamics = Global.getInstance().getHemodynamic();
        hemodynamics.setMBP(GetIntValue(MBP));
        hemodynamics.setPI(GetFloatValue(PI));
        hemodynamics.setCVP(GetIntValue(CVP));
        Global.getInstance().setHemodynamics(hemodynamics);
        return hemodynamics;
    }

    Breath getNewBreath()
    {
        Breath breath = Global.getInstance().getBreath();
        // SaO2 and SvO2 go through GetIntValue, while Hb and PI use GetFloatValue.
        breath.setSaO2(GetIntValue(SaO2));
        breath.setSvO2(GetIntValue(SvO2));
        Global.getInstance().setBreath(breath);
        return breath;
    }

    @Override
    public void onClick(MainActivity mainActivity, View v) {
        // Only cancel is handled here; edits reach Global through calculate.
        switch (v.getId()) {

            case R.id.cancel:
                this.load();
                break;
        }
    }
}
