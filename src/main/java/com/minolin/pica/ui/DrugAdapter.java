/*
 * Builds the rows of the drug list. Drug names come from two parallel string-array resources, and
 * each row's layout depends on the infusion rate that the Global singleton computes for the
 * current patient. A rate below 0.01 gets the inactive layout with the short name. Any other rate
 * gets the normal layout with the formatted rate. Both layouts show the full name.
 */
package com.minolin.pica.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minolin.pica.R;
import com.minolin.pica.model.Global;
import com.minolin.pica.model.VasoactiveDrug;

import java.util.Arrays;
import java.util.List;

public class DrugAdapter extends BaseAdapter {

    private Context context;
    private List<String>   m_FullNames;
    private List<String>   m_ShortNames;
    LayoutInflater         inflater;

    public DrugAdapter(Context rContext) {
        context = rContext;
        Resources res = rContext.getResources();
        m_FullNames = Arrays.asList(res.getStringArray(R.array.vasoactivedrugs_array));
        // The short-name array is read at the same positions as the full-name array, so both
        // resources must list the drugs in the same order.
        m_ShortNames = Arrays.asList(res.getStringArray(R.array.vasoactivedrugs_short_array));
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // The count comes from the full-name array alone, so the short-name array and Global's
        // drug list must have at least this many entries.
        return m_FullNames.size();
    }

    public Object getItem(int i) {
        return m_FullNames.get(i) ;
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Global global = Global.getInstance();
        // The list position is passed straight to getDrug, so Global's drug order must match the
        // order of the resource arrays.
        VasoactiveDrug vasoactiveDrug = global.getDrug(i);
        double dRate = vasoactiveDrug.getCalculatedInfusionRate(global.getPatientParameters());
        // A rate such as 0.005 selects the inactive row showing the short name. A rate of 0.01 or
        // more shows the formatted rate instead.
        if(dRate < 0.01) {
            // A new view is inflated on every call, and the view argument passed in is replaced.
            view = inflater.inflate(R.layout.drug_list_item_inactive, null);
            TextView textView = (TextView) view.findViewById(R.id.short_name);
            if (textView != null)
                textView.setText(m_ShortNames.get(i));
        } else {
            view = inflater.inflate(R.layout.drug_list_item, null);
            TextView textView = (TextView) view.findViewById(R.id.inf_rate);
            if(textView != null)
                textView.setText(vasoactiveDrug.convertInfusionRateToString(dRate));
        }

        // getDimension returns pixels as a float, and the cast drops the fraction.
        float itemHeight  = context.getResources().getDimension(R.dimen.drug_item_height);
        view.setMinimumHeight((int)itemHeight);
        TextView textView = (TextView) view.findViewById(R.id.drug_name);
        if(textView != null)
            textView.setText(m_FullNames.get(i));
        return view;
    }

}
