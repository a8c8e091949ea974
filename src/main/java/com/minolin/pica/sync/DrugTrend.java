/*
 * Holds a drug name together with an array of float rates, and hands back the same array reference
 * it was given.
 */
package com.minolin.pica.sync;

public class DrugTrend {
    private String  name;
    private float[] rates;

    public DrugTrend(String name, float[] rates)
    {
        this.name = name;
        this.rates = rates;
    }
    public String getName()
    {
        return name;
    }
    public float[] getRates()
    {
        return rates;
    }



}
