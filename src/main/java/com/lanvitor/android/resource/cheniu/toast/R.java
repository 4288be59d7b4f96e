package com.lanvitor.android.resource.cheniu.toast;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int cheniu_cheniu_toast_icon_collect = 0x7f08009f;
        public static final int cheniu_cheniu_toast_icon_complete = 0x7f0800a0;
        public static final int cheniu_cheniu_toast_icon_loading_bull = 0x7f0800a1;
        public static final int cheniu_cheniu_toast_icon_loading_circle = 0x7f0800a2;
        public static final int cheniu_toast_icon_collect = 0x7f0800a3;
        public static final int cheniu_toast_icon_complete = 0x7f0800a4;
        public static final int cheniu_toast_icon_loading_bull = 0x7f0800a5;
        public static final int cheniu_toast_icon_loading_circle = 0x7f0800a6;

        private drawable() {}
    }
}
