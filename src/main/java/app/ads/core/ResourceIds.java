/*
 * Holds fixed int identifiers, one per name, with no methods or state. Every value lies between
 * 2131361792 and 2131361984, no two are equal, and ordering the constants by value puts their
 * names in sorted order, whatever order they are declared in. All are compile-time constants, so
 * javac copies each value into any class that reads it; a changed number reaches a caller only
 * once that caller is recompiled.
 */
package app.ads.core;

/**
 * Final and holding only static fields, so callers read the constants through the class name and
 * no subclass can add or hide any.
 */
public final class ResourceIds
{
    /**
     * At 2131361831 this comes one past abc_toolbar_collapse_description at 2131361830, the last
     * of the abc_ block declared further down, because values follow sorted names rather than
     * declaration order.
     */
    public static final int and_X_more_people = 2131361831;

    public static final int app_name = 2131361832;

    public static final int at_least_3_characters = 2131361833;

    public static final int best_with_value = 2131361834;

    public static final int build_with_value = 2131361835;

    public static final int cancel = 2131361836;

    public static final int checkpoint_missed_dialog_message = 2131361837;

    public static final int checkpoint_missed_dialog_title = 2131361838;

    public static final int choose_track = 2131361839;

    /**
     * Ends a run with no gaps: the ten names from and_X_more_people to close take 2131361831
     * through 2131361840, and common_google_play_services_enable_button follows at 2131361841.
     */
    public static final int close = 2131361840;

    public static final int continue1 = 2131361869;

    public static final int copyright_with_value = 2131361870;

    public static final int crashed_dialog_message = 2131361871;

    public static final int crashed_dialog_title = 2131361872;

    /**
     * Sits at 2131361874 while crashed_dialog_title is 2131361872; no constant here uses
     * 2131361873, so the values are not contiguous.
     */
    public static final int demo = 2131361874;

    public static final int discard = 2131361875;

    public static final int discard_race = 2131361876;

    public static final int enter_your_name = 2131361877;

    public static final int error_report_email_body_message = 2131361878;

    public static final int error_report_email_chooser_title = 2131361879;

    public static final int error_report_email_subject = 2131361880;

    public static final int error_report_notif_channel = 2131361881;

    public static final int error_report_notif_text = 2131361882;

    public static final int error_report_notif_title = 2131361883;

    public static final int feedback_message = 2131361884;

    public static final int feedback_subject = 2131361885;

    public static final int finished_1st = 2131361886;

    public static final int finished_2nd = 2131361887;

    public static final int finished_3rd = 2131361888;

    /**
     * Jumps from finished_3rd at 2131361888 to 2131361891, so no constant here holds 2131361889 or
     * 2131361890.
     */
    public static final int global_best = 2131361891;

    /**
     * At 2131361896, four values past global_best's 2131361891; 2131361892 through 2131361895
     * belong to no constant here.
     */
    public static final int goto_market = 2131361896;

    public static final int help_us = 2131361897;

    /**
     * At 2131361899, skipping 2131361898 after help_us at 2131361897.
     */
    public static final int leaderboard = 2131361899;

    public static final int loading = 2131361900;

    public static final int more_tracks_text = 2131361901;

    public static final int more_tracks_title = 2131361902;

    public static final int na = 2131361903;

    public static final int network_error = 2131361904;

    public static final int new_best_time = 2131361905;

    public static final int new_star_earned = 2131361906;

    public static final int next__ = 2131361907;

    public static final int not_confirmed = 2131361908;

    public static final int of_course_not = 2131361909;

    public static final int penalty_with_value = 2131361910;

    public static final int personal_best = 2131361911;

    public static final int player_blue = 2131361912;

    public static final int player_ghost = 2131361913;

    public static final int player_green = 2131361914;

    public static final int player_red = 2131361915;

    public static final int player_yellow = 2131361916;

    public static final int press_back_to_return = 2131361917;

    /**
     * At 2131361922 after press_back_to_return at 2131361917, leaving 2131361918 through
     * 2131361921 unused by this class.
     */
    public static final int purchase = 2131361922;

