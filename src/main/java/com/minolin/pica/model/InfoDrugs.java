/*
 * Builds a fixed table of Count drug entries once, at class load, and serves it through a single
 * instance. Each entry has a short name, a default dose, an ascending list of dose limits, and one
 * receptor-effect row for each interval between consecutive limits, indexed by the receptor
 * constants 0 to 7. An entry's array position is the drug index used elsewhere, for example by
 * Global.getDrug to fetch DefaultDose and as the prefix of VasoactiveDrug key names.
 */
package com.minolin.pica.model;

public class InfoDrugs {

    /**
     * Inner, non-static class, so instances need an enclosing InfoDrugs, which the constructor
     * supplies.
     */
    public class DrugParam {
        public int count_receptors = 8;
        public int count;
        public String Name;
        public int DefaultDose; //mg
        public double[] Limits;
        // receptor effects for each range between consecutive limits
        public int[][] Receptors;

        /**
         * countLimits limits give countLimits-1 receptor rows, so countLimits must be at least 1.
         * Dopamine's 4 limits give 3 rows, for 2-5, 5-10 and 10-20. Every receptor cell starts at
         * 0, and only the cells set below hold positive or negative values.
         */
        public DrugParam(int countLimits) {
            count = countLimits;
            Limits = new double[countLimits];
            Receptors = new int[countLimits - 1][count_receptors];
        }
    }

    public static InfoDrugs getInstance() {
        return mInstance;
    }

    /**
     * Column indexes into each Receptors row, so each must stay below count_receptors (8).
     */
    public static int ALFA1 = 0;
    public static int ALFA2 = 1;
    public static int BETA1 = 2;
    public static int BETA2 = 3;
    public static int D = 4;
    public static int PDE = 5;
    public static int N_O = 6;
    public static int Ca = 7;
    /**
     * Must equal the number of entries the constructor fills, and n ends at 15.
     * getDrugParam(String) scans exactly Count entries, so a smaller value hides entries and a
     * larger one leaves unfilled null slots.
     */
    public static int Count = 15;

    // Built after the constants above, which the constructor reads.
    private static InfoDrugs mInstance = new InfoDrugs();

    public DrugParam[] drug;

