/*
 * Constant integer IDs, one per layout resource, held as public static final int fields on a final
 * class so that code can name a layout without writing out its number. Each value follows the
 * platform's 0xPPTTEEEE resource ID form: a package byte of 0x7f, a type byte of 0x03 shared by
 * every entry here, and a 16-bit entry index. The entries are listed in name order, and their
 * indexes count up by one from 0x0000, so an entry's position in the list equals its low four hex
 * digits. There are no methods and no mutable state; the fields are only read.
 */
package co.uk.raldania.loko;

/**
 * The class name contains a dollar sign, which Java allows in identifiers, so code refers to this
 * top-level class as R$layout. Every field is static final and set from a literal, which makes it
 * a compile-time constant. javac copies such a value into each class that reads it, so a class
 * compiled against an older copy of this file keeps the old number until it is recompiled as well.
 */
public final class R$layout {

	/**
	 * As a worked example, 0x7f030000 splits into package 0x7f, type 0x03 and entry 0x0000, which
	 * is the first slot. Because 0x7f is below 0x80, the sign bit stays clear, so each ID in this
	 * class is a positive int.
	 */
	public static final int abc_action_bar_title_item = 0x7f030000;
	public static final int abc_action_bar_up_container = 0x7f030001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
	public static final int abc_action_menu_item_layout = 0x7f030003;
	public static final int abc_action_menu_layout = 0x7f030004;
	public static final int abc_action_mode_bar = 0x7f030005;
	public static final int abc_action_mode_close_item_material = 0x7f030006;
	public static final int abc_activity_chooser_view = 0x7f030007;
	public static final int abc_activity_chooser_view_list_item = 0x7f030008;
	public static final int abc_alert_dialog_button_bar_material = 0x7f030009;
	public static final int abc_alert_dialog_material = 0x7f03000a;
	public static final int abc_dialog_title_material = 0x7f03000b;
	public static final int abc_expanded_menu_layout = 0x7f03000c;
	public static final int abc_list_menu_item_checkbox = 0x7f03000d;
	public static final int abc_list_menu_item_icon = 0x7f03000e;
	public static final int abc_list_menu_item_layout = 0x7f03000f;
	public static final int abc_list_menu_item_radio = 0x7f030010;
	public static final int abc_popup_menu_item_layout = 0x7f030011;
	public static final int abc_screen_content_include = 0x7f030012;
	public static final int abc_screen_simple = 0x7f030013;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;
	public static final int abc_screen_toolbar = 0x7f030015;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;
	public static final int abc_search_view = 0x7f030017;
	public static final int abc_select_dialog_material = 0x7f030018;
	/**
	 * account_details follows the abc_ names because the comparison is decided at the second
	 * character, where 'b' comes before 'c'. Its value 0x7f030019 gives entry 0x19, which is 25,
	 * matching the 25 entries above it at indexes 0 to 24.
	 */
	public static final int account_details = 0x7f030019;
	public static final int activity_after_splash = 0x7f03001a;
	public static final int activity_crop_photo = 0x7f03001b;
	public static final int activity_gallery = 0x7f03001c;
	public static final int activity_login = 0x7f03001d;
	public static final int activity_loko = 0x7f03001e;
	public static final int activity_new_password = 0x7f03001f;
	public static final int activity_password_changed = 0x7f030020;
	public static final int activity_register = 0x7f030021;
	public static final int activity_reset_password = 0x7f030022;
	public static final int activity_splash = 0x7f030023;
	public static final int activity_webview = 0x7f030024;
	public static final int adapter_category_choose = 0x7f030025;
	public static final int adapter_category_choose_small = 0x7f030026;
	public static final int adapter_navigation_drawer = 0x7f030027;
	public static final int adapter_navigation_drawer_filter_category = 0x7f030028;
	public static final int adapter_navigation_drawer_filter_events_or_places = 0x7f030029;
	public static final int adapter_navigation_drawer_header = 0x7f03002a;
	public static final int adapter_navigation_drawer_main_header = 0x7f03002b;
	public static final int add_map_linear_layout = 0x7f03002c;
	public static final int add_place_to_map_dialog = 0x7f03002d;
	public static final int alert_dialog_delete_account = 0x7f03002e;
	public static final int alert_dialog_discount = 0x7f03002f;
	public static final int alert_dialog_mail_already_taken = 0x7f030030;
	public static final int alert_dialog_send_feedback = 0x7f030031;
	public static final int alert_dialog_start_time = 0x7f030032;
	public static final int avatar_main_choose = 0x7f030033;
	public static final int bar_commets = 0x7f030034;
	public static final int bar_data_network_unavailable = 0x7f030035;
	public static final int bar_navigation = 0x7f030036;
	public static final int bar_title_alert_dialog_time = 0x7f030037;
	public static final int business_login_layout = 0x7f030038;
	/**
	 * The com_ names sort ahead of company_data because the underscore (0x5F) is below lowercase
	 * 'p' (0x70), which fits an ordering by raw character code rather than by whole words.
	 */
	public static final int com_facebook_activity_layout = 0x7f030039;
	public static final int com_facebook_device_auth_dialog_fragment = 0x7f03003a;
	public static final int com_facebook_login_fragment = 0x7f03003b;
	public static final int com_facebook_tooltip_bubble = 0x7f03003c;
	public static final int company_data = 0x7f03003d;
	public static final int country_code_phone_number_layout = 0x7f03003e;
	public static final int country_code_spinner_drop_down = 0x7f03003f;
	public static final int create_place_from_address_dialog = 0x7f030040;
	public static final int crop_image_view = 0x7f030041;
	/**
	 * The design_ names take twelve consecutive slots, 0x42 through 0x4d, only because they share
	 * a prefix in a list kept in name order.
	 */
	public static final int design_bottom_sheet_dialog = 0x7f030042;
	public static final int design_layout_snackbar = 0x7f030043;
	public static final int design_layout_snackbar_include = 0x7f030044;
	public static final int design_layout_tab_icon = 0x7f030045;
	public static final int design_layout_tab_text = 0x7f030046;
	public static final int design_menu_item_action_area = 0x7f030047;
	public static final int design_navigation_item = 0x7f030048;
	public static final int design_navigation_item_header = 0x7f030049;
	public static final int design_navigation_item_separator = 0x7f03004a;
	public static final int design_navigation_item_subheader = 0x7f03004b;
	public static final int design_navigation_menu = 0x7f03004c;
	public static final int design_navigation_menu_item = 0x7f03004d;
	public static final int dialog_place_details = 0x7f03004e;
	public static final int edit_map_dialog = 0x7f03004f;
	public static final int edit_text_tag = 0x7f030050;
	public static final int empty_row = 0x7f030051;
	public static final int event_basic_small_preview_photo = 0x7f030052;
	public static final int event_card_view = 0x7f030053;
	public static final int event_view_card_view = 0x7f030054;
	public static final int facebook_login_layout = 0x7f030055;
	public static final int feed_content_comment = 0x7f030056;
	public static final int feed_content_event = 0x7f030057;
	public static final int feed_content_like = 0x7f030058;
	public static final int feed_content_map = 0x7f030059;
	public static final int feed_content_place = 0x7f03005a;
	public static final int feed_content_user = 0x7f03005b;
	public static final int feed_header = 0x7f03005c;
	public static final int feedback_list_view = 0x7f03005d;
	public static final int filter_category_row = 0x7f03005e;
	public static final int filter_places_row = 0x7f03005f;
	public static final int fragment_avatar = 0x7f030060;
	public static final int fragment_card_view = 0x7f030061;
	public static final int fragment_category_choose = 0x7f030062;
	public static final int fragment_confirm_email = 0x7f030063;
	public static final int fragment_edit_profile = 0x7f030064;
	public static final int fragment_event = 0x7f030065;
	/**
	 * A name that extends another, as fragment_event_api18 extends fragment_event, sorts directly
	 * after it and takes the next index, 0x66 after 0x65. The two are separate fields whose values
	 * are linked only by that adjacency.
	 */
	public static final int fragment_event_api18 = 0x7f030066;
	public static final int fragment_event_creating_api18 = 0x7f030067;
	public static final int fragment_event_info_api18 = 0x7f030068;
	public static final int fragment_event_participant_api18 = 0x7f030069;
	public static final int fragment_fb_friends_list = 0x7f03006a;
	public static final int fragment_feed = 0x7f03006b;
	public static final int fragment_feedback = 0x7f03006c;
	public static final int fragment_find_users = 0x7f03006d;
	public static final int fragment_followers_list = 0x7f03006e;
	/**
	 * fragment_map here is 0x7f03006f, while R$menu declares a field of the same name as
	 * 0x7f100006. The type byte, 0x03 against 0x10, keeps the two numbers apart, but both are
	 * plain int, so the compiler will not flag one passed where the other belongs.
	 */
	public static final int fragment_map = 0x7f03006f;
	public static final int fragment_map_places = 0x7f030070;
	public static final int fragment_map_share_to = 0x7f030071;
	public static final int fragment_my_maps = 0x7f030072;
	public static final int fragment_new_password = 0x7f030073;
	public static final int fragment_new_place = 0x7f030074;
	public static final int fragment_notification = 0x7f030075;
	public static final int fragment_notification_own = 0x7f030076;
	public static final int fragment_other_maps = 0x7f030077;
	public static final int fragment_participant_list = 0x7f030078;
	public static final int fragment_place_preview = 0x7f030079;
	public static final int fragment_profile = 0x7f03007a;
	public static final int fragment_profile_header = 0x7f03007b;
	public static final int fragment_register_data = 0x7f03007c;
	public static final int fragment_register_phone = 0x7f03007d;
	public static final int fragment_search = 0x7f03007e;
	public static final int fragment_search_anim = 0x7f03007f;
	public static final int fragment_set_profile = 0x7f030080;
	public static final int fragment_settings = 0x7f030081;
	public static final int fragment_share_my_maps = 0x7f030082;
	public static final int fragment_share_to = 0x7f030083;
	public static final int fragment_tos = 0x7f030084;
	public static final int fragment_user_details = 0x7f030085;
	public static final int fragment_with_view_pager = 0x7f030086;
	public static final int helper_layout = 0x7f030087;
	public static final int image_bottom_bar = 0x7f030088;
	public static final int include_floating_action_button = 0x7f030089;
	public static final int include_participant_people_count = 0x7f03008a;
	public static final int info_window = 0x7f03008b;
	public static final int list_item_comment = 0x7f03008c;
	public static final int list_item_manage_map = 0x7f03008d;
	public static final int list_item_place_suggestion = 0x7f03008e;
	public static final int list_item_profile_picture = 0x7f03008f;
	/**
	 * To map a logged ID back to a name, drop the 0x7f03 prefix and count from the top. For
	 * 0x7f030090, the entry is 0x90, which is 144, and the entry at index 144 is
	 * list_item_tag_suggestion, the field on this line.
	 */
	public static final int list_item_tag_suggestion = 0x7f030090;
	public static final int list_row_image_including = 0x7f030091;
	public static final int list_row_user_dispaly_name = 0x7f030092;
	public static final int list_suggested_followers = 0x7f030093;
	public static final int list_view_followers = 0x7f030094;
	public static final int list_view_map_share_to = 0x7f030095;
	public static final int list_view_notifications = 0x7f030096;
	public static final int map_list_adapter = 0x7f030097;
	public static final int map_list_with_lazy_load = 0x7f030098;
	/**
	 * The six messenger_ entries fill 0x99 through 0x9e, that is indexes 153 to 158, again kept
	 * together by their shared prefix.
	 */
	public static final int messenger_button_send_blue_large = 0x7f030099;
	public static final int messenger_button_send_blue_round = 0x7f03009a;
	public static final int messenger_button_send_blue_small = 0x7f03009b;
	public static final int messenger_button_send_white_large = 0x7f03009c;
	public static final int messenger_button_send_white_round = 0x7f03009d;
	public static final int messenger_button_send_white_small = 0x7f03009e;
	public static final int mr_media_route_chooser_dialog = 0x7f03009f;
	public static final int mr_media_route_controller_material_dialog_b = 0x7f0300a0;
	public static final int mr_media_route_list_item = 0x7f0300a1;
	public static final int notification_media_action = 0x7f0300a2;
	public static final int notification_media_cancel_action = 0x7f0300a3;
	public static final int notification_template_big_media = 0x7f0300a4;
	public static final int notification_template_big_media_narrow = 0x7f0300a5;
	public static final int notification_template_lines = 0x7f0300a6;
	public static final int notification_template_media = 0x7f0300a7;
	public static final int notification_template_part_chronometer = 0x7f0300a8;
	public static final int notification_template_part_time = 0x7f0300a9;
	/**
	 * pager_item_splash sits at entry 0xaa, which is 170, so it is the 171st layout in name order.
	 */
	public static final int pager_item_splash = 0x7f0300aa;
	public static final int pager_layout = 0x7f0300ab;
	public static final int participant_list_item_group = 0x7f0300ac;
	public static final int participant_list_item_header = 0x7f0300ad;
	public static final int phone_login_layout = 0x7f0300ae;
	public static final int place_autocomplete_fragment = 0x7f0300af;
	public static final int place_autocomplete_item_powered_by_google = 0x7f0300b0;
	public static final int place_autocomplete_item_prediction = 0x7f0300b1;
	public static final int place_autocomplete_progress = 0x7f0300b2;
	public static final int place_card_view = 0x7f0300b3;
	public static final int place_card_view_old = 0x7f0300b4;
	public static final int place_events_basic_preview = 0x7f0300b5;
	public static final int place_preview = 0x7f0300b6;
	public static final int place_view_card_view = 0x7f0300b7;
	public static final int register_phone_account = 0x7f0300b8;
	public static final int register_verification_phone_account = 0x7f0300b9;
	public static final int row_opening_hours = 0x7f0300ba;
	public static final int save_map_as_my_favorite_dialog = 0x7f0300bb;
	/**
	 * The sdl_ group covers indexes 0xbc through 0xc2, seven consecutive slots running from
	 * sdl_datepicker to sdl_timepicker.
	 */
	public static final int sdl_datepicker = 0x7f0300bc;
	public static final int sdl_dialog = 0x7f0300bd;
	public static final int sdl_list_item = 0x7f0300be;
	public static final int sdl_list_item_multichoice = 0x7f0300bf;
	public static final int sdl_list_item_singlechoice = 0x7f0300c0;
	public static final int sdl_progress = 0x7f0300c1;
	public static final int sdl_timepicker = 0x7f0300c2;
	public static final int select_dialog_item_material = 0x7f0300c3;
	public static final int select_dialog_multichoice_material = 0x7f0300c4;
	public static final int select_dialog_singlechoice_material = 0x7f0300c5;
	public static final int settings_section_about = 0x7f0300c6;
	public static final int settings_section_preferences = 0x7f0300c7;
	public static final int share_map_to_user_adapter = 0x7f0300c8;
	public static final int share_my_map_adapter = 0x7f0300c9;
	public static final int stacked_full_width_button_dialog = 0x7f0300ca;
	public static final int support_simple_spinner_dropdown_item = 0x7f0300cb;
	public static final int tab_event_comments = 0x7f0300cc;
	public static final int tab_event_info = 0x7f0300cd;
	public static final int tab_event_participants = 0x7f0300ce;
	public static final int text_bubble = 0x7f0300cf;
	public static final int toolbar_loko = 0x7f0300d0;
	public static final int toolbar_map_loko = 0x7f0300d1;
	public static final int user_photo_names_layout = 0x7f0300d2;
	public static final int user_preview_view = 0x7f0300d3;
	/**
	 * webview (0x7f0300d4) and activity_webview (0x7f030024) are distinct fields with distinct
	 * values, even though one name ends the other; name order places them far apart.
	 */
	public static final int webview = 0x7f0300d4;
	public static final int widget_event_card = 0x7f0300d5;
	public static final int widget_fast_action_attribute = 0x7f0300d6;
	public static final int widget_fast_actions = 0x7f0300d7;
	public static final int widget_icon_attributes_bar = 0x7f0300d8;
	public static final int widget_icon_attributes_bar_api18 = 0x7f0300d9;
	public static final int widget_icon_creating_details_api18 = 0x7f0300da;
	public static final int widget_icon_creating_label_api18 = 0x7f0300db;
	public static final int widget_icon_description = 0x7f0300dc;
	public static final int widget_icon_details = 0x7f0300dd;
	public static final int widget_icon_info = 0x7f0300de;
	public static final int widget_icon_label = 0x7f0300df;
	public static final int widget_icon_place = 0x7f0300e0;
	public static final int widget_icon_price_range = 0x7f0300e1;
	public static final int widget_icon_time = 0x7f0300e2;
	public static final int widget_include_participant = 0x7f0300e3;
	public static final int widget_map_interface = 0x7f0300e4;
	public static final int widget_new_pin = 0x7f0300e5;
	public static final int widget_place_holder = 0x7f0300e6;
	public static final int widget_search = 0x7f0300e7;
	/**
	 * widget_tags_autocomplete closes the list at entry 0xe8, which is 232, so the class holds 233
	 * layout IDs. The 16-bit entry field leaves room for up to 65536 entries under the one type
	 * byte.
	 */
	public static final int widget_tags_autocomplete = 0x7f0300e8;
}
