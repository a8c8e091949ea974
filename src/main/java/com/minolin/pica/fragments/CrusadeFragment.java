/*
 * Computes a CRUSADE bleeding-risk score and shows a risk band followed by the number. Inputs are
 * haematocrit, creatinine clearance, heart rate and systolic pressure, plus sex and three checkbox
 * conditions. The edits feed the shared Global Blood and Hemodynamics objects. Each checkbox
 * change runs calculate, which stores the edits in Global and rescores; cancel reloads from
 * Global. Checkbox state is read only from the views and is not kept in Global.
 */
package com.minolin.pica.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.minolin.pica.MainActivity;
import com.minolin.pica.R;
import com.minolin.pica.model.Blood;
import com.minolin.pica.model.Global;
import com.minolin.pica.model.Hemodynamics;
import com.minolin.pica.model.PatientParameters;

public class CrusadeFragment extends FragmentEx {
    EditText Ht;
    CheckBox HF;
    CheckBox VD;
    CheckBox DM;
    EditText HR;
    EditText Cr;
    EditText SBP;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_crusade, null);
        getActivity().setTitle(getContext().getString(R.string.CRUSADE));

        Ht = createEditById(R.id.input_ht);
        // For sex 1 the ranges are Ht 40–48 and creatinine 71–106; for any other value they are
        // 36–46 and 36–90.
        mRanges.put(Ht.getId(), Global.getInstance().getPatientParameters().getSex() == 1 ? new Range(40.0,48.0) : new Range(36.0,46.0));
        Cr = createEditById(R.id.input_creatinine);
        mRanges.put(Cr.getId(), Global.getInstance().getPatientParameters().getSex() == 1 ? new Range(71.0,106.0) : new Range(36.0,90.0));

        HR = createEditById(R.id.input_hr);
        mRanges.put(HR.getId(), new Range(60.0,80.0));
        SBP = createEditById(R.id.input_sbp);
        mRanges.put(SBP.getId(), new Range(90.0,139.0));

        // One listener is shared by all three checkboxes, so toggling any of them rescores.
        CompoundButton.OnCheckedChangeListener calculate = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculate();
            }
        };

        HF = (CheckBox) mFragmentView.findViewById(R.id.input_heart_failure);
        HF.setOnCheckedChangeListener(calculate);

        VD = (CheckBox) mFragmentView.findViewById(R.id.input_vascular_disease);
        VD.setOnCheckedChangeListener(calculate);

        DM = (CheckBox) mFragmentView.findViewById(R.id.input_diabetes);
        DM.setOnCheckedChangeListener(calculate);

        // load must run after the checkboxes are found, because setCalculatedData reads their
        // checked state.
        load();
        return mFragmentView;
    }

    void load()
    {
        Global global = Global.getInstance();
        setData(global.getBlood(), global.getHemodynamic());
    }


    void setData(Blood blood, Hemodynamics hemodynamics)
    {
        SetText(Ht, blood.getHt());
        SetText(Cr, blood.getCreatinine());
        SetText(HR, hemodynamics.getHR());
        SetText(SBP, hemodynamics.getSBP());
        setCalculatedData(blood, hemodynamics);
    }

    @Override
    void calculate() {
        setCalculatedData(getNewBlood(),getNewHemodynamic());
    }

    Blood getNewBlood()
    {
        Blood blood = Global.getInstance().getBlood();
        blood.setCreatinine(GetFloatValue( Cr));
        blood.setHt(GetFloatValue(Ht));
        Global.getInstance().setBlood(blood);
        return blood;
    }

    Hemodynamics getNewHemodynamic()
    {
        Hemodynamics hemodynamics = Global.getInstance().getHemodynamic();
        hemodynamics.setSBP(GetIntValue(SBP));
        hemodynamics.setHR(GetIntValue( HR));
        Global.getInstance().setHemodynamics(hemodynamics);
        return hemodynamics;
    }

    @Override
    public void onClick(MainActivity mainActivity, View v) {
        switch (v.getId()) {

            case R.id.cancel:
                this.load();
                break;
        }
    }

    // CRUSADE bleeding risk score
    void setCalculatedData(Blood blood, Hemodynamics hemodynamics)
    {

      int score = 0;
      float ht = blood.getHt();
      // A haematocrit above 39.9 adds nothing. Otherwise 37 or more adds 2, 34 or more adds 3, 31
      // or more adds 7, and below 31 adds 9.
      if (!(ht>39.9))
      {
        if (ht>=37)
            score +=2;
        else
        if (ht>=34)
            score +=3;
        else
        if (ht>=31)
            score +=7;
        else
        if (ht<31)
            score +=9;
      }

      PatientParameters patient = Global.getInstance().getPatientParameters();
      // Only sex 0 adds 8 points; any other value adds none.
      if (patient.getSex() == 0)
        score +=8;

      double creatinine = blood.getCreatinineClearance(patient);

      // The clearance comes from Blood using the patient parameters. The bands are: 120 and above
      // adds 0, 90–119 adds 7, 60–89 adds 17, 30–59 adds 28, 15–29 adds 35, and below 15 adds 39.
      // For example, 75 adds 17.
      if (creatinine>=120)
          score +=0;
      else
      if (creatinine>=90)
          score +=7;
      else
      if (creatinine>=60)
          score +=17;
      else
      if (creatinine>=30)
          score +=28;
      else
      if (creatinine>=15)
          score +=35;
      else
      if (creatinine<15)
          score +=39;


      int value = hemodynamics.getHR();
      // For heart rate, 70–79 adds 1 and anything below 70 adds nothing. For example, 95 adds 6.
      if (value>=121)
          score +=11;
      else
      if (value>=110)
          score +=10;
      else
      if (value>=100)
          score +=8;
      else
      if (value>=90)
          score +=6;
      else
      if (value>=80)
          score +=3;
      else
      if (value>=70)
          score +=1;
      else
      if (value<=70)
          score +=0;

      // Heart failure adds 7, vascular disease 6 and diabetes 6.
      if(HF.isChecked())
          score +=7;
      if(VD.isChecked())
         score +=6;
      if(DM.isChecked())
          score +=6;

        value = hemodynamics.getSBP();
        // The points are U-shaped across pressure. 120–199 adds 1, exactly 200 adds 3, above 200
        // adds 5, and lower pressures add more. For example, 95 adds 8.
        if (value>200)
            score +=5;
        else
        if (value>=180)
            score +=3;
        else
        if (value>=120)
            score +=1;
        else
        if (value>=100)
            score +=5;
        else
        if (value>=90)
            score +=8;
        else
        if (value<90)
            score +=10;



        String result;
      // The thresholds are strict: 50 is High risk and 51 is Very high. A worked case: Ht 35 (3),
      // sex 0 (8), clearance 75 (17), HR 95 (6), heart failure (7) and SBP 150 (1) total 42, which
      // is High risk. A score of 0 or less gets an empty label.
      if (score>50)
          result = getResources().getString(R.string.Very_High_Risk);
      else
      if (score>40)
          result = getResources().getString(R.string.High_Risk);
      else
      if (score>30)
          result = getResources().getString(R.string.Moderate_Risk);
      else
      if (score>20)
          result = getResources().getString(R.string.Low_Risk);
      else
      if (score>0)
          result = getContext().getResources().getString(R.string.Very_Low_Risk);
      else
          result = "";

      // The score always follows the label in parentheses, for example "High risk (42)".
      result += " ("+Integer.toString(score)+")";
      SetTextView(R.id.risk_result, result);

    }

}
