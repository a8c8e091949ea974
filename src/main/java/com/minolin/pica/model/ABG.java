/*
 * Holds one arterial blood gas result (pH, pO2, pCO2, HCO3), stores it through Data under short
 * keys and turns it into a text interpretation. getRecommendation classifies the values by pH,
 * then by pCO2 and HCO3 thresholds. It builds a diagnosis line and a treatment block from string
 * resources that getDiagnosis and getTreatment pick by index. Zero in any field is treated as
 * missing.
 */
package com.minolin.pica.model;

import android.content.Context;

import com.minolin.pica.R;

public class ABG {
	float pH=0;
	int	  pO2=0;
	int   pCO2=0;
	float HCO3=0;

	static String sPH="ph";
	static String sPO2="po2";
	static String sPCO2="pco2";
	static String sHCO3="hco3";
	
    public ABG(float pH,int pO2,int pCO2,float HCO3) {
    	this.pH=pH;
    	this.pO2=pO2;
    	this.pCO2=pCO2;
    	this.HCO3=HCO3;
    }
	
    public ABG(Data data) {
    	load(data);
    }

    void load(Data data) {
    	pH=data.getFloat(sPH, 0.0f);
    	pO2=data.getInt(sPO2, 0);
    	pCO2=data.getInt(sPCO2, 0);
    	HCO3=data.getFloat(sHCO3, 0);
    }
    
    /**
     * Deletes the stored keys, then reloads, so every field falls back to the default 0.
     */
    public void Remove(Data data) {
    	data.remove(sPH);
    	data.remove(sPO2);
    	data.remove(sPCO2);
    	data.remove(sHCO3);
    	load(data);
    }
    
	public void SaveToPref(Data data) {
    	data.putFloat(sPH, pH);
    	data.putInt(sPO2, pO2);
    	data.putInt(sPCO2, pCO2);
    	data.putFloat(sHCO3, HCO3);
	}
	
	public float getPH() {
		return pH;
	}

	public float getPO2() {
		return pO2;
	}
	
	public float getPCO2() {
		return pCO2;
	}
	
	public float getHCO3() {
		return HCO3;
	}


	/**
	 * Codes outside 0–3 here, and outside 0–9 in getDiagnosis, yield an empty string.
	 */
	private String getTreatment(Context c,int code) {
		switch(code) {
		case 0: return c.getResources().getString(R.string.KOS_treatment1);
		case 1: return c.getResources().getString(R.string.KOS_treatment2);
		case 2: return c.getResources().getString(R.string.KOS_treatment3);
		case 3: return c.getResources().getString(R.string.KOS_treatment4);
		}
		return "";
	}
	
	private String getDiagnosis(Context c,int code)
	{
		switch(code) {
		case 0: return c.getResources().getString(R.string.KOS1);
		case 1: return c.getResources().getString(R.string.KOS2);
		case 2: return c.getResources().getString(R.string.KOS3);
		case 3: return c.getResources().getString(R.string.KOS4);
		case 4: return c.getResources().getString(R.string.KOS5);
		case 5: return c.getResources().getString(R.string.KOS6);
		case 6: return c.getResources().getString(R.string.KOS7);
		case 7: return c.getResources().getString(R.string.KOS8);
		case 8: return c.getResources().getString(R.string.KOS9);
		case 9: return c.getResources().getString(R.string.KOS10);
		}
		return "";
	}
	public String getRecommendation(Context c, PatientParameters pp) {
		String s="";
		String treatment="";
		
		if (pH==0 || pO2==0 || pCO2==0 || HCO3==0) return "";
		if (pH<7.35) {
			if (pCO2>45) {
				if (HCO3>26) s+=getDiagnosis(c,0);
				else s+=getDiagnosis(c,1);
				treatment=getTreatment(c,0);
			}
			else {
				if (HCO3<22 && pCO2<35) s+=getDiagnosis(c,2);
				else s+=getDiagnosis(c,3);
				
				// dF is weight times 0.2; multiplied by the shortfall below 24, it gives the mmol
				// needed, which each divisor turns into ml. Example: weight 70 and HCO3 14 give
				// 14*10=140 mmol, so 392, 294, 168 and 140 ml after (int) truncation.
				double dF=pp.getWeight()*0.2;

				// NaHCO3 volumes for 3%, 4%, 7% and 8% solutions. A 3% solution holds 30/84 mmol
				// per ml (84 g/mol), and the 8% one is taken as 1 mmol per ml.
				treatment=String.format("1) NaHCO3\n"+
								"3%% - %d ml\n"+
								"4%% - %d ml\n" +
								"7%% - %d ml\n" +
								"8%% - %d ml",
								(int)(dF*(24-HCO3)/(30.0/84)),
								(int)(dF*(24-HCO3)/(40.0/84)),
								(int)(dF*(24-HCO3)/(70.0/84)),
								(int)(dF*(24-HCO3)/1))+getTreatment(c,1);
			}
		} else if (pH>7.45) {
			if (pCO2>45) {
				if (HCO3>26) s+=getDiagnosis(c,6);
				else s+=getDiagnosis(c,7);
				treatment=getTreatment(c,3);
			} else if (pCO2<35) {
				if (HCO3<22) s+=getDiagnosis(c,4);
				else s+=getDiagnosis(c,5);
				treatment=getTreatment(c,2);
			} else {
				// pCO2 from 35 to 45 reuses diagnosis 7 and treatment 3.
				s+=getDiagnosis(c,7);
				treatment=getTreatment(c,3);
			}
		}
		else
		{
			// pH within 7.35–7.45 gets diagnosis 9 and no treatment, so the result ends with a
			// bare newline.
			s+=getDiagnosis(c,9);
		}
		
		// A low pO2 adds diagnosis 8 after whichever acid-base diagnosis was chosen.
		if (pO2<80) s+=" "+getDiagnosis(c,8);
		s+="\n"+treatment;
		return s;
	}
}