    private InfoDrugs() {
        int n = 0;

// *********************************** Vasopressors *********************************

        // dopamine
        drug = new DrugParam[Count];
/* 0 */ drug[n] = new DrugParam(4);
        drug[n].Name = "DA";
        drug[n].DefaultDose = 200;
        drug[n].Limits[0] = 2;
        drug[n].Limits[1] = 5;
        drug[n].Limits[2] = 10;
        drug[n].Limits[3] = 20;
        drug[n].Receptors[0][BETA1] = 1;
        drug[n].Receptors[0][BETA2] = 1;
        drug[n].Receptors[0][D] = 2;
        drug[n].Receptors[1][ALFA1] = 1;
        drug[n].Receptors[1][BETA1] = 2;
        drug[n].Receptors[1][BETA2] = 1;
        drug[n].Receptors[1][D] = 2;
        drug[n].Receptors[2][ALFA1] = 2;
        drug[n].Receptors[2][BETA1] = 2;
        drug[n].Receptors[2][BETA2] =1;
        drug[n].Receptors[2][D] = 2;
        n++;

        // Dobutamin
/* 1 */ drug[n] = new DrugParam(2);
        drug[n].Name = "DTB";
        drug[n].DefaultDose = 200; // mg
        drug[n].Limits[0] = 2;
        drug[n].Limits[1] = 20;
        drug[n].Receptors[0][BETA1] = 4;
        drug[n].Receptors[0][BETA2] = 3;
        drug[n].Receptors[0][D] = 2;
        n++;

        // Phenylephrine
/* 2 */ drug[n] = new DrugParam(2);
        drug[n].Name = "PHE";
        drug[n].DefaultDose = 10; // mg
        drug[n].Limits[0] = 0.5;
        drug[n].Limits[1] = 10;
        drug[n].Receptors[0][ALFA1] = 3;
        n++;

        // Norepinephrine
/* 3 */ drug[n] = new DrugParam(2);
        drug[n].Name = "NE";
        drug[n].DefaultDose = 8; // mg
        drug[n].Limits[0] = 0.05;
        drug[n].Limits[1] = 3;
        drug[n].Receptors[0][ALFA1] = 4;
        drug[n].Receptors[0][ALFA2] = 3;
        drug[n].Receptors[0][BETA1] = 3;
        n++;

        // Epinephrine
/* 4 */ drug[n] = new DrugParam(2);
        drug[n].Name = "EPI";
        drug[n].DefaultDose = 3; // mg
        drug[n].Limits[0] = 0.03;
        drug[n].Limits[1] = 1;
        drug[n].Receptors[0][ALFA1] = 4;
        drug[n].Receptors[0][BETA1] = 3;
        drug[n].Receptors[0][BETA2] = 3;
        n++;

        // Isoprenaline
/* 5 */ drug[n] = new DrugParam(2);
        drug[n].Name = "ISO";
        drug[n].DefaultDose = 3; // mg
        drug[n].Limits[0] = 0.02;
        drug[n].Limits[1] = 0.5;
        drug[n].Receptors[0][BETA1] = 4;
        drug[n].Receptors[0][BETA2] = 4;
        n++;

        // Methoxamine
/* 6 */ drug[n] = new DrugParam(2);
        drug[n].Name = "MTX";
        drug[n].DefaultDose = 20; // mg
        drug[n].Limits[0] = 0.2;
        drug[n].Limits[1] = 0.5;
        drug[n].Receptors[0][ALFA1] = 4;
        n++;

// *************************** Cardiac Performance Modifiers ********************

        // Amrinone
/* 7 */ drug[n] = new DrugParam(2);
        drug[n].Name = "AMR";
        drug[n].DefaultDose = 100; // mg
        drug[n].Limits[0] = 5;
        drug[n].Limits[1] = 10;
        drug[n].Receptors[0][PDE] = -1;
        n++;

        // Milrinon
/* 8 */ drug[n] = new DrugParam(2);
        drug[n].Name = "MIL";
        drug[n].DefaultDose = 10; // mg
        drug[n].Limits[0] = 0.375;
        drug[n].Limits[1] = 0.75;
        drug[n].Receptors[0][PDE] = -1;
        n++;

// ************************************ Vasodilatators ***************************************

        // Nitroprussid-Na
/* 9 */ drug[n] = new DrugParam(2);
        drug[n].Name = "SNP";
        drug[n].DefaultDose = 50; // mg
        drug[n].Limits[0] = 0.3;
        drug[n].Limits[1] = 4;
        drug[n].Receptors[0][N_O] = 1;
        n++;

        // Nitroglycerin
/* 10 */ drug[n] = new DrugParam(2);
        drug[n].Name = "NTG";
        drug[n].DefaultDose = 10; // mg
        drug[n].Limits[0] = 0.2;
        drug[n].Limits[1] = 1.5;
        drug[n].Receptors[0][N_O] = 1;
        n++;

        // Phentolaminmesylat
/* 11 */ drug[n] = new DrugParam(2);
        drug[n].Name = "PTA";
        drug[n].DefaultDose = 10; // mg
        drug[n].Limits[0] = 1.0;
        drug[n].Limits[1] =20;
        drug[n].Receptors[0][ALFA1] = -1;
        drug[n].Receptors[0][ALFA2] = -1;
        n++;

/* 12 */ drug[n] = new DrugParam(2);
        drug[n].Name = "NP";
        drug[n].DefaultDose = 10; // mg
        drug[n].Limits[0] = 0.15;
        drug[n].Limits[1] = 0.3;
        drug[n].Receptors[0][Ca] = -1;
        n++;

/* 13 */ drug[n] = new DrugParam(2);
        drug[n].Name = "VEP";
        drug[n].DefaultDose = 25; // mg
        drug[n].Limits[0] = 0.5;
        drug[n].Limits[1] = 2.0;
        drug[n].Receptors[0][Ca] = -1;
        n++;

/* 14 */ drug[n] = new DrugParam(2);
        drug[n].Name = "ES";
        drug[n].DefaultDose = 250; // mg
        drug[n].Limits[0] = 50;
        drug[n].Limits[1] = 200;
        drug[n].Receptors[0][BETA1] = -1;
        n++;
    }

    /**
     * Has no range check, so an index outside 0 to Count-1 throws ArrayIndexOutOfBoundsException.
     */
    public DrugParam getDrugParam(int index) {
        return drug[index];
    }

    /**
     * Linear, case-sensitive match on Name that returns the first match, or null when nothing
     * matches.
     */
    public DrugParam getDrugParam(String name) {
        for (int i = 0; i < Count; i++)
            if (drug[i].Name.equals(name))
                return drug[i];
        return null;
    }

}
