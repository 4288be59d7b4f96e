/*
 * Tests the bundle list, bundle history and config screens against the shared test server.
 * putBundle writes a local bundle file, the screens combine it with the server's reply, and rows
 * waits for the RecyclerView to settle before returning the screen text, so assertions compare
 * rows as newline-separated cells. Row counts given to rows include the header row, so an empty
 * list is 1. Two tests stop the server or swap in a faulty one and restart it in finally so later
 * tests see the normal server.
 */
package com.lanvitor.android.sdk.naughty;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.lanvitor.android.TestSupport;
import com.lanvitor.android.androiddemo.App;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.sdk.naughty.activity.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NaughtyScreensTest {
    /**
     * Expected text: the header row's four cells, then rows for bundles a and b as name, local
     * version, a newer version and a timestamp; putBundle only supplies 1.0 and 2.0, so the last
     * two cells come from the server.
     */
    static final String HEAD = "模块名称\n当前版本\n最新版本\n更新日期\n", A = "a\n1.0\n1.2\n2026-12-03 10:00:00\n",
            B = "b\n2.0\n2.1\n2026-12-01 09:00:00\n";
    App app = (App) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Waits for n adapter items and n laid-out child views, since the text is read from views and
     * items alone are not yet on screen.
     */
    static String rows(Activity a, int list, int n) {
        RecyclerView view = a.findViewById(list);
        TestSupport.await(() -> view.getAdapter().getItemCount() == n && view.getChildCount() == n);
        return TestSupport.screenText(a);
    }

    static String list(int n) {
        return rows(Robolectric.buildActivity(BundleActivity.class).setup().get(), R.id.naughty_bundle_list, n);
    }

    @Test
    public void listShowsLocalAndNewestVersionOfEachBundle() throws Exception {
        TestSupport.putBundle(app, "a", "1.0", "master", false);
        TestSupport.putBundle(app, "b", "2.0", "master", true);
        // Both rows follow the header directly, a before b.
        assertTrue(list(3).contains(HEAD + A + B));
    }

    @Test
    public void searchFiltersRowsByName() throws Exception {
        TestSupport.putBundle(app, "a", "1.0", "master", false);
        TestSupport.putBundle(app, "b", "2.0", "master", false);
        BundleActivity a = Robolectric.buildActivity(BundleActivity.class).setup().get();
        rows(a, R.id.naughty_bundle_list, 3);
        ((TextView) a.findViewById(R.id.naughty_bundle_search)).setText("a");
        assertTrue(rows(a, R.id.naughty_bundle_list, 2).contains(HEAD + A));
        // a reload keeps the typed filter: b alone is left, and it does not match
        BundleManager.resetTargetAssetBundle("a", ok -> a.onRefresh());
        rows(a, R.id.naughty_bundle_list, 1);
        ((TextView) a.findViewById(R.id.naughty_bundle_search)).setText("");
        // Emptying the search brings b's row back; only its name and local version are checked.
        assertTrue(rows(a, R.id.naughty_bundle_list, 2).contains(HEAD + "b\n2.0\n"));
    }

    @Test
    public void clearRemovesEveryBundleAndReloads() throws Exception {
        File a = TestSupport.putBundle(app, "a", "1.0", "master", false);
        File b = TestSupport.putBundle(app, "b", "2.0", "master", true);
        Activity act = Robolectric.buildActivity(BundleActivity.class).setup().get();
        rows(act, R.id.naughty_bundle_list, 3);
        // Clear deletes both bundle files, leaves only the header and shows a toast.
        act.findViewById(R.id.naughty_bundle_clear_btn).performClick();
        assertTrue(rows(act, R.id.naughty_bundle_list, 1).contains(HEAD));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists() || b.exists());
    }

    @Test
    public void rowOpensHistoryAndClearRemovesThatBundle() throws Exception {
        File a = TestSupport.putBundle(app, "a", "1.0", "master", false);
        File b = TestSupport.putBundle(app, "b", "2.0", "dev", false);
        Activity act = Robolectric.buildActivity(BundleActivity.class).setup().get();
        rows(act, R.id.naughty_bundle_list, 3);
        ((RecyclerView) act.findViewById(R.id.naughty_bundle_list)).getChildAt(1).performClick();
        Activity d = TestSupport.launchNext(app);
        assertEquals("a", d.getIntent().getStringExtra(BundleDetailActivity.EXTRA_BUNDLE_NAME));
        // Four rows: a header plus three history entries from the server, listed 1.2, 1.1, 1.0;
        // the first line shows a's local version and branch.
        String text = rows(d, R.id.naughty_bundle_detail_list, 4);
        assertTrue(text, text.startsWith("当前版本：1.0，当前分支master\n"));
        assertTrue(text.contains("版本\n分支\n更新日期\n状态\n1.2\nfeature-x\n2026-12-03 10:00:00\ntesting\n"
                + "1.1\nmaster\n2026-11-02 10:00:00\nreleased\n1.0\nmaster\n2026-10-01 10:00:00\nreleased\n"));
        // Clearing here deletes only a's file; b stays, and the version and branch in the first
        // line become empty.
        d.findViewById(R.id.naughty_bundle_detail_clear_btn).performClick();
        TestSupport.await(() -> TestSupport.screenText(d).startsWith("当前版本：，当前分支\n"));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.exists() && b.exists());
    }

    /**
     * Fills key and value, presses add and returns the result view's text, the whole stored map as
     * JSON.
     */
    static String add(Activity c, String key, String value) {
        ((TextView) c.findViewById(R.id.naughty_config_key)).setText(key);
        ((TextView) c.findViewById(R.id.naughty_config_value)).setText(value);
        c.findViewById(R.id.naughty_config_add).performClick();
        return ((TextView) c.findViewById(R.id.naughty_config_result)).getText().toString();
    }

    @Test
    public void configAddsOverwritesAndClearsStoredMap() {
        Activity c = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        add(c, "k1", "v1");
        // Compared as parsed objects so key order in the JSON text does not matter.
        assertEquals(JSON.parseObject("{'k1':'v1','k2':'v2'}"), JSON.parseObject(add(c, "k2", "v2")));
        // Adding an existing key replaces its value instead of adding an entry.
        String json = add(c, "k1", "v3");
        assertEquals(JSON.parseObject("{'k1':'v3','k2':'v2'}"), JSON.parseObject(json));
        // A fresh screen shows the same JSON, so the map outlives the activity.
        c = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertTrue(TestSupport.screenText(c).contains(json));
        c.findViewById(R.id.naughty_config_clear).performClick();
        // After clear no JSON object is shown, and the next add yields a one-pair map, whose text
        // has only one possible form.
        assertFalse(TestSupport.screenText(c).contains("{"));
        assertEquals("{\"k\":\"v\"}", add(c, "k", "v"));
    }

    @Test
    public void requestNamesEveryLocalBundle() throws Exception {
        // With no local bundle the list is header only.
        BundleManager.init(app);
        BundleActivity a = Robolectric.buildActivity(BundleActivity.class).setup().get();
        rows(a, R.id.naughty_bundle_list, 1);
        TestSupport.putBundle(app, "a", "1.0", "master", true);
        a.onRefresh();
        // A refresh after adding a shows its row with the server's newer version and timestamp.
        assertTrue(rows(a, R.id.naughty_bundle_list, 2).contains(HEAD + A));
        TestSupport.putBundle(app, "b", "2.0", "master", false);
        TestSupport.putBundle(app, "c", "9.0", "master", false);
        a.onRefresh();
        // With three local bundles the list holds two rows besides the header, and none of them is
        // c.
        assertFalse(rows(a, R.id.naughty_bundle_list, 3).contains("\nc\n"));
    }

    @Test
    public void serverDownOrBadReplyShowsHeaderAlone() throws Exception {
        TestSupport.putBundle(app, "a", "1.0", "master", false);
        Intent history = new Intent(app, BundleDetailActivity.class).putExtra(BundleDetailActivity.EXTRA_BUNDLE_NAME, "a");
        // Stops the shared server first, freeing its port for the faulty server below.
        TestSupport.stopServer();
        HttpServer bad = null;
        try {
            // With the server down the list shows only the header, and the history screen still
            // shows a's local version and branch line.
            assertTrue(list(1).contains(HEAD));
            Activity d = Robolectric.buildActivity(BundleDetailActivity.class, history).setup().get();
            assertTrue(rows(d, R.id.naughty_bundle_detail_list, 1).startsWith("当前版本：1.0，当前分支master\n"));
            // Binds the loopback port of the shared server, read from the ycplatform.server
            // property, so the screens reach it unchanged.
            bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    URI.create(System.getProperty("ycplatform.server")).getPort()), 0);
            bad.createContext("/", x -> {
                // Answers every path with status 200 and a body that is not JSON; the declared
                // length 4 must match the bytes written.
                x.sendResponseHeaders(200, 4);
                x.getResponseBody().write("oops".getBytes());
                x.close();
            });
            bad.start();
            // The bad reply must give the same header-only screens, or rows never sees exactly one
            // row.
            list(1);
            rows(Robolectric.buildActivity(BundleDetailActivity.class, history).setup().get(), R.id.naughty_bundle_detail_list, 1);
        } finally {
            if (bad != null) {
                bad.stop(0);
            }
            // Restarts the shared server even after a failed assertion, for the tests that follow.
            TestSupport.startServer();
        }
    }
}
