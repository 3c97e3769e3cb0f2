package com.huawei.hms.baselegacyapi;

public final class R
{
    private R()
    {
    }

    @SuppressWarnings("unused")
    public static final class color
    {
        public static final int emui_color_gray_1 = 2131034204;
        public static final int emui_color_gray_10 = 2131034205;
        public static final int emui_color_gray_7 = 2131034206;

        private color()
        {
        }
    }

    @SuppressWarnings("unused")
    public static final class id
    {
        public static final int enable_service_text = 2131230903;

        private id()
        {
        }
    }

    @SuppressWarnings("unused")
    public static final class layout
    {
        public static final int activity_endisable_service = 2131427357;

        private layout()
        {
        }
    }

    @SuppressWarnings("unused")
    public static final class string
    {
        public static final int hms_apk_not_installed_hints = 2131624216;
        public static final int hms_bindfaildlg_message = 2131624217;
        public static final int hms_bindfaildlg_title = 2131624218;
        public static final int hms_confirm = 2131624224;
        public static final int hms_is_spoof = 2131624242;
        public static final int hms_spoof_hints = 2131624244;

        private string()
        {
        }
    }

    @SuppressWarnings("unused")
    public static final class style
    {
        public static final int Base_Translucent = 2131689693;

        private style()
        {
        }
    }
}
