/*
 * Shows a popup under an anchor view that lists the patients from Global, with buttons to delete
 * the current patient or create a new one. Each action first changes Global's patient state, then
 * asks MainActivity to open the patient parameters, then dismisses the popup. If newPatient fails,
 * a toast is shown instead of opening the parameters, and the popup is still dismissed.
 */
package com.minolin.pica.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.minolin.pica.MainActivity;
import com.minolin.pica.R;
import com.minolin.pica.model.Global;

import java.util.List;

public class PatientListDlg {

    MainActivity mainActivity;
    public PatientListDlg(MainActivity ractivity){
        mainActivity = ractivity;
    }
    public void show(View anchorView)
    {

        LayoutInflater layoutInflater
                = (LayoutInflater)anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.patient_list_view_popup, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        Button delPatientButton = (Button) popupView.findViewById(R.id.delete_patient);
        delPatientButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // deletePatient takes no argument, so Global decides which patient is removed. A
                // row highlighted in this list has no effect on it.
                Global.getInstance().deletePatient();
                mainActivity.openPatientParameters();
                popupWindow.dismiss();
        }});

        Button newPatientButton = (Button) popupView.findViewById(R.id.new_patient);
        newPatientButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // When newPatient returns false, the max-patients message is shown and the
                // parameters screen is not opened.
                if(!Global.getInstance().newPatient()) {
                    Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getApplicationContext().getResources().getText(R.string.max_patients_mgs), Toast.LENGTH_LONG).show();
                } else {
                    mainActivity.openPatientParameters();
                }
                popupWindow.dismiss();
            }});

        // The names are read once, when show runs. The list is not refreshed while the popup stays
        // open.
        List<PatientListAdapter.PatItem> items = Global.getInstance().getPatientNames();
        PatientListAdapter patientListAdapter = new PatientListAdapter(anchorView.getContext(), items, R.layout.patient_list_item);
        ListView listView =(ListView)popupView.findViewById(R.id.patient_list);
        listView.setAdapter(patientListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is PatItem.ID from PatientListAdapter.getItemId, so the patient is picked by
                // stored ID rather than row position. The long is narrowed to int.
                Global.getInstance().setPatient((int)id);
                mainActivity.openPatientParameters();
                popupWindow.dismiss();
            }
        });

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Context c = anchorView.getContext();
        // keyboard_width serves as the popup width for centring. For example, an anchor at x=100
        // with width 200 and a keyboard_width of 300 gives a left edge of 100+100-150=50. The top
        // sits 2 px below the anchor's bottom edge.
        int width = c.getResources().getDimensionPixelSize(R.dimen.keyboard_width);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0] + anchorView.getWidth()/2 - width/2, location[1] + anchorView.getHeight() + 2);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
}
