package com.google.android.gms.plus;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130772117;
        public static final int circleCrop = 2130772073;
        public static final int colorScheme = 2130772118;
        public static final int imageAspectRatio = 2130772072;
        public static final int imageAspectRatioAdjust = 2130772071;
        public static final int scopeUris = 2130772119;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131492951;
        public static final int common_google_signin_btn_text_dark = 2131493038;
        public static final int common_google_signin_btn_text_dark_default = 2131492953;
        public static final int common_google_signin_btn_text_dark_disabled = 2131492954;
        public static final int common_google_signin_btn_text_dark_focused = 2131492955;
        public static final int common_google_signin_btn_text_dark_pressed = 2131492956;
        public static final int common_google_signin_btn_text_light = 2131493039;
        public static final int common_google_signin_btn_text_light_default = 2131492957;
        public static final int common_google_signin_btn_text_light_disabled = 2131492958;
        public static final int common_google_signin_btn_text_light_focused = 2131492959;
        public static final int common_google_signin_btn_text_light_pressed = 2131492960;
        public static final int common_plus_signin_btn_text_dark = 2131493040;
        public static final int common_plus_signin_btn_text_dark_default = 2131492961;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131492962;
        public static final int common_plus_signin_btn_text_dark_focused = 2131492963;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131492964;
        public static final int common_plus_signin_btn_text_light = 2131493041;
        public static final int common_plus_signin_btn_text_light_default = 2131492965;
        public static final int common_plus_signin_btn_text_light_disabled = 2131492966;
        public static final int common_plus_signin_btn_text_light_focused = 2131492967;
        public static final int common_plus_signin_btn_text_light_pressed = 2131492968;
    }

    public static final class dimen {
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837606;
        public static final int common_google_signin_btn_icon_dark = 2130837607;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837608;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837609;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837610;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837611;
        public static final int common_google_signin_btn_icon_light = 2130837612;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837613;
        public static final int common_google_signin_btn_icon_light_focused = 2130837614;
        public static final int common_google_signin_btn_icon_light_normal = 2130837615;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837616;
        public static final int common_google_signin_btn_text_dark = 2130837617;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837618;
        public static final int common_google_signin_btn_text_dark_focused = 2130837619;
        public static final int common_google_signin_btn_text_dark_normal = 2130837620;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837621;
        public static final int common_google_signin_btn_text_light = 2130837622;
        public static final int common_google_signin_btn_text_light_disabled = 2130837623;
        public static final int common_google_signin_btn_text_light_focused = 2130837624;
        public static final int common_google_signin_btn_text_light_normal = 2130837625;
        public static final int common_google_signin_btn_text_light_pressed = 2130837626;
        public static final int common_ic_googleplayservices = 2130837627;
        public static final int common_plus_signin_btn_icon_dark = 2130837628;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837629;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837630;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837631;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837632;
        public static final int common_plus_signin_btn_icon_light = 2130837633;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837634;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837635;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837636;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837637;
        public static final int common_plus_signin_btn_text_dark = 2130837638;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837639;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837640;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837641;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837642;
        public static final int common_plus_signin_btn_text_light = 2130837643;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837644;
        public static final int common_plus_signin_btn_text_light_focused = 2130837645;
        public static final int common_plus_signin_btn_text_light_normal = 2130837646;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837647;
        public static final int ic_plusone_medium_off_client = 2130837696;
        public static final int ic_plusone_small_off_client = 2130837697;
        public static final int ic_plusone_standard_off_client = 2130837698;
        public static final int ic_plusone_tall_off_client = 2130837699;
    }

    public static final class id {
        public static final int adjust_height = 2131623987;
        public static final int adjust_width = 2131623988;
        public static final int auto = 2131623997;
        public static final int dark = 2131623998;
        public static final int icon_only = 2131623994;
        public static final int light = 2131623999;
        public static final int none = 2131623953;
        public static final int normal = 2131623949;
        public static final int standard = 2131623995;
        public static final int wide = 2131623996;
        public static final int wrap_content = 2131624002;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427334;
    }

    public static final class layout {
    }

    public static final class raw {
        public static final int gtm_analytics = 2131099648;
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131165291;
        public static final int auth_google_play_services_client_google_display_name = 2131165292;
        public static final int common_google_play_services_api_unavailable_text = 2131165219;
        public static final int common_google_play_services_enable_button = 2131165220;
        public static final int common_google_play_services_enable_text = 2131165221;
        public static final int common_google_play_services_enable_title = 2131165222;
        public static final int common_google_play_services_install_button = 2131165223;
        public static final int common_google_play_services_install_text_phone = 2131165224;
        public static final int common_google_play_services_install_text_tablet = 2131165225;
        public static final int common_google_play_services_install_title = 2131165226;
        public static final int common_google_play_services_invalid_account_text = 2131165227;
        public static final int common_google_play_services_invalid_account_title = 2131165228;
        public static final int common_google_play_services_network_error_text = 2131165229;
        public static final int common_google_play_services_network_error_title = 2131165230;
        public static final int common_google_play_services_notification_ticker = 2131165231;
        public static final int common_google_play_services_restricted_profile_text = 2131165232;
        public static final int common_google_play_services_restricted_profile_title = 2131165233;
        public static final int common_google_play_services_sign_in_failed_text = 2131165234;
        public static final int common_google_play_services_sign_in_failed_title = 2131165235;
        public static final int common_google_play_services_unknown_issue = 2131165236;
        public static final int common_google_play_services_unsupported_text = 2131165237;
        public static final int common_google_play_services_unsupported_title = 2131165238;
        public static final int common_google_play_services_update_button = 2131165239;
        public static final int common_google_play_services_update_text = 2131165240;
        public static final int common_google_play_services_update_title = 2131165241;
        public static final int common_google_play_services_updating_text = 2131165242;
        public static final int common_google_play_services_updating_title = 2131165243;
        public static final int common_google_play_services_wear_update_text = 2131165244;
        public static final int common_open_on_phone = 2131165245;
        public static final int common_signin_button_text = 2131165246;
        public static final int common_signin_button_text_long = 2131165247;
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] LoadingImageView = {2130772071, 2130772072, 2130772073};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130772117, 2130772118, 2130772119};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
