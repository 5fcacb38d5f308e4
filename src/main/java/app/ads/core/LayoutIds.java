/*
 * Holds fixed int identifiers for named layouts, one public static final field per layout, so
 * other code can refer to a layout by name instead of by a raw number. Every initializer is a
 * literal, which makes each field a compile-time constant. The Java compiler copies the value into
 * any class that reads it, so a changed value only reaches callers once they are recompiled. The
 * same rule lets the fields serve as case labels in a switch.
 */
package app.ads.core;

/**
 * Only static constants are declared here, with no methods and no mutable state, so reading a
 * field has no side effects and needs no setup or call order.
 */
public final class LayoutIds
{
    /**
     * All 68 values in this class are distinct and lie between 2131296256 and 2131296325, so a
     * switch over these ids can give each layout its own case without a duplicate-label error.
     */
    public static final int about_dialog = 2131296284;
    public static final int main_menu_page = 2131296286;
    public static final int menu_activity = 2131296287;
    public static final int more_tracks_dialog = 2131296288;
    public static final int name_dialog = 2131296289;
    public static final int new_best_time = 2131296290;
    public static final int new_star_earned = 2131296291;
    /**
     * Declaration order does not follow the numbers: purchase_dialog jumps to 2131296308 from
     * 2131296291 on the line above, so a neighbour's value cannot be predicted by adding one.
     */
    public static final int purchase_dialog = 2131296308;
    public static final int race_activity = 2131296309;
    public static final int race_result_page = 2131296310;
    public static final int race_view = 2131296311;
    public static final int result_table_row = 2131296313;
    public static final int themed_dialog = 2131296318;
    public static final int track_info_page = 2131296319;
    public static final int track_list_page = 2131296320;
    public static final int track_preview = 2131296321;
    public static final int track_record = 2131296322;
    public static final int track_records_page = 2131296323;
    public static final int tutorial_dialog = 2131296324;
    public static final int users_by_value_item = 2131296325;
    /**
     * This block starts the numeric range at 2131296256 and counts up by one per line through
     * abc_tooltip at 2131296283, just below about_dialog at 2131296284.
     */
    public static final int abc_action_bar_title_item = 2131296256;
    public static final int abc_action_bar_up_container = 2131296257;
    public static final int abc_action_menu_item_layout = 2131296258;
    public static final int abc_action_menu_layout = 2131296259;
    public static final int abc_action_mode_bar = 2131296260;
    public static final int abc_action_mode_close_item_material = 2131296261;
    public static final int abc_activity_chooser_view = 2131296262;
    public static final int abc_activity_chooser_view_list_item = 2131296263;
    public static final int abc_alert_dialog_button_bar_material = 2131296264;
    public static final int abc_alert_dialog_material = 2131296265;
    public static final int abc_alert_dialog_title_material = 2131296266;
    public static final int abc_cascading_menu_item_layout = 2131296267;
    public static final int abc_dialog_title_material = 2131296268;
    public static final int abc_expanded_menu_layout = 2131296269;
    public static final int abc_list_menu_item_checkbox = 2131296270;
    public static final int abc_list_menu_item_icon = 2131296271;
    public static final int abc_list_menu_item_layout = 2131296272;
    public static final int abc_list_menu_item_radio = 2131296273;
    public static final int abc_popup_menu_header_item_layout = 2131296274;
    public static final int abc_popup_menu_item_layout = 2131296275;
    public static final int abc_screen_content_include = 2131296276;
    public static final int abc_screen_simple = 2131296277;
    public static final int abc_screen_simple_overlay_action_mode = 2131296278;
    public static final int abc_screen_toolbar = 2131296279;
    public static final int abc_search_dropdown_item_icons_2line = 2131296280;
    public static final int abc_search_view = 2131296281;
    public static final int abc_select_dialog_material = 2131296282;
    public static final int abc_tooltip = 2131296283;
    /**
     * loading_dialog at 2131296285 sits between about_dialog and main_menu_page, so any constant
     * added to this class must use a value not already taken here rather than the next number
     * after its neighbour.
     */
    public static final int loading_dialog = 2131296285;
    public static final int notification_action = 2131296292;
    public static final int notification_action_tombstone = 2131296293;
    public static final int notification_media_action = 2131296294;
    public static final int notification_media_cancel_action = 2131296295;
    public static final int notification_template_big_media = 2131296296;
    public static final int notification_template_big_media_custom = 2131296297;
    public static final int notification_template_big_media_narrow = 2131296298;
    public static final int notification_template_big_media_narrow_custom = 2131296299;
    public static final int notification_template_custom_big = 2131296300;
    public static final int notification_template_icon_group = 2131296301;
    public static final int notification_template_lines_media = 2131296302;
    public static final int notification_template_media = 2131296303;
    public static final int notification_template_media_custom = 2131296304;
    public static final int notification_template_part_chronometer = 2131296305;
    public static final int notification_template_part_time = 2131296306;
    /**
     * These last four run from 2131296314 to 2131296317, between result_table_row at 2131296313
     * and themed_dialog at 2131296318.
     */
    public static final int select_dialog_item_material = 2131296314;
    public static final int select_dialog_multichoice_material = 2131296315;
    public static final int select_dialog_singlechoice_material = 2131296316;
    public static final int support_simple_spinner_dropdown_item = 2131296317;

}