    public static final int purchase_ghost_text = 2131361923;

    public static final int purchase_ghost_title = 2131361924;

    public static final int quit = 2131361925;

    public static final int race_again = 2131361926;

    public static final int race_finished = 2131361927;

    public static final int rate_it_text = 2131361928;

    public static final int rate_it_title = 2131361929;

    public static final int remove_ads = 2131361930;

    /**
     * At 2131361937 after remove_ads at 2131361930, a gap of six values.
     */
    public static final int restart = 2131361937;

    public static final int resume = 2131361938;

    public static final int retire = 2131361939;

    public static final int retired = 2131361940;

    public static final int retry = 2131361941;

    public static final int search_menu_title = 2131361942;

    public static final int send_email = 2131361943;

    public static final int skip = 2131361944;

    public static final int start = 2131361945;

    /**
     * At 2131361947, two past start at 2131361945, because status_bar_notification_info_overflow,
     * declared last, sorts between them and holds 2131361946.
     */
    public static final int submit = 2131361947;

    public static final int tap_to_continue = 2131361948;

    /**
     * The eight track_f1_ names take 2131361949 through 2131361956 in the sorted order of their
     * suffixes, belgium first and uk last.
     */
    public static final int track_f1_belgium = 2131361949;

    public static final int track_f1_brazil = 2131361950;

    public static final int track_f1_hungary = 2131361951;

    public static final int track_f1_italy = 2131361952;

    public static final int track_f1_japan = 2131361953;

    public static final int track_f1_russia = 2131361954;

    public static final int track_f1_singapore = 2131361955;

    public static final int track_f1_uk = 2131361956;

    public static final int track_more_tracks = 2131361957;

    public static final int track_serpentine = 2131361958;

    public static final int track_simple_maze = 2131361959;

    public static final int track_steep_bends = 2131361960;

    public static final int track_tutorial_1 = 2131361961;

    public static final int track_tutorial_2 = 2131361962;

    public static final int track_tutorial_3 = 2131361963;

    /**
     * At 2131361964, just before tutorial_1_crash at 2131361965, since a name sorts ahead of every
     * longer name that begins with it.
     */
    public static final int tutorial = 2131361964;

    public static final int tutorial_1_crash = 2131361965;

    public static final int tutorial_1_first_move = 2131361966;

    public static final int tutorial_1_goal = 2131361967;

    public static final int tutorial_1_grass = 2131361968;

    public static final int tutorial_1_intro = 2131361969;

    public static final int tutorial_1_next_move_adjust = 2131361970;

    public static final int tutorial_1_next_move_keep = 2131361971;

    public static final int tutorial_1_please = 2131361972;

    public static final int tutorial_1_speed = 2131361973;

    public static final int tutorial_2_checkpoint = 2131361974;

    public static final int tutorial_2_progress = 2131361975;

    public static final int tutorial_3_puddle = 2131361976;

    /**
     * At 2131361977, after tutorial_3_puddle at 2131361976, because digits sort before letters in
     * these names.
     */
    public static final int tutorial_move_confirm_hint = 2131361977;

    public static final int tutorial_move_right_hint = 2131361978;

    public static final int tutorial_move_select_hint = 2131361979;

    public static final int tutorial_move_wrong_hint = 2131361980;

    public static final int tutorial_skip_message = 2131361981;

    public static final int view_replay = 2131361982;

    public static final int was = 2131361983;

    /**
     * Holds 2131361984, the highest value in the class.
     */
    public static final int was_with_value = 2131361984;

    /**
     * Holds 2131361792, the lowest value in the class, though declared after the app names; the 39
     * abc_ names fill 2131361792 through 2131361830 with no gaps.
     */
    public static final int abc_action_bar_home_description = 2131361792;

    public static final int abc_action_bar_up_description = 2131361793;

    public static final int abc_action_menu_overflow_description = 2131361794;

    public static final int abc_action_mode_done = 2131361795;

    public static final int abc_activity_chooser_view_see_all = 2131361796;

    /**
     * At 2131361797, one after abc_activity_chooser_view_see_all, because the underscore in that
     * name sorts before the letter c here.
     */
    public static final int abc_activitychooserview_choose_application = 2131361797;

