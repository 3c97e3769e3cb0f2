/*
 * Launches the app as the device launcher would and prints the visible text on screen: the
 * manifest's launch intent names the activity, Robolectric drives it through setup, and the main
 * looper is drained. Then the latest dialog, if it is still showing, or else the activity window,
 * is walked depth-first.
 */
package com.braverex.jieya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the Android host would (README: the start command): Robolectric creates App
 * from the manifest, the manifest's launcher activity is started, the main looper runs, and what
 * the screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads the class by the name in the intent, so the test never has to name the launcher.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog still showing after start covers the activity, so its window is printed
        // instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + launcher.getName() + (dialog != null && dialog.isShowing() ? " shows a dialog:" : ":"));
        print(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree; TextView subclasses such
        // as Button print their text too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
