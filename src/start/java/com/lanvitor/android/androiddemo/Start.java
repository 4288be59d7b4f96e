/*
 * Runs the demo app under Robolectric as one JUnit test and prints the text of each screen it
 * reaches to stdout. startServer starts the stub server and points ycplatform.server at it before
 * the app's first back-end call. start brings up the lifecycle-process provider and builds
 * MainActivity. It then builds the activity started during that setup, advances the main looper 2
 * s, and builds the next started one. next turns a started intent into a live activity; show and
 * print walk its view tree.
 */
package com.lanvitor.android.androiddemo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lanvitor.android.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The README's start: the app under Robolectric, with the stub server from stubs/. It does the
 * host's part (the lifecycle-process provider, launching MainActivity, letting 2 s pass) and prints
 * what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer server = new StubServer(0, new File(StubServer.DEFAULT_DATA));
        System.setProperty("ycplatform.server", server.url());
    }

    @Test
    public void start() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Acquiring a client for that authority makes the provider get created. The client is
        // closed at once, since only that side effect is needed.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();

        show(Robolectric.buildActivity(MainActivity.class).setup().get());
        // This is the activity MainActivity starts during its own setup; AppTest shows it is
        // LauncherActivity.
        show(next(app));
        // MainActivity's delayed route fires at 2 s of main-looper time, so this idle makes it
        // start the RN screen that the next show prints.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        show(next(app));
    }

    private static Activity next(App app) {
        // Takes the intent off Robolectric's record of started activities. A null here, when
        // nothing was started, throws on getComponent.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity. setup
            // runs the activity through create, start and resume so its views exist.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // Starting at the content view leaves out the window decor's own views.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Button and EditText are TextViews, so they print with their text. ViewGroups are walked,
        // and any other view prints nothing.
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Depth-first in child order. The indent never grows, so the output is flat.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
