package com.lanvitor.android.router.core;

import static org.junit.Assert.*;

import android.app.*;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvitor.android.TestSupport;
import com.lanvitor.android.androiddemo.LauncherActivity;
import com.lanvitor.android.androiddemo.user.UserInfoManger;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    /**
     * User fields without userToken; tests append the token, and refusesBadCalls sends it bare to
     * show such a user is refused and not stored.
     */
    static final String USER = "set/UserAccount?phone=138&userId=u1&username=a&orgs=o&nickname=n&tokenType=Bearer";
    Application app = RuntimeEnvironment.getApplication();
    Activity act = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    List<Map<String, Object>> got = new ArrayList<>();
    List<Boolean> last = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Returns Router.start's own answer, true when the route was accepted; the callback may run
     * more than once for one route.
     */
    boolean go(String route) {
        return Router.start(act, "ycplatform://" + route, (r, l) -> {
            got.add(r);
            last.add(l);
        });
    }

    @Test
    public void setStoresUser() {
        assertTrue(go(USER + "&userToken=t1"));
        assertEquals("t1", UserInfoManger.getToken());
    }

    @Test
    public void removeClearsUser() {
        go(USER + "&userToken=t1");
        assertTrue(go("remove/UserAccount"));
        assertNull(UserInfoManger.getToken());
    }

    @Test
    public void privilegeAnswersStoredUser() {
        go(USER + "&userToken=t1");
        assertTrue(go("privilege/UserAccount"));
        // The stored user comes back as one JSON string under data, fields in this order,
        // including the token just set.
        assertEquals("{\"phone\":\"138\",\"userId\":\"u1\",\"username\":\"a\",\"orgs\":\"o\",\"nickname\":\"n\","
                + "\"tokenType\":\"Bearer\",\"userToken\":\"t1\"}", got.get(0).get("data"));
    }

    @Test
    public void reactNativeOpensModule() throws Exception {
        // The props value becomes the launch options, which the React Native activity's view
        // prints as key=value pairs in braces, hence {route=/Index}.
        go("open/reactnative?module=ycplatformMain&props={'route': '/Index'}");
        String text = TestSupport.screenText(TestSupport.launchNext(app));
        assertTrue(text, text.contains("component: ycplatformMain") && text.contains("{route=/Index}"));
    }

    @Test
    public void webvShowsUrl() throws Exception {
        // The url is percent-encoded so its ? and & are not read as route parameters; the page
        // loads it decoded once.
        go("open/webv?url=http%3A%2F%2Fh5.example%2Fp%3Fa%3D1%26b%3D2");
        ViewGroup content = TestSupport.launchNext(app).findViewById(android.R.id.content);
        WebView web = (WebView) content.getChildAt(0);
        assertEquals("http://h5.example/p?a=1&b=2", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shareHandlersGetTypedValues() {
        go("open/shareHandler?carNum=3&dyStatusCode=1.5&title=x");
        go("open/tabShareHandler?carNum=3&dyStatusCode=1.5&title=x&isTitleHidden=true&channels=[\"wx\"]");
        for (Map<String, Object> r : got) {
            // Strings arrive typed: carNum "3" as Integer 3 and dyStatusCode "1.5" as Double 1.5,
            // while result is the string "0"; each handler answers once with last true.
            assertEquals(Arrays.asList("0", "x", 3, 1.5),
                    Arrays.asList(r.get("result"), r.get("title"), r.get("carNum"), r.get("dyStatusCode")));
        }
        assertEquals(Arrays.asList(true, true), last);
    }

    @Test
    public void douyinRoutesAnswer() {
        go("contact/douyin");
        go("auth/douyin");
        assertEquals("[{result=0}, {result=0}]", got.toString());
    }

    @Test
    public void convertsValuesAndKeepsCallbackUntilLast() {
        // The JSON list is parsed into a List, and the map also carries the calling activity under
        // the null key and the callback id under ROUTER_ID.
        assertTrue(go("call/probe?list=[\"a\",2]"));
        Map<String, Object> p = RouteModules$$probe.got;
        assertEquals(Arrays.asList("a", 2), p.get("list"));
        assertSame(act, p.get(null));
        int id = (Integer) p.get(Router.ROUTER_ID);
        // A call with false keeps the callback; the next call ends it, so the third reaches no one
        // and last holds only false then true.
        Router.invokeCallback(id, p, false);
        Router.invokeCallback(id, p);
        Router.invokeCallback(id, p);
        assertEquals(Arrays.asList(false, true), last);
        Object list = new Object();
        // Through IntellijCall the list value is handed over as the same instance, unparsed, and
        // the call gets a new router id.
        assertTrue(IntellijCall.create("probe", "call").put("list", list).call(act));
        assertSame(list, RouteModules$$probe.got.get("list"));
        assertNotEquals(id, RouteModules$$probe.got.get(Router.ROUTER_ID));
    }

    @Test
    public void refusesBadCalls() {
        // Resets the static record so the final null check shows no bad route reached the probe.
        RouteModules$$probe.got = null;
        // A user without token, a non-numeric carNum, a list that is not JSON, an unknown module,
        // an unknown action and a route with no action.
        String[] bad = {USER, "open/shareHandler?carNum=x", "call/probe?list=x", "open/no", "no/webv", "x"};
        for (String route : bad) {
            assertFalse(route, go(route));
            assertTrue(got.remove(0).containsKey("error"));
        }
        assertNull(UserInfoManger.getToken());
        assertNull(RouteModules$$probe.got);
        // The first call gives no url and the second names an unknown module; both return false
        // and no activity is started.
        assertFalse(IntellijCall.create("jarvisWebview", "open").call(act));
        assertFalse(IntellijCall.create("no", "open").put("url", "u").call(act));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}

/** A route that keeps what it is given. */
class RouteModules$$probe extends BaseModule {
    static Map<String, Object> got;

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, Object.class, false, void.class, "call",
                new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("list", List.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                // Keeps the whole map, including the caller and ROUTER_ID entries the router adds.
                got = parameters;
                return void.class;
            }
        });
    }
}
