package com.velvabex.admanager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int indicatorColor = 0x7f030153;
        public static final int indicatorName = 0x7f030154;
        public static final int maxHeight = 0x7f0301c8;
        public static final int maxWidth = 0x7f0301cb;
        public static final int minHeight = 0x7f0301cf;
        public static final int minWidth = 0x7f0301d0;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int gray_line_color = 0x7f050046;
        public static final int white = 0x7f0500e8;

        private color() {
        }
    }

    public static final class drawable {
        public static final int dialog_background = 0x7f07009c;
        public static final int text_selector_left = 0x7f07012a;
        public static final int text_selector_one = 0x7f07012b;
        public static final int text_selector_right = 0x7f07012c;

        private drawable() {
        }
    }

    public static final class id {
        public static final int container = 0x7f0800c5;
        public static final int dialog_cancel = 0x7f0800d9;
        public static final int dialog_confirm = 0x7f0800da;
        public static final int dialog_content = 0x7f0800db;
        public static final int dialog_line = 0x7f0800dc;
        public static final int dialog_title = 0x7f0800dd;
        public static final int loading = 0x7f0801e9;
        public static final int text = 0x7f080264;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_custom = 0x7f0b003f;
        public static final int dialog_loading = 0x7f0b0040;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0e0030;

        private string() {
        }
    }

    public static final class style {
        public static final int AVLoadingIndicatorView = 0x7f0f0000;
        public static final int AVLoadingIndicatorView_Large = 0x7f0f0001;
        public static final int AVLoadingIndicatorView_Small = 0x7f0f0002;
        public static final int Dialog = 0x7f0f00ca;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AVLoadingIndicatorView_indicatorColor = 0x00000000;
        public static final int AVLoadingIndicatorView_indicatorName = 0x00000001;
        public static final int AVLoadingIndicatorView_maxHeight = 0x00000002;
        public static final int AVLoadingIndicatorView_maxWidth = 0x00000003;
        public static final int AVLoadingIndicatorView_minHeight = 0x00000004;
        public static final int AVLoadingIndicatorView_minWidth = 0x00000005;
        public static final int[] AVLoadingIndicatorView = {
                0x7f030153, 0x7f030154, 0x7f0301c8, 0x7f0301cb,
                0x7f0301cf, 0x7f0301d0
        };

        private styleable() {
        }
    }
}
