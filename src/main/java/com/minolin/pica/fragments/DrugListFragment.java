/*
 * Shows the vasoactive drugs in a grid and passes the tapped position to MainActivity.selectDrug
 * as the drug index; cancel rebuilds the grid.
 */
package com.minolin.pica.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.minolin.pica.MainActivity;
import com.minolin.pica.R;
import com.minolin.pica.model.Global;
import com.minolin.pica.ui.DrugAdapter;

public class DrugListFragment extends FragmentEx {

    GridView drugsGrid;
    MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mFragmentView = inflater.inflate(R.layout.fragment_drugs_list, null);

        getActivity().setTitle(getContext().getString(R.string.Vasoactive_Drugs));

        mainActivity = (MainActivity) getActivity();

        drugsGrid = (GridView) mFragmentView.findViewById(R.id.drugs_grid);

        AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the drug index, so the adapter's order
                // must match the drug indices used elsewhere.
                mainActivity.selectDrug(position);
            }
        };

        drugsGrid.setOnItemClickListener(gridListener);
        load();

        return mFragmentView;
    }


    void load() {

        Global.getInstance();
        // A new DrugAdapter is built on every load, so cancel redraws the grid from a fresh
        // adapter instead of reusing the old one.
        DrugAdapter adapter = new DrugAdapter(getContext());
        drugsGrid.setAdapter(adapter);
    }

    @Override
    public void onClick(MainActivity parent, View v) {


        switch ( v.getId() )
        {
            case R.id.cancel:
                load();
                break;
        }
    }

}
