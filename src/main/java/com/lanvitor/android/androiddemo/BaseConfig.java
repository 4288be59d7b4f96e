/*
 * Runs the app's one-time SDK start-up and holds the helpers that other classes call later.
 * initApp runs once, guarded by a static flag: it sets the user agent and camera tools, then the
 * base SDK, web view, Prome, push (only once a privacy policy version has been stored), React
 * Native and the media picker, and finally requests the badge count. Push setup is public and has
 * its own flag, so it can run later from outside initApp without repeating. setBadgeNumber fetches
 * the unread message total asynchronously and is reused by the lifecycle observer and the push
 * receiver.
 */
package com.lanvitor.android.androiddemo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.lanvitor.android.androiddemo.module.RNBridgePackage;
import com.lanvitor.android.androiddemo.module.RNPermissionsPackage;
import com.lanvitor.android.androiddemo.service.JPushPluginEx;
import com.lanvitor.android.androiddemo.service.MessageCountModel;
import com.lanvitor.android.androiddemo.service.ServiceAccessorEx;
import com.lanvitor.android.androiddemo.user.UserInfoManger;
import com.lanvitor.android.androiddemo.utils.RouterUtil;
import com.lanvitor.android.androiddemo.utils.badgenumber.BadgeNumberManager;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.sdk.NirvanaPush.CallBack;
import com.lanvitor.android.sdk.NirvanaPush.IPushReceiver;
import com.lanvitor.android.sdk.NirvanaPush.NirvanaPush;
import com.lanvitor.android.sdk.NirvanaPush.NotificationMessage;
import com.lanvitor.android.sdk.NirvanaPush.PushCommand;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.MediaUploader;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatBuilder;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.AccountLogEvent;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.useragent.UserAgentUtil;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.wonday.pdf.RCTPdfView;

import retrofit2.Call;
import retrofit2.Response;

public class BaseConfig {

    private static final String BUILD_TYPE_DEBUG = "debug";
    private static final String BUILD_TYPE_PREVIEW = "preview";
    private static final String BUILD_TYPE = BuildConfig.BUILD_TYPE;
    /**
     * Makes a second initApp call a no-op; the flag is set before any SDK work runs, so it stays
     * true even if a later step throws.
     */
    private static volatile boolean isInit = false;
    public static void initApp(Application application) {
        if (isInit) {
            return;
        }
        isInit = true;

        // The user agent is set up first, before any of the SDKs below are initialised.
        UserAgentUtil.init(application, BuildConfig.APP_CODE, BuildConfig.VERSION_NAME);

        //初始化识别服务
        DefaultCameraSdk.initRecognizeBaseUrl("http://imagestore.example", new OkHttpClient.Builder().build());
        //初始化工具
        DefaultCameraSdk.initCameraTools();


        //基础sdk
        initBaseSDK(application);

        //初始化jarvis
        initJarvis(application);

        //初始化prome
        initProme(application);

        //初始化jarvis
        initJarvis(application);

        //初始化 jpush
        if(hasSetPrivacy(application)){
            // Without a stored policy version, push stays off here; initPush can be called later,
            // and its own flag keeps it to a single setup.
            initPush(application);
        }

        //初始化rn
        initRN(application);

        //上传插件
        initMedia(application);

        //小红点
        setBadgeNumber(application);
    }

