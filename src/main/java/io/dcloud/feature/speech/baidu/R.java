package io.dcloud.feature.speech.baidu;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130837637;
        public static final int fontProviderAuthority = 2130837639;
        public static final int fontProviderCerts = 2130837640;
        public static final int fontProviderFetchStrategy = 2130837641;
        public static final int fontProviderFetchTimeout = 2130837642;
        public static final int fontProviderPackage = 2130837643;
        public static final int fontProviderQuery = 2130837644;
        public static final int fontStyle = 2130837645;
        public static final int fontWeight = 2130837646;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968671;
        public static final int notification_icon_bg_color = 2130968672;
        public static final int primary_text_default_material_dark = 2130968677;
        public static final int ripple_material_light = 2130968682;
        public static final int secondary_text_default_material_dark = 2130968683;
        public static final int secondary_text_default_material_light = 2130968684;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034187;
        public static final int compat_button_inset_vertical_material = 2131034188;
        public static final int compat_button_padding_horizontal_material = 2131034189;
        public static final int compat_button_padding_vertical_material = 2131034190;
        public static final int compat_control_corner_material = 2131034191;
        public static final int notification_action_icon_size = 2131034228;
        public static final int notification_action_text_size = 2131034229;
        public static final int notification_big_circle_margin = 2131034230;
        public static final int notification_content_margin_start = 2131034231;
        public static final int notification_large_icon_height = 2131034232;
        public static final int notification_large_icon_width = 2131034233;
        public static final int notification_main_column_padding_top = 2131034234;
        public static final int notification_media_narrow_margin = 2131034235;
        public static final int notification_right_icon_size = 2131034236;
        public static final int notification_right_side_padding_top = 2131034237;
        public static final int notification_small_icon_background_padding = 2131034238;
        public static final int notification_small_icon_size_as_large = 2131034239;
        public static final int notification_subtext_size = 2131034240;
        public static final int notification_top_pad = 2131034241;
        public static final int notification_top_pad_large_text = 2131034242;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int browser_voice_dialog_content_bg = 2131099734;
        public static final int default_ptr_rotate = 2131099817;
        public static final int notification_action_background = 2131099852;
        public static final int notification_bg = 2131099853;
        public static final int notification_bg_low = 2131099854;
        public static final int notification_bg_low_normal = 2131099855;
        public static final int notification_bg_low_pressed = 2131099856;
        public static final int notification_bg_normal = 2131099857;
        public static final int notification_bg_normal_pressed = 2131099858;
        public static final int notification_icon_background = 2131099859;
        public static final int notification_template_icon_bg = 2131099860;
        public static final int notification_template_icon_low_bg = 2131099861;
        public static final int notification_tile_bg = 2131099862;
        public static final int notify_panel_notification_icon_bg = 2131099863;
        public static final int voice_dialog_voice_icon = 2131099912;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131165200;
        public static final int action_divider = 2131165202;
        public static final int action_image = 2131165203;
        public static final int action_text = 2131165209;
        public static final int actions = 2131165210;
        public static final int async = 2131165225;
        public static final int blocking = 2131165230;
        public static final int chronometer = 2131165251;
        public static final int forever = 2131165331;
        public static final int icon = 2131165390;
        public static final int icon_group = 2131165391;
        public static final int info = 2131165399;
        public static final int italic = 2131165400;
        public static final int line1 = 2131165424;
        public static final int line3 = 2131165426;
        public static final int normal = 2131165455;
        public static final int notification_background = 2131165456;
        public static final int notification_main_column = 2131165457;
        public static final int notification_main_column_container = 2131165458;
        public static final int right_icon = 2131165484;
        public static final int right_side = 2131165485;
        public static final int text = 2131165559;
        public static final int text2 = 2131165560;
        public static final int time = 2131165566;
        public static final int title = 2131165567;
        public static final int voiceDialogContent = 2131165614;
        public static final int voiceDialogRootView = 2131165615;
        public static final int voiceDialogTitle = 2131165616;
        public static final int voiceToTextAnimationIV = 2131165617;
        public static final int voiceToTextAnimationLayout = 2131165618;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230722;
        public static final int status_bar_notification_info_maxnum = 2131230724;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131296348;
        public static final int notification_action_tombstone = 2131296349;
        public static final int notification_template_custom_big = 2131296350;
        public static final int notification_template_icon_group = 2131296351;
        public static final int notification_template_part_chronometer = 2131296352;
        public static final int notification_template_part_time = 2131296353;
        public static final int speech_dialog = 2131296358;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131492986;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558645;
        public static final int TextAppearance_Compat_Notification_Info = 2131558646;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558647;
        public static final int TextAppearance_Compat_Notification_Time = 2131558648;
        public static final int TextAppearance_Compat_Notification_Title = 2131558649;
        public static final int Widget_Compat_NotificationActionContainer = 2131558758;
        public static final int Widget_Compat_NotificationActionText = 2131558759;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
