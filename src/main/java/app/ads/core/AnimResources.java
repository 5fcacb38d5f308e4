/*
 * Holds animation resource ids as int constants for code that refers to them through this class.
 * Some fields are literal values fixed here, so they do not follow any change to the generated
 * resources. The others are read from R.anim.
 */
package app.ads.core;

import com.sollenia.android.paperracing.R;

/**
 * Only static fields, so this class holds no per-instance state.
 */
public final class AnimResources {
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int ad_in = 2130771980;
    public static final int ad_out = 2130771981;
    public static final int checkpoint_shake = R.anim.checkpoint_shake;
    public static final int dialog_in = 2130771983;
    public static final int dialog_out = 2130771984;
    public static final int hint_arrow_up = R.anim.hint_arrow_up;
    public static final int move_hint_image = R.anim.move_hint_image;
    public static final int move_hint_text = R.anim.move_hint_text;
    public static final int move_select = R.anim.move_select;
    public static final int page_in = R.anim.page_in;
    public static final int page_in_back = R.anim.page_in_back;
    public static final int page_out = R.anim.page_out;
    public static final int page_out_back = R.anim.page_out_back;
    public static final int purchase_ghost_shake = R.anim.purchase_ghost_shake;
    public static final int race_view_message = R.anim.race_view_message;
    public static final int tutorial_button = R.anim.tutorial_button;
    public static final int tutorial_dialog_in = R.anim.tutorial_dialog_in;
    public static final int tutorial_dialog_out = R.anim.tutorial_dialog_out;
    public static final int tutorial_page_in = R.anim.tutorial_page_in;
    public static final int tutorial_page_out = R.anim.tutorial_page_out;

    /**
     * A public no-argument constructor, though an instance carries nothing beyond the shared
     * static constants.
     */
    public AnimResources() {
    }
}
