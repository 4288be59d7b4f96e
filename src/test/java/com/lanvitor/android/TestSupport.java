package com.lanvitor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests: one stub server for the whole run (the app reads
 * ycplatform.server once), the lifecycle-process provider, started activities, bundles on disk.
 */
public final class TestSupport {

    private static StubServer server;
    private static int port;

    /** Call from @BeforeClass: the app reads the setting at its first back-end call. */
    public static synchronized void startServer() throws IOException {
        if (server == null) {
            server = new StubServer(port, new File(StubServer.DEFAULT_DATA));
            port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
            System.setProperty("ycplatform.server", server.url());
        }
    }

    public static synchronized void stopServer() {
        server.stop();
        server = null;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As in a new process: the owner is CREATED and counts no started activity (call before starting any). */
    public static void startProcessLifecycle(Application app) {
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
        // The owner is one per JVM: activities that earlier tests left open would keep it from resuming again.
        try {
            for (String name : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
                Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(ProcessLifecycleOwner.get(), name.endsWith("Sent") ? (Object) true : (Object) 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds and shows the activity the app started last; null when none. */
    public static Activity launchNext(Application app) throws ClassNotFoundException {
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /** Every text the activity shows, a line each. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** A downloaded bundle as BundleManager keeps it (BundleManager.init(app) first). */
    public static File putBundle(Application app, String name, String version, String branch, boolean unpacked)
            throws IOException {
        BundleManager.init(app);
        File dir = new File(app.getFilesDir(), BundleManager.BUNDLES_DIR + "/" + name);
        File bundle = unpacked ? new File(dir, BundleManager.UNPACK_DIR) : new File(dir, BundleManager.BUNDLE_FILE);
        (unpacked ? bundle : dir).mkdirs();
        if (!unpacked) {
            Files.write(bundle.toPath(), "// bundle".getBytes(StandardCharsets.UTF_8));
        }
        Files.write(new File(dir, BundleManager.INFO_FILE).toPath(),
                ("{\"version\": \"" + version + "\", \"branch\": \"" + branch + "\"}").getBytes(StandardCharsets.UTF_8));
        return bundle;
    }
}
