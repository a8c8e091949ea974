/*
 * Holds five blood values, stores them through Data under short keys, and derives kidney-function
 * estimates and electrolyte deficits and needs from them together with PatientParameters. Each
 * estimate and each deficit returns 0 when its input value is 0, which stands for not entered.
 */
package com.minolin.pica.model;

public class Blood {
    float Cr; //Creatinine
    float Ht; //Hematocrit
    float Hb; //Hemoglobin
    float K; //K+
    float Na; //Na+

    static String sCR="cr";
    static String sHT="ht";
    static String sHB="hb";
    static String sK="k";
    static String sNA="na";
    
    public Blood(float Cr, float Ht, float Hb, float K, float Na) {
    	this.Cr=Cr;
    	this.Ht=Ht;
    	this.Hb=Hb;
    	this.K=K;
    	this.Na=Na;
    }
	
    public Blood(Data data) {
    	load(data);
    }

    void load(Data data) {
    	Cr = data.getFloat(sCR, 0.0f);
    	Ht = data.getFloat(sHT, 0.0f);
    	Hb = data.getFloat(sHB, 0.0f);
    	K = data.getFloat(sK, 0.0f);
    	Na = data.getFloat(sNA, 0.0f);
    }
    
    /**
     * Removes the keys and reloads, leaving every field at 0.
     */
    public void Remove(Data data) {
    	data.remove(sCR);
    	data.remove(sHT);
    	data.remove(sHB);
    	data.remove(sK);
    	data.remove(sNA);
    	load(data);
    }

	public void SaveToPref(Data data) {
    	data.putFloat(sCR, Cr);
    	data.putFloat(sHT, Ht);
    	data.putFloat(sHB, Hb);
    	data.putFloat(sK, K);
    	data.putFloat(sNA, Na);
	}
	
	public float getCreatinine() {
		return Cr;
	}

	public float getHb() {
		return Hb;
	}
	
	public float getHt() {
		return Ht;
	}

	public float getK() {
		return K;
	}

	public float getNa() {
		return Na;
	}

	public void setCreatinine(float p) {
	    Cr=p;
	}

	public void setHb(float p) {
	    Hb=p;
	}
	
	public void setHt(float p) {
	    Ht=p;
	}

	public void setK(float p) {
	    K=p;
	}

	public void setNa(float p) {
	    Na=p;
	}

    public  double getCreatinineClearance(PatientParameters pp) {
    	if (Cr==0) return 0;
    	double cc;
        // Under age 14 the result depends only on height and creatinine; otherwise age and weight
        // are used, and the divisor reduces to about 0.8145*Cr. The 0.85 factor for sex code 0
        // applies to both branches. Example: age 40, weight 70 and Cr 88 give 7000/71.7 ≈ 97.7, or
        // 83.0 for sex code 0.
        if (pp.getAge()<14) cc=0.48*pp.getHeight()/(Cr/88.4);
        else cc=(140-pp.getAge())*pp.getWeight()/(Cr*72.0/0.0884/1000);
        
        if (pp.getSex()==0) cc*=0.85;
        return cc;
    }

    public double getMDRD(PatientParameters pp) {
    	if (Cr==0) return 0;
    	// Example: Cr 88.4, age 50 and sex code 1 give about 84; sex code 0 scales it by 0.742 to
    	// about 62. getIDMS_MDRD differs only in using 175 instead of 186.
    	double eGFR = Math.pow(Cr*0.0113, -1.154) * 186 * Math.pow(pp.getAge(), -0.203);
        if (pp.getSex()==0) eGFR*=0.742;
        
        return eGFR;
    }

    public double getIDMS_MDRD(PatientParameters pp) {
    	if (Cr==0) return 0;
    	double eGFR = Math.pow(Cr*0.0113, -1.154) * 175 * Math.pow(pp.getAge(), -0.203);
        if (pp.getSex()==0) eGFR*=0.742;
        
        return eGFR;        
    }

    public double getCKF(PatientParameters pp) {
    	if (Cr==0) return 0;
    	
    	double eGFR = 0;
    	// The creatinine cutoff and the constants depend on the sex code, and each branch ends
    	// with the same 0.993^age factor. Example: sex code 1 and Cr 79.2 make the base 1, so age
    	// 40 gives 141*0.755 ≈ 106.
    	if (pp.getSex()==1) {
    		if (Cr<=80) {
    			eGFR=141*Math.pow(Cr/88.0/0.9, -0.411);
    		    eGFR*=Math.pow(0.993, pp.getAge());
    		}
    		else {
    			eGFR=141*Math.pow(Cr/88.0/0.9, -1.209);
    		    eGFR*=Math.pow(0.993, pp.getAge());
    		}
    	}
    	else {
    		if (Cr<=62) {
    			eGFR=144*Math.pow(Cr/88.0/0.7, -0.329);
    		    eGFR*=Math.pow(0.993, pp.getAge());
    		}
    		else {
    			eGFR=144*Math.pow(Cr/88.0/0.7, -1.209);
    		    eGFR*=Math.pow(0.993, pp.getAge());
    		}    		
    	}
        return eGFR;
    }

    public double getKDef(PatientParameters pp) {
    	if (K==0) return 0;
    	// Weight is scaled by 0.3 under age 14 and by 0.2 otherwise; K above 5 gives a negative
    	// result. Example: K 3.5 and weight 70 give 1.5*70*0.2 = 21.
    	double C=0.200;
    	if (pp.getAge()<14) C=0.300;
    	return (5.0-K)*pp.getWeight()*C;
    }

    public double getNaDef(PatientParameters pp) {
    	if (Na==0) return 0;
    	double C=0.200;
    	if (pp.getAge()<14) C=0.300;
    	return (140.0-Na)*pp.getWeight()*C;
    }

    public double getKNeed(PatientParameters pp) {
    	double C=1.5;
    	if (pp.getAge()<14) C=2;
    	return C*pp.getWeight();    	
    }
    
    public double getNaNeed(PatientParameters pp) {
    	// The factor per kg is 4 below age 10, 3 for ages 10–13 and 2 from 14 on.
    	double C=2;
    	if (pp.getAge()<7) C=4;
    	else if (pp.getAge()<10) C=4;
    	else if (pp.getAge()<14) C=3;
    	return C*pp.getWeight();    	
    }
        
}
