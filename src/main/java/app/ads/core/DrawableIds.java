/*
 * Declares a table of 455 named int constants, each a distinct value, rising by one in declaration
 * order from 2131099648 to 2131100109, with names sorted by their characters. There are no methods
 * and no logic; other code only reads these fields. 418 fields take their value inline at the
 * declaration and are compile-time constants. The other 37 are declared blank and get their value
 * in the static initializer at the end. That split does not change which number a name holds, but
 * it does change how the Java compiler treats a reference to the field.
 */
package app.ads.core;

/**
 * Every member is a static field, so callers read values through the class name; no instance holds
 * any state, and final keeps the class from being subclassed.
 */
public final class DrawableIds {
    /**
     * The numbering starts here at 2131099648, and each following declaration is one higher, so
     * abc_action_bar_item_background_material is 2131099649. The run breaks after
     * googleg_standard_color_18 and after question_button, so code must never derive one field's
     * value by adding an offset to another.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131099648;
    public static final int abc_action_bar_item_background_material = 2131099649;
    public static final int abc_btn_borderless_material = 2131099650;
    public static final int abc_btn_check_material = 2131099651;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131099652;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131099653;
    public static final int abc_btn_colored_material = 2131099654;
    public static final int abc_btn_default_mtrl_shape = 2131099655;
    public static final int abc_btn_radio_material = 2131099656;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099657;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099658;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099659;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099660;
    public static final int abc_cab_background_internal_bg = 2131099661;
    public static final int abc_cab_background_top_material = 2131099662;
    public static final int abc_cab_background_top_mtrl_alpha = 2131099663;
    public static final int abc_control_background_material = 2131099664;
    public static final int abc_dialog_material_background = 2131099665;
    public static final int abc_edit_text_material = 2131099666;
    public static final int abc_ic_ab_back_material = 2131099667;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099668;
    public static final int abc_ic_clear_material = 2131099669;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099670;
    public static final int abc_ic_go_search_api_material = 2131099671;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099672;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131099673;
    public static final int abc_ic_menu_overflow_material = 2131099674;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099675;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099676;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131099677;
    public static final int abc_ic_search_api_material = 2131099678;
    public static final int abc_ic_star_black_16dp = 2131099679;
    public static final int abc_ic_star_black_36dp = 2131099680;
    public static final int abc_ic_star_black_48dp = 2131099681;
    public static final int abc_ic_star_half_black_16dp = 2131099682;
    public static final int abc_ic_star_half_black_36dp = 2131099683;
    public static final int abc_ic_star_half_black_48dp = 2131099684;
    public static final int abc_ic_voice_search_api_material = 2131099685;
    public static final int abc_item_background_holo_dark = 2131099686;
    public static final int abc_item_background_holo_light = 2131099687;
    public static final int abc_list_divider_material = 2131099688;
    public static final int abc_list_divider_mtrl_alpha = 2131099689;
    public static final int abc_list_focused_holo = 2131099690;
    public static final int abc_list_longpressed_holo = 2131099691;
    public static final int abc_list_pressed_holo_dark = 2131099692;
    public static final int abc_list_pressed_holo_light = 2131099693;
    public static final int abc_list_selector_background_transition_holo_dark = 2131099694;
    public static final int abc_list_selector_background_transition_holo_light = 2131099695;
    public static final int abc_list_selector_disabled_holo_dark = 2131099696;
    public static final int abc_list_selector_disabled_holo_light = 2131099697;
    public static final int abc_list_selector_holo_dark = 2131099698;
    public static final int abc_list_selector_holo_light = 2131099699;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099700;
    public static final int abc_popup_background_mtrl_mult = 2131099701;
    public static final int abc_ratingbar_indicator_material = 2131099702;
    public static final int abc_ratingbar_material = 2131099703;
    public static final int abc_ratingbar_small_material = 2131099704;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099705;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099706;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099707;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131099708;
    public static final int abc_scrubber_track_mtrl_alpha = 2131099709;
    public static final int abc_seekbar_thumb_material = 2131099710;
    public static final int abc_seekbar_tick_mark_material = 2131099711;
    public static final int abc_seekbar_track_material = 2131099712;
    public static final int abc_spinner_mtrl_am_alpha = 2131099713;
    public static final int abc_spinner_textfield_background_material = 2131099714;
    public static final int abc_switch_thumb_material = 2131099715;
    public static final int abc_switch_track_mtrl_alpha = 2131099716;
    public static final int abc_tab_indicator_material = 2131099717;
    public static final int abc_tab_indicator_mtrl_alpha = 2131099718;
    public static final int abc_text_cursor_material = 2131099719;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131099720;
    public static final int abc_text_select_handle_left_mtrl_light = 2131099721;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131099722;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131099723;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131099724;
    public static final int abc_text_select_handle_right_mtrl_light = 2131099725;
    public static final int abc_textfield_activated_mtrl_alpha = 2131099726;
    public static final int abc_textfield_default_mtrl_alpha = 2131099727;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131099728;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131099729;
    public static final int abc_textfield_search_material = 2131099730;
    public static final int abc_vector_test = 2131099731;
    /**
     * ad_bg is 2131099732, and the blank bg below it gets 2131099733 in the static initializer,
     * just before border at 2131099734, so the one-by-one numbering holds across both kinds of
     * field.
     */
    public static final int ad_bg = 2131099732;
    /**
     * Because bg is assigned in the static block rather than here, it is not a constant variable.
     * It cannot be a switch case label, and each use compiles to a field read at run time, which
     * first forces DrawableIds to initialize.
     */
    public static final int bg;
    public static final int border = 2131099734;
    public static final int border_h = 2131099735;
    public static final int border_v = 2131099736;
    public static final int button = 2131099737;
    public static final int button_def = 2131099738;
    public static final int button_pressed = 2131099739;
    /**
     * The five car_ fields are all blank and get 2131099740 through 2131099744 in the static
     * block. To make one an inline constant, move its value here and delete its static line
     * together; a final field assigned in both places fails to compile.
     */
    public static final int car_blue;
    public static final int car_ghost;
    public static final int car_green;
    public static final int car_red;
    public static final int car_yellow;
    /**
     * The inline constants from here through common_google_signin_btn_text_light_normal_background
     * (2131099745 to 2131099763) are compile-time constants. Java compilers copy such values into
     * the classes that use them, so after changing a number here, every class that refers to it
     * must be recompiled or it keeps the old value.
     */
    public static final int common_full_open_on_phone = 2131099745;
    public static final int common_google_signin_btn_icon_dark = 2131099746;
    public static final int common_google_signin_btn_icon_dark_focused = 2131099747;
    public static final int common_google_signin_btn_icon_dark_normal = 2131099748;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131099749;
    public static final int common_google_signin_btn_icon_disabled = 2131099750;
    public static final int common_google_signin_btn_icon_light = 2131099751;
    public static final int common_google_signin_btn_icon_light_focused = 2131099752;
    public static final int common_google_signin_btn_icon_light_normal = 2131099753;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131099754;
    public static final int common_google_signin_btn_text_dark = 2131099755;
    public static final int common_google_signin_btn_text_dark_focused = 2131099756;
    public static final int common_google_signin_btn_text_dark_normal = 2131099757;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131099758;
    public static final int common_google_signin_btn_text_disabled = 2131099759;
    public static final int common_google_signin_btn_text_light = 2131099760;
    public static final int common_google_signin_btn_text_light_focused = 2131099761;
    public static final int common_google_signin_btn_text_light_normal = 2131099762;
    public static final int common_google_signin_btn_text_light_normal_background = 2131099763;
    /**
     * Each cp_N group takes three consecutive values with the plain name first. For example, cp_1
     * is 2131099764, cp_1_ch is 2131099765, cp_1_unch is 2131099766 and cp_2 is 2131099767. Only
     * the plain name is blank, so cp_1_ch can be a switch case label but cp_1 cannot.
     */
    public static final int cp_1;
    public static final int cp_1_ch = 2131099765;
    public static final int cp_1_unch = 2131099766;
    public static final int cp_2;
    public static final int cp_2_ch = 2131099768;
    public static final int cp_2_unch = 2131099769;
    public static final int cp_3;
    public static final int cp_3_ch = 2131099771;
    public static final int cp_3_unch = 2131099772;
    public static final int cp_4;
    public static final int cp_4_ch = 2131099774;
    public static final int cp_4_unch = 2131099775;
    /**
     * All four cup_ fields are blank. Sorting is by characters, not by the digits' numeric value,
     * so cup_top10 is 2131099777, cup_top100 is 2131099778 and cup_top50 is 2131099779. A larger
     * suffix number therefore does not mean a larger value.
     */
    public static final int cup_1st;
    public static final int cup_top10;
    public static final int cup_top100;
    public static final int cup_top50;
    /**
     * The def_button group is inline in full: the plain name is 2131099780, then _def, _disabled
     * and _pressed follow at 2131099781 to 2131099783, so all four can serve as case labels.
     */
    public static final int def_button = 2131099780;
    public static final int def_button_def = 2131099781;
    public static final int def_button_disabled = 2131099782;
    public static final int def_button_pressed = 2131099783;
    public static final int dialog_bg = 2131099784;
    /**
     * The 234 flag_ fields form one unbroken run from 2131099785 (flag_ad) to 2131100018
     * (flag_zw), ordered by their two-letter suffix. This class offers no lookup from a suffix
     * string to a value, so code that starts from such a string must map it itself.
     */
    public static final int flag_ad = 2131099785;
    public static final int flag_ae = 2131099786;
    public static final int flag_af = 2131099787;
    public static final int flag_ag = 2131099788;
    public static final int flag_ai = 2131099789;
    public static final int flag_al = 2131099790;
    public static final int flag_am = 2131099791;
    public static final int flag_an = 2131099792;
    public static final int flag_ao = 2131099793;
    public static final int flag_aq = 2131099794;
    public static final int flag_ar = 2131099795;
    public static final int flag_as = 2131099796;
    public static final int flag_at = 2131099797;
    public static final int flag_au = 2131099798;
    public static final int flag_aw = 2131099799;
    public static final int flag_ax = 2131099800;
    public static final int flag_az = 2131099801;
    public static final int flag_ba = 2131099802;
    public static final int flag_bb = 2131099803;
    public static final int flag_bd = 2131099804;
    public static final int flag_be = 2131099805;
    public static final int flag_bf = 2131099806;
    public static final int flag_bg = 2131099807;
    public static final int flag_bh = 2131099808;
    public static final int flag_bi = 2131099809;
    public static final int flag_bj = 2131099810;
    public static final int flag_bl = 2131099811;
    public static final int flag_bm = 2131099812;
    public static final int flag_bn = 2131099813;
    public static final int flag_bo = 2131099814;
    public static final int flag_br = 2131099815;
    public static final int flag_bs = 2131099816;
    public static final int flag_bt = 2131099817;
    public static final int flag_bw = 2131099818;
    public static final int flag_by = 2131099819;
    public static final int flag_bz = 2131099820;
    public static final int flag_ca = 2131099821;
    public static final int flag_cc = 2131099822;
    public static final int flag_cd = 2131099823;
    public static final int flag_cf = 2131099824;
    public static final int flag_cg = 2131099825;
    public static final int flag_ch = 2131099826;
    public static final int flag_ci = 2131099827;
    public static final int flag_ck = 2131099828;
    public static final int flag_cl = 2131099829;
    public static final int flag_cm = 2131099830;
    public static final int flag_cn = 2131099831;
    public static final int flag_co = 2131099832;
    public static final int flag_cr = 2131099833;
    public static final int flag_cu = 2131099834;
    public static final int flag_cv = 2131099835;
    public static final int flag_cx = 2131099836;
    public static final int flag_cy = 2131099837;
    public static final int flag_cz = 2131099838;
    public static final int flag_de = 2131099839;
    public static final int flag_dj = 2131099840;
    public static final int flag_dk = 2131099841;
    public static final int flag_dm = 2131099842;
    public static final int flag_do = 2131099843;
    public static final int flag_dz = 2131099844;
    public static final int flag_ec = 2131099845;
    public static final int flag_ee = 2131099846;
    public static final int flag_eg = 2131099847;
    public static final int flag_eh = 2131099848;
    public static final int flag_er = 2131099849;
    public static final int flag_es = 2131099850;
    public static final int flag_et = 2131099851;
    public static final int flag_eu = 2131099852;
    public static final int flag_fi = 2131099853;
    public static final int flag_fj = 2131099854;
    public static final int flag_fk = 2131099855;
    public static final int flag_fm = 2131099856;
    public static final int flag_fo = 2131099857;
    public static final int flag_fr = 2131099858;
    public static final int flag_ga = 2131099859;
    public static final int flag_gb = 2131099860;
    public static final int flag_gd = 2131099861;
    public static final int flag_ge = 2131099862;
    public static final int flag_gg = 2131099863;
    public static final int flag_gh = 2131099864;
    public static final int flag_gi = 2131099865;
    public static final int flag_gl = 2131099866;
    public static final int flag_gm = 2131099867;
    public static final int flag_gn = 2131099868;
    public static final int flag_gq = 2131099869;
    public static final int flag_gr = 2131099870;
    public static final int flag_gs = 2131099871;
    public static final int flag_gt = 2131099872;
    public static final int flag_gu = 2131099873;
    public static final int flag_gw = 2131099874;
    public static final int flag_gy = 2131099875;
    public static final int flag_hk = 2131099876;
    public static final int flag_hn = 2131099877;
    public static final int flag_hr = 2131099878;
    public static final int flag_ht = 2131099879;
    public static final int flag_hu = 2131099880;
    public static final int flag_id = 2131099881;
    public static final int flag_ie = 2131099882;
    public static final int flag_il = 2131099883;
    public static final int flag_im = 2131099884;
    public static final int flag_in = 2131099885;
    public static final int flag_iq = 2131099886;
    public static final int flag_ir = 2131099887;
    public static final int flag_is = 2131099888;
    public static final int flag_it = 2131099889;
    public static final int flag_je = 2131099890;
    public static final int flag_jm = 2131099891;
    public static final int flag_jo = 2131099892;
    public static final int flag_jp = 2131099893;
    public static final int flag_ke = 2131099894;
    public static final int flag_kg = 2131099895;
    public static final int flag_kh = 2131099896;
    public static final int flag_ki = 2131099897;
    public static final int flag_km = 2131099898;
    public static final int flag_kn = 2131099899;
    public static final int flag_kp = 2131099900;
    public static final int flag_kr = 2131099901;
    public static final int flag_kv = 2131099902;
    public static final int flag_kw = 2131099903;
    public static final int flag_ky = 2131099904;
    public static final int flag_kz = 2131099905;
    public static final int flag_la = 2131099906;
    public static final int flag_lb = 2131099907;
    public static final int flag_lc = 2131099908;
    public static final int flag_li = 2131099909;
    public static final int flag_lk = 2131099910;
    public static final int flag_lr = 2131099911;
    public static final int flag_ls = 2131099912;
    public static final int flag_lt = 2131099913;
    public static final int flag_lu = 2131099914;
    public static final int flag_lv = 2131099915;
    public static final int flag_ly = 2131099916;
    public static final int flag_ma = 2131099917;
    public static final int flag_mc = 2131099918;
    public static final int flag_md = 2131099919;
    public static final int flag_me = 2131099920;
    public static final int flag_mg = 2131099921;
    public static final int flag_mh = 2131099922;
    public static final int flag_mk = 2131099923;
    public static final int flag_ml = 2131099924;
    public static final int flag_mm = 2131099925;
    public static final int flag_mn = 2131099926;
    public static final int flag_mo = 2131099927;
    public static final int flag_mp = 2131099928;
    public static final int flag_mr = 2131099929;
    public static final int flag_ms = 2131099930;
    public static final int flag_mt = 2131099931;
    public static final int flag_mu = 2131099932;
    public static final int flag_mv = 2131099933;
    public static final int flag_mw = 2131099934;
    public static final int flag_mx = 2131099935;
    public static final int flag_my = 2131099936;
    public static final int flag_mz = 2131099937;
    public static final int flag_na = 2131099938;
    public static final int flag_nc = 2131099939;
    public static final int flag_ne = 2131099940;
    public static final int flag_nf = 2131099941;
    public static final int flag_ng = 2131099942;
    public static final int flag_ni = 2131099943;
    public static final int flag_nl = 2131099944;
    public static final int flag_no = 2131099945;
    public static final int flag_np = 2131099946;
    public static final int flag_nr = 2131099947;
    public static final int flag_nu = 2131099948;
    public static final int flag_nz = 2131099949;
    public static final int flag_om = 2131099950;
    public static final int flag_pa = 2131099951;
    public static final int flag_pe = 2131099952;
    public static final int flag_pg = 2131099953;
    public static final int flag_ph = 2131099954;
    public static final int flag_pk = 2131099955;
    public static final int flag_pl = 2131099956;
    public static final int flag_pn = 2131099957;
    public static final int flag_pr = 2131099958;
    public static final int flag_ps = 2131099959;
    public static final int flag_pt = 2131099960;
    public static final int flag_pw = 2131099961;
    public static final int flag_py = 2131099962;
    public static final int flag_qa = 2131099963;
    public static final int flag_ro = 2131099964;
    public static final int flag_rs = 2131099965;
    public static final int flag_ru = 2131099966;
    public static final int flag_rw = 2131099967;
    public static final int flag_sa = 2131099968;
    public static final int flag_sb = 2131099969;
    public static final int flag_sc = 2131099970;
    public static final int flag_sd = 2131099971;
    public static final int flag_se = 2131099972;
    public static final int flag_sg = 2131099973;
    public static final int flag_sh = 2131099974;
    public static final int flag_si = 2131099975;
    public static final int flag_sk = 2131099976;
    public static final int flag_sl = 2131099977;
    public static final int flag_sm = 2131099978;
    public static final int flag_sn = 2131099979;
    public static final int flag_so = 2131099980;
    public static final int flag_sr = 2131099981;
    public static final int flag_ss = 2131099982;
    public static final int flag_st = 2131099983;
    public static final int flag_sv = 2131099984;
    public static final int flag_sy = 2131099985;
    public static final int flag_sz = 2131099986;
    public static final int flag_tc = 2131099987;
    public static final int flag_td = 2131099988;
    public static final int flag_tg = 2131099989;
    public static final int flag_th = 2131099990;
    public static final int flag_tj = 2131099991;
    public static final int flag_tm = 2131099992;
    public static final int flag_tn = 2131099993;
    public static final int flag_to = 2131099994;
    public static final int flag_tp = 2131099995;
    public static final int flag_tr = 2131099996;
    public static final int flag_tt = 2131099997;
    public static final int flag_tv = 2131099998;
    public static final int flag_tw = 2131099999;
    public static final int flag_tz = 2131100000;
    public static final int flag_ua = 2131100001;
    public static final int flag_ug = 2131100002;
    public static final int flag_us = 2131100003;
    public static final int flag_uy = 2131100004;
    public static final int flag_uz = 2131100005;
    public static final int flag_va = 2131100006;
    public static final int flag_vc = 2131100007;
    public static final int flag_ve = 2131100008;
    public static final int flag_vg = 2131100009;
    public static final int flag_vi = 2131100010;
    public static final int flag_vn = 2131100011;
    public static final int flag_vu = 2131100012;
    public static final int flag_ws = 2131100013;
    public static final int flag_ye = 2131100014;
    public static final int flag_yt = 2131100015;
    public static final int flag_za = 2131100016;
    public static final int flag_zm = 2131100017;
    public static final int flag_zw = 2131100018;
    /**
     * ghost_button repeats the cp_N shape. The plain name is blank and set to 2131100019 in the
     * static block, while ghost_button_def and ghost_button_pressed are inline at 2131100020 and
     * 2131100021.
     */
    public static final int ghost_button;
    public static final int ghost_button_def = 2131100020;
    public static final int ghost_button_pressed = 2131100021;
    public static final int ghost_purchase_image = 2131100022;
    /**
     * ghost_purchased is blank and set to 2131100023, which sits between the inline
     * ghost_purchase_image at 2131100022 and googleg_disabled_color_18 at 2131100024.
     */
    public static final int ghost_purchased;
    /**
     * These two take 2131100024 and 2131100025. The next declared field, hint_arrow_up, is
     * 2131100029, so no field in this class holds 2131100026 to 2131100028.
     */
    public static final int googleg_disabled_color_18 = 2131100024;
    public static final int googleg_standard_color_18 = 2131100025;
    public static final int hint_arrow_up = 2131100029;
    public static final int ic_launcher = 2131100030;
    public static final int info_button = 2131100031;
    public static final int info_button_def = 2131100032;
    public static final int info_button_pressed = 2131100033;
    public static final int list_separator = 2131100034;
    /**
     * locked is blank and gets 2131100035 in the static block, between list_separator at
     * 2131100034 and logo at 2131100036. It is still read at run time, unlike its neighbours.
     */
    public static final int locked;
    public static final int logo = 2131100036;
    public static final int move_hint_arrow = 2131100037;
    public static final int move_hint_bg = 2131100038;
    /**
     * move_selector_rb is blank at 2131100039. Its five state variants are inline at 2131100040 to
     * 2131100044, in sorted order: checked, checked_focused, disabled, unchecked,
     * unchecked_focused.
     */
    public static final int move_selector_rb;
    public static final int move_selector_rb_checked = 2131100040;
    public static final int move_selector_rb_checked_focused = 2131100041;
    public static final int move_selector_rb_disabled = 2131100042;
    public static final int move_selector_rb_unchecked = 2131100043;
    public static final int move_selector_rb_unchecked_focused = 2131100044;
    /**
     * The twelve notification-related fields through notify_panel_notification_icon_bg are all
     * inline and run from 2131100045 to 2131100056 without a break.
     */
    public static final int notification_action_background = 2131100045;
    public static final int notification_bg = 2131100046;
    public static final int notification_bg_low = 2131100047;
    public static final int notification_bg_low_normal = 2131100048;
    public static final int notification_bg_low_pressed = 2131100049;
    public static final int notification_bg_normal = 2131100050;
    public static final int notification_bg_normal_pressed = 2131100051;
    public static final int notification_icon_background = 2131100052;
    public static final int notification_template_icon_bg = 2131100053;
    public static final int notification_template_icon_low_bg = 2131100054;
    public static final int notification_tile_bg = 2131100055;
    public static final int notify_panel_notification_icon_bg = 2131100056;
    /**
     * question_button is 2131100057, and the next field, star, is 2131100062. The values
     * 2131100058 to 2131100061 belong to no field here, which is the second break in the
     * numbering.
     */
    public static final int question_button = 2131100057;
    /**
     * The six star fields are all blank and take 2131100062 to 2131100067 in sorted order: star,
     * star_50, star_50_grey, star_big, star_big_grey, star_grey.
     */
    public static final int star;
    public static final int star_50;
    public static final int star_50_grey;
    public static final int star_big;
    public static final int star_big_grey;
    public static final int star_grey;
    /**
     * start_button and its _def and _pressed variants are inline at 2131100068 to 2131100070.
     */
    public static final int start_button = 2131100068;
    public static final int start_button_def = 2131100069;
    public static final int start_button_pressed = 2131100070;
    /**
     * sticker_1 is blank at 2131100071, while its variants and the whole sticker_4 and sticker_5
     * groups are inline. So a switch over sticker values can use sticker_4 and sticker_5 as labels
     * but must test sticker_1 with an if.
     */
    public static final int sticker_1;
    public static final int sticker_1_def = 2131100072;
    public static final int sticker_1_pressed = 2131100073;
    public static final int sticker_4 = 2131100074;
    public static final int sticker_4_def = 2131100075;
    public static final int sticker_4_pressed = 2131100076;
    public static final int sticker_5 = 2131100077;
    public static final int sticker_5_def = 2131100078;
    public static final int sticker_5_pressed = 2131100079;
    /**
     * submit_button is blank at 2131100080, and its _def, _disabled and _pressed variants follow
     * inline at 2131100081 to 2131100083.
     */
    public static final int submit_button;
    public static final int submit_button_def = 2131100081;
    public static final int submit_button_disabled = 2131100082;
    public static final int submit_button_pressed = 2131100083;
    public static final int time = 2131100084;
    public static final int tooltip_frame_dark = 2131100085;
    public static final int tooltip_frame_light = 2131100086;
    public static final int top_bar = 2131100087;
    /**
     * The eleven tutorial_ fields are all blank and take 2131100088 to 2131100098. All tutorial_1_
     * names sort before tutorial_2_ and tutorial_3_, so their values rise in that same order.
     */
    public static final int tutorial_1_crash;
    public static final int tutorial_1_first_move;
    public static final int tutorial_1_goal;
    public static final int tutorial_1_grass;
    public static final int tutorial_1_intro;
    public static final int tutorial_1_next_move_adjust;
    public static final int tutorial_1_next_move_keep;
    public static final int tutorial_1_speed;
    public static final int tutorial_2_checkpoints;
    public static final int tutorial_2_progress;
    public static final int tutorial_3_puddle;
    /**
     * The tutorial_btn group is inline at 2131100099 to 2131100101. Its name sorts after every
     * tutorial_N_ field because the character b comes after the digits.
     */
    public static final int tutorial_btn = 2131100099;
    public static final int tutorial_btn_def = 2131100100;
    public static final int tutorial_btn_pressed = 2131100101;
    /**
     * zoom_in takes 2131100102 to 2131100105 and zoom_out takes 2131100106 to 2131100109, the
     * highest value in the class. Each has four fields: the plain name, then _def, _disabled and
     * _pressed.
     */
    public static final int zoom_in = 2131100102;
    public static final int zoom_in_def = 2131100103;
    public static final int zoom_in_disabled = 2131100104;
    public static final int zoom_in_pressed = 2131100105;
    public static final int zoom_out = 2131100106;
    public static final int zoom_out_def = 2131100107;
    public static final int zoom_out_disabled = 2131100108;
    public static final int zoom_out_pressed = 2131100109;

