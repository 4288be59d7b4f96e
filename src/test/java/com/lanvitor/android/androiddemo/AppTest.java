/*
 * Robolectric tests of the demo app against the stub server that TestSupport starts for the class.
 * Each test takes the running App and drives it through Router URLs, button clicks or the looper
 * clock. It then checks the intents the app fired, taken off with next(), or the text of the
 * launched activity. RNManager's settings are static, so the debug test puts them back in a
 * finally block.
 */
package com.lanvitor.android.androiddemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.react.bridge.Callback;
import com.lanvitor.android.TestSupport;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.NirvanaPush.NirvanaPush;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.*;
import com.lanvitor.android.sdk.naughty.util.NaughtyPlugin;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.watchdog.service.PluginCenter;
import com.lanvitor.watchdog.service.PluginCenterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * A router URL that stores a logged-in account. Tests run it when they need a user, and its
     * userId u1 and token t1 reappear in the interface test's assertions.
     */
    static final String LOGIN = "ycplatform://set/UserAccount?phone=138&userId=u1&username=a&orgs=o&nickname=n&tokenType=Bearer&userToken=t1";
    App app;

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // RN launches look up downloaded bundles through BundleManager, so it is initialized
        // before each test.
        BundleManager.init(app);
    }

    Intent next() {
        // Removes a started intent from Robolectric's record, so each intent is seen once; null
        // when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * The caller appends extra query parts such as &props= or &orientation= to the module name.
     * The activity the router started is then built and returned.
     */
    Activity rn(String query) throws Exception {
        assertTrue(Router.start(app, "ycplatform://open/reactnative?module=" + query));
        return TestSupport.launchNext(app);
    }

    void assertShows(Activity a, String text) {
        String s = TestSupport.screenText(a);
        // The full screen text is the failure message, so a failed check shows what was actually
        // on screen.
        assertTrue(s, s.contains(text));
    }

    @Test
    public void appStartSetsUpPluginAndSdks() {
        assertTrue(PluginCenter.getPlugins().stream().anyMatch(p -> p instanceof NaughtyPlugin));
        assertEquals(SCConfig.BuildType.RELEASE, SCConfig.getBuildType());
        assertEquals(SCConfig.AppType.DFC, SCConfig.getAppType());
        assertEquals(BuildConfig.APP_NAME, JarvisWebviewConfig.getDefault().getAppName());
        assertEquals("https://upload-host.example/upload", SCPicker.with().getMediaUploader().getHost());
    }

    @Test
    public void privacyScreenDisagreeAgreeAndAlreadySet() {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Disagreeing finishes the screen and leaves privacy unset.
        a.findViewById(R.id.privacy_disagree).performClick();
        assertTrue(a.isFinishing());
        assertFalse(app.hasSetPrivacy());
        a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        a.findViewById(R.id.privacy_agree).performClick();
        assertTrue(a.isFinishing());
        // Agreeing stores the app's version name as the accepted policy version.
        assertEquals(BuildConfig.VERSION_NAME, app.getSharedPreferences("privacyPolicyVersion", 0).getString("privacyPolicyVersion", ""));
        // Push receivers are registered only after agreement.
        assertFalse(NirvanaPush.getReceivers().isEmpty());
        assertTrue(Router.start(app, LOGIN));
        assertEquals("ycplatform-enterprise", NirvanaPush.getAlias());
        // With the version already stored, a third launch finishes at once.
        assertTrue(Robolectric.buildActivity(LauncherActivity.class).setup().get().isFinishing());
    }

    @Test
    public void mainRoutesToLoginOrMainAfterTwoSeconds() {
        // The first pass runs logged out and expects the login module. The login at the end of
        // that pass makes the second pass expect the main module.
        for (String module : new String[]{"ycplatformLogin", "ycplatformMain"}) {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(LauncherActivity.class.getName(), cls(next()));
            // Idling 1900 ms and then 100 ms pins the delay at 2 s: nothing has started at 1.9 s,
            // and the RN screen has started at 2.0 s.
            ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
            assertNull(next());
            assertFalse(a.isFinishing());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent i = next();
            assertEquals(SCRNActivity.class.getName(), cls(i));
            assertEquals(module, i.getStringExtra(SCRNBaseActivity.EXTRA_MODULE));
            assertEquals("{'route': '/Index'}", i.getStringExtra(SCRNBaseActivity.EXTRA_PROPS));
            assertTrue(a.isFinishing());
            assertTrue(Router.start(app, LOGIN));
        }
    }

    @Test
    public void mainButtonsOpenWebRnDemoAndRnMain() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the LauncherActivity intent started during setup, so the following next() calls
        // see the button clicks' intents.
        next();
        a.findViewById(R.id.act_home_standard_unify_item_view_web).performClick();
        Intent i = next();
        assertEquals(JarvisWebviewActivity.class.getName(), cls(i));
        assertTrue(i.getStringExtra("url").startsWith("http://f2e.example/"));
        a.findViewById(R.id.act_home_standard_unify_item_view_rn).performClick();
        assertEquals("jarvis_rn_demo", next().getStringExtra(SCRNBaseActivity.EXTRA_MODULE));
        a.findViewById(R.id.act_home_standard_unify_item_view_pydemo).performClick();
        assertEquals("ycplatformMain", next().getStringExtra(SCRNBaseActivity.EXTRA_MODULE));
    }

    @Test
    public void rnScreenRunsDownloadedUnpackedOrAssetBundle() throws Exception {
        // With no bundle on disk the asset bundle runs, without developer support and with 7
        // packages.
        assertShows(rn("a"), "via SCRNActivityDelegate\ncomponent: a\nlaunch options: {}\n"
                + "bundle file: assets://index.android.bundle\ndeveloper support: false\npackages: 7");
        File f = TestSupport.putBundle(app, "a", "1.0", "master", false);
        // A downloaded file bundle is run by its path; only the text up to that path is checked.
        assertShows(rn("a"), "via SCRNActivityDelegate\ncomponent: a\nlaunch options: {}\nbundle file: " + f + "\n");
        File u = TestSupport.putBundle(app, "b", "2.0", "master", true);
        // An unpacked bundle gets the unpack delegate, pointed at index.android.bundle inside the
        // unpack folder.
        assertShows(rn("b"), "via SCRNUnpackActivityDelegate\ncomponent: b\nlaunch options: {}\nbundle file: "
                + new File(u, "index.android.bundle") + "\ndeveloper support: false\npackages: 7");
    }

    @Test
    public void rnPropsOrientationAndConfigEntries() throws Exception {
        // Props that are not JSON are dropped, leaving empty launch options.
        assertShows(rn("a&props=nojson"), "component: a\nlaunch options: {}\n");
        RNUtils.saveConfigProps(app, "{\"env\":\"test\",\"n\":2}");
        Activity a = rn("a&orientation=landscape&props={'route':'/Index','x':1.5,'b':true}");
        // The launch options hold both the saved config keys (env, n) and the route's
        // single-quoted props (route, x, b).
        assertShows(a, "launch options: {b=true, env=test, n=2, route=/Index, x=1.5}\n");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }

    @Test
    public void debugBuildOpensDebugScreenWithDeveloperSupport() throws Exception {
        RNManager.Interface rn = RNManager.getInterface();
        TestSupport.putBundle(app, "a", "1.0", "master", false);
        // Switching RNManager to debug must send even a module with a downloaded bundle to the
        // debug screen, on the asset bundle with developer support.
        RNManager.init(app, true, rn);
        try {
            Activity a = rn("a");
            assertEquals(SCRNDebugActivity.class, a.getClass());
            assertShows(a, "bundle file: assets://index.android.bundle\ndeveloper support: true\npackages: 7");
        } finally {
            // Puts release mode back for later tests; the following assertion checks that the
            // normal screen returns.
            RNManager.init(app, false, rn);
        }
        assertEquals(SCRNActivity.class, rn("a").getClass());
    }

    @Test
    public void rnCallsReachTheAppInterface() {
        RNManager.Interface rn = RNManager.getInterface();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object[]> got = new ArrayList<>();
        Callback cb = got::add;
        // No user token is exposed before login.
        assertFalse(rn.getConstants().containsKey("userToken"));
        assertTrue(Router.start(app, LOGIN));
        // The privilege URL answers with the stored account as JSON.
        rn.parseProtocol(a, "ycplatform://privilege/UserAccount", cb);
        assertTrue(String.valueOf(got.get(0)[0]).contains("\"userId\":\"u1\""));
        // An unknown route answers with a map that has an error key.
        rn.parseProtocol(a, "ycplatform://open/nothing", cb);
        assertTrue(((Map<?, ?>) got.get(1)[0]).containsKey("error"));
        // A null protocol calls back nothing, so the count stays at 2.
        rn.parseProtocol(a, null, cb);
        assertEquals(2, got.size());
        rn.toShare(a, "t", "c", "u", "i", cb);
        // Sharing answers "1" and then a map holding the platform and result.
        assertEquals("1", got.get(2)[0]);
        assertEquals("{platform=WeiXin, result=1}", new TreeMap<>((Map<?, ?>) got.get(2)[1]).toString());
        Map<String, Object> c = new TreeMap<>(rn.getConstants());
        // env is checked on its own and removed, so the rest can be compared as one string in
        // TreeMap key order.
        assertEquals("0", c.remove("env"));
        assertEquals("{appBuild=303090931, appName=ycplatform, appScheme=ycplatform, appVersion=1.1.1, "
                + "primaryColor=#FF571A, tokenType=Bearer, userToken=t1}", c.toString());
    }

    @Test
    public void naughtyPluginOffersAndStartsItsScreens() {
        // Sets the module that the debug item will open.
        RNManager.getInstance().setComponentName("a");
        Activity host = Robolectric.buildActivity(PluginCenterActivity.class).setup().get();
        // The plugin center's content is taken as a list whose children are all Buttons, one per
        // plugin; the cast below fails otherwise.
        ViewGroup list = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        Class<?>[] screens = {BundleActivity.class, ConfigActivity.class, SCRNDebugActivity.class};
        Intent i = null;
        // Each pass reopens the dialog through the Naughty button, picks item n, and checks which
        // activity started.
        for (int n = 0; n < 3; n++) {
            for (int b = 0; b < list.getChildCount(); b++) {
                View v = list.getChildAt(b);
                if ("Naughty".equals(((Button) v).getText().toString())) {
                    v.performClick();
                }
            }
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(3, shadowOf(d).getItems().length);
            shadowOf(d).clickOnItem(n);
            i = next();
            assertEquals(screens[n].getName(), cls(i));
        }
        // The last intent is the debug screen's, and it carries the component name set at the
        // start.
        assertEquals("a", i.getStringExtra(SCRNBaseActivity.EXTRA_MODULE));
    }
}