    public static final int abc_capital_off = 2131361798;

    public static final int abc_capital_on = 2131361799;

    public static final int abc_font_family_body_1_material = 2131361800;

    public static final int abc_font_family_body_2_material = 2131361801;

    public static final int abc_font_family_button_material = 2131361802;

    public static final int abc_font_family_caption_material = 2131361803;

    public static final int abc_font_family_display_1_material = 2131361804;

    public static final int abc_font_family_display_2_material = 2131361805;

    public static final int abc_font_family_display_3_material = 2131361806;

    public static final int abc_font_family_display_4_material = 2131361807;

    public static final int abc_font_family_headline_material = 2131361808;

    public static final int abc_font_family_menu_material = 2131361809;

    public static final int abc_font_family_subhead_material = 2131361810;

    public static final int abc_font_family_title_material = 2131361811;

    public static final int abc_menu_alt_shortcut_label = 2131361812;

    public static final int abc_menu_ctrl_shortcut_label = 2131361813;

    public static final int abc_menu_delete_shortcut_label = 2131361814;

    public static final int abc_menu_enter_shortcut_label = 2131361815;

    public static final int abc_menu_function_shortcut_label = 2131361816;

    public static final int abc_menu_meta_shortcut_label = 2131361817;

    public static final int abc_menu_shift_shortcut_label = 2131361818;

    public static final int abc_menu_space_shortcut_label = 2131361819;

    public static final int abc_menu_sym_shortcut_label = 2131361820;

    public static final int abc_prepend_shortcut_label = 2131361821;

    public static final int abc_search_hint = 2131361822;

    public static final int abc_searchview_description_clear = 2131361823;

    public static final int abc_searchview_description_query = 2131361824;

    public static final int abc_searchview_description_search = 2131361825;

    public static final int abc_searchview_description_submit = 2131361826;

    public static final int abc_searchview_description_voice = 2131361827;

    public static final int abc_shareactionprovider_share_with = 2131361828;

    public static final int abc_shareactionprovider_share_with_application = 2131361829;

    public static final int abc_toolbar_collapse_description = 2131361830;

    /**
     * Starts the 18 common_google_play_services and common_ names that fill 2131361841 through
     * 2131361858 without gaps.
     */
    public static final int common_google_play_services_enable_button = 2131361841;

    public static final int common_google_play_services_enable_text = 2131361842;

    public static final int common_google_play_services_enable_title = 2131361843;

    public static final int common_google_play_services_install_button = 2131361844;

    public static final int common_google_play_services_install_text = 2131361845;

    public static final int common_google_play_services_install_title = 2131361846;

    public static final int common_google_play_services_notification_channel_name = 2131361847;

    public static final int common_google_play_services_notification_ticker = 2131361848;

    public static final int common_google_play_services_unknown_issue = 2131361849;

    public static final int common_google_play_services_unsupported_text = 2131361850;

    public static final int common_google_play_services_update_button = 2131361851;

    public static final int common_google_play_services_update_text = 2131361852;

    public static final int common_google_play_services_update_title = 2131361853;

    public static final int common_google_play_services_updating_text = 2131361854;

    public static final int common_google_play_services_wear_update_text = 2131361855;

    public static final int common_open_on_phone = 2131361856;

    public static final int common_signin_button_text = 2131361857;

    public static final int common_signin_button_text_long = 2131361858;

    /**
     * Starts the config_ names, which run from 2131361859 to 2131361868 but leave 2131361860,
     * 2131361864 and 2131361865 to no constant here.
     */
    public static final int config_api_url_leaderboard = 2131361859;

    public static final int config_ga_dryRun = 2131361861;

    public static final int config_ga_trackingId = 2131361862;

    public static final int config_license_type = 2131361863;

    public static final int config_server_config_id = 2131361866;

    public static final int config_server_config_url = 2131361867;

    public static final int config_support_email = 2131361868;

    /**
     * Declared last, yet its value 2131361946 places it by name between start and submit.
     */
    public static final int status_bar_notification_info_overflow = 2131361946;
}
