package com.minolin.pica;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.minolin.pica.model.Global;
import com.minolin.pica.ui.Wheel;

import dalvik.system.CloseGuard;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the app as a user does: screens are opened from MainActivity's menu and values are typed
 * on the app's own keypad.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected MainActivity activity;

    /**
     * Global is a process-wide singleton that outlives Robolectric's per-test App, so each test
     * builds its own, as a new process of the app would.
     */
    @Before
    public void newProcess() throws Exception {
        // Each Global opens a database that nothing closes; the leak reports would fill the log.
        CloseGuard.setEnabled(false);
        Constructor<Global> constructor = Global.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = Global.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        start();
    }

    protected void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the screen at this index of MainActivity.SCREENS through the options menu. */
    protected void open(int screen) {
        shadowOf(activity).clickMenuItem(screen);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    protected String arrow(int id) {
        return Start.arrow((TextView) activity.findViewById(id));
    }

    /**
     * Drags the infusion-rate wheel round by this many 60-degree steps, after the surface
     * callback that Android would make.
     */
    protected void turnWheel(int steps) {
        Wheel wheel = activity.findViewById(R.id.wheel_infusion_rate);
        idle();
        wheel.surfaceCreated(wheel.getHolder());
        float centre = wheel.getWidth() / 2f;
        for (int i = 0; i <= steps + 1; i++) {
            double angle = Math.toRadians(60 * Math.min(i, steps));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, action,
                    (float) (centre + 0.8 * centre * Math.cos(angle)), (float) (centre + 0.8 * centre * Math.sin(angle)), 0));
        }
    }

    protected View popup() {
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Taps the field and presses the keypad's keys: each character is a key's label, but '<' is
     * the delete key and 'C' is Clear; then OK.
     */
    protected void type(int id, String keys) {
        click(id);
        View pad = popup();
        GridView grid = pad.findViewById(R.id.keyboard_grid);
        List<String> labels = Arrays.asList(activity.getResources().getStringArray(R.array.keyboard_array));
        for (char key : keys.toCharArray()) {
            if (key == 'C')
                pad.findViewById(R.id.clear).performClick();
            else {
                int position = key == '<' ? 11 : labels.indexOf(String.valueOf(key));
                grid.performItemClick(null, position, position);
            }
        }
        pad.findViewById(R.id.ok).performClick();
        idle();
    }
}