    static {
        // This block runs once, when DrawableIds is first initialized, for example on the first
        // read of a blank field; reads of inline constants are compiled into the caller and do not
        // trigger it. Each blank final must be assigned here exactly once. No line reads another
        // field, so reordering these lines would not change any value.
        bg = 2131099733;
        car_blue = 2131099740;
        car_ghost = 2131099741;
        car_green = 2131099742;
        car_red = 2131099743;
        car_yellow = 2131099744;
        cp_1 = 2131099764;
        cp_2 = 2131099767;
        cp_3 = 2131099770;
        cp_4 = 2131099773;
        cup_1st = 2131099776;
        cup_top10 = 2131099777;
        cup_top100 = 2131099778;
        cup_top50 = 2131099779;
        ghost_button = 2131100019;
        ghost_purchased = 2131100023;
        locked = 2131100035;
        move_selector_rb = 2131100039;
        // The star assignments continue the numbering after move_selector_rb at 2131100039. Their
        // values 2131100062 to 2131100067 match the declaration order of the six star fields
        // above.
        star = 2131100062;
        star_50 = 2131100063;
        star_50_grey = 2131100064;
        star_big = 2131100065;
        star_big_grey = 2131100066;
        star_grey = 2131100067;
        sticker_1 = 2131100071;
        submit_button = 2131100080;
        tutorial_1_crash = 2131100088;
        tutorial_1_first_move = 2131100089;
        tutorial_1_goal = 2131100090;
        tutorial_1_grass = 2131100091;
        tutorial_1_intro = 2131100092;
        tutorial_1_next_move_adjust = 2131100093;
        tutorial_1_next_move_keep = 2131100094;
        tutorial_1_speed = 2131100095;
        tutorial_2_checkpoints = 2131100096;
        tutorial_2_progress = 2131100097;
        // This is the last of the 37 assignments, one for each blank field. Adding a blank final
        // declaration above without a matching line in this block makes compilation fail because
        // the field would never be assigned.
        tutorial_3_puddle = 2131100098;
    }
}
