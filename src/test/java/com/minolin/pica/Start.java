package com.minolin.pica;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): Robolectric hosts the app as Android would, making the manifest's App first,
 * and this prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(screen(activity));
    }

    /**
     * The title, then a line for each shown text view in layout order, top to bottom: its id, its
     * text and the arrow it shows, if any.
     */
    public static String screen(Activity activity) {
        List<TextView> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), views);
        StringBuilder text = new StringBuilder(activity.getTitle()).append('\n');
        for (TextView view : views) {
            String id = view.getId() == View.NO_ID ? "" : activity.getResources().getResourceEntryName(view.getId()) + ": ";
            text.append(id).append(view.getText()).append(arrow(view)).append('\n');
        }
        return text.toString();
    }

    public static String arrow(TextView view) {
        Drawable right = view.getCompoundDrawables()[2];
        if (right == null)
            return "";
        return shadowOf(right).getCreatedFromResId() == R.drawable.ic_arrow_up ? " ↑" : " ↓";
    }

    static void collect(View view, List<TextView> views) {
        if (!view.isShown())
            return;
        if (view instanceof TextView)
            views.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), views);
    }
}
