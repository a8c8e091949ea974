/*
 * Shows a popup numeric keypad beside an EditText and types into it through an InputConnection
 * supplied separately. The keys come from a string-array resource laid out in a three-column grid.
 * Position 11 deletes the character before the cursor, and the label at position 10 may appear
 * only once in the field. show clears a field that holds exactly "0". On dismiss, an empty field
 * gets "0" back, the field is made non-focusable and the close listener is notified.
 */
package com.minolin.pica.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.minolin.pica.R;

public class Keyboard  {
    private Button m_OkButton;
    private Button m_ClearButton;
    private EditText m_CurrentEditText;
    /**
     * This is set independently of show. While it is null, grid presses are ignored, but OK and
     * Clear still work.
     */
    private InputConnection inputConnection;
    private OnKeyboardCloseListener m_OnKeyboardCloseListener;
    private String m_sLabels[];
    private GridView m_Grid;

    public interface OnKeyboardCloseListener {
        public void     onClose();
    }

    public Keyboard(Context anContext, OnKeyboardCloseListener onKeyboardCloseListener) {
        super();
        m_OnKeyboardCloseListener = onKeyboardCloseListener;
        // The click handler gives special meaning to indexes 10 and 11 of this array, so the label
        // order decides which keys delete and which are once-only.
        m_sLabels = anContext.getResources().getStringArray(R.array.keyboard_array);
    }
    public void setInputConnection(InputConnection anInputConnection)
    {
        inputConnection = anInputConnection;
    }
    public void show(EditText anCurrentEditText) {
        m_CurrentEditText = anCurrentEditText;
        LayoutInflater layoutInflater
                = (LayoutInflater)anCurrentEditText.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.keyboard, null);
        // A lone "0" is treated as an empty placeholder and cleared here. The dismiss listener
        // restores it if the field is still empty when the popup closes.
        if(m_CurrentEditText.getText().toString().equals("0"))
            m_CurrentEditText.setText("");

        // The last argument makes the popup focusable, so it receives the touch input for its
        // keys.
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        m_OkButton = (Button) popupView.findViewById(R.id.ok);

        m_OkButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener registered below, which does all the
                // cleanup.
                popupWindow.dismiss();
            }});
        m_ClearButton = (Button) popupView.findViewById(R.id.clear);

        m_ClearButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(m_CurrentEditText == null)
                    return;
                m_CurrentEditText.setText("");
            }});

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(popupView.getContext(),R.layout.keyboard_item_grid, m_sLabels);
        m_Grid = (GridView)   popupView.findViewById(R.id.keyboard_grid);
        m_Grid.setAdapter(arrayAdapter);
        m_Grid.setNumColumns(3);
        m_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(inputConnection == null)
                    return;

                if(position == 11) {
                    // Removes one character before the cursor and nothing after it.
                    inputConnection.deleteSurroundingText(1,0);
                } else {
                    // key 10 may only be entered once per value
                    if(position == 10) {
                        // The check reads the EditText's text rather than the connection, so it
                        // relies on the connection belonging to m_CurrentEditText. If the label is
                        // already present anywhere in the text, the press is dropped.
                        String text = m_CurrentEditText.getText().toString();
                        if(text.indexOf(m_sLabels[position])>=0)
                            return;
                    }
                    // The second argument leaves the cursor right after the inserted label.
                    inputConnection.commitText(m_sLabels[position],1);
                }
            }
        });

        int[] location = new int[2];
        m_CurrentEditText.getLocationOnScreen(location);
        Context c = m_CurrentEditText.getContext();
        int width = c.getResources().getDimensionPixelSize(R.dimen.keyboard_width);
        // Puts the popup's left edge one keyboard_width to the left of the field, level with the
        // field's top.
        popupWindow.showAtLocation(m_CurrentEditText, Gravity.NO_GRAVITY, location[0] - width, location[1]);
        // Runs on every dismissal, whether from OK or any other way.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(m_CurrentEditText!= null) {
                    if(m_CurrentEditText.getText().toString().isEmpty()) {
                        m_CurrentEditText.setText("0");
                    }
                    // Dropping the reference ends the link to this field, so the next show starts
                    // from whatever EditText it is given.
                    m_CurrentEditText.setFocusable(false);
                    m_CurrentEditText = null;
                }
                if(m_OnKeyboardCloseListener !=null) {
                    m_OnKeyboardCloseListener.onClose();
                }
            }
        });
    }
}
