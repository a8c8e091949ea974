/*
 * Turns a caller-supplied list of patient name/ID pairs into list rows. Each row inflates the
 * given layout and puts the name into its android.R.id.text1 view. Row IDs are the stored patient
 * IDs rather than positions, and PatientListDlg relies on this to select a patient.
 */
package com.minolin.pica.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minolin.pica.R;

import java.util.List;

public class PatientListAdapter extends BaseAdapter {

    /**
     * One row's display name and the patient ID that getItemId reports.
     */
    public static class PatItem
    {
        String name;
        int ID;
        public PatItem(String rname, int rID)
        {
            name = rname;
            ID = rID;
        }
    }

    private Context  context;
    private List<PatItem> items;
    int              resourceItemId;
    LayoutInflater   inflater;

    public PatientListAdapter(Context rContext, List<PatItem> rItems, int rResourceItemId) {
        context = rContext;

        // The list is kept by reference, so deleteItem also removes the entry from the caller's
        // list.
        items = rItems;
        resourceItemId = rResourceItemId;

        inflater = LayoutInflater.from(context);
    }

    public void deleteItem(int position)
    {
        // Removes by position. The adapter does not notify its observers itself, so the caller
        // must trigger a refresh.
        items.remove(position);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {

        return items.get(i) ;
    }

    public long getItemId(int i) {
        // Returns the stored patient ID, not the position i.
        return items.get(i).ID;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(resourceItemId, null);
        // The row layout must contain a TextView with the platform text1 id, or the row stays
        // blank.
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        if (textView != null)
            textView.setText(items.get(i).name);

        float itemHeight  = context.getResources().getDimension(R.dimen.list_item_height);
        view.setMinimumHeight((int)itemHeight);
        return view;
    }
}
