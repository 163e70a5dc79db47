/*
 * Maps each dimension resource name used by the app to the integer id that Android resource
 * lookups expect, so code and layouts can ask for a size, margin, padding, radius or text size by
 * constant rather than by string. Each value follows the standard Android layout of package byte,
 * type byte and 16-bit entry index, and every field here shares the 0x7F09 prefix. Callers pass
 * one of these ids to methods such as Resources.getDimensionPixelSize or getDimension, which look
 * up the value for the current screen density. The class holds no state and needs no call order.
 */
package co.uk.raldania.loko;

/**
 * Holds only static constants, so no instance is ever needed to read them. Because each field is a
 * static final int set to a literal, javac treats it as a compile-time constant and copies the
 * number into every class that reads it; if these ids are regenerated with new numbers, every
 * class that uses them must be recompiled too, or it will keep the old number and look up the
 * wrong entry. The '$' is a legal identifier character, so source code refers to the class as
 * R$dimen.
 */
public final class R$dimen {
  /**
   * Fields are declared in sorted name order, but entry indices do not follow that order for the
   * whole class. Thirty-six entries hold indices 0x0000 to 0x0023, scattered among the sorted
   * names, while every other entry takes the next index from 0x0024 upward in declaration order.
   * This field is one of the low block, entry 0x000D = 13, sitting above 0x0024 on the next line.
   */
  public static final int abc_action_bar_content_inset_material = 0x7F09000D;
  /**
   * First entry of the ascending run: 0x7F090024 splits into package 0x7F, type 0x09 and entry
   * 0x0024 = 36, the first index after the thirty-six low entries. From here each entry not in the
   * low block is one more than the one before, so the next such field below has entry 0x0025.
   */
  public static final int abc_action_bar_default_height = 0x7F090024;
  public static final int abc_action_bar_default_height_material = 0x7F090001;
  public static final int abc_action_bar_default_padding_end_material = 0x7F09000E;
  public static final int abc_action_bar_default_padding_start_material = 0x7F09000F;
  public static final int abc_action_bar_icon_vertical_padding_material = 0x7F090025;
  public static final int abc_action_bar_overflow_padding_end_material = 0x7F090026;
  public static final int abc_action_bar_overflow_padding_start_material = 0x7F090027;
  public static final int abc_action_bar_progress_bar_size = 0x7F090002;
  public static final int abc_action_bar_stacked_max_height = 0x7F090028;
  public static final int abc_action_bar_stacked_tab_max_width = 0x7F090029;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7F09002A;
  public static final int abc_action_bar_subtitle_top_margin_material = 0x7F09002B;
  public static final int abc_action_button_min_height_material = 0x7F09002C;
  public static final int abc_action_button_min_width_material = 0x7F09002D;
  public static final int abc_action_button_min_width_overflow_material = 0x7F09002E;
  /**
   * Holds entry 0x0000, the lowest index in the class, although its name sorts after twenty-odd
   * other abc_ names. Lookup depends only on the number, not on where the field sits, so moving
   * the declaration has no effect on which value is resolved.
   */
  public static final int abc_alert_dialog_button_bar_height = 0x7F090000;
  public static final int abc_button_inset_horizontal_material = 0x7F09002F;
  public static final int abc_button_inset_vertical_material = 0x7F090030;
  public static final int abc_button_padding_horizontal_material = 0x7F090031;
  public static final int abc_button_padding_vertical_material = 0x7F090032;
  /**
   * The mixed-case part of this name sorts by character code, so 'p' in prefDialogWidth is
   * compared as a lowercase letter after "config_". This entry is in the low block at 0x0005.
   */
  public static final int abc_config_prefDialogWidth = 0x7F090005;
  public static final int abc_control_corner_material = 0x7F090033;
  public static final int abc_control_inset_material = 0x7F090034;
  public static final int abc_control_padding_material = 0x7F090035;
  public static final int abc_dialog_fixed_height_major = 0x7F090006;
  public static final int abc_dialog_fixed_height_minor = 0x7F090007;
  public static final int abc_dialog_fixed_width_major = 0x7F090008;
  public static final int abc_dialog_fixed_width_minor = 0x7F090009;
  public static final int abc_dialog_list_padding_vertical_material = 0x7F090036;
  public static final int abc_dialog_min_width_major = 0x7F09000A;
  public static final int abc_dialog_min_width_minor = 0x7F09000B;
  public static final int abc_dialog_padding_material = 0x7F090037;
  public static final int abc_dialog_padding_top_material = 0x7F090038;
  /**
   * These two entries still share type byte 0x09 with every other field, so they live in the same
   * resource type table as the sizes and margins, whatever their names suggest. Reading one with
   * getDimension yields a float, while getDimensionPixelSize would round it to whole pixels.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7F090039;
  public static final int abc_disabled_alpha_material_light = 0x7F09003A;
  public static final int abc_dropdownitem_icon_width = 0x7F09003B;
  public static final int abc_dropdownitem_text_padding_left = 0x7F09003C;
  public static final int abc_dropdownitem_text_padding_right = 0x7F09003D;
  public static final int abc_edit_text_inset_bottom_material = 0x7F09003E;
  public static final int abc_edit_text_inset_horizontal_material = 0x7F09003F;
  public static final int abc_edit_text_inset_top_material = 0x7F090040;
  public static final int abc_floating_window_z = 0x7F090041;
  public static final int abc_list_item_padding_horizontal_material = 0x7F090042;
  public static final int abc_panel_menu_list_width = 0x7F090043;
  public static final int abc_search_view_preferred_width = 0x7F090044;
  public static final int abc_search_view_text_min_width = 0x7F09000C;
  public static final int abc_seekbar_track_background_height_material = 0x7F090045;
  public static final int abc_seekbar_track_progress_height_material = 0x7F090046;
  public static final int abc_select_dialog_padding_start_material = 0x7F090047;
  public static final int abc_switch_padding = 0x7F09001C;
  public static final int abc_text_size_body_1_material = 0x7F090048;
  public static final int abc_text_size_body_2_material = 0x7F090049;
  public static final int abc_text_size_button_material = 0x7F09004A;
  public static final int abc_text_size_caption_material = 0x7F09004B;
  public static final int abc_text_size_display_1_material = 0x7F09004C;
  public static final int abc_text_size_display_2_material = 0x7F09004D;
  public static final int abc_text_size_display_3_material = 0x7F09004E;
  public static final int abc_text_size_display_4_material = 0x7F09004F;
  public static final int abc_text_size_headline_material = 0x7F090050;
  public static final int abc_text_size_large_material = 0x7F090051;
  public static final int abc_text_size_medium_material = 0x7F090052;
  public static final int abc_text_size_menu_material = 0x7F090053;
  public static final int abc_text_size_small_material = 0x7F090054;
  public static final int abc_text_size_subhead_material = 0x7F090055;
  /**
   * Two toolbar text sizes, 0x0003 and 0x0004, are in the low block even though they are the last
   * abc_ names in sorted order before the title entry at 0x0056.
   */
  public static final int abc_text_size_subtitle_material_toolbar = 0x7F090003;
  public static final int abc_text_size_title_material = 0x7F090056;
  public static final int abc_text_size_title_material_toolbar = 0x7F090004;
  /**
   * Last member of the low block at 0x0023. Its neighbour activity_vertical_margin takes 0x0057,
   * so two fields that sit next to each other in the file can be hundreds of indices apart, and no
   * index can be inferred from a field's position.
   */
  public static final int activity_horizontal_margin = 0x7F090023;
  public static final int activity_vertical_margin = 0x7F090057;
  /**
   * Entries from here onward carry the app's own screen names. They continue the ascending run
   * from 0x0058 with no gaps, so inserting a new name here would shift every later index by one
   * when the ids are regenerated.
   */
  public static final int add_event_strip_height = 0x7F090058;
  public static final int add_friend_gap_text = 0x7F090059;
  public static final int add_map_confirm_relative_height = 0x7F09005A;
  public static final int add_map_edit_text_layout_height = 0x7F09005B;
  public static final int add_map_edit_text_layout_relative_layout_padding = 0x7F09005C;
  public static final int add_map_icon_layout_marginTop = 0x7F09005D;
  public static final int add_map_layout_marginTop = 0x7F09005E;
  public static final int add_map_layout_padding = 0x7F09005F;
  public static final int add_map_linear_layout = 0x7F090060;
  public static final int add_new_map_label_text_size = 0x7F090061;
  public static final int alert_dialog_add_map_margin_horizontal = 0x7F090062;
  /**
   * Names ending in minus_offset and plus_offset describe values derived from another margin, but
   * this class stores no arithmetic: each id resolves to whatever value the resource table holds
   * for that entry alone, so changing the base margin does not change these.
   */
  public static final int alert_dialog_add_map_margin_horizontal_minus_offset = 0x7F090063;
  public static final int alert_dialog_add_map_margin_horizontal_minus_offset_minus = 0x7F090064;
  public static final int alert_dialog_add_map_margin_horizontal_plus_offset = 0x7F090065;
  public static final int alert_dialog_add_map_margin_horizontal_plus_offset_editTextBlock = 0x7F090066;
  public static final int alert_dialog_button_height = 0x7F090067;
  public static final int alert_dialog_button_stacked_height = 0x7F090068;
  public static final int alert_dialog_button_text_size = 0x7F090069;
  public static final int alert_dialog_margin_bottom_last_part = 0x7F09006A;
  public static final int alert_dialog_margin_end = 0x7F09006B;
  public static final int alert_dialog_margin_horizontal = 0x7F09006C;
  public static final int alert_dialog_padding_end_button_stacked = 0x7F09006D;
  public static final int alert_dialog_padding_end_content_button_stacked_diff = 0x7F09006E;
  public static final int alert_dialog_padding_top = 0x7F09006F;
  /**
   * The word relative in these names does not change how the id is resolved; the lookup returns a
   * plain dimension, and any scaling against screen or parent size has to happen in the code that
   * reads it.
   */
  public static final int alert_dialog_relative_height = 0x7F090070;
  public static final int alert_dialog_relative_margin_top = 0x7F090071;
  public static final int app_bar_elevation_diff = 0x7F090072;
  public static final int avatar_grid_height_3rows = 0x7F090073;
  public static final int avatar_grid_size = 0x7F090074;
  /**
   * Badge sizes for the chat activity and for the bar are separate entries, 0x0075 and 0x0076, so
   * each screen can be sized alone without touching the other.
   */
  public static final int badges_chat_activity = 0x7F090075;
  public static final int badges_chat_bar = 0x7F090076;
  public static final int badges_radius_activity_text_size = 0x7F090077;
  public static final int badges_radius_bar_text_size = 0x7F090078;
  public static final int badges_size = 0x7F090079;
  public static final int badges_size_max = 0x7F09007A;
  public static final int border = 0x7F09007B;
  public static final int bottom_bar_expanded_size = 0x7F09007C;
  public static final int bottom_bar_expanded_size_divider = 0x7F09007D;
  public static final int bottom_bar_expanded_size_elements = 0x7F09007E;
  public static final int bottom_bar_expanded_size_margin_up = 0x7F09007F;
  public static final int bottom_bar_labels_size = 0x7F090080;
  public static final int bottom_bar_size = 0x7F090081;
  public static final int bottom_circle_size = 0x7F090082;
  public static final int card_corner_radius = 0x7F090083;
  public static final int card_side_margin = 0x7F090084;
  public static final int card_view_elevation = 0x7F090085;
  public static final int card_view_icon_like_size = 0x7F090086;
  public static final int card_view_icon_size = 0x7F090087;
  public static final int card_view_margin = 0x7F090088;
  public static final int card_view_margin_end = 0x7F090089;
  public static final int card_view_photo_margin = 0x7F09008A;
  /**
   * The cardview_ entries use the same 0x7F09 prefix as the app's own entries, so once merged they
   * are looked up through the app's one resource table like every other size here.
   */
  public static final int cardview_compat_inset_shadow = 0x7F09008B;
  public static final int cardview_default_elevation = 0x7F09008C;
  public static final int cardview_default_radius = 0x7F09008D;
  public static final int category_image_small = 0x7F09008E;
  /**
   * Entries with the com_facebook_ prefix run without break from 0x008F to 0x00A3, twenty-one
   * entries in all. They are numbered in the same 0x7F09 space as everything else, so a lookup by
   * name or by id for any of them goes through this package's table.
   */
  public static final int com_facebook_auth_dialog_corner_radius = 0x7F09008F;
  public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7F090090;
  public static final int com_facebook_button_corner_radius = 0x7F090091;
  public static final int com_facebook_likeboxcountview_border_radius = 0x7F090092;
  public static final int com_facebook_likeboxcountview_border_width = 0x7F090093;
  public static final int com_facebook_likeboxcountview_caret_height = 0x7F090094;
  public static final int com_facebook_likeboxcountview_caret_width = 0x7F090095;
  public static final int com_facebook_likeboxcountview_text_padding = 0x7F090096;
  public static final int com_facebook_likeboxcountview_text_size = 0x7F090097;
  public static final int com_facebook_likeview_edge_padding = 0x7F090098;
  public static final int com_facebook_likeview_internal_padding = 0x7F090099;
  public static final int com_facebook_likeview_text_size = 0x7F09009A;
  public static final int com_facebook_profilepictureview_preset_size_large = 0x7F09009B;
  public static final int com_facebook_profilepictureview_preset_size_normal = 0x7F09009C;
  public static final int com_facebook_profilepictureview_preset_size_small = 0x7F09009D;
  public static final int com_facebook_share_button_compound_drawable_padding = 0x7F09009E;
  public static final int com_facebook_share_button_padding_bottom = 0x7F09009F;
  public static final int com_facebook_share_button_padding_left = 0x7F0900A0;
  public static final int com_facebook_share_button_padding_right = 0x7F0900A1;
  public static final int com_facebook_share_button_padding_top = 0x7F0900A2;
  public static final int com_facebook_share_button_text_size = 0x7F0900A3;
  public static final int com_facebook_tooltip_horizontal_padding = 0x7F0900A4;
  public static final int comments_sth_keyboard_layout = 0x7F0900A5;
  public static final int comments_sth_keyboard_layout_multiple_events = 0x7F0900A6;
  /**
   * The design_ entries mostly follow the ascending run, but design_navigation_max_width (0x0010)
   * and the snackbar and tab entries at 0x0011 to 0x0017 belong to the low block, so design_ ids
   * do not form one continuous range.
   */
  public static final int design_appbar_elevation = 0x7F0900A7;
  public static final int design_bottom_sheet_modal_elevation = 0x7F0900A8;
  public static final int design_bottom_sheet_modal_peek_height = 0x7F0900A9;
  public static final int design_fab_border_width = 0x7F0900AA;
  public static final int design_fab_elevation = 0x7F0900AB;
  public static final int design_fab_image_size = 0x7F0900AC;
  public static final int design_fab_size_mini = 0x7F0900AD;
  public static final int design_fab_size_normal = 0x7F0900AE;
  public static final int design_fab_translation_z_pressed = 0x7F0900AF;
  public static final int design_navigation_elevation = 0x7F0900B0;
  public static final int design_navigation_icon_padding = 0x7F0900B1;
  public static final int design_navigation_icon_size = 0x7F0900B2;
  /**
   * Entry 0x0010 sits between 0x00B2 and 0x00B3, a clear case of a low-block index inside the
   * sorted list.
   */
  public static final int design_navigation_max_width = 0x7F090010;
  public static final int design_navigation_padding_bottom = 0x7F0900B3;
  public static final int design_navigation_separator_vertical_padding = 0x7F0900B4;
  public static final int design_snackbar_action_inline_max_width = 0x7F090011;
  public static final int design_snackbar_background_corner_radius = 0x7F090012;
  public static final int design_snackbar_elevation = 0x7F0900B5;
  public static final int design_snackbar_extra_spacing_horizontal = 0x7F090013;
  public static final int design_snackbar_max_width = 0x7F090014;
  public static final int design_snackbar_min_width = 0x7F090015;
  public static final int design_snackbar_padding_horizontal = 0x7F0900B6;
  public static final int design_snackbar_padding_vertical = 0x7F0900B7;
  public static final int design_snackbar_padding_vertical_2lines = 0x7F090016;
  public static final int design_snackbar_text_size = 0x7F0900B8;
  public static final int design_tab_max_width = 0x7F0900B9;
  public static final int design_tab_scrollable_min_width = 0x7F090017;
  public static final int design_tab_text_size = 0x7F0900BA;
  public static final int design_tab_text_size_2line = 0x7F0900BB;
  public static final int dialog_content_left_margin = 0x7F0900BC;
  public static final int dialog_content_left_margin_more = 0x7F0900BD;
  public static final int dialog_content_left_margin_more_twice = 0x7F0900BE;
  public static final int disabled_alpha_material_dark = 0x7F0900BF;
  public static final int disabled_alpha_material_light = 0x7F0900C0;
  public static final int distance_time_label_size_text = 0x7F0900C1;
  public static final int divider_height = 0x7F0900C2;
  public static final int divider_manage_maps_height = 0x7F0900C3;
  public static final int drawer_header_margin = 0x7F0900C4;
  public static final int edit_map_dialog_min_height = 0x7F0900C5;
  public static final int event_basic_preview_badges_size_and_margin_photo = 0x7F0900C6;
  public static final int event_basic_preview_badges_size_photo = 0x7F0900C7;
  public static final int event_basic_preview_padding = 0x7F0900C8;
  public static final int event_basic_preview_padding_top_bottom = 0x7F0900C9;
  public static final int event_feed_images_margin = 0x7F0900CA;
  public static final int event_feed_images_size = 0x7F0900CB;
  /**
   * event_marker_margin and event_tab_height are low-block entries 0x001D and 0x001E, while the
   * event_ entries on either side take 0x00CB and 0x00CC.
   */
  public static final int event_marker_margin = 0x7F09001D;
  public static final int event_tab_height = 0x7F09001E;
  public static final int event_view_height = 0x7F0900CC;
  /**
   * The capital Y sorts as character code 0x59, but ordering is decided before that point by
   * "expanded" versus the other prefixes, so this entry lands at 0x00CD after event_view_height.
   */
  public static final int expanded_bottom_bar_Yoffset = 0x7F0900CD;
  /**
   * fab_button_height is a low-block entry, 0x0018, while fab_elevation on the next line continues
   * the main run at 0x00CE.
   */
  public static final int fab_button_height = 0x7F090018;
  public static final int fab_elevation = 0x7F0900CE;
  public static final int fab_press_translation_z = 0x7F0900CF;
  public static final int feed_layout_padding = 0x7F0900D0;
  public static final int feed_map_save_text_size = 0x7F0900D1;
  public static final int feed_margin = 0x7F0900D2;
  public static final int feed_normal_text_size_sp = 0x7F0900D3;
  public static final int feed_small_text_size_sp = 0x7F0900D4;
  public static final int fire_hot_indicator_size = 0x7F0900D5;
  public static final int floating_button_bottom_margin = 0x7F0900D6;
  public static final int footer_with_progress_bar_text_size = 0x7F0900D7;
  public static final int footer_with_progress_bat_height = 0x7F0900D8;
  public static final int full_width_icon_24dp = 0x7F0900D9;
  public static final int google_map_marker_correction = 0x7F0900DA;
  /**
   * grid_ names sort as text, not as numbers, so grid_10 follows grid_1 and grid_2 comes after
   * grid_18. The indices follow that same text order: grid_1 is 0x00DB, grid_10 is 0x00DC and
   * grid_2 is 0x00E5. Only the listed suffixes exist, so a name such as grid_19 has no field and
   * will not compile.
   */
  public static final int grid_1 = 0x7F0900DB;
  public static final int grid_10 = 0x7F0900DC;
  public static final int grid_11 = 0x7F0900DD;
  public static final int grid_12 = 0x7F0900DE;
  public static final int grid_13 = 0x7F0900DF;
  public static final int grid_14 = 0x7F0900E0;
  public static final int grid_15 = 0x7F0900E1;
  public static final int grid_16 = 0x7F0900E2;
  public static final int grid_17 = 0x7F0900E3;
  public static final int grid_18 = 0x7F0900E4;
  public static final int grid_2 = 0x7F0900E5;
  public static final int grid_20 = 0x7F0900E6;
  public static final int grid_26 = 0x7F0900E7;
  public static final int grid_27 = 0x7F0900E8;
  public static final int grid_28 = 0x7F0900E9;
  public static final int grid_3 = 0x7F0900EA;
  public static final int grid_4 = 0x7F0900EB;
  public static final int grid_43 = 0x7F0900EC;
  public static final int grid_44 = 0x7F0900ED;
  public static final int grid_45 = 0x7F0900EE;
  public static final int grid_46 = 0x7F0900EF;
  public static final int grid_5 = 0x7F0900F0;
  public static final int grid_55 = 0x7F0900F1;
  public static final int grid_57 = 0x7F0900F2;
  public static final int grid_58 = 0x7F0900F3;
  public static final int grid_6 = 0x7F0900F4;
  public static final int grid_7 = 0x7F0900F5;
  public static final int grid_8 = 0x7F0900F6;
  public static final int grid_9 = 0x7F0900F7;
  /**
   * grid_90 closes the grid_ run at 0x00F8; twenty-nine grid_ entries span 0x00DB to 0x00F8 with
   * no gap.
   */
  public static final int grid_90 = 0x7F0900F8;
  public static final int header_footer_list_margin = 0x7F0900F9;
  public static final int hidden_control = 0x7F0900FA;
  public static final int highlight_alpha_material_colored = 0x7F0900FB;
  public static final int highlight_alpha_material_dark = 0x7F0900FC;
  public static final int highlight_alpha_material_light = 0x7F0900FD;
  public static final int image_badge_big_size = 0x7F0900FE;
  public static final int image_custom_marker_with_bullseye_margin_vertical = 0x7F0900FF;
  public static final int image_padding_horizontal = 0x7F090100;
  public static final int image_padding_vertical = 0x7F090101;
  public static final int image_progress_bar_size = 0x7F090102;
  public static final int image_size = 0x7F090103;
  /**
   * The api18 suffix is part of the name, not a resource qualifier; it is a separate entry at
   * 0x0104, and the caller decides in code whether to look up this id or image_size.
   */
  public static final int image_size_participant_api18 = 0x7F090104;
  public static final int image_view_filter_category_size = 0x7F090105;
  public static final int image_view_width_filter = 0x7F090106;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7F090107;
  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7F090108;
  public static final int item_touch_helper_swipe_escape_velocity = 0x7F090109;
  /**
   * keyboard_Yoffset at 0x010A and keyline_1 at 0x0019 are adjacent in the file, yet the second
   * belongs to the low block, as does keyline_1_minus_8dp at 0x001A.
   */
  public static final int keyboard_Yoffset = 0x7F09010A;
  public static final int keyline_1 = 0x7F090019;
  public static final int keyline_1_minus_8dp = 0x7F09001A;
  public static final int layout_image_size_participant = 0x7F09010B;
  public static final int layout_image_size_participant_api18 = 0x7F09010C;
  public static final int list_followers_padding = 0x7F09010D;
  public static final int list_header_size = 0x7F09010E;
  public static final int list_item_manage_map_padding = 0x7F09010F;
  public static final int lower_upper_difference = 0x7F090110;
  public static final int manage_map_circle_size = 0x7F090111;
  public static final int manage_map_content_container_padding_top_bottom = 0x7F090112;
  public static final int manage_map_content_margin = 0x7F090113;
  public static final int manage_map_divider_margin = 0x7F090114;
  public static final int manage_map_divider_padding = 0x7F090115;
  public static final int manage_map_map_name_size = 0x7F090116;
  public static final int map_item_text_size = 0x7F090117;
  public static final int map_list_adapter_height = 0x7F090118;
  public static final int map_list_adapter_height_margin = 0x7F090119;
  public static final int map_list_adapter_height_with_margin = 0x7F09011A;
  public static final int map_privacy_icon_and_progress_bar_margin = 0x7F09011B;
  public static final int map_privacy_icon_margin = 0x7F09011C;
  public static final int margin_grid_row = 0x7F09011D;
  public static final int margin_horizontal_grid = 0x7F09011E;
  public static final int margin_left_third_attribute = 0x7F09011F;
  public static final int margin_rectangle = 0x7F090120;
  /**
   * Long names cost nothing at lookup time since only the integer is used; this entry is 0x0121
   * and the share_my_map_list group continues through 0x0127.
   */
  public static final int margin_share_map_to_list_right_margin_checkbox_align_to_icon_diff = 0x7F090121;
  public static final int margin_share_my_map_list = 0x7F090122;
  public static final int margin_share_my_map_list_height = 0x7F090123;
  public static final int margin_share_my_map_list_left_margin_correct = 0x7F090124;
  public static final int margin_share_my_map_list_left_margin_text_view_align_to_toolbar_title_diff = 0x7F090125;
  public static final int margin_share_my_map_list_right_margin_correct = 0x7F090126;
  public static final int margin_share_my_map_list_top_margin = 0x7F090127;
  public static final int margin_vertical_grid = 0x7F090128;
  public static final int marker_bulls_eye_layout_bottom = 0x7F090129;
  public static final int marker_layout_bottom = 0x7F09012A;
  public static final int markers_group_bottom_margin = 0x7F09012B;
  public static final int markers_group_circle_radius = 0x7F09012C;
  public static final int markers_group_circle_text_size = 0x7F09012D;
  public static final int markers_group_fire_top_margin = 0x7F09012E;
  public static final int markers_group_side_margin = 0x7F09012F;
  public static final int markers_group_top_margin = 0x7F090130;
  public static final int markers_group_top_margin_avatar = 0x7F090131;
  /**
   * A single low-block entry, 0x001B, sits between markers_group_top_margin_avatar at 0x0131 and
   * navigation_drawer_filter_row_height at 0x0132, which is why those two differ by exactly one.
   */
  public static final int mr_media_route_controller_art_max_height = 0x7F09001B;
  public static final int navigation_drawer_filter_row_height = 0x7F090132;
  public static final int navigation_drawer_map_filter_layout_text_view_margin = 0x7F090133;
  public static final int navigation_drawer_map_filter_layout_text_view_margin_big = 0x7F090134;
  public static final int navigation_drawer_margin_end = 0x7F090135;
  /**
   * Uppercase letters have lower character codes than '_', so "newPlace" sorts before "new_pin":
   * these three entries take 0x0136 to 0x0138 and new_pin_description_height follows at 0x0139.
   */
  public static final int newPlace_informativeLabel_margin = 0x7F090136;
  public static final int newPlace_informativeLabel_message = 0x7F090137;
  public static final int newPlace_informativeLabel_size = 0x7F090138;
  public static final int new_pin_description_height = 0x7F090139;
  public static final int new_pin_description_height_minus = 0x7F09013A;
  public static final int no_internet_bar = 0x7F09013B;
  public static final int notification_large_icon_height = 0x7F09013C;
  public static final int notification_large_icon_width = 0x7F09013D;
  public static final int notification_subtext_size = 0x7F09013E;
  public static final int page_holder_padding = 0x7F09013F;
  public static final int pager_height = 0x7F090140;
  public static final int pager_indicator_height = 0x7F090141;
  public static final int pager_tab_text_size = 0x7F090142;
  public static final int photo_card_view_height = 0x7F090143;
  public static final int photo_card_view_width = 0x7F090144;
  /**
   * The place_autocomplete_ entries run from 0x0145 to 0x014E in sorted order; like all others
   * here, they fail with Resources.NotFoundException at lookup if the runtime resource table lacks
   * the id.
   */
  public static final int place_autocomplete_button_padding = 0x7F090145;
  public static final int place_autocomplete_powered_by_google_height = 0x7F090146;
  public static final int place_autocomplete_powered_by_google_start = 0x7F090147;
  public static final int place_autocomplete_prediction_height = 0x7F090148;
  public static final int place_autocomplete_prediction_horizontal_margin = 0x7F090149;
  public static final int place_autocomplete_prediction_primary_text = 0x7F09014A;
  public static final int place_autocomplete_prediction_secondary_text = 0x7F09014B;
  public static final int place_autocomplete_progress_horizontal_margin = 0x7F09014C;
  public static final int place_autocomplete_progress_size = 0x7F09014D;
  public static final int place_autocomplete_separator_start = 0x7F09014E;
  public static final int place_elevation_padding = 0x7F09014F;
  public static final int place_event_triangle = 0x7F090150;
  public static final int place_preview = 0x7F090151;
  public static final int place_preview_height = 0x7F090152;
  public static final int place_preview_height_divider = 0x7F090153;
  public static final int placeholder_friends_gap = 0x7F090154;
  public static final int placeholder_text_gap = 0x7F090155;
  public static final int profile_picture = 0x7F090156;
  public static final int profile_picture_space = 0x7F090157;
  public static final int progress_bar = 0x7F090158;
  public static final int progress_bar_padding = 0x7F090159;
  /**
   * pushNotification_largeIconSize sorts after progress_bar_padding because 'u' follows 'r',
   * taking 0x015A next in the run.
   */
  public static final int pushNotification_largeIconSize = 0x7F09015A;
  public static final int radio_button_edit_map_text_size = 0x7F09015B;
  public static final int radio_button_size_api18 = 0x7F09015C;
  /**
   * The three rating_ entries on these lines belong to the low block, at 0x001F to 0x0021, while
   * rating_text_size just below continues the main run at 0x015D.
   */
  public static final int rating_event_padding = 0x7F09001F;
  public static final int rating_seekbar_height = 0x7F090020;
  public static final int rating_seekbar_padding = 0x7F090021;
  public static final int rating_text_size = 0x7F09015D;
  public static final int row_padding_up = 0x7F09015E;
  /**
   * row_size and its two variants are separate ids, 0x015F to 0x0161; a screen that wants a
   * different row height must name a different entry, since this class offers no fallback from one
   * to another.
   */
  public static final int row_size = 0x7F09015F;
  public static final int row_size_share_map_to_user = 0x7F090160;
  public static final int row_size_suggested_followers = 0x7F090161;
  public static final int size_big_icons = 0x7F090162;
  public static final int size_small_icons = 0x7F090163;
  public static final int spinner_country_text_size = 0x7F090164;
  public static final int spinner_flag_size = 0x7F090165;
  public static final int spinner_margin_horizontally = 0x7F090166;
  public static final int spinner_margin_vertically = 0x7F090167;
  public static final int standard_android_icon_size_normal = 0x7F090168;
  public static final int star_to_rate_margin = 0x7F090169;
  public static final int stroke_participant_radio_button = 0x7F09016A;
  public static final int subtitle_toolbar_margin_correct = 0x7F09016B;
  public static final int subtitle_toolbar_text_size = 0x7F09016C;
  public static final int suggestion_height = 0x7F09016D;
  public static final int text_padding_right = 0x7F09016E;
  public static final int text_size_map_name_share_my_map = 0x7F09016F;
  public static final int text_size_map_place_count_share_my_map = 0x7F090170;
  public static final int text_size_navigation_drawer = 0x7F090171;
  public static final int text_size_navigation_drawer_small = 0x7F090172;
  public static final int text_size_small_not_scalable = 0x7F090173;
  public static final int text_size_timestamp_small = 0x7F090174;
  public static final int time_distance_value = 0x7F090175;
  public static final int title_top_padding = 0x7F090176;
  public static final int toast_keyboard_offset = 0x7F090177;
  public static final int toast_menu_offset = 0x7F090178;
  /**
   * The tutorial_ entries hold positions, offsets, radii and text sizes, twenty in all from 0x0179
   * to 0x018C. X and Y positions are separate entries, so each axis is looked up alone.
   */
  public static final int tutorial_assign_to_maps_bottom_margin = 0x7F090179;
  public static final int tutorial_assign_to_maps_circle_positionX = 0x7F09017A;
  public static final int tutorial_assign_to_maps_circle_positionY = 0x7F09017B;
  public static final int tutorial_category_selection_bottom_margin = 0x7F09017C;
  public static final int tutorial_category_selection_circle_positionX = 0x7F09017D;
  public static final int tutorial_category_selection_circle_positionY = 0x7F09017E;
  public static final int tutorial_circle_medium_radius = 0x7F09017F;
  public static final int tutorial_circle_small_radius = 0x7F090180;
  public static final int tutorial_confirm_button_height = 0x7F090181;
  public static final int tutorial_confirm_button_padding = 0x7F090182;
  public static final int tutorial_confirm_button_text_size = 0x7F090183;
  public static final int tutorial_container_margin = 0x7F090184;
  public static final int tutorial_container_margin_bottom = 0x7F090185;
  public static final int tutorial_filter_selection_bottom_margin = 0x7F090186;
  public static final int tutorial_info_margin_bottom = 0x7F090187;
  public static final int tutorial_info_text_size = 0x7F090188;
  public static final int tutorial_new_pin_bottom_margin = 0x7F090189;
  /**
   * Offset entries here hold only the stored offset, at 0x018A and 0x018B; adding them to any base
   * position is left to the code that reads them.
   */
  public static final int tutorial_new_pin_circle_positionX_offset = 0x7F09018A;
  public static final int tutorial_new_pin_circle_positionY_offset = 0x7F09018B;
  public static final int tutorial_toggle_map_button_bottom_margin = 0x7F09018C;
  public static final int two_rows_text_padding = 0x7F09018D;
  public static final int type_notification_size = 0x7F09018E;
  public static final int user_chat_activity = 0x7F09018F;
  public static final int view_pager_margin_pager_and_action_bar = 0x7F090190;
  public static final int watermark_padding = 0x7F090191;
  public static final int watermark_padding_correction = 0x7F090192;
  public static final int widget_margin_correct_medium = 0x7F090193;
  public static final int widget_padding_large = 0x7F090194;
  public static final int widget_padding_medium = 0x7F090195;
  public static final int widget_padding_msmall = 0x7F090196;
  public static final int widget_padding_small = 0x7F090197;
  /**
   * Last low-block entry, 0x0022, sitting between widget_padding_small at 0x0197 and
   * widget_padding_smedium at 0x0198, which are consecutive because this field does not use the
   * main run.
   */
  public static final int widget_padding_small_small = 0x7F090022;
  public static final int widget_padding_smedium = 0x7F090198;
  /**
   * Highest index, 0x0199 = 409. With 410 fields and indices 0x0000 to 0x0199 each used exactly
   * once (36 in the low block, 374 in the ascending run), the entries fill the range with no gaps
   * or duplicates.
   */
  public static final int zero = 0x7F090199;
}
