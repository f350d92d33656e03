/*
 * Starts AppServer on a port of its own choosing and points AppConfig.baseUrl at it, then builds
 * MainActivity under Robolectric, waits for the group row to fill and clicks each group button in
 * turn. After each click it prints the button's label and a text dump of the content area. print
 * walks the view tree, skipping views that are not shown, and hands each ParamItemView to texts,
 * which flattens all of its text children into one line. The server is stopped in finally, even
 * when the walk throws.
 */
package com.torlatec.audio;

import static com.torlatec.audio.fragment.TuningScreen.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torlatec.audio.activity.MainActivity;
import com.torlatec.audio.viewauto.base.ParamItemView;
import com.torlatec.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start (not part of the test run): starts the server stand-in, launches
 * MainActivity under Robolectric and prints what the screen shows, group by group.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // start(0) lets the server choose the port, and its return value is used as the port, so
        // the activity's requests reach this server.
        AppConfig.baseUrl = "http://localhost:" + AppServer.start(0) + "/";
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup groups = activity.findViewById(R.id.ll_main_groups);
            // The row can still be empty right after setup; without this wait the loop would run
            // zero times and print nothing.
            waitFor(() -> groups.getChildCount() > 0);
            for (int i = 0; i < groups.getChildCount(); i++) {
                TextView button = (TextView) groups.getChildAt(i);
                button.performClick();
                // Running the queued main-looper tasks lets the click's group switch take effect
                // before the content is printed.
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("[" + button.getText() + "]");
                print(activity.findViewById(R.id.fl_main_content));
            }
        } finally {
            AppServer.stop();
        }
    }

    /** One line per control of the shown group: its texts, a switch's state, [a picked button]. */
    private static void print(View view) {
        // Controls of groups that are not selected stay in the tree, so skipping views that are
        // not shown keeps the dump to the picked group.
        if (!view.isShown()) {
            return;
        }
        // The instanceof checks exclude each other, so a ParamItemView, though a ViewGroup, is
        // printed once as a line and its children are not walked again by the branch below.
        if (view instanceof ParamItemView) {
            StringBuilder line = new StringBuilder("  ");
            texts((ViewGroup) view, line);
            System.out.println(line);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            // A text outside any ParamItemView, such as a heading, is printed on its own line in
            // parentheses.
            System.out.println("  (" + ((TextView) view).getText() + ")");
        }
    }

    private static void texts(ViewGroup group, StringBuilder line) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                texts((ViewGroup) child, line);
            } else if (child instanceof TextView) {
                String text = ((TextView) child).getText().toString();
                // CompoundButton extends TextView, so the switch test must come first: a checked
                // switch labelled Echo prints "Echo on", never "[Echo]".
                if (child instanceof CompoundButton) {
                    text += ((CompoundButton) child).isChecked() ? " on" : " off";
                } else if (child.isSelected()) {
                    text = "[" + text + "]";
                }
                line.append(text).append(' ');
            }
        }
    }
}
