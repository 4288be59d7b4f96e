package com.lanvitor.android.androiddemo;

import static com.lanvitor.android.TestSupport.*;
import static com.lanvitor.android.androiddemo.BaseConfig.*;
import static com.lanvitor.android.sdk.NirvanaPush.NirvanaPush.*;
import static com.lanvitor.android.utils.useragent.UserAgentUtil.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import androidx.lifecycle.*;
import com.bumptech.glide.R;
import com.google.gson.Gson;
import com.lanvitor.android.androiddemo.service.*;
import com.lanvitor.android.androiddemo.user.*;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.NirvanaPush.NotificationMessage;
import com.lanvitor.android.sdk.media.SCPicker;
import java.io.*;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.regex.*;
import java.util.stream.Collectors;
import okhttp3.Request;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

  static final String LOGIN = "ycplatform://set/UserAccount?phone=138&userId=u1&username=a&orgs=o&nickname=n&tokenType=Bearer&userToken=t1";
  static final String LOGOUT = "ycplatform://remove/UserAccount";
  App app = (App) RuntimeEnvironment.getApplication();
  @Rule
  public MockWebServer server = new MockWebServer();

  @BeforeClass
  public static void stub() throws Exception {
    startServer();
  }

  @Test
  public void badgeOnComingToFront() {
    startProcessLifecycle(app);
    Router.start(app, LOGIN);
    Robolectric.buildActivity(Activity.class).setup();
    await(() -> badges().contains(5));
  }

  @Test
  public void badgeKeptOnFailedCallOrBadBody() throws Exception {
    Router.start(app, LOGIN);
    int n = settle();
    stopServer();
    MockWebServer bad = new MockWebServer();
    try {
      setBadgeNumber(app);
      settle();
      bad.enqueue(new MockResponse().setResponseCode(500));
      bad.enqueue(new MockResponse().setBody("{\"totalCount\":\"x\"}"));
      bad.start(InetAddress.getLoopbackAddress(), URI.create(ServiceAccessorEx.SERVER).getPort());
      setBadgeNumber(app);
      setBadgeNumber(app);
      assertEquals(n, settle());
      assertEquals(2, bad.getRequestCount());
    } finally {
      bad.shutdown();
      startServer();
    }
  }

  @Test
  public void pushAliasAndMessage() {
    privacy("1");
    initPush(app);
    Router.start(app, LOGOUT);
    assertNull(getAlias());
    Router.start(app, LOGIN);
    assertEquals("ycplatform-enterprise", getAlias());
    int n = settle();
    deliverMessage(app, new NotificationMessage("t", "c"));
    await(() -> badges().size() > n);
    assertEquals(5, (int) badges().get(n));
    Router.start(app, LOGOUT);
    assertNull(getAlias());
  }

  @Test
  public void pushOnlyAfterPrivacyAndOnce() throws Exception {
    for (String guard : new String[]{"isInit", "inited"}) { // as in a new process
      Field field = BaseConfig.class.getDeclaredField(guard);
      field.setAccessible(true);
      field.set(null, false);
    }
    getReceivers().clear();
    Router.start(app, LOGOUT);
    UserInfoManger.save(new UserInfo(null, "u1", null, null, null, null, "t1"));
    privacy("");
    initApp(app);
    assertTrue(getReceivers().isEmpty());
    assertNull(getAlias());
    privacy("1");
    initPush(app);
    initPush(app);
    assertEquals(1, getReceivers().size());
    assertEquals("ycplatform-enterprise", getAlias());
    int n = settle();
    deliverNotification(app, new NotificationMessage("t", "c"));
    await(() -> badges().size() > n);
  }

  @Test
  public void appEventsReachServer() {
    Router.start(app, LOGIN.replace("u1", "ev"));
    LifecycleRegistry life = new LifecycleRegistry(ProcessLifecycleOwner.get());
    life.addObserver(app.new MyObserver(new BurryService()));
    life.setCurrentState(Lifecycle.State.RESUMED);
    life.setCurrentState(Lifecycle.State.CREATED);
    // the app's own observer: closed once its last activity is gone
    Robolectric.buildActivity(Activity.class).setup().destroy();
    await(() -> events().containsAll(Arrays.asList(
        "start 启动App app", "foreground 拉到前台 app", "background 回到后台 app", "close 关闭App app")));
  }

  @Test
  public void pickerLoadsWithToken() throws Exception {
    initMedia(app);
    assertEquals("https://upload-host.example/upload", SCPicker.with().getMediaUploader().getHost());
    SCPicker.with().displayImage(app, image(), server.url("/a").toString(), null, "t1");
    assertEquals("t1", take().getHeader("Lanvitor-Security-Token"));
  }

  @Test
  public void pickerSkipsAndTokenRules() throws Exception {
    initMedia(app);
    ImageView empty = image();
    SCPicker.with().displayImage(app, null, "http://x/", null, "t1");
    SCPicker.with().displayImage(app, empty, "", null, "t1");
    SCPicker.with().displayImage(app, image(), server.url("/b").toString(), null, null);
    RecordedRequest request = take();
    assertEquals("/b", request.getPath());
    assertNull(request.getHeader("Lanvitor-Security-Token"));
    assertNull(empty.getTag(R.id.glide_custom_view_target_tag));
  }

  @Test
  public void appClientSendsApiUserAgent() throws Exception {
    server.enqueue(new MockResponse());
    ServiceAccessorEx.getClient().newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
    String ua = take().getHeader("User-Agent");
    assertEquals(getLanvitorHttpApiUserAgent(), ua);
    assertTrue(ua.contains("Platform/Android") && ua.contains("AppName/ycplatform") && ua.contains("AppVersion/1.1.1"));
    assertEquals(UA_PAIRS.size(), ua.split(" ").length);
  }

  @Test
  public void secureCheckSigning() throws Exception {
    for (String[] c : new String[][]{{"b=2&a=1", "_tt=%s&a=1&b=2"}, {"_tt=9&c&a=%20x", "_tt=%s&a= x&c"}}) {
      Matcher m = Pattern.compile("UA _tt/(\\d{13}) _tn/1(\\w{32})").matcher(convertToSecureCheckUA("UA", c[0]));
      assertTrue(m.matches());
      String tt = m.group(1);
      assertEquals(tt.charAt(10) - '0', (tt.charAt(11) + tt.charAt(12) - 96) % 10);
      byte[] md5 = MessageDigest.getInstance("MD5").digest(String.format(c[1], tt).getBytes("UTF-8"));
      assertEquals(String.format("%032X", new BigInteger(1, md5)), m.group(2));
    }
  }

  @Test
  public void webViewAgentRebuildNonAscii() {
    ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; é\u0000x)");
    String api = getLanvitorHttpApiUserAgent();
    UA_PAIRS.put("Extra", "1.0 beta/é");
    try {
      assertEquals(api, getLanvitorHttpApiUserAgent());
      invalidCurrentUserAgent();
      String web = getLanvitorWebViewUserAgent();
      assertEquals("Mozilla/5.0 (Linux; ?x) " + getLanvitorHttpApiUserAgent(), web);
      assertTrue(web.contains(" Extra/1.0+beta+%C3%A9"));
    } finally {
      UA_PAIRS.remove("Extra");
      invalidCurrentUserAgent();
    }
  }

  void privacy(String version) {
    app.getSharedPreferences("privacyPolicyVersion", 0).edit().putString("privacyPolicyVersion", version).commit();
  }

  ImageView image() {
    ImageView view = new ImageView(app);
    view.setLayoutParams(new LayoutParams(9, 9));
    return view;
  }

  RecordedRequest take() throws Exception {
    return server.takeRequest(10, TimeUnit.SECONDS);
  }

  // calls done (Retrofit calls back on OkHttp threads), then the badge count
  int settle() {
    await(() -> ServiceAccessorEx.getClient().dispatcher().runningCallsCount() == 0);
    ShadowLooper.idleMainLooper();
    return badges().size();
  }

  List<Integer> badges() {
    return Arrays.stream(Shadows.shadowOf(app).getBroadcastIntents().toArray(new Intent[0]))
        .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()))
        .map(i -> i.getIntExtra("badge_count", -1)).collect(Collectors.toList());
  }

  // user ev's events on the server
  static List<String> events() {
    List<String> out = new ArrayList<>();
    try (Reader in = new InputStreamReader(new URL(ServiceAccessorEx.SERVER + "/events").openStream(), "UTF-8")) {
      for (Map<?, ?> e : (List<Map<?, ?>>) new Gson().fromJson(in, List.class)) {
        if ("ev".equals(e.get("userId"))) {
          out.add(e.get("id") + " " + e.get("name") + " " + e.get("page"));
        }
      }
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return out;
  }
}
