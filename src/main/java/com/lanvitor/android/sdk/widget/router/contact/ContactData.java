/*
 * Reads the device's contacts and hands them to the caller identified by requestCode as a JSON
 * string. If READ_CONTACTS is already granted, the contacts are read and delivered before the
 * method returns. If it is not granted and the context is an Activity, a runtime permission
 * request starts on the UI thread and the result arrives later from the observer. Any other
 * context gets an error at once. Every path fills one map, under "data" for the serialized list or
 * "error" for a fixed JSON error object with code 500, and passes it to Router.invokeCallback.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.lanvitor_rxpermission.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人获取
 * ContactData
 */
public class ContactData {

    /**
     * 获取所有联系人
     */
    public static void getContacts(final Context context, final int requestCode) {
        // Every branch fills this single map, and the observer below captures it, so it is final.
        // Whichever path runs writes into it before it is handed back.
        final Map map = new HashMap();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            // The read can still throw SecurityException after the check passes. Catching it means
            // the caller receives an "error" entry instead of an exception.
            try {
                // 读取联系人
                List<Contact> contactList = ContactUtils.listAllContact(context);
                // "data" holds the list already serialized to a JSON string, not the list object;
                // an empty contact list becomes "[]".
                String contact = new Gson().toJson(contactList);
                map.put("data", contact);
            } catch (SecurityException e) {
                String error = "{\n" +
                        "        \"errorCode\":500,\n" +
                        "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                        "        \"errorUserInfo\":{}\n" +
                        "    }";
                map.put("error", error);
            }

            // Synchronous path: the callback fires exactly once, on the calling thread, before
            // getContacts returns.
            Router.invokeCallback(requestCode, map);//回调到业务方
        } else if (context instanceof Activity) {
            //放到UI线程来运行
            ((Activity) context).runOnUiThread(new Runnable() {
                // On this path getContacts returns right after posting this runnable. The caller's
                // callback only fires later, from onError or onComplete of the observer.
                @Override
                public void run() {
                    //动态获取权限,这里用RxPermission
                    final Observer<Boolean> callback = new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        // onNext only fills the map and delivers nothing. Delivery waits until the
                        // permission stream ends.
                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) { //权限获取成功
                                //从通讯录中获取联系人
                                try {
                                    List<Contact> contactList = ContactUtils.listAllContact(context);
                                    String contact = new Gson().toJson(contactList);
                                    map.put("data", contact);
                                } catch (SecurityException e) {
                                    String error = "{\n" +
                                            "        \"errorCode\":500,\n" +
                                            "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                            "        \"errorUserInfo\":{}\n" +
                                            "    }";
                                    map.put("error", error);
                                }

                            } else {
                                // A denied request stores the same error object as a failed read,
                                // so the caller cannot tell the two cases apart.
                                String error = "{\n" +
                                        "        \"errorCode\":500,\n" +
                                        "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                        "        \"errorUserInfo\":{}\n" +
                                        "    }";
                                map.put("error", error);
                            }
                        }

                        // Per the RxJava contract, onComplete does not follow onError. The error
                        // therefore has to be delivered here.
                        @Override
                        public void onError(Throwable e) {
                            Log.e("getContacts", e.toString());
                            String error = "{\n" +
                                    "        \"errorCode\":500,\n" +
                                    "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                                    "        \"errorUserInfo\":{}\n" +
                                    "    }";
                            map.put("error", error);
                            Router.invokeCallback(requestCode, map);//最后回调到业务方
                        }

                        // Delivers whatever onNext stored. If the stream completes without
                        // emitting, the caller receives an empty map.
                        @Override
                        public void onComplete() {
                            Router.invokeCallback(requestCode, map);//最后回调到业务方
                        }
                    };

                    // Both the request and the observer run on the main thread, so
                    // ContactUtils.listAllContact also runs on the UI thread on this path.
                    new RxPermissions((Activity) context)
                            .request(Manifest.permission.READ_CONTACTS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                }
            });
        } else {
            // There is no permission and no Activity to ask from, so no prompt is possible and the
            // error is delivered immediately.
            String error = "{\n" +
                    "        \"errorCode\":500,\n" +
                    "        \"errorDomain\":\"通讯录不允许访问\",\n" +
                    "        \"errorUserInfo\":{}\n" +
                    "    }";
            map.put("error", error);

            Router.invokeCallback(requestCode, map);//回调到业务方

        }
    }
}
