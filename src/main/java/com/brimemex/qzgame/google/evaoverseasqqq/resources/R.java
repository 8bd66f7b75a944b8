package com.brimemex.qzgame.google.evaoverseasqqq.resources;

public final class R {

    public static final class drawable {
        public static final int app_banner = 2131165268;
        public static final int app_icon = 2131165269;
        public static final int back = 2131165270;
        public static final int back_pressed = 2131165271;
        public static final int close = 2131165276;
        public static final int forward = 2131165323;
        public static final int forward_pressed = 2131165324;
        public static final int ic_launcher = 2131165328;
        public static final int page_close = 2131165354;
        public static final int page_refresh = 2131165355;
        public static final int refresh = 2131165356;
        public static final int stoprefresh = 2131165368;
        public static final int webview_back_arrow_selector = 2131165372;
        public static final int webview_forward_arrow_selector = 2131165373;

        private drawable() {
        }
    }

    public static final class id {
        public static final int backpress = 2131230757;
        public static final int button1 = 2131230772;
        public static final int close = 2131230790;
        public static final int discuzz_button1 = 2131230812;
        public static final int discuzz_button2 = 2131230813;
        public static final int discuzzwebview = 2131230814;
        public static final int forwardpress = 2131230827;
        public static final int loadingbar = 2131230853;
        public static final int refresh = 2131230881;
        public static final int stoprefresh = 2131230928;
        public static final int webbottomlayout = 2131230965;
        public static final int webviewcontent = 2131230966;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131361820;
        public static final int main_activity = 2131361833;
        public static final int web_layout = 2131361873;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131492903;

        private string() {
        }
    }

    public static final class style {
        public static final int MyDialog = 2131558580;
        public static final int UnityThemeSelector = 2131558702;

        private style() {
        }
    }

    private R() {
    }
}
