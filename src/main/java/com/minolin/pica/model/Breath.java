/*
 * Holds breathing measurements and stores them through Data under short keys. load reads them back
 * with 0 defaults, and Remove deletes the keys before reloading. getConsumption derives oxygen
 * consumption, which CentralHemodynamics uses as its starting value.
 */
package com.minolin.pica.model;

public class Breath {
	int SaO2;
	int SvO2;
	float FiO2;
	float FetO2;
	float RespiratoryRate;
	float TidalVolume;
	
	static String sSAO2="sao2";
	static String sSVO2="svo2";
	static String sFIO2="fio2";
	static String sFETO2="feto2";	
	static String sRR="rr";
	static String sTV="tv";

    public Breath(int SaO2,int SvO2,float FiO2,float FetO2,float RespiratoryRate, float TidalVolume) {
    	this.SaO2=SaO2;
    	this.SvO2=SvO2;
    	this.FiO2=FiO2;
    	this.FetO2=FetO2;
    	this.RespiratoryRate=RespiratoryRate;
    	this.TidalVolume=TidalVolume;
    }
		
    public Breath(Data data) {
    	load(data);
    }

    void load(Data data) {
    	SaO2 = data.getInt(sSAO2, 0);
    	SvO2 = data.getInt(sSVO2, 0);
    	FiO2 = data.getFloat(sFIO2, 0.0f);
    	FetO2 = data.getFloat(sFETO2, 0.0f);
    	RespiratoryRate = data.getFloat(sRR, 0.0f);
    	TidalVolume = data.getFloat(sTV, 0.0f);
    }
    
    public void Remove(Data data) {
    	data.remove(sSAO2);
    	data.remove(sSVO2);
    	data.remove(sFIO2);
    	data.remove(sFETO2);
    	data.remove(sRR);
    	data.remove(sTV);
    	load(data);
    }

	public void SaveToPref(Data data) {
    	data.putInt(sSAO2,SaO2);
    	data.putInt(sSVO2,SvO2);
    	data.putFloat(sFIO2,FiO2);
    	data.putFloat(sFETO2,FetO2);
    	data.putFloat(sRR,RespiratoryRate);
    	data.putFloat(sTV,TidalVolume);
	}

	public int getSaO2() {
		return SaO2;
	}

	public int getSvO2() {
		return SvO2;
	}
	
	public float getFiO2() {
		return FiO2;
	}

	public float getFetO2() {
		return FetO2;
	}

	public float getRespiratoryRate() {
		return RespiratoryRate;
	}

	public float getTidalVolume() {
		return TidalVolume;
	}
	
	public void setSaO2(int i) {
		SaO2=i;
	}

	public void setSvO2(int i) {
		SvO2=i;
	}
	
	public void setFiO2(float i) {
		FiO2=i;
	}

	public void setFetO2(float i) {
		FetO2=i;
	}

	public void setRespiratoryRate(float i) {
		RespiratoryRate=i;
	}

	public void setTidalVolume(float i) {
		TidalVolume=i;
	}

    public  double getConsumption(PatientParameters pp) {
    	// The measured formula is used only when FiO2, FetO2, tidal volume and rate are all
    	// positive. It multiplies the FiO2–FetO2 difference in percent by the minute volume after
    	// subtracting 2.2 per kg of weight. Example: 21 and 17, volume 500, weight 70 and rate 12
    	// give 0.04*346*12 ≈ 166.
    	if ((FiO2>0) && (FetO2>0) && (TidalVolume>0) && (RespiratoryRate>0))
    		return (FiO2-FetO2)/100.0*((TidalVolume-2.2*pp.getWeight())*RespiratoryRate);
    	// Otherwise it falls back to 135 per unit of body surface area; for example, BSA 1.8 gives
    	// 243.
    	return 135*pp.getBSA();
    }
       	


}
