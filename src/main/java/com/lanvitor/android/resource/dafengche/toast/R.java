package com.lanvitor.android.resource.dafengche.toast;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_complete = 0x7f0800b3;
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading = 0x7f0800b4;
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading_circle = 0x7f0800b5;
        public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading_fengche = 0x7f0800b6;
        public static final int dafengche_dafengche_dafengche_toast_icon_complete = 0x7f0800b7;
        public static final int dafengche_dafengche_dafengche_toast_icon_loading = 0x7f0800b8;
        public static final int dafengche_dafengche_dafengche_toast_icon_loading_circle = 0x7f0800b9;
        public static final int dafengche_dafengche_dafengche_toast_icon_loading_fengche = 0x7f0800ba;
        public static final int dafengche_dafengche_toast_icon_complete = 0x7f0800bb;
        public static final int dafengche_dafengche_toast_icon_loading = 0x7f0800bc;
        public static final int dafengche_dafengche_toast_icon_loading_circle = 0x7f0800bd;
        public static final int dafengche_dafengche_toast_icon_loading_fengche = 0x7f0800be;
        public static final int dafengche_toast_icon_complete = 0x7f0800bf;
        public static final int dafengche_toast_icon_loading = 0x7f0800c0;
        public static final int dafengche_toast_icon_loading_circle = 0x7f0800c1;
        public static final int dafengche_toast_icon_loading_fengche = 0x7f0800c2;

        private drawable() {}
    }
}
