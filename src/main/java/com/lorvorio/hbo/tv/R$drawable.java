/*
 * Gives each drawable resource name of the app a fixed Android integer resource id, so callers
 * write R$drawable.some_name wherever a drawable id is expected instead of a bare number. It holds
 * only public static final int constants and a private constructor, so it keeps no state and needs
 * no call order. The constants are listed in ascending character order of their names, and their
 * values climb by exactly one from each entry to the next, all inside the 0x7f08 range. The
 * sibling font class uses 0x7f09, so an id from one class never equals an id from the other.
 */
package com.lorvorio.hbo.tv;

/**
 * Being final and having a private constructor, the class can be neither subclassed nor
 * instantiated from outside; it serves purely as a namespace for the constants below, and reading
 * a constant needs no object.
 */
public final class R$drawable {
    /**
     * Private and empty so that no code outside the class can create an instance, and nothing
     * inside calls it, so code reads the ids through the class name.
     */
    private R$drawable() {}

    /**
     * Values follow the Android resource id layout: the top byte is the package, here 0x7f; the
     * next byte is the resource type, 0x08 for every constant in this class; the low 16 bits are
     * the entry index. For 0x7f080007 that gives package 0x7f, type 0x08 and entry 0x0007, which
     * is 7. Because these are compile-time constants, Java copies the number into every class that
     * reads it, so a changed value reaches callers only after they are recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    /**
     * Each following constant is exactly one more than the one before it, so 0x7f080008 here is
     * entry 8. Keeping both the sorted order and the step of one means that a name added in the
     * middle needs every later value moved up by one.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    /**
     * Entries are ordered by comparing names character by character: abc_btn_borderless_material
     * comes before abc_btn_check_material because 'b' comes before 'c' at the first point where
     * the two names differ.
     */
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    /**
     * Numeric suffixes are compared as text too, so abc_btn_check_to_on_mtrl_000 (entry 0x0c, 12)
     * sorts before its _015 sibling (entry 0x0d, 13); the digits only decide the position in the
     * sequence.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    /**
     * Here _00001 gets 0x14 (20) and _00012 gets 0x15 (21): the suffixes first differ at their
     * fourth digit, '0' against '1', so _00001 comes first and the two values stay adjacent.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    /**
     * The three abc_cab_ names take 0x16 through 0x18 and sort after abc_btn_ because 'c' follows
     * 'b' right after abc_.
     */
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_star_black_16dp = 0x7f080028;
    public static final int abc_ic_star_black_36dp = 0x7f080029;
    public static final int abc_ic_star_black_48dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
    public static final int abc_ic_voice_search_api_material = 0x7f08002e;
    public static final int abc_item_background_holo_dark = 0x7f08002f;
    public static final int abc_item_background_holo_light = 0x7f080030;
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    /**
     * abc_list_selector_background_transition_holo_dark (0x37) comes before
     * abc_list_selector_disabled_holo_dark (0x39) and abc_list_selector_holo_dark (0x3b) because
     * 'b' < 'd' < 'h' in the word after selector_. Within each pair the dark variant sits just
     * before the light one, since '_dark' sorts before '_light'.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
    public static final int abc_list_selector_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_holo_light = 0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
    public static final int abc_ratingbar_indicator_material = 0x7f08003f;
    public static final int abc_ratingbar_material = 0x7f080040;
    public static final int abc_ratingbar_small_material = 0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material = 0x7f080047;
    public static final int abc_seekbar_tick_mark_material = 0x7f080048;
    public static final int abc_seekbar_track_material = 0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_spinner_textfield_background_material = 0x7f08004b;
    public static final int abc_switch_thumb_material = 0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_tab_indicator_material = 0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
    /**
     * abc_text_cursor_material and the abc_text_select_handle_ entries (0x50 to 0x56) come before
     * the abc_textfield_ entries (from 0x57) because the character after abc_text is '_' in the
     * first group and 'f' in the second, and '_' (0x5F) is lower than 'f' (0x66).
     */
    public static final int abc_text_cursor_material = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_material = 0x7f08005b;
    public static final int abc_vector_test = 0x7f08005c;
    /**
     * The avd_ entries follow all abc_ entries because 'v' is greater than 'b' as the second
     * character; 0x5d and 0x5e continue the single-step sequence with no jump between prefixes.
     */
    public static final int avd_hide_password = 0x7f08005d;
    public static final int avd_show_password = 0x7f08005e;
    /**
     * Prefix groups share one running sequence instead of starting at a boundary of their own, so
     * the bg_ entries simply occupy 0x5f to 0x6d, fifteen consecutive ids, and the value of an id
     * does not reveal its prefix.
     */
    public static final int bg_detail_episode_cover = 0x7f08005f;
    public static final int bg_detail_middle_cover = 0x7f080060;
    public static final int bg_detail_progress = 0x7f080061;
    public static final int bg_home_gradient = 0x7f080062;
    public static final int bg_live_epg = 0x7f080063;
    public static final int bg_menu_gradient = 0x7f080064;
    public static final int bg_movie_bottom_cover = 0x7f080065;
    public static final int bg_movie_gradient = 0x7f080066;
    public static final int bg_movie_mid_cover = 0x7f080067;
    public static final int bg_movie_scroll_cover = 0x7f080068;
    public static final int bg_movie_top_cover = 0x7f080069;
    public static final int bg_series_gradient = 0x7f08006a;
    public static final int bg_series_scroll_cover = 0x7f08006b;
    public static final int bg_series_top_cover = 0x7f08006c;
    public static final int bg_white_radius = 0x7f08006d;
    public static final int blue_btn = 0x7f08006e;
    /**
     * The two brvah_sample_ names take 0x6f and 0x70, following blue_btn because 'r' is greater
     * than 'l' as the second character.
     */
    public static final int brvah_sample_footer_loading = 0x7f08006f;
    public static final int brvah_sample_footer_loading_progress = 0x7f080070;
    public static final int btn_checkbox_checked_mtrl = 0x7f080071;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080072;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080073;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080074;
    public static final int btn_radio_off_mtrl = 0x7f080075;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080076;
    public static final int btn_radio_on_mtrl = 0x7f080077;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080078;
    /**
     * com_appboy_card_background (0x79) comes before the com_braze_ entries because 'a' is lower
     * than 'b'; the com_braze_ run then goes from 0x7a through 0x8b.
     */
    public static final int com_appboy_card_background = 0x7f080079;
    public static final int com_braze_content_card_background = 0x7f08007a;
    public static final int com_braze_content_card_icon_pinned = 0x7f08007b;
    public static final int com_braze_content_card_icon_read = 0x7f08007c;
    public static final int com_braze_content_card_icon_unread = 0x7f08007d;
    public static final int com_braze_content_card_scrim = 0x7f08007e;
    public static final int com_braze_content_card_scrim_focused = 0x7f08007f;
    public static final int com_braze_content_cards_rounded_corner_background = 0x7f080080;
    public static final int com_braze_content_cards_unread_bar_background = 0x7f080081;
    public static final int com_braze_inappmessage_button_background = 0x7f080082;
    public static final int com_braze_inappmessage_button_close = 0x7f080083;
    public static final int com_braze_inappmessage_button_close_focused = 0x7f080084;
    public static final int com_braze_inappmessage_chevron = 0x7f080085;
    public static final int com_braze_inappmessage_close_button_selector = 0x7f080086;
    public static final int com_braze_inappmessage_icon_background = 0x7f080087;
    public static final int com_braze_inappmessage_modal_background = 0x7f080088;
    public static final int com_braze_inappmessage_slideup_background = 0x7f080089;
    public static final int com_braze_push_ic_left_arrow = 0x7f08008a;
    public static final int com_braze_push_ic_right_arrow = 0x7f08008b;
    /**
     * The common_ names come after every com_braze_ name even though both start with com: at the
     * fourth character one has '_' (0x5F) and the other 'm' (0x6D), so the common_ entries take
     * 0x8c through 0x9e.
     */
    public static final int common_full_open_on_phone = 0x7f08008c;
    public static final int common_google_signin_btn_icon_dark = 0x7f08008d;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08008e;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08008f;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080090;
    public static final int common_google_signin_btn_icon_disabled = 0x7f080091;
    public static final int common_google_signin_btn_icon_light = 0x7f080092;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080093;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080094;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080095;
    public static final int common_google_signin_btn_text_dark = 0x7f080096;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080097;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080098;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080099;
    public static final int common_google_signin_btn_text_disabled = 0x7f08009a;
    public static final int common_google_signin_btn_text_light = 0x7f08009b;
    public static final int common_google_signin_btn_text_light_focused = 0x7f08009c;
    public static final int common_google_signin_btn_text_light_normal = 0x7f08009d;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f08009e;
    /**
     * The design_ entries take 0x9f through 0xa4, six ids between the common_ and exo_ runs.
     */
    public static final int design_bottom_navigation_item_background = 0x7f08009f;
    public static final int design_fab_background = 0x7f0800a0;
    public static final int design_ic_visibility = 0x7f0800a1;
    public static final int design_ic_visibility_off = 0x7f0800a2;
    public static final int design_password_eye = 0x7f0800a3;
    public static final int design_snackbar_background = 0x7f0800a4;
    /**
     * The exo_ entries are the largest single prefix here, 81 consecutive ids from 0xa5 (165)
     * through 0xf5 (245). Inside the prefix, the word after exo_ splits them into controls,
     * edit_mode, ic, icon, notification, ripple, rounded and styled_controls runs, in that
     * character order.
     */
    public static final int exo_controls_fastforward = 0x7f0800a5;
    public static final int exo_controls_fullscreen_enter = 0x7f0800a6;
    public static final int exo_controls_fullscreen_exit = 0x7f0800a7;
    public static final int exo_controls_next = 0x7f0800a8;
    public static final int exo_controls_pause = 0x7f0800a9;
    public static final int exo_controls_play = 0x7f0800aa;
    public static final int exo_controls_previous = 0x7f0800ab;
    public static final int exo_controls_repeat_all = 0x7f0800ac;
    public static final int exo_controls_repeat_off = 0x7f0800ad;
    public static final int exo_controls_repeat_one = 0x7f0800ae;
    public static final int exo_controls_rewind = 0x7f0800af;
    public static final int exo_controls_shuffle_off = 0x7f0800b0;
    public static final int exo_controls_shuffle_on = 0x7f0800b1;
    public static final int exo_controls_vr = 0x7f0800b2;
    public static final int exo_edit_mode_logo = 0x7f0800b3;
    public static final int exo_ic_audiotrack = 0x7f0800b4;
    public static final int exo_ic_check = 0x7f0800b5;
    public static final int exo_ic_chevron_left = 0x7f0800b6;
    public static final int exo_ic_chevron_right = 0x7f0800b7;
    public static final int exo_ic_default_album_image = 0x7f0800b8;
    public static final int exo_ic_forward = 0x7f0800b9;
    public static final int exo_ic_fullscreen_enter = 0x7f0800ba;
    public static final int exo_ic_fullscreen_exit = 0x7f0800bb;
    public static final int exo_ic_pause_circle_filled = 0x7f0800bc;
    public static final int exo_ic_play_circle_filled = 0x7f0800bd;
    public static final int exo_ic_rewind = 0x7f0800be;
    public static final int exo_ic_settings = 0x7f0800bf;
    public static final int exo_ic_skip_next = 0x7f0800c0;
    public static final int exo_ic_skip_previous = 0x7f0800c1;
    public static final int exo_ic_speed = 0x7f0800c2;
    public static final int exo_ic_subtitle_off = 0x7f0800c3;
    public static final int exo_ic_subtitle_on = 0x7f0800c4;
    /**
     * exo_icon_ entries follow the last exo_ic_ entry (exo_ic_subtitle_on, 0xc4) because after
     * exo_ic the characters are '_' against 'o', so every exo_ic_ name comes before
     * exo_icon_circular_play takes 0xc5.
     */
    public static final int exo_icon_circular_play = 0x7f0800c5;
    public static final int exo_icon_fastforward = 0x7f0800c6;
    public static final int exo_icon_fullscreen_enter = 0x7f0800c7;
    public static final int exo_icon_fullscreen_exit = 0x7f0800c8;
    public static final int exo_icon_next = 0x7f0800c9;
    public static final int exo_icon_pause = 0x7f0800ca;
    public static final int exo_icon_play = 0x7f0800cb;
    public static final int exo_icon_previous = 0x7f0800cc;
    public static final int exo_icon_repeat_all = 0x7f0800cd;
    public static final int exo_icon_repeat_off = 0x7f0800ce;
    public static final int exo_icon_repeat_one = 0x7f0800cf;
    public static final int exo_icon_rewind = 0x7f0800d0;
    public static final int exo_icon_shuffle_off = 0x7f0800d1;
    public static final int exo_icon_shuffle_on = 0x7f0800d2;
    public static final int exo_icon_stop = 0x7f0800d3;
    public static final int exo_icon_vr = 0x7f0800d4;
    /**
     * The exo_notification_ run takes 0xd5 through 0xdc, eight ids, ordered by the word after
     * notification_.
     */
    public static final int exo_notification_fastforward = 0x7f0800d5;
    public static final int exo_notification_next = 0x7f0800d6;
    public static final int exo_notification_pause = 0x7f0800d7;
    public static final int exo_notification_play = 0x7f0800d8;
    public static final int exo_notification_previous = 0x7f0800d9;
    public static final int exo_notification_rewind = 0x7f0800da;
    public static final int exo_notification_small_icon = 0x7f0800db;
    public static final int exo_notification_stop = 0x7f0800dc;
    public static final int exo_ripple_ffwd = 0x7f0800dd;
    public static final int exo_ripple_rew = 0x7f0800de;
    public static final int exo_rounded_rectangle = 0x7f0800df;
    /**
     * The exo_styled_controls_ run starts at 0xe0 and ends at 0xf5, closing the exo_ prefix; it
     * comes after exo_rounded_rectangle because 's' is greater than 'r'.
     */
    public static final int exo_styled_controls_audiotrack = 0x7f0800e0;
    public static final int exo_styled_controls_check = 0x7f0800e1;
    public static final int exo_styled_controls_fastforward = 0x7f0800e2;
    public static final int exo_styled_controls_fullscreen_enter = 0x7f0800e3;
    public static final int exo_styled_controls_fullscreen_exit = 0x7f0800e4;
    public static final int exo_styled_controls_next = 0x7f0800e5;
    public static final int exo_styled_controls_overflow_hide = 0x7f0800e6;
    public static final int exo_styled_controls_overflow_show = 0x7f0800e7;
    public static final int exo_styled_controls_pause = 0x7f0800e8;
    public static final int exo_styled_controls_play = 0x7f0800e9;
    public static final int exo_styled_controls_previous = 0x7f0800ea;
    public static final int exo_styled_controls_repeat_all = 0x7f0800eb;
    public static final int exo_styled_controls_repeat_off = 0x7f0800ec;
    public static final int exo_styled_controls_repeat_one = 0x7f0800ed;
    public static final int exo_styled_controls_rewind = 0x7f0800ee;
    public static final int exo_styled_controls_settings = 0x7f0800ef;
    public static final int exo_styled_controls_shuffle_off = 0x7f0800f0;
    public static final int exo_styled_controls_shuffle_on = 0x7f0800f1;
    public static final int exo_styled_controls_speed = 0x7f0800f2;
    public static final int exo_styled_controls_subtitle_off = 0x7f0800f3;
    public static final int exo_styled_controls_subtitle_on = 0x7f0800f4;
    public static final int exo_styled_controls_vr = 0x7f0800f5;
    /**
     * The googleg_ entries sit between exo_ and ic_ in character order and take 0xf6 and 0xf7.
     */
    public static final int googleg_disabled_color_18 = 0x7f0800f6;
    public static final int googleg_standard_color_18 = 0x7f0800f7;
    /**
     * The ic_ run starts here at 0xf8 and continues through ic_settings at 0x10d, with the
     * ic_mtrl_ names mixed in by character order.
     */
    public static final int ic_exit = 0x7f0800f8;
    public static final int ic_g = 0x7f0800f9;
    public static final int ic_hd = 0x7f0800fa;
    public static final int ic_home = 0x7f0800fb;
    public static final int ic_kidsandfam = 0x7f0800fc;
    public static final int ic_launcher_background = 0x7f0800fd;
    public static final int ic_launcher_foreground = 0x7f0800fe;
    /**
     * ic_live_tv is entry 0xff (255) and the next name, ic_m18, gets 0x100 (256): the entry index
     * simply carries into a third hex digit, and because it fills the low 16 bits it stays clear
     * of the type byte up to 0xffff.
     */
    public static final int ic_live_tv = 0x7f0800ff;
    public static final int ic_m18 = 0x7f080100;
    public static final int ic_movies = 0x7f080101;
    /**
     * The four ic_mtrl_ names fall between ic_movies (0x101) and ic_mylist (0x106) because the
     * letter after ic_m is 'o', 't' and 'y' respectively.
     */
    public static final int ic_mtrl_checked_circle = 0x7f080102;
    public static final int ic_mtrl_chip_checked_black = 0x7f080103;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080104;
    public static final int ic_mtrl_chip_close_circle = 0x7f080105;
    public static final int ic_mylist = 0x7f080106;
    public static final int ic_nc16 = 0x7f080107;
    public static final int ic_pg = 0x7f080108;
    public static final int ic_pg13 = 0x7f080109;
    public static final int ic_r21 = 0x7f08010a;
    public static final int ic_search = 0x7f08010b;
    public static final int ic_series = 0x7f08010c;
    public static final int ic_settings = 0x7f08010d;
    public static final int layer_progress_bar_bg = 0x7f08010e;
    public static final int layer_ratingbar = 0x7f08010f;
    /**
     * material_ic_ (0x110 to 0x116), mrb_ (0x117, 0x118) and mtrl_ (0x119 to 0x121) follow one
     * another because their second characters are 'a', 'r' and 't'.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f080110;
    public static final int material_ic_clear_black_24dp = 0x7f080111;
    public static final int material_ic_edit_black_24dp = 0x7f080112;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080113;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080114;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080115;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080116;
    public static final int mrb_star_border_icon_black_36dp = 0x7f080117;
    public static final int mrb_star_icon_black_36dp = 0x7f080118;
    public static final int mtrl_dialog_background = 0x7f080119;
    public static final int mtrl_dropdown_arrow = 0x7f08011a;
    public static final int mtrl_ic_arrow_drop_down = 0x7f08011b;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08011c;
    public static final int mtrl_ic_cancel = 0x7f08011d;
    public static final int mtrl_ic_error = 0x7f08011e;
    public static final int mtrl_popupmenu_background = 0x7f08011f;
    public static final int mtrl_popupmenu_background_dark = 0x7f080120;
    public static final int mtrl_tabs_default_indicator = 0x7f080121;
    public static final int navigation_empty_icon = 0x7f080122;
    /**
     * new_selector_blue_white_transparent_radius_4states (0x123) comes before the same name with a
     * trailing 2 (0x124): when one name is a prefix of another, the shorter one sorts first.
     */
    public static final int new_selector_blue_white_transparent_radius_4states = 0x7f080123;
    public static final int new_selector_blue_white_transparent_radius_4states2 = 0x7f080124;
    /**
     * The notification_ entries (0x125 to 0x12f) come before notify_panel_notification_icon_bg
     * (0x130) because the names first differ at the sixth character, 'i' against 'y'.
     */
    public static final int notification_action_background = 0x7f080125;
    public static final int notification_bg = 0x7f080126;
    public static final int notification_bg_low = 0x7f080127;
    public static final int notification_bg_low_normal = 0x7f080128;
    public static final int notification_bg_low_pressed = 0x7f080129;
    public static final int notification_bg_normal = 0x7f08012a;
    public static final int notification_bg_normal_pressed = 0x7f08012b;
    public static final int notification_icon_background = 0x7f08012c;
    public static final int notification_template_icon_bg = 0x7f08012d;
    public static final int notification_template_icon_low_bg = 0x7f08012e;
    public static final int notification_tile_bg = 0x7f08012f;
    public static final int notify_panel_notification_icon_bg = 0x7f080130;
    /**
     * promo_cover (0x131) sits alone between the notify_ and search_ names, since 'p' falls
     * between 'n' and 's'.
     */
    public static final int promo_cover = 0x7f080131;
    public static final int search_text_selector = 0x7f080132;
    /**
     * The selector_ entries form a run of 34 ids from 0x133 to 0x154; selector_active_rating comes
     * first because 'a' is the lowest letter after selector_.
     */
    public static final int selector_active_rating = 0x7f080133;
    /**
     * Digits are compared as characters, not as numbers: selector_blue_gray13 (0x134) and gray20
     * (0x135) come before gray7 (0x136) because '1' and '2' are lower than '7', even though 7 is
     * the smallest number.
     */
    public static final int selector_blue_gray13_focused_2states = 0x7f080134;
    public static final int selector_blue_gray20_focused_2states = 0x7f080135;
    public static final int selector_blue_gray7_focused_2states = 0x7f080136;
    public static final int selector_blue_gray_selected_2states = 0x7f080137;
    public static final int selector_blue_transparent_4states = 0x7f080138;
    public static final int selector_blue_transparent_focused_2states = 0x7f080139;
    public static final int selector_blue_transparent_selected_2states = 0x7f08013a;
    public static final int selector_blue_white_gray1_4states = 0x7f08013b;
    public static final int selector_blue_white_gray_4states = 0x7f08013c;
    public static final int selector_blue_white_transparent_radius_4states = 0x7f08013d;
    /**
     * The selector_btn_ names take 0x13e through 0x148, ordered by the word after btn_, so back
     * comes first and welcome_bg last.
     */
    public static final int selector_btn_back = 0x7f08013e;
    public static final int selector_btn_episode = 0x7f08013f;
    public static final int selector_btn_forget_pin = 0x7f080140;
    public static final int selector_btn_forward = 0x7f080141;
    public static final int selector_btn_language_text = 0x7f080142;
    public static final int selector_btn_pause = 0x7f080143;
    public static final int selector_btn_play = 0x7f080144;
    public static final int selector_btn_reset_pin = 0x7f080145;
    public static final int selector_btn_rewind = 0x7f080146;
    public static final int selector_btn_subtitle = 0x7f080147;
    public static final int selector_btn_welcome_bg = 0x7f080148;
    public static final int selector_detail_list = 0x7f080149;
    public static final int selector_detail_rating = 0x7f08014a;
    public static final int selector_episode_prompt_bg = 0x7f08014b;
    public static final int selector_item_home_bg = 0x7f08014c;
    public static final int selector_live_close = 0x7f08014d;
    public static final int selector_live_pause = 0x7f08014e;
    public static final int selector_live_play = 0x7f08014f;
    public static final int selector_menu_bar_bg = 0x7f080150;
    public static final int selector_mylist_button = 0x7f080151;
    public static final int selector_mylist_edit = 0x7f080152;
    public static final int selector_progress_bg = 0x7f080153;
    public static final int selector_search_voice = 0x7f080154;
    /**
     * The shape_ entries take 0x155 through 0x16e, 26 ids, with shape_black_bg first and
     * shape_trailer_circle last.
     */
    public static final int shape_black_bg = 0x7f080155;
    public static final int shape_bottom_black_gradient = 0x7f080156;
    public static final int shape_desc_circle = 0x7f080157;
    public static final int shape_detail_episode = 0x7f080158;
    public static final int shape_detail_format = 0x7f080159;
    public static final int shape_detail_season_selected = 0x7f08015a;
    public static final int shape_detail_type_default = 0x7f08015b;
    public static final int shape_detail_type_focus = 0x7f08015c;
    public static final int shape_detail_type_selected = 0x7f08015d;
    /**
     * shape_detail_type_selected_focus (0x15e) comes right after shape_detail_type_selected
     * (0x15d) by the same rule that a name sorts after any name that is a prefix of it.
     */
    public static final int shape_detail_type_selected_focus = 0x7f08015e;
    public static final int shape_et_bg = 0x7f08015f;
    public static final int shape_gray_frame_focus = 0x7f080160;
    public static final int shape_gray_transparent_default = 0x7f080161;
    public static final int shape_info_frame = 0x7f080162;
    public static final int shape_item_bg_focus = 0x7f080163;
    public static final int shape_item_bg_normal = 0x7f080164;
    public static final int shape_movie_image_frame = 0x7f080165;
    public static final int shape_search_random = 0x7f080166;
    public static final int shape_search_text_actived = 0x7f080167;
    public static final int shape_search_text_default = 0x7f080168;
    public static final int shape_search_text_frame = 0x7f080169;
    public static final int shape_search_text_selected = 0x7f08016a;
    public static final int shape_series_image_frame = 0x7f08016b;
    public static final int shape_suggestion_text_frame = 0x7f08016c;
    public static final int shape_text_format = 0x7f08016d;
    public static final int shape_trailer_circle = 0x7f08016e;
    public static final int sign_cover = 0x7f08016f;
    /**
     * test_custom_background (0x170) comes before the tooltip_ names because 'e' is lower than 'o'
     * as the second character.
     */
    public static final int test_custom_background = 0x7f080170;
    public static final int tooltip_frame_dark = 0x7f080171;
    /**
     * This is the last drawable id: 0x7f080172 has entry index 0x172, which is 370, so the class
     * spans entries 7 through 370. That makes 364 constants with no gaps and no repeats, so any
     * two different names here have different ids.
     */
    public static final int tooltip_frame_light = 0x7f080172;
}