    /**
     * 初始化上传插件
     */
    public static void initMedia(Application application) {
        // The image loader only loads when a target exists and the URL is non-empty. A remote URL
        // with a token gets the token as a request header; anything else is loaded as a plain
        // string. The context argument must really be a Context, because it is cast before Glide
        // uses it.
        SCPicker.with()
                .imageLoader((context, target, url, path, token) -> {
                    if (target != null && !TextUtils.isEmpty(url)) {
                        if (url.startsWith("http") && !TextUtils.isEmpty(token)) {
                            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                                    .addHeader("Lanvitor-Security-Token", token)
                                    .build());
                            Glide.with((Context) context).load(glideUrl).into(target);
                        } else {
                            Glide.with((Context) context).load(url).into(target);
                        }
                    }
                })
                .mediaUploader(new MediaUploader() {
                    @Override
                    public String getHost() {
                        return "https://upload-host.example/upload";
                    }
                });

    }

    /*
     * 初始化全局的RN
     */
    private static void initRN(Application application) {
        // Sets up the floating menu plugin and the router scan callbacks; the callbacks only write
        // log output.
        FloatBuilder.getInstance().setPlugin(true);
        RNManager.setRouterInterface(new RNManager.RouterInterface() {
            @Override
            public void handleData(String s, String s1) {
                RNUtils.log(s+s1);
            }

            @Override
            public void onComplete() {
                RNUtils.log("扫描完成");
            }
        });

        // Developer support is on only for the "debug" build type.
        RNManager.init(application, TextUtils.equals(BUILD_TYPE, BUILD_TYPE_DEBUG), new RNManager.Interface() {
            @Override
            public void handleData(int i, Map<String, Object> map) {

            }

            @Override
            public void handleLifeCycle(Activity activity, String event, Map<String, Object> map) {

            }

            @Override
            public void handleException(Exception e, String s) {

            }

            @Override
            public void handleModulesData(String s) {
                Log.d("ModulesData", s);
            }

            @Override
            public void parseProtocol(Activity activity, String protocol, Callback callback) {
                // A null protocol is dropped and the callback is never invoked, so the JavaScript
                // caller gets no reply.
                if (protocol != null) {
                    RouterUtil.rnCall(activity,protocol,callback);
                }
            }

            @Override
            public void toShare(Activity activity, String s, String s1, String s2, String s3, Callback callback) {
                // Answers at once with result "1" and a fixed platform, without using the share
                // arguments.
                WritableMap wm = Arguments.createMap();
                wm.putString("result","1");
                wm.putString("platform","WeiXin");
                callback.invoke("1",wm);
            }

            @Override
            public Map<String, String> handleHost() {
                return Collections.emptyMap();
            }

            // 注册的Module
            @Override
            public List<ReactPackage> getCustomPackages() {
                // A new list is built on every call. These packages are registered on top of
                // whatever RNManager provides itself.
                List<ReactPackage> list = new ArrayList<>();
                list.add(new RNCWebViewPackage());
                list.add(new RNBridgePackage());
                list.add(new RCTPdfView());
                list.add(new RNFetchBlobPackage());
                list.add(new RNViewShotPackage());
                list.add(new RNPermissionsPackage());
                list.add(new LottiePackage());
                return list;
            }

            @Override
            public Map<String, Object> getConstants() {
                // The map handed to JavaScript as constants. env is "0" only for the "release"
                // build type; for example, "debug" gives "1".
                Map<String, Object>  map = new HashMap<>();
                map.put("env", TextUtils.equals(BUILD_TYPE,"release")?"0":"1");
                // Token, token type and iid are added only when non-null, so the JavaScript side
                // sees a missing key rather than a null value.
                if(UserInfoManger.getToken()!=null){
                    map.put("userToken", UserInfoManger.getToken());
                }
                if(UserInfoManger.getTokenType()!=null){
                    map.put("tokenType", UserInfoManger.getTokenType());
                }
                if(UserInfoManger.getUserInfo().getIid()!=null){
                    map.put("iid", UserInfoManger.getUserInfo().getIid());
                }
                map.put("appName", BuildConfig.APP_CODE);
                map.put("appVersion", BuildConfig.VERSION_NAME);
                // VERSION_CODE is an int, so it goes into the map boxed as an Integer, not as a
                // string.
                map.put("appBuild",BuildConfig.VERSION_CODE);
                map.put("appScheme", "ycplatform");
                map.put("primaryColor", "#FF571A");

                return map;
            }

            // 想要显示的小点点
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public String getAppName() {
                return BuildConfig.APP_NAME;
            }

            @Override
            public String getAppVersion() {
                return BuildConfig.VERSION_NAME;
            }
        });


    }

    // 初始化basesdk
    private static void initBaseSDK(Application application) {
        // Starts at PROD and changes only when BUILD_TYPE matches one of the two strings tested
        // below; "release", or any other value, stays PROD.
        BuildType buildType = BuildType.PROD;
        if (TextUtils.equals(BuildConfig.BUILD_TYPE, "prereleaes")) {
        buildType = BuildType.PRE;
    } else if (TextUtils.equals(BuildConfig.BUILD_TYPE, BUILD_TYPE_DEBUG)) {
        buildType = BuildType.DEV;
    }
        // The account getter is passed as a method reference, so it is not called here; the SDK
        // gets a way to read the current account whenever it needs it.
        Sdk.init(application, buildType, UserInfoManger::getAccountInfo);
    }

    private static void initProme(Application application) {
        // A release build selects server type 3 and every other build type selects 1; success
        // toasts are hidden in both cases.
        Prome.config.setHideSuccessToast(true);
        if (TextUtils.equals(BuildConfig.BUILD_TYPE, "release")) {
        Prome.config.setServerType(3);
    } else {
        Prome.config.setServerType(1);
    }
        Prome.init(application);
    }

    private static void initJarvis(Application application) {
        // Sets the app scheme and name for the web view. The cookie callback returns a new empty
        // map each time, and the host white list is an empty list.
        JarvisWebviewConfig.builder(application)
                .setScheme(BuildConfig.APP_CODE)
                .setAppName(BuildConfig.APP_NAME)
                .setCookie(new JarvisWebviewConfig.LazyCookieCallback() {
                    @Override
                    public Map<String, String> getCookies() {
                        // webview中携带的cookie
                        Map<String, String> cook=new HashMap<>(3);
                        return  cook;
                    }

                    @Override
                    public List<String> getHostWhiteList() {
                        // 域名白名单
                        return  new ArrayList<>();
                    }
                })
                .installDefault();
    }

    /**
     * Returns without a request when there is no user. Otherwise the request runs asynchronously,
     * and the badge changes only when a response with a body arrives.
     */
    public static void setBadgeNumber(Context context){
        if(UserInfoManger.getUserInfo()==null){
            return;
        }
        String userId = UserInfoManger.getUserInfo().getUserId();
        Call<MessageCountModel> call = ServiceAccessorEx.getRegInfoService().getMessageInfo(BuildConfig.APP_CODE,userId,BuildConfig.APP_CODE);
        call.enqueue(new retrofit2.Callback<MessageCountModel>() {
            @Override
            public void onResponse(Call<MessageCountModel> call, Response<MessageCountModel> response) {
                try {
                    // body() is null for unsuccessful responses; the dereference then throws
                    // inside the try, and the badge keeps its old value.
                    MessageCountModel messageCountModel = response.body();
                    int totalCount = messageCountModel.getTotalCount();
                    // The captured context is used here, so callers pass either the Application or
                    // App.this.
                    BadgeNumberManager.from(context).setBadgeNumber(totalCount);

                }catch (Exception e){

                }

            }

            @Override
            public void onFailure(Call<MessageCountModel> call, Throwable t) {
                System.out.println("");
            }
        });
    }

    /**
     * The same preference check as App.hasSetPrivacy, taking an Application so it can run inside
     * initApp.
     */
    public static boolean hasSetPrivacy(Application application){
        return !""
                .equals(application.getSharedPreferences("privacyPolicyVersion", Context.MODE_PRIVATE)
                        .getString("privacyPolicyVersion", ""));
    }
    /**
     * Separate from isInit, so push setup runs at most once, whether it starts from initApp or
     * from a later call.
     */
    private static boolean inited=false;
    public static void initPush(Application application){
        if(inited){
            return;
        }
        inited=true;
        // Notifications and data messages both trigger a badge refresh; clicks and command results
        // only print to standard output.
        new NirvanaPush.Builder()
                // 注册插件
                .registerPlugin(JPushPluginEx.getINSTANCE())
                // 注册消息接收回调
                .addPushReceiver(new IPushReceiver() {
                    @Override
                    public void onReceiveNotification(Context context, NotificationMessage notificationMessage) {
                        setBadgeNumber(application);
                    }

                    @Override
                    public void onNotificationClicked(Context context, NotificationMessage notificationMessage) {
                        System.out.println("");

                    }

                    @Override
                    public void onMessageReceived(Context context, NotificationMessage notificationMessage) {
                        setBadgeNumber(application);

                    }

                    @Override
                    public void onCommandResult(Context context, PushCommand pushCommand) {
                        System.out.println("");
                    }
                })
                .init(application);

       // A user who is already logged in at start-up is registered right away; otherwise
       // registration waits for the login event below.
       if(UserInfoManger.getToken()!=null){
           NirvanaPush.registerPush("ycplatform-enterprise", new CallBack() {
               @Override
               public void onSuccess() {
                   System.out.println("");
               }
               @Override
               public void onFail(String errMsg) {
                   System.out.println(errMsg+"");
               }
           });
       }

        // From here on, each login registers the device for push and each logout unregisters it,
        // so a logged-out user stops receiving pushes.
        Sdk.accountObservable().registerListener(new AccountLogEvent.OnAccountChangedListener() {
            @Override
            public void onAccountLoggedIn(AccountInfo accountInfo, boolean silent) {
                NirvanaPush.registerPush("ycplatform-enterprise", new CallBack() {
                    @Override
                    public void onSuccess() {
                        System.out.println("");
                    }
                    @Override
                    public void onFail(String errMsg) {
                        System.out.println(errMsg+"");
                    }
                });
            }

            @Override
            public void onAccountLoggedOut(AccountInfo accountInfo, boolean silent) {

                // 反注册 在不用的时候调用  反注册后将不再接受推送
                    NirvanaPush.unregisterPush("ycplatform-enterprise", new CallBack() {
                        @Override
                        public void onSuccess() {
                            System.out.println("");
                        }
                        @Override
                        public void onFail(String errMsg) {
                            System.out.println(errMsg+"");
                        }
                    });

            }
        });
    }
}
