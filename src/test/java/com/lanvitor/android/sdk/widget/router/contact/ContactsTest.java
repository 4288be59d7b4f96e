/*
 * Runs the get/contact and save/contact routes against a contacts provider stub registered before
 * each test, with permission granted up front, answered through an activity's prompt, or
 * unavailable when the route starts from the application. Answers collect in got and last,
 * index-aligned; saved reads stored contacts back as JSON so they compare to TWO.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.provider.ContactsContract;

import com.google.gson.Gson;
import com.lanvitor.android.TestSupport;
import com.lanvitor.android.androiddemo.LauncherActivity;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.stubs.ContactsProviderStub;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    static final String TWO = "[{\"name\":\"A\",\"phone\":\"1\"},{\"name\":\"B\",\"phone\":\"2\"}]";
    Application app = RuntimeEnvironment.getApplication();
    List<Map<String, Object>> got = new ArrayList<>();
    List<Boolean> last = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
    }

    void go(Context ctx, String route) {
        assertTrue(Router.start(ctx, "ycplatform://" + route, (r, l) -> {
            got.add(r);
            last.add(l);
        }));
    }

    /** Runs the route from a new screen (one prompt a screen) and answers the prompt. */
    void ask(String route, int result, int answers) {
        Activity act = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        go(act, route);
        // Letting pending work run makes sure the route has asked for permission before the
        // request is read.
        TestSupport.await(() -> true);
        ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
        // result is the code for the single permission, 0 being PERMISSION_GRANTED and -1
        // PERMISSION_DENIED; answers is the total size got must reach.
        act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{result});
        TestSupport.await(() -> got.size() == answers);
    }

    String saved() {
        return new Gson().toJson(ContactUtils.listAllContact(app));
    }

    String error(int i) {
        return got.get(i).get("error").toString();
    }

    @Test
    public void getAnswersAllContacts() {
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        ContactUtils.addContact(app, "A", "1");
        ContactUtils.addContact(app, "B", "2");
        go(app, "get/contact");
        assertEquals(TWO, got.get(0).get("data"));
    }

    @Test
    public void saveWritesEachContact() {
        shadowOf(app).grantPermissions("android.permission.WRITE_CONTACTS");
        // TWO is passed raw as the contacts parameter and must read back unchanged.
        go(app, "save/contact?contacts=" + TWO);
        assertEquals(TWO, saved());
        // Save answers twice: first with last false, then a final answer whose data has saved 1.
        assertEquals(Arrays.asList(false, true), last);
        assertTrue(got.get(1).get("data").toString().contains("\"saved\":\"1\""));
    }

    @Test
    public void asksThroughActivity() {
        ask("save/contact?contacts=" + TWO, 0, 2);
        assertEquals(TWO, saved());
        assertEquals(Arrays.asList(false, true), last);
        got.clear();
        ask("get/contact", 0, 1);
        assertEquals(TWO, got.get(0).get("data"));
        got.clear();
        // Denied prompts: save gives two errors and get one, three answers after the clear; the
        // contacts from the granted save stay as they were.
        ask("save/contact?contacts=" + TWO, -1, 2);
        ask("get/contact", -1, 3);
        assertTrue(error(0).contains("保存失败") && error(1).contains("保存失败") && error(2).contains("通讯录不允许访问"));
        assertEquals(TWO, saved());
    }

    @Test
    public void refusesWithoutActivity() {
        go(app, "get/contact");
        go(app, "save/contact?contacts=" + TWO);
        // From the application no prompt can be shown, so get answers with one error and save with
        // two, and nothing is written.
        assertEquals(3, got.size());
        assertTrue(error(0).contains("通讯录不允许访问") && error(1).contains("保存失败") && error(2).contains("保存失败"));
        assertEquals("[]", saved());
    }
}
