package com.belbeza.exercises;

/**
 * 图片资源
 */
public final class R$drawable {
    /**
     * Each value is an Android resource ID laid out as 0xPPTTEEEE: package byte, type byte, then a
     * 16-bit entry index. For 0x7f070006 that is package 0x7f, type 0x07 and entry 6. Every
     * constant in this class shares the 0x7f07 prefix, so the type byte alone tells these IDs
     * apart from the other resource classes' IDs.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    /**
     * Entries are in alphabetical order by name and their indices rise by one with no gaps. The
     * table runs from 0x0006 to 0x00d8, which is 211 entries, one for each field. Adding or
     * removing a drawable shifts the index of every entry sorted after it. That is why these
     * numbers must be regenerated with the build and never edited by hand.
     */
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    /**
     * These are compile-time constants, so javac copies the literal value into every class that
     * reads them. If a value changes, classes compiled against the old value keep using it until
     * they are recompiled.
     */
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000b;
    public static final int abc_btn_colored_material = 0x7f07000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000d;
    public static final int abc_btn_radio_material = 0x7f07000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070010;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070011;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070012;
    public static final int abc_cab_background_internal_bg = 0x7f070013;
    public static final int abc_cab_background_top_material = 0x7f070014;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070015;
    public static final int abc_control_background_material = 0x7f070016;
    public static final int abc_dialog_material_background = 0x7f070017;
    public static final int abc_edit_text_material = 0x7f070018;
    public static final int abc_ic_ab_back_material = 0x7f070019;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001a;
    public static final int abc_ic_clear_material = 0x7f07001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001c;
    public static final int abc_ic_go_search_api_material = 0x7f07001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001f;
    public static final int abc_ic_menu_overflow_material = 0x7f070020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070021;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070022;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070023;
    public static final int abc_ic_search_api_material = 0x7f070024;
    public static final int abc_ic_star_black_16dp = 0x7f070025;
    public static final int abc_ic_star_black_36dp = 0x7f070026;
    public static final int abc_ic_star_black_48dp = 0x7f070027;
    public static final int abc_ic_star_half_black_16dp = 0x7f070028;
    public static final int abc_ic_star_half_black_36dp = 0x7f070029;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002a;
    public static final int abc_ic_voice_search_api_material = 0x7f07002b;
    public static final int abc_item_background_holo_dark = 0x7f07002c;
    public static final int abc_item_background_holo_light = 0x7f07002d;
    public static final int abc_list_divider_material = 0x7f07002e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002f;
    public static final int abc_list_focused_holo = 0x7f070030;
    public static final int abc_list_longpressed_holo = 0x7f070031;
    public static final int abc_list_pressed_holo_dark = 0x7f070032;
    public static final int abc_list_pressed_holo_light = 0x7f070033;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070034;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070035;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070036;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070037;
    public static final int abc_list_selector_holo_dark = 0x7f070038;
    public static final int abc_list_selector_holo_light = 0x7f070039;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003a;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003b;
    public static final int abc_ratingbar_indicator_material = 0x7f07003c;
    public static final int abc_ratingbar_material = 0x7f07003d;
    public static final int abc_ratingbar_small_material = 0x7f07003e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070041;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070042;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070043;
    public static final int abc_seekbar_thumb_material = 0x7f070044;
    public static final int abc_seekbar_tick_mark_material = 0x7f070045;
    public static final int abc_seekbar_track_material = 0x7f070046;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070047;
    public static final int abc_spinner_textfield_background_material = 0x7f070048;
    public static final int abc_switch_thumb_material = 0x7f070049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004a;
    public static final int abc_tab_indicator_material = 0x7f07004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004c;
    public static final int abc_text_cursor_material = 0x7f07004d;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070050;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070051;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070057;
    public static final int abc_textfield_search_material = 0x7f070058;
    public static final int abc_vector_test = 0x7f070059;
    /**
     * Each field name must match the base name of a drawable resource file. Renaming a field
     * without renaming the file breaks the link. It also breaks any lookup that goes by resource
     * name instead of by this number.
     */
    public static final int adv_image = 0x7f07005a;
    /**
     * The arm_images_ entries follow the same rule as the rest. Their IDs follow alphabetical
     * order, not the order the exercises appear in, so code must not assume that adjacent IDs mean
     * adjacent exercises.
     */
    public static final int arm_images_archerlunges = 0x7f07005b;
    public static final int arm_images_armlegraises = 0x7f07005c;
    public static final int arm_images_bodytriceppress = 0x7f07005d;
    public static final int arm_images_brockdrill = 0x7f07005e;
    public static final int arm_images_cobratricepsextension = 0x7f07005f;
    public static final int arm_images_corkscrewpushup = 0x7f070060;
    public static final int arm_images_crabwalk = 0x7f070061;
    public static final int arm_images_divebomberpushup = 0x7f070062;
    public static final int arm_images_doorwayrow = 0x7f070063;
    public static final int arm_images_doublearmlever = 0x7f070064;
    public static final int arm_images_dynamiccheststretch = 0x7f070065;
    public static final int arm_images_elbowsback = 0x7f070066;
    public static final int arm_images_feetelevatedpikepushup = 0x7f070067;
    public static final int arm_images_fullplanche = 0x7f070068;
    public static final int arm_images_isometricpushup = 0x7f070069;
    public static final int arm_images_manna = 0x7f07006a;
    public static final int arm_images_negativepushup = 0x7f07006b;
    public static final int arm_images_onearmpushups = 0x7f07006c;
    public static final int arm_images_planchepushup = 0x7f07006d;
    public static final int arm_images_planktap = 0x7f07006e;
    public static final int arm_images_powerpushup = 0x7f07006f;
    public static final int arm_images_pushupfeetonwall = 0x7f070070;
    public static final int arm_images_pushupshindu = 0x7f070071;
    public static final int arm_images_pushupwithtoetap = 0x7f070072;
    public static final int arm_images_sidetosidepushups = 0x7f070073;
    public static final int arm_images_spidermanpushups = 0x7f070074;
    public static final int arm_images_staggeredpushups = 0x7f070075;
    public static final int arm_images_standardpushup = 0x7f070076;
    public static final int arm_images_statichandstand = 0x7f070077;
    public static final int arm_images_thepikepushup = 0x7f070078;
    public static final int arm_images_tigerpushups = 0x7f070079;
    public static final int arm_images_torsoelevatedpushup = 0x7f07007a;
    public static final int arm_images_tricepsbenchdip = 0x7f07007b;
    public static final int arm_images_widepushup = 0x7f07007c;
    public static final int avd_hide_password = 0x7f07007d;
    public static final int avd_show_password = 0x7f07007e;
    /**
     * Names here only need to be unique within the drawable type. Another resource type may reuse
     * a name like background without a clash, because the type byte in the ID differs.
     */
    public static final int background = 0x7f07007f;
    public static final int background2 = 0x7f070080;
    public static final int bg_image = 0x7f070081;
    public static final int bg_result_share = 0x7f070082;
    public static final int bg_splash = 0x7f070083;
    public static final int bggradient = 0x7f070084;
    public static final int bggradient_dark = 0x7f070085;
    public static final int design_bottom_navigation_item_background = 0x7f070086;
    public static final int design_fab_background = 0x7f070087;
    public static final int design_ic_visibility = 0x7f070088;
    public static final int design_ic_visibility_off = 0x7f070089;
    public static final int design_password_eye = 0x7f07008a;
    public static final int design_snackbar_background = 0x7f07008b;
    public static final int gdt_ic_back = 0x7f07008c;
    public static final int gdt_ic_browse = 0x7f07008d;
    public static final int gdt_ic_download = 0x7f07008e;
    public static final int gdt_ic_enter_fullscreen = 0x7f07008f;
    public static final int gdt_ic_exit_fullscreen = 0x7f070090;
    public static final int gdt_ic_express_back_to_port = 0x7f070091;
    public static final int gdt_ic_express_close = 0x7f070092;
    public static final int gdt_ic_express_enter_fullscreen = 0x7f070093;
    public static final int gdt_ic_express_pause = 0x7f070094;
    public static final int gdt_ic_express_play = 0x7f070095;
    public static final int gdt_ic_express_volume_off = 0x7f070096;
    public static final int gdt_ic_express_volume_on = 0x7f070097;
    public static final int gdt_ic_native_back = 0x7f070098;
    public static final int gdt_ic_native_download = 0x7f070099;
    public static final int gdt_ic_native_volume_off = 0x7f07009a;
    public static final int gdt_ic_native_volume_on = 0x7f07009b;
    public static final int gdt_ic_pause = 0x7f07009c;
    public static final int gdt_ic_play = 0x7f07009d;
    public static final int gdt_ic_progress_thumb_normal = 0x7f07009e;
    public static final int gdt_ic_replay = 0x7f07009f;
    public static final int gdt_ic_seekbar_background = 0x7f0700a0;
    public static final int gdt_ic_seekbar_progress = 0x7f0700a1;
    public static final int gdt_ic_volume_off = 0x7f0700a2;
    public static final int gdt_ic_volume_on = 0x7f0700a3;
    /**
     * The IDs must stay unique within the table. If two names carried the same value, both would
     * resolve to the same image.
     */
    public static final int gift = 0x7f0700a4;
    public static final int hx_app_icon = 0x7f0700a5;
    public static final int hx_background_app_banner = 0x7f0700a6;
    public static final int hx_background_button = 0x7f0700a7;
    public static final int hx_background_circle = 0x7f0700a8;
    public static final int hx_checkbox_style = 0x7f0700a9;
    public static final int hx_dislike_icon = 0x7f0700aa;
    public static final int hx_game_bg = 0x7f0700ab;
    public static final int hx_game_icon = 0x7f0700ac;
    public static final int hx_icon_back = 0x7f0700ad;
    public static final int hx_icon_bg = 0x7f0700ae;
    public static final int hx_icon_close = 0x7f0700af;
    public static final int hx_icon_refresh = 0x7f0700b0;
    public static final int hx_mute_1 = 0x7f0700b1;
    public static final int hx_mute_2 = 0x7f0700b2;
    public static final int ic_diet = 0x7f0700b3;
    public static final int ic_exercises = 0x7f0700b4;
    public static final int ic_flash = 0x7f0700b5;
    public static final int ic_guide = 0x7f0700b6;
    public static final int ic_like = 0x7f0700b7;
    public static final int ic_mark = 0x7f0700b8;
    public static final int ic_mtrl_chip_checked_black = 0x7f0700b9;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700ba;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700bb;
    public static final int ic_privacy = 0x7f0700bc;
    public static final int ic_programs = 0x7f0700bd;
    public static final int ic_selected = 0x7f0700be;
    public static final int ic_share = 0x7f0700bf;
    public static final int ic_tab_five = 0x7f0700c0;
    public static final int ic_tab_four = 0x7f0700c1;
    public static final int ic_tab_one = 0x7f0700c2;
    public static final int ic_tab_three = 0x7f0700c3;
    public static final int ic_tab_two = 0x7f0700c4;
    public static final int ic_tick = 0x7f0700c5;
    public static final int mtrl_snackbar_background = 0x7f0700c6;
    public static final int mtrl_tabs_default_indicator = 0x7f0700c7;
    public static final int navigation_empty_icon = 0x7f0700c8;
    public static final int notification_action_background = 0x7f0700c9;
    public static final int notification_bg = 0x7f0700ca;
    public static final int notification_bg_low = 0x7f0700cb;
    public static final int notification_bg_low_normal = 0x7f0700cc;
    public static final int notification_bg_low_pressed = 0x7f0700cd;
    public static final int notification_bg_normal = 0x7f0700ce;
    public static final int notification_bg_normal_pressed = 0x7f0700cf;
    public static final int notification_icon_background = 0x7f0700d0;
    public static final int notification_template_icon_bg = 0x7f0700d1;
    public static final int notification_template_icon_low_bg = 0x7f0700d2;
    public static final int notification_tile_bg = 0x7f0700d3;
    public static final int notify_panel_notification_icon_bg = 0x7f0700d4;
    /**
     * None of the values is zero. Android treats zero as "no resource", so a zero here could not
     * be told apart from an unset reference.
     */
    public static final int rp_complete_cup = 0x7f0700d5;
    public static final int shape_btn = 0x7f0700d6;
    public static final int tooltip_frame_dark = 0x7f0700d7;
    /**
     * This is the highest entry, index 0x00d8 (216). A new drawable that sorts after
     * tooltip_frame_light would take 0x7f0700d9, while one that sorts earlier renumbers everything
     * after it.
     */
    public static final int tooltip_frame_light = 0x7f0700d8;

    /**
     * The private constructor keeps anyone from creating an instance, since the class only holds
     * static IDs.
     */
    private R$drawable() {}
}
