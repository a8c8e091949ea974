/*
 * Edits the patient's name, age, weight, height and sex and shows lean body mass, BMI and body
 * surface area derived by PatientParameters. Closing the keyboard only recomputes these from the
 * inputs. Apply stores a new PatientParameters in Global, and cancel reloads the stored one.
 */
package com.minolin.pica.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.minolin.pica.MainActivity;
import com.minolin.pica.R;
import com.minolin.pica.model.Global;
import com.minolin.pica.model.PatientParameters;

public class PatientFragment extends FragmentEx {

    RadioButton MaleButton;
    RadioButton FemaleButton;

    EditText Name;
    EditText Age;
    EditText Weight;
    EditText Height;

    public PatientFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mFragmentView = inflater.inflate(R.layout.fragment_patient, null);

        getActivity().setTitle(getContext().getString(R.string.patient_parameters));

        // Name is looked up with plain findViewById, so it keeps the system keyboard and has no
        // range or calculate hook.
        Name = (EditText) mFragmentView.findViewById(R.id.input_name);
        Age = createEditById(R.id.input_age);
        Weight = createEditById(R.id.input_weight);
        Height = createEditById(R.id.input_height);
        MaleButton = (RadioButton) mFragmentView.findViewById(R.id.input_male);
        FemaleButton = (RadioButton) mFragmentView.findViewById(R.id.input_female);

        // Only BMI has a normal range; LBM and BSA are shown without arrows.
        mRanges.put(R.id.bmi, new Range(18.6,25));

        load();
        return mFragmentView;
    }


    public void load() {

        Global global = Global.getInstance();
        PatientParameters patient = global.getPatientParameters();
        setData(patient);
    }

    void setData(PatientParameters patient) {

        SetText(Name, patient.getName());
        SetText(Age, patient.getAge());
        SetText(Weight, patient.getWeight());
        SetText(Height, patient.getHeight());

        // sex 1 is male
        boolean maleChecked = patient.getSex() == 1;
        if (maleChecked) {
            MaleButton.setChecked(maleChecked);
        }
        else {
            FemaleButton.setChecked(true);
        }

        setCalculatedData(patient);
    }

    void setCalculatedData(PatientParameters pp) {

        SetTextView(R.id.lbm, pp.getLBM());
        SetTextView(R.id.bmi, pp.getBMI());
        SetTextView(R.id.bsa, pp.getBSA());
    }


    /**
     * Builds the patient only to refresh the derived values; nothing is written to Global until
     * apply.
     */
    @Override
    void calculate() {
        getNewPatient();
    }

    PatientParameters getNewPatient() {

        String name = GetText(Name);
        // A blank name is replaced by the patient string plus the 1-based patient number, so
        // getPatient() 0 gives that string followed by " 1", and the result is written back into
        // the field.
        if (name.isEmpty()) {
            name = getContext().getResources().getString(R.string.patient) + " " + Integer.toString(Global.getInstance().getPatient()+1);
            SetText(Name, name);
        }

        float age = GetFloatValue(Age);
        float weight = GetFloatValue(Weight);
        float height = GetFloatValue(Height);
        // Sex is stored as 1 for male and 0 otherwise, matching the check in setData.
        int sex = MaleButton.isChecked() ? 1 : 0;

        PatientParameters patient = new PatientParameters(name, weight, height,age,sex);

        setCalculatedData(patient);

        return patient;
    }

    public void save() {
        Global global = Global.getInstance();

        PatientParameters patient = getNewPatient();
        global.setPatientParameters(patient);
    }

    @Override
    public void onClick(MainActivity parent, View v) {

        switch ( v.getId() )
        {
            case R.id.apply:
                save();
                break;

            case R.id.cancel:
                load();
                break;
        }
    }

}
