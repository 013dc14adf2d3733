package com.mitaria.dict.enfa.free;

public final class R {
    public static final class anim {
        public static final int accelerate_interpolator = 0x7f040000;
        public static final int decelerate_interpolator = 0x7f040001;
        public static final int fade_in = 0x7f040002;
    }
    public static final class array {
        public static final int locale_names = 0x7f080002;
        public static final int locale_vals = 0x7f080003;
        public static final int search_types = 0x7f080000;
        public static final int search_types_vals = 0x7f080001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background_end = 0x7f060002;
        public static final int background_start = 0x7f060001;
        public static final int transparent = 0x7f060000;
    }
    public static final class drawable {
        public static final int background = 0x7f020000;
        public static final int checkbox_star = 0x7f020001;
        public static final int checkbox_star_cards = 0x7f020002;
        public static final int flag1 = 0x7f020003;
        public static final int flag2 = 0x7f020004;
        public static final int flags_arrow = 0x7f020005;
        public static final int ic_action_delete = 0x7f020006;
        public static final int ic_btn_search = 0x7f020007;
        public static final int ic_launcher = 0x7f020008;
        public static final int ic_menu_backup_favorites = 0x7f020009;
        public static final int ic_menu_free_apps = 0x7f02000a;
        public static final int ic_menu_google_play = 0x7f02000b;
        public static final int ic_menu_history = 0x7f02000c;
        public static final int ic_menu_info_details = 0x7f02000d;
        public static final int ic_menu_more = 0x7f02000e;
        public static final int ic_menu_preferences = 0x7f02000f;
        public static final int ic_menu_send = 0x7f020010;
        public static final int ic_menu_share = 0x7f020011;
        public static final int ic_menu_star = 0x7f020012;
        public static final int star_off = 0x7f020013;
        public static final int star_off_card = 0x7f020014;
        public static final int star_on = 0x7f020015;
        public static final int star_on_card = 0x7f020016;
    }
    public static final class id {
        public static final int adView = 0x7f0b0000;
        public static final int btn_clear = 0x7f0b0008;
        public static final int btn_search = 0x7f0b0006;
        public static final int clear_history = 0x7f0b000b;
        public static final int edit_text_search = 0x7f0b0007;
        public static final int favorites = 0x7f0b0009;
        public static final int flag_from = 0x7f0b0003;
        public static final int flag_to = 0x7f0b0005;
        public static final int flags_arrow = 0x7f0b0004;
        public static final int flags_layout = 0x7f0b0002;
        public static final int more_apps = 0x7f0b000d;
        public static final int search_layout = 0x7f0b0001;
        public static final int settings = 0x7f0b000a;
        public static final int share = 0x7f0b000c;
    }
    public static final class layout {
        public static final int list_item = 0x7f030000;
        public static final int search = 0x7f030001;
    }
    public static final class menu {
        public static final int menu = 0x7f0a0000;
    }
    public static final class string {
        public static final int ad_free_version = 0x7f07000f;
        public static final int android_market_ad_free_link = 0x7f070010;
        public static final int android_market_link = 0x7f070026;
        public static final int android_market_share_link = 0x7f070027;
        public static final int app_name = 0x7f07001d;
        public static final int backup_favorites = 0x7f070003;
        public static final int backup_favorites_error = 0x7f07000c;
        public static final int backup_favorites_prompt = 0x7f070007;
        public static final int backup_favorites_success = 0x7f07000b;
        public static final int clear_favorites = 0x7f070006;
        public static final int clear_favorites_prompt = 0x7f070009;
        public static final int clear_history = 0x7f070020;
        public static final int default_locale_val = 0x7f07002a;
        public static final int default_search_type_val = 0x7f07001b;
        public static final int empty = 0x7f07001e;
        public static final int enable_tts = 0x7f070015;
        public static final int export_favorites = 0x7f070005;
        public static final int favorites = 0x7f070002;
        public static final int free_apps = 0x7f070000;
        public static final int loading_wait = 0x7f070022;
        public static final int more_apps_menu = 0x7f07001c;
        public static final int no = 0x7f070024;
        public static final int ok = 0x7f070016;
        public static final int pref_search_type_summary = 0x7f07001a;
        public static final int pref_search_type_title = 0x7f070019;
        public static final int pref_tts_summary = 0x7f070029;
        public static final int pref_tts_title = 0x7f070028;
        public static final int restore_favorites = 0x7f070004;
        public static final int restore_favorites_error = 0x7f07000e;
        public static final int restore_favorites_not_found = 0x7f07000a;
        public static final int restore_favorites_prompt = 0x7f070008;
        public static final int restore_favorites_success = 0x7f07000d;
        public static final int search = 0x7f070018;
        public static final int search_ar = 0x7f070011;
        public static final int searching = 0x7f070021;
        public static final int settings = 0x7f07001f;
        public static final int share = 0x7f070013;
        public static final int share_app = 0x7f070014;
        public static final int tts = 0x7f070025;
        public static final int tts_prompt = 0x7f070001;
        public static final int voice_not_available_for_this_language = 0x7f070017;
        public static final int welcome = 0x7f070012;
        public static final int yes = 0x7f070023;
    }
    public static final class style {
        public static final int AppTheme = 0x7f090002;
        public static final int text_arabic = 0x7f090001;
        public static final int text_english = 0x7f090000;
    }
    public static final class xml {
        public static final int searchable = 0x7f050000;
        public static final int settings = 0x7f050001;
    }
}
