package com.lanvitor.android.router.core;

import java.util.List;
import java.util.Map;

/**
 * The contact routes: "get" reads the address book, "save" writes a JSON array of contacts. Both
 * read the Context under the null key and answer under their "__RouterId__".
 */
class RouteModules$$contact extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.widget.router.contact.ContactData.class, false, void.class, "get",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                com.lanvitor.android.sdk.widget.router.contact.ContactData.getContacts(
                        (android.content.Context) parameters.get(null),
                        (java.lang.Integer) parameters.get("__RouterId__")
                );
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.widget.router.contact.ContactSave.class, false, void.class, "save",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("contacts", java.lang.String.class, false)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                com.lanvitor.android.sdk.widget.router.contact.ContactSave.saveContacts(
                        (android.content.Context) parameters.get(null),
                        (java.lang.Integer) parameters.get("__RouterId__"),
                        (java.lang.String) parameters.get("contacts")
                );
                return void.class;
            }
        });
    }
}
