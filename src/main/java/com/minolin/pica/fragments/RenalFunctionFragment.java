/*
 * Shows a creatinine input and four kidney-function results derived from it. onCreateView inflates
 * the layout, registers value ranges and calls load, which copies the Blood held by Global into
 * the views. Apply or calculate runs save: getNewBlood reads the input into the Blood that Global
 * returns, refreshes the computed views and hands it back to Global. Cancel reloads from Global,
 * dropping unsaved edits.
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

public class RenalFunctionFragment extends FragmentEx {
    EditText Cr;
    
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	mFragmentView=inflater.inflate(R.layout.fragment_renal_function, null);
        getActivity().setTitle(getContext().getString(R.string.Renal_function));
    	
        Cr=createEditById(R.id.input_creatinine);
        
        // The creatinine range depends on the patient's sex code: code 1 gets 71–106, any other
        // code gets 36–90.
        mRanges.put(Cr.getId(),
                Global.getInstance().getPatientParameters().getSex()==1? 
                		new Range(71,106):new Range(36,90));
    	// Computed results get only a lower bound of 90; Double.MAX_VALUE leaves the upper end
    	// open.
    	mRanges.put(R.id.creatinine_clearance,new Range(90,Double.MAX_VALUE));
        mRanges.put(R.id.mdrd,new Range(90,Double.MAX_VALUE));
        mRanges.put(R.id.ckdepi,new Range(90,Double.MAX_VALUE));

    	load();
        return mFragmentView;
    }
    
	void load() {
		setData(Global.getInstance().getBlood());
	}
	
    void setData(Blood bb) {
    	SetText(Cr,bb.getCreatinine());
    	setCalculatedData(bb);
    }
    
    void setCalculatedData(Blood bb) {
    	PatientParameters pp=Global.getInstance().getPatientParameters();
    	SetTextView(R.id.creatinine_clearance,bb.getCreatinineClearance(pp));
    	SetTextView(R.id.mdrd,bb.getMDRD(pp));
    	SetTextView(R.id.idmsmdrd,bb.getIDMS_MDRD(pp));
    	SetTextView(R.id.ckdepi,bb.getCKF(pp));
    }

    @Override
    void calculate() {
    	save();
	}

    
    Blood getNewBlood() {
    	Blood bb=Global.getInstance().getBlood();
    	// The input is stored before recomputing, so the displayed results match the new
    	// creatinine.
    	bb.setCreatinine(GetFloatValue(Cr));
    	setCalculatedData(bb);
    	return bb;
    }
    
    void save() {
    	Global.getInstance().setBlood(getNewBlood());
    }
    
	@Override
	public void onClick(MainActivity a,View view) {
		switch (view.getId()) {
		case R.id.apply:
			save();
			break;
		case R.id.cancel:
			load();
		}

	}

}
