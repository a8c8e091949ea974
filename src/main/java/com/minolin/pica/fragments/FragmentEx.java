/*
 * Base fragment for the input screens: it wires EditTexts to a custom on-screen keyboard, parses
 * and formats numbers, and marks values outside a normal range with an up or down arrow.
 * Subclasses inflate mFragmentView and register ranges in mRanges by view id. They also override
 * calculate(), which runs whenever the keyboard closes, and onClick(MainActivity, View) for their
 * buttons.
 */
package com.minolin.pica.fragments;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.minolin.pica.MainActivity;
import com.minolin.pica.R;
import com.minolin.pica.ui.Keyboard;

import java.util.HashMap;
import java.util.Map;

public class FragmentEx extends Fragment {

    class Range {

        Range(double min, double max) { this.min = min; this.max = max;}

        /**
         * Bounds are inclusive: with 3.5 to 4.5, the value 3.5 returns 0, 3.4 the down arrow and
         * 4.6 the up arrow; 0 means no drawable.
         */
        int getImageId(double v) {
            if (v < min) {
                return R.drawable.ic_arrow_down;
            }
            else if (v > max) {
                return R.drawable.ic_arrow_up;
            }
            return 0;
        }

        public double min;
        public double max;
    }

    protected View mFragmentView = null;
    /**
     * Maps a view id to its normal range; views without an entry never get an arrow.
     */
    Map<Integer, Range> mRanges = new HashMap<>();

    Keyboard keyboard;

    void initKeyboard() {
        // Built lazily from mFragmentView's context, so createEditById must be called after the
        // layout is inflated.
        keyboard = new Keyboard(mFragmentView.getContext(), new Keyboard.OnKeyboardCloseListener() {
            @Override
            public void onClose() {
                calculate();
            }
        } );
    }

    EditText createEditById(int id) {

        if (keyboard == null) {
            initKeyboard();
        }

        EditText r = (EditText) mFragmentView.findViewById(id);

        r.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // input goes through the custom keyboard instead of the system one
        r.setShowSoftInputOnFocus(false);
        // Stays unfocusable until tapped, so the first tap rather than layout focus opens the
        // keyboard; once tapped, the field remains focusable.
        r.setFocusable(false);
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            }
        });

        r.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {

                if (b) {
                    // Gaining focus binds the keyboard to this field's input connection before
                    // showing it.
                    InputConnection ic = view.onCreateInputConnection(new EditorInfo());
                    keyboard.setInputConnection( ic );
                    keyboard.show( (EditText)view );
                }
            }
        });

        return r;
    }


    void calculate() {
    }

    String GetText(EditText edit) {
        // Commas become dots, so "3,5" parses as 3.5.
        return (edit.getText().toString()).replace(',','.').trim();
    }
    String GetText(TextView edit) {
        return (edit.getText().toString()).replace(',','.');
    }
    double GetDoubleValue(EditText edit) {

        // Empty or unparsable text yields 0, which still goes through the range check and may show
        // a down arrow.
        double val = 0.0;
        try {
            val = Double.valueOf(GetText(edit));
        } catch ( NumberFormatException e) {
            val = 0.0;
        }

        SetRangeImageEdit(edit, val);
        return val;
    }

    float GetFloatValue(EditText edit) {

        float val = 0.0f;
        try {
            val = Float.valueOf(GetText(edit));
        } catch ( NumberFormatException e) {
            val = 0.0f;
        }

        SetRangeImageEdit(edit, val);
        return val;
    }
    int GetIntValue(EditText edit) {

        int val = 0;
        try {
            // Integer.valueOf rejects decimals, so "7.5" reads as 0.
            val = Integer.valueOf(GetText(edit));
        } catch ( NumberFormatException e) {
            val = 0;
        }

        SetRangeImageEdit(edit, val);
        return val;
    }

    void SetText(EditText edit, String val) {
        edit.setText(val);
    }
    void SetText(EditText edit, double val) {
        SetRangeImageEdit(edit, val);
        // Zero prints as "0" through the int overload; other values get one decimal padded to
        // width 4, so 3.456 becomes " 3.5".
        if (val==0) {
            SetText(edit, (int) val);
        }
        else {
            edit.setText(String.format("%4.1f", val));
        }
    }
    void SetText(EditText edit, float val) {
        SetRangeImageEdit(edit, val);
        if (val==0) {
            SetText(edit, (int) val);
        }
        else {
            edit.setText(String.format("%4.1f", val));
        }
    }
    void SetText(EditText edit, int val) {
        SetRangeImageEdit(edit, val);
        edit.setText(Integer.toString(val));
    }

    void SetTextView(int id, double val) {
        SetRangeImage(id, val);
        if (val==0) {
            SetTextView(id, "0");
        }
        else {
            SetTextView(id, String.format("%4.1f", val));
        }
    }

    void SetTextView(int id, String val) {
        TextView text = (TextView) mFragmentView.findViewById(id);
        text.setText(val);
    }

    void SetRangeImage(int id, double val) {

        // Ids without a range are left untouched and keep whatever drawable they had.
        if (!mRanges.containsKey(id)) {
            return;
        }

        int imageId = mRanges.get(id).getImageId(val);

        TextView text = (TextView) mFragmentView.findViewById(id);
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId,0);
    }

    void SetRangeImageEdit(EditText edit, double val) {

        int id = edit.getId();
        if (!mRanges.containsKey(id)) {
            return;
        }

        int imageId = mRanges.get(id).getImageId(val);
        edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId,0);
    }


    public void onClick(MainActivity parent, View v) {
    }
}
