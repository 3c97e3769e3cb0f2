/*
 * Checks that the game activity's terms and policy calls each open their own screen, that the
 * screen loads its page into a WebView placed in the container, and that its button finishes the
 * screen. The loop runs the same checks on both screens, using the intent the game actually
 * started.
 */
package com.evberio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.braverex.jieya.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTestBase {
    @Test
    @SuppressWarnings("unchecked")
    public void termsAndPolicyShowTheirPagesAndTheButtonCloses() {
        CusActivity game = Robolectric.buildActivity(CusActivity.class).setup().get();
        Runnable[] calls = {game::ShowProto, game::ShowPolicy};
        Class<?>[] screens = {TermsActivity.class, PrivacyPolicyActivity.class};
        String[] pages = {"agreement", "privacy"};
        // Index i pairs each call with the screen it should start and the page that screen should
        // load.
        for (int i = 0; i < 2; i++) {
            calls[i].run();
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Built from the started intent, so the screen sees exactly what the game sent; the
            // cast is why the test suppresses unchecked warnings.
            ActivityController<Activity> screen = Robolectric.buildActivity((Class<Activity>) screens[i], started).setup();
            ViewGroup container = screen.get().findViewById(R.id.web_view_container);
            // The WebView is expected as the container's first child.
            assertEquals("http://www.publisher.example/" + pages[i] + ".html", shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
            screen.get().findViewById(R.id.imageButton).performClick();
            assertTrue(screen.get().isFinishing());
            // Destroying the screen has to detach the WebView, which leaves the container empty.
            screen.destroy();
            assertEquals(0, container.getChildCount());
        }
    }
}
