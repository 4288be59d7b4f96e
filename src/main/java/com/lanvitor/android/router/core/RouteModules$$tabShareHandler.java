/*
 * Registers one route, "open", whose descriptors and argument order match the shareHandler module
 * field for field; the one difference is that invoke calls TabShareOpenRouter.openShareModule
 * instead of ShareOpenRouter's. A change to the share field set therefore has to be made in both
 * modules, and in both the descriptor array and the argument list of each, or one route will stop
 * passing a field the other passes.
 */
package com.lanvitor.android.router.core;

import java.util.List;
import java.util.Map;

/**
 * Declares no fields; its only output is the single MethodInfo appended in onAddMethods.
 */
class RouteModules$$tabShareHandler extends BaseModule {

    /**
     * Called with the list to fill; this override appends one entry and leaves any existing
     * entries in place.
     */
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // The third constructor argument is false and the fourth is void.class, as in every route
        // module here; of the thirty ParamInfo entries, only "__RouterId__" has false as its own
        // third argument and a primitive int type.
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.pureshare.open.TabShareOpenRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("isTitleHidden", java.lang.Boolean.class, true),
                        new MethodInfo.ParamInfo("channels", java.util.List.class, true),
                        new MethodInfo.ParamInfo("operations", java.util.List.class, true),
                        new MethodInfo.ParamInfo("title", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("content", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("desc", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("url", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("shareURLString", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("image", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("thumbURLString", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("shareImageURLString", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("carId", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("scene", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("carSeriseModel", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("carNum", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("platform", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("miniProgramProps", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("prefix", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("installmentParams", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("extraData", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("carType", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("minSalePrice", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("minInstallment", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("attr", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("isSyncChannel", java.lang.Boolean.class, true),
                        new MethodInfo.ParamInfo("control", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("burySource", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("dyStatusCode", java.lang.Double.class, true),
                        new MethodInfo.ParamInfo("jumpLink", java.lang.String.class, true)
                }
        ) {
            // The map is expected to carry one entry per descriptor name plus the caller's
            // Activity under the null key; keys it lacks become null arguments, and keys not
            // listed are never read.
            @Override
            public Object invoke(Map<String, Object> parameters) {
                // Values are cast in place: Boolean for isTitleHidden and isSyncChannel, raw Lists
                // for channels and operations whose elements are not checked here, Integer for
                // carNum, Double for dyStatusCode and String for the rest. For example, a map
                // holding 3 as an Integer under "dyStatusCode" throws ClassCastException at that
                // cast.
                com.lanvitor.android.sdk.pureshare.open.TabShareOpenRouter.openShareModule(
                        (android.app.Activity) parameters.get(null),
                        (java.lang.Integer) parameters.get("__RouterId__"),
                        (java.lang.Boolean) parameters.get("isTitleHidden"),
                        (java.util.List) parameters.get("channels"),
                        (java.util.List) parameters.get("operations"),
                        (java.lang.String) parameters.get("title"),
                        (java.lang.String) parameters.get("content"),
                        (java.lang.String) parameters.get("desc"),
                        (java.lang.String) parameters.get("url"),
                        (java.lang.String) parameters.get("shareURLString"),
                        (java.lang.String) parameters.get("image"),
                        (java.lang.String) parameters.get("thumbURLString"),
                        (java.lang.String) parameters.get("shareImageURLString"),
                        (java.lang.String) parameters.get("carId"),
                        (java.lang.String) parameters.get("scene"),
                        (java.lang.String) parameters.get("carSeriseModel"),
                        (java.lang.Integer) parameters.get("carNum"),
                        (java.lang.String) parameters.get("platform"),
                        (java.lang.String) parameters.get("miniProgramProps"),
                        (java.lang.String) parameters.get("prefix"),
                        (java.lang.String) parameters.get("installmentParams"),
                        (java.lang.String) parameters.get("extraData"),
                        (java.lang.String) parameters.get("carType"),
                        (java.lang.String) parameters.get("minSalePrice"),
                        (java.lang.String) parameters.get("minInstallment"),
                        (java.lang.String) parameters.get("attr"),
                        (java.lang.Boolean) parameters.get("isSyncChannel"),
                        (java.lang.String) parameters.get("control"),
                        (java.lang.String) parameters.get("burySource"),
                        (java.lang.Double) parameters.get("dyStatusCode"),
                        (java.lang.String) parameters.get("jumpLink")
                );
                // The void.class result is what the router core receives from this entry; nothing
                // from openShareModule is passed back.
                return void.class;
            }
        });
    }
}
