/*
 * Computes central hemodynamic values once, in the constructor, from patient, breathing, blood and
 * hemodynamic inputs. The flag chooses AC, which starts from PI, or notAC, which derives output
 * from oxygen consumption. Each path returns early when a needed input is 0, leaving the remaining
 * results at 0.
 */
package com.minolin.pica.model;

public class CentralHemodynamics {    
	double CO=0;
	double CI=0;
	double SV=0;
	double SVI=0;
	double SVR=0;
	double SVRI=0;
	double O2Delivery=0;
	double O2Consumption=0;
		
	public double getCO() {
		return CO;
	}	

	public double getCI() {
		return CI;
	}	
	
	public double getSV() {
		return SV;
	}	
	
	public double getSVI() {
		return SVI;
	}	

	public double getSVR() {
		return SVR;
	}	
	
	public double getSVRI() {
		return SVRI;
	}
	
	public double getO2Delivery() {
		return O2Delivery;
	}	
		
	public double getO2Consumption() {
		return O2Consumption;
	}	
	
	public CentralHemodynamics(PatientParameters pp,Breath b,Blood bb,Hemodynamics h,boolean ac) {
		if (ac) AC(pp,b,bb,h);
		else notAC(pp,b,bb,h);
	}
	
	private void AC(PatientParameters pp,Breath b,Blood bb,Hemodynamics h) {
		O2Consumption=b.getConsumption(pp);
		
		double pi=h.getPI();
		double bsa = pp.getBSA();

		if ((pi==0) ||  (bsa==0)) return;
		double flow=pi*bsa;
		CO=flow;
		CI=pi;
		double pressure=(h.getMBP()-h.getCVP())*80.0;
		
		SVR=pressure/flow;		
		SVRI=pressure/pi;
		
		if ((bb.getHb()!=0) &&  (b.getSaO2()!=0) &&  (b.getSvO2()!=0)) {
	     // With Hb and both saturations known, the consumption computed from flow replaces the one
	     // from Breath.
	     O2Delivery = bb.getHb()*1.39*b.getSaO2()/1000*10*flow;
		 O2Consumption = flow*(bb.getHb()*1.39*(b.getSaO2()-b.getSvO2())/100);
		}		
	}	
	
	
	private void notAC(PatientParameters pp, Breath b, Blood bb, Hemodynamics h) {
		O2Consumption=b.getConsumption(pp);
		
		if ((bb.getHb()==0) ||  (b.getSaO2()==0) ||  (b.getSvO2()==0)) return;
		// Example: consumption 250, Hb 140, SaO2 98 and SvO2 70 give 250/54.5 ≈ 4.59.
		CO = O2Consumption/(bb.getHb()*1.39*(b.getSaO2()-b.getSvO2())/100);
		
		if (CO==0) return;
			
		double bsa = pp.getBSA();
		if (bsa==0) return;
		CI=CO/bsa;
		
		if (h.getHR()==0) return;
		SV=CO*1000/h.getHR();
		SVI=CI*1000/h.getHR();
		
		if (h.getMBP()==0) return;
		// MBP minus CVP, times 80, is then divided by output for SVR and by index for SVRI.
		double pressure=(h.getMBP()-h.getCVP())*80.0;
		SVR=pressure/CO;
		SVRI=pressure/CI;
		O2Delivery = bb.getHb()*1.39*b.getSaO2()/1000*10*CO;
	}
}
