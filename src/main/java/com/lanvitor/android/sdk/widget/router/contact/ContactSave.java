/*
 * Parses a JSON array of contacts and writes each one to the address book, sending a separate
 * report per contact to the caller identified by requestCode. With WRITE_CONTACTS granted, each
 * contact is saved at once and reported as a one-element JSON array holding its name, phone and
 * save status. Without it, from an Activity, each contact starts its own permission request on the
 * UI thread, and the save and report happen in that request's callback. With neither, an error
 * with code 500 is reported. The third Router.invokeCallback argument is true only for the report
 * of the last list index, and every error report passes false.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.lanvitor_rxpermission.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactSave {

    /**
     * 保存所有联系人
     */
    public static void saveContacts(final Context context, final int requestCode, String jsonStr) {
        //解析json字符串成List<Contact>
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the generic type List<Contact>, so Gson builds
        // Contact objects instead of untyped maps.
        Type listType = new TypeToken<List<Contact>>() {
        }.getType();
        // List order decides the order of reports and which contact counts as the last one.
        final List<Contact> contacts = gson.fromJson(jsonStr, listType);

        for (int i = 0; i < contacts.size(); i++) {
            // The loop index is copied into a final local so the anonymous callback can still
            // compute isLast for the contact it was created for.
            final int finalI = i;
            //逐个保存联系人
            final Contact contact = contacts.get(i);
            final String name = contact.getName();
            final String phone = contact.getPhone();
            // Each contact gets a fresh map, so a report carries only that contact's entry and an
            // error never leaks into the next contact's report.
            final Map map = new HashMap();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) { //有权限
                // savedStatus is whatever ContactUtils.addContact returns, and it is written into
                // the JSON as a quoted string.
                int savedStatus = ContactUtils.addContact(context, name, phone);

                // Passing name and phone through gson.toJson escapes quotes and turns null into
                // the JSON literal null. For example, name Tom, phone 123 and status 1 give
                // [{"name":"Tom","phone":"123","saved":"1"}], plus whitespace.
                String data = "[   \n" +
                        "        {\n" +
                        "            \"name\":" + gson.toJson(name) + ",\n" +
                        "            \"phone\":" + gson.toJson(phone) + ",\n" +
                        "            \"saved\":\"" + savedStatus + "\"\n" +
                        "        }\n" +
                        "    ]";
                map.put("data", data);
                // With three contacts, indexes 0 and 1 report false and index 2 reports true.
                boolean isLast = i == contacts.size() - 1;//是否是最后一个联系人
                Router.invokeCallback(requestCode, map, isLast);//回调到业务方

            } else if (context instanceof Activity) {
                //放到UI线程来运行
                ((Activity) context).runOnUiThread(new Runnable() {
                    // Each loop pass posts its own runnable. With N contacts and no permission, N
                    // requests start, and their callbacks arrive after saveContacts has already
                    // returned.
                    @Override
                    public void run() {
                        //动态获取权限,这里用RxPermission
                        final Consumer<Boolean> callback = new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // The granted branch repeats the synchronous save and report for
                                // the contact this callback captured.
                                if (granted) { //权限获取成功
                                    //逐个保存联系人
                                    int savedStatus = ContactUtils.addContact(context, name, phone);

                                    String data = "[   \n" +
                                            "        {\n" +
                                            "            \"name\":" + gson.toJson(name) + ",\n" +
                                            "            \"phone\":" + gson.toJson(phone) + ",\n" +
                                            "            \"saved\":\"" + savedStatus + "\"\n" +
                                            "        }\n" +
                                            "    ]";
                                    map.put("data", data);
                                    boolean isLast = finalI == contacts.size() - 1;//是否是最后一个联系人
                                    Router.invokeCallback(requestCode, map, isLast);//回调到业务方
                                } else {
                                    String error = "{\n" +
                                            "        \"errorCode\":500,\n" +
                                            "        \"errorDomain\":\"通讯录不允许访问,保存失败\",\n" +
                                            "        \"errorUserInfo\":{}\n" +
                                            "    }";
                                    map.put("error", error);
                                    // A denied request reports false even for the last contact, so
                                    // the last flag only ever comes from a successful save.
                                    Router.invokeCallback(requestCode, map, false);//回调到业务方
                                }
                            }
                        };

                        // Failures in the permission stream are routed here and reported as an
                        // error map rather than being thrown.
                        final Consumer<Throwable> errorCallback = new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                String error = "{\n" +
                                        "        \"errorCode\":500,\n" +
                                        "        \"errorDomain\":\"通讯录不允许访问,保存失败\",\n" +
                                        "        \"errorUserInfo\":{}\n" +
                                        "    }";
                                map.put("error", error);
                                Router.invokeCallback(requestCode, map, false);//回调到业务方
                            }
                        };

                        // Both schedulers are the main thread, so addContact runs on the UI thread
                        // on this path.
                        new RxPermissions((Activity) context)
                                .request(Manifest.permission.WRITE_CONTACTS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(callback, errorCallback);
                    }
                });
            } else {
                // There is no permission and no Activity to request it from, so the error is
                // reported straight away for this contact.
                String error = "{\n" +
                        "        \"errorCode\":500,\n" +
                        "        \"errorDomain\":\"通讯录不允许访问,保存失败\",\n" +
                        "        \"errorUserInfo\":{}\n" +
                        "    }";
                map.put("error", error);
                Router.invokeCallback(requestCode, map, false);//回调到业务方
            }
        }

    }
}
