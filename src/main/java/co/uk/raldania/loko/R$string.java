/*
 * Declares 730 named int constants on one final class, with no methods and no mutable state, so
 * nothing has to run before they are read. The values rise by exactly one per field in declaration
 * order, from 2131165184 on the first field to 2131165913 on the last, with no gaps or repeats.
 * Each field therefore equals 2131165184 plus the number of fields above it. Blank lines split the
 * fields into runs by name prefix. Inside each run, names follow character-code order, which ranks
 * uppercase letters below an underscore and a name below any longer name it begins.
 */
package co.uk.raldania.loko;

/**
 * Marked final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but every member is static and reading a constant never needs an instance. The
 * dollar sign is an ordinary identifier character in Java, so source refers to this class
 * literally as R$string. Each field is a static final int set from a literal, which makes it a
 * compile-time constant. javac copies the number into every class that reads it, so a changed
 * value here reaches those classes only once they are recompiled too.
 */
public final class R$string {

        /**
         * Sets the base of the sequence. 2131165184 is 0x7F070000 in hexadecimal, and the last
         * field, 2131165913, is 0x7F0702D9. Across the whole class only the low 16 bits change,
         * counting from 0x0000 to 0x02D9, that is 0 to 729. This first run, all prefixed abc_,
         * holds 19 fields and ends at 2131165202 on abc_toolbar_collapse_description.
         */
        public static final int abc_action_bar_home_description = 2131165184;
        /**
         * Gets the base plus 1 because its name is the full name above with _format added. A name
         * that is a prefix of another always sorts first, so the shorter name takes 2131165184 and
         * this longer one takes 2131165185.
         */
        public static final int abc_action_bar_home_description_format = 2131165185;
        public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
        /**
         * abc_action_bar_up_description follows the two home_ names at 2131165187. At the first
         * differing character, 'u' (117) ranks above 'h' (104). The order of fields follows their
         * names, not their topic.
         */
        public static final int abc_action_bar_up_description = 2131165187;
        public static final int abc_action_menu_overflow_description = 2131165188;
        public static final int abc_action_mode_done = 2131165189;
        /**
         * The two chooser names differ right after abc_activity. This one has an underscore (95)
         * there and the next has 'c' (99). So this field gets 2131165190 and
         * abc_activitychooserview_choose_application gets 2131165191.
         */
        public static final int abc_activity_chooser_view_see_all = 2131165190;
        public static final int abc_activitychooserview_choose_application = 2131165191;
        /**
         * abc_capital_off gets 2131165192 and abc_capital_on gets 2131165193, since 'f' (102)
         * ranks below 'n' (110). Because the two values differ, both may appear as case labels in
         * one switch. Java rejects a switch with two equal case constants, so that use depends on
         * every value here staying unique.
         */
        public static final int abc_capital_off = 2131165192;
        public static final int abc_capital_on = 2131165193;
        public static final int abc_search_hint = 2131165194;
        public static final int abc_searchview_description_clear = 2131165195;
        public static final int abc_searchview_description_query = 2131165196;
        public static final int abc_searchview_description_search = 2131165197;
        public static final int abc_searchview_description_submit = 2131165198;
        public static final int abc_searchview_description_voice = 2131165199;
        /**
         * abc_shareactionprovider_share_with (2131165200) is a prefix of the _application form
         * below, so it takes the lower value and the longer name takes 2131165201.
         */
        public static final int abc_shareactionprovider_share_with = 2131165200;
        public static final int abc_shareactionprovider_share_with_application = 2131165201;
        public static final int abc_toolbar_collapse_description = 2131165202;

        /**
         * Starts the com_facebook_ run at 2131165203, exactly one past
         * abc_toolbar_collapse_description. The blank line before it is layout only and uses up no
         * value. The run holds 17 fields, up to 2131165219 on com_facebook_tooltip_default.
         */
        public static final int com_facebook_device_auth_instructions = 2131165203;
        public static final int com_facebook_image_download_unknown_error = 2131165204;
        public static final int com_facebook_internet_permission_error_message = 2131165205;
        public static final int com_facebook_internet_permission_error_title = 2131165206;
        /**
         * com_facebook_like_button_liked (2131165207) comes before
         * com_facebook_like_button_not_liked (2131165208) because 'l' ranks below 'n' at the first
         * differing character.
         */
        public static final int com_facebook_like_button_liked = 2131165207;
        public static final int com_facebook_like_button_not_liked = 2131165208;
        public static final int com_facebook_loading = 2131165209;
        public static final int com_facebook_loginview_cancel_action = 2131165210;
        public static final int com_facebook_loginview_log_in_button = 2131165211;
        public static final int com_facebook_loginview_log_in_button_long = 2131165212;
        public static final int com_facebook_loginview_log_out_action = 2131165213;
        /**
         * com_facebook_loginview_log_out_button (2131165214) sits before
         * com_facebook_loginview_logged_in_as (2131165215). After log, the underscore (95) ranks
         * below 'g' (103). Sorting by eye with underscores ignored would put them the other way
         * round.
         */
        public static final int com_facebook_loginview_log_out_button = 2131165214;
        public static final int com_facebook_loginview_logged_in_as = 2131165215;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131165216;
        public static final int com_facebook_send_button_text = 2131165217;
        public static final int com_facebook_share_button_text = 2131165218;
        public static final int com_facebook_tooltip_default = 2131165219;

        /**
         * Opens a run of 29 fields, from 2131165220 to 2131165248, all starting with common_.
         * common_open_on_phone and the two common_signin_ names belong to this run because they
         * share that prefix. They sort after every common_google_play_services_ name because 'o'
         * and 's' rank above 'g'.
         */
        public static final int common_google_play_services_api_unavailable_text = 2131165220;
        public static final int common_google_play_services_enable_button = 2131165221;
        public static final int common_google_play_services_enable_text = 2131165222;
        public static final int common_google_play_services_enable_title = 2131165223;
        public static final int common_google_play_services_install_button = 2131165224;
        /**
         * The _phone and _tablet variants are separate constants with values 2131165225 and
         * 2131165226. They are adjacent because 'p' (112) ranks below 't' (116). Choosing between
         * them is left to the code that reads them.
         */
        public static final int common_google_play_services_install_text_phone = 2131165225;
        public static final int common_google_play_services_install_text_tablet = 2131165226;
        public static final int common_google_play_services_install_title = 2131165227;
        public static final int common_google_play_services_invalid_account_text = 2131165228;
        public static final int common_google_play_services_invalid_account_title = 2131165229;
        public static final int common_google_play_services_network_error_text = 2131165230;
        public static final int common_google_play_services_network_error_title = 2131165231;
        /**
         * common_google_play_services_notification_ticker takes 2131165232, which is the base plus
         * 48 (19 abc_ fields, 17 com_facebook_ fields, then 12 earlier fields of this run).
         */
        public static final int common_google_play_services_notification_ticker = 2131165232;
        public static final int common_google_play_services_restricted_profile_text = 2131165233;
        public static final int common_google_play_services_restricted_profile_title = 2131165234;
        public static final int common_google_play_services_sign_in_failed_text = 2131165235;
        public static final int common_google_play_services_sign_in_failed_title = 2131165236;
        public static final int common_google_play_services_unknown_issue = 2131165237;
        public static final int common_google_play_services_unsupported_text = 2131165238;
        public static final int common_google_play_services_unsupported_title = 2131165239;
        public static final int common_google_play_services_update_button = 2131165240;
        public static final int common_google_play_services_update_text = 2131165241;
        /**
         * common_google_play_services_update_title (2131165242) comes before
         * common_google_play_services_updating_text (2131165243). The names agree through updat,
         * then 'e' (101) ranks below 'i' (105), so the rest of each name plays no part.
         */
        public static final int common_google_play_services_update_title = 2131165242;
        public static final int common_google_play_services_updating_text = 2131165243;
        public static final int common_google_play_services_updating_title = 2131165244;
        public static final int common_google_play_services_wear_update_text = 2131165245;
        public static final int common_open_on_phone = 2131165246;
        public static final int common_signin_button_text = 2131165247;
        public static final int common_signin_button_text_long = 2131165248;

        /**
         * Takes 2131165249 as a run of one. A lone field in its own blank-line run still uses
         * exactly one value of the shared sequence.
         */
        public static final int messenger_send_button_text = 2131165249;

        /**
         * The mr_ run holds 11 fields, from 2131165250 through 2131165260. In the
         * media_route_chooser_ pair below, _searching gets 2131165251 and _title gets 2131165252,
         * since 's' ranks below 't'.
         */
        public static final int mr_media_route_button_content_description = 2131165250;
        public static final int mr_media_route_chooser_searching = 2131165251;
        public static final int mr_media_route_chooser_title = 2131165252;
        public static final int mr_media_route_controller_disconnect = 2131165253;
        public static final int mr_media_route_controller_no_info_available = 2131165254;
        /**
         * mr_media_route_controller_pause (2131165255) comes before mr_media_route_controller_play
         * (2131165256) because after the shared 'p' the 'a' ranks below 'l'.
         */
        public static final int mr_media_route_controller_pause = 2131165255;
        public static final int mr_media_route_controller_play = 2131165256;
        public static final int mr_media_route_controller_settings_description = 2131165257;
        public static final int mr_media_route_controller_stop = 2131165258;
        public static final int mr_system_route_name = 2131165259;
        public static final int mr_user_route_category_name = 2131165260;

        /**
         * place_autocomplete_clear_button (2131165261) and place_autocomplete_search_hint
         * (2131165262) share a prefix yet sit in separate blank-line runs. Their values are still
         * consecutive, so the runs affect layout only, not numbering.
         */
        public static final int place_autocomplete_clear_button = 2131165261;

        public static final int place_autocomplete_search_hint = 2131165262;

        /**
         * status_bar_notification_info_overflow and the wallet_ field below take 2131165263 and
         * 2131165264, closing the prefixed runs. The next run begins one higher.
         */
        public static final int status_bar_notification_info_overflow = 2131165263;

        public static final int wallet_buy_button_place_holder = 2131165264;

        /**
         * Starts the longest run: 625 fields, from 2131165265 here to 2131165889 on
         * you_have_to_select_or_deselect_min_one_user. Its first value is the base plus 81, which
         * is 19 + 17 + 29 + 1 + 11 + 4 fields declared above. Its last field sits at offset 81 +
         * 624 = 705.
         */
        public static final int about = 2131165265;
        public static final int about_me = 2131165266;
        public static final int accept = 2131165267;
        public static final int account_confirmed = 2131165268;
        public static final int account_details = 2131165269;
        public static final int account_not_confirmed = 2131165270;
        public static final int account_was_deleted = 2131165271;
        public static final int action_settings = 2131165272;
        public static final int activity_title = 2131165273;
        /**
         * The add_ names show the ordering inside a run. add_event is 2131165275, add_event_away
         * 2131165276, add_event_existing_location 2131165277, add_event_uppercase 2131165278,
         * add_map 2131165279, add_tags 2131165280, and then adding 2131165281. adding comes last
         * because the underscore after add ranks below the 'i' in adding.
         */
        public static final int add_description = 2131165274;
        public static final int add_event = 2131165275;
        public static final int add_event_away = 2131165276;
        public static final int add_event_existing_location = 2131165277;
        public static final int add_event_uppercase = 2131165278;
        public static final int add_map = 2131165279;
        public static final int add_tags = 2131165280;
        public static final int adding = 2131165281;
        public static final int address = 2131165282;
        /**
         * afterPost_placeDialog_message mixes cases but still sorts by character code. It lands at
         * 2131165283, between address (2131165282) and already_have_account (2131165284), because
         * 'f' falls between 'd' and 'l'.
         */
        public static final int afterPost_placeDialog_message = 2131165283;
        public static final int already_have_account = 2131165284;
        public static final int already_verified_account_message = 2131165285;
        public static final int and = 2131165286;
        public static final int anonymous_chat_radius = 2131165287;
        public static final int app_name = 2131165288;
        public static final int are_you_checked_in = 2131165289;
        public static final int are_you_going = 2131165290;
        public static final int are_you_sure = 2131165291;
        public static final int area_code_hint = 2131165292;
        /**
         * The two area_code_with_phone_number_ names agree up to the word after number_, where 'e'
         * ranks below 't'. That gives 2131165293 to the _exceed_error form and 2131165294 to the
         * _to_short_error form.
         */
        public static final int area_code_with_phone_number_exceed_error = 2131165293;
        public static final int area_code_with_phone_number_to_short_error = 2131165294;
        public static final int assign_to_map = 2131165295;
        public static final int attended_list = 2131165296;
        public static final int attendees = 2131165297;
        public static final int auto = 2131165298;
        public static final int avatar_marker = 2131165299;
        public static final int avatars = 2131165300;
        public static final int back = 2131165301;
        public static final int brackets = 2131165302;
        public static final int browse_without_location = 2131165303;
        public static final int business_account = 2131165304;
        public static final int camera_permission_explanation = 2131165305;
        public static final int can_not_add_place_to_map = 2131165306;
        public static final int can_not_assign_place = 2131165307;
        public static final int can_not_create_map = 2131165308;
        public static final int can_not_download_maps_details = 2131165309;
        public static final int can_not_download_places_for_this_map = 2131165310;
        public static final int can_not_open_event_now = 2131165311;
        public static final int can_not_remove_place_to_map = 2131165312;
        /**
         * cancel (2131165313) is a prefix of cancel_uppercase (2131165314), so it comes first.
         * cannot_add_event_now follows at 2131165315 because at the fourth character 'c' ranks
         * below 'n'.
         */
        public static final int cancel = 2131165313;
        public static final int cancel_uppercase = 2131165314;
        public static final int cannot_add_event_now = 2131165315;
        public static final int cannot_change_filter_in_favourite_view = 2131165316;
        public static final int cannot_invite_user_to_expired = 2131165317;
        public static final int cannot_invite_user_to_private = 2131165318;
        public static final int cannot_perform_this_acction_without_permissions = 2131165319;
        /**
         * The canot_ names sort after every cannot_ name because the two spellings first differ at
         * the fourth character, where 'n' (110) ranks below 'o' (111). So
         * canot_perform_this_action gets 2131165320, one past
         * cannot_perform_this_acction_without_permissions.
         */
        public static final int canot_perform_this_action = 2131165320;
        public static final int canot_refresh_events = 2131165321;
        public static final int canot_refresh_hot_events = 2131165322;
        public static final int canot_refresh_my_events = 2131165323;
        public static final int canot_refresh_notification = 2131165324;
        public static final int canot_refresh_palces_from_map = 2131165325;
        public static final int canot_show_place = 2131165326;
        /**
         * cant_add_comment (2131165327) follows the canot_ names because after can the 't' (116)
         * outranks the 'o' (111). cant_add_comment_when_creating_photo takes 2131165328 since it
         * extends this same name.
         */
        public static final int cant_add_comment = 2131165327;
        public static final int cant_add_comment_when_creating_photo = 2131165328;
        public static final int cant_show_friends_favourites = 2131165329;
        public static final int card_view_places_title = 2131165330;
        public static final int category_filter = 2131165331;
        public static final int change = 2131165332;
        public static final int change_camera = 2131165333;
        public static final int change_type_of_event = 2131165334;
        public static final int check_again = 2131165335;
        public static final int checked_in = 2131165336;
        public static final int checking_api = 2131165337;
        public static final int choose_category = 2131165338;
        public static final int choose_subcategory = 2131165339;
        public static final int click_twice_back = 2131165340;
        public static final int code = 2131165341;
        public static final int code_is_expired = 2131165342;
        public static final int comment_not_add = 2131165343;
        public static final int comment_now = 2131165344;
        public static final int comments = 2131165345;
        public static final int comments_were_not_loaded = 2131165346;
        public static final int comments_were_not_saved = 2131165347;
        public static final int company_details = 2131165348;
        public static final int company_name = 2131165349;
        public static final int confirm = 2131165350;
        public static final int confirm_password = 2131165351;
        public static final int contiunue = 2131165352;
        public static final int couldnt_delete_event = 2131165353;
        public static final int couldnt_delete_picture = 2131165354;
        public static final int couldnt_load_event = 2131165355;
        public static final int couldnt_load_removed_event = 2131165356;
        public static final int couldnt_update_participants = 2131165357;
        public static final int couldnt_update_profile = 2131165358;
        public static final int counter_comment = 2131165359;
        public static final int create = 2131165360;
        /**
         * Uppercase letters sort before the underscore: 'N' is 78 and '_' is 95. So
         * createNewPlace_title_newPlace (2131165361) and createNewPlace_title_suggestedPlace
         * (2131165362) come ahead of create_a_place (2131165363). The bare name create
         * (2131165360) is first of all.
         */
        public static final int createNewPlace_title_newPlace = 2131165361;
        public static final int createNewPlace_title_suggestedPlace = 2131165362;
        public static final int create_a_place = 2131165363;
        public static final int create_account = 2131165364;
        public static final int create_events = 2131165365;
        public static final int create_place_choose_category = 2131165366;
        public static final int create_place_error = 2131165367;
        public static final int created_by = 2131165368;
        /**
         * Being a plain int, this constant has no type of its own. The compiler accepts any of
         * these fields, or any other int, wherever an int is expected. Passing the wrong field, or
         * an unrelated number, is therefore not caught at compile time.
         */
        public static final int data_network_unavailable = 2131165369;
        public static final int default_error = 2131165370;
        public static final int delete = 2131165371;
        public static final int delete_account = 2131165372;
        public static final int delete_account_confirm_password = 2131165373;
        public static final int delete_activity_message = 2131165374;
        public static final int delete_activity_title = 2131165375;
        public static final int delete_comment_message = 2131165376;
        public static final int delete_comment_title = 2131165377;
        /**
         * A _message constant lands directly before its _title partner whenever no other name
         * falls between them, because 'm' (109) ranks below 't' (116). Here delete_event_message
         * is 2131165378 and delete_event_title is 2131165379. The delete_activity_ and
         * delete_comment_ pairs above follow the same rule.
         */
        public static final int delete_event_message = 2131165378;
        public static final int delete_event_title = 2131165379;
        public static final int delete_friend_menu = 2131165380;
        public static final int delete_map = 2131165381;
        public static final int deleted_account = 2131165382;
        public static final int deleting_event = 2131165383;
        public static final int discardDialog_eventCreating_message = 2131165384;
        public static final int discardDialog_eventCreating_title = 2131165385;
        /**
         * This pair is compared letter by letter. After eventEditi, the 'n' of the message name
         * ranks below the 't' of the title name. So the message gets 2131165386 and
         * discardDialog_eventEdititng_title gets 2131165387.
         */
        public static final int discardDialog_eventEditing_message = 2131165386;
        public static final int discardDialog_eventEdititng_title = 2131165387;
        public static final int discardDialog_message_default = 2131165388;
        public static final int discardDialog_placeCreating_message = 2131165389;
        public static final int discardDialog_placeCreating_title = 2131165390;
        public static final int discardDialog_title_default = 2131165391;
        public static final int discard_feedback_message = 2131165392;
        public static final int discard_feedback_title = 2131165393;
        public static final int disconnect_facebook_message = 2131165394;
        public static final int disconnect_facebook_title = 2131165395;
        public static final int disconnecting = 2131165396;
        public static final int discount = 2131165397;
        public static final int display_my_location = 2131165398;
        public static final int display_name = 2131165399;
        public static final int distance = 2131165400;
        public static final int distance_units = 2131165401;
        public static final int dollar_sign = 2131165402;
        public static final int downlaoding_place_details = 2131165403;
        public static final int download_avatars = 2131165404;
        public static final int download_categories = 2131165405;
        public static final int download_photos = 2131165406;
        public static final int downloading_the_event = 2131165407;
        public static final int downloading_the_place = 2131165408;
        public static final int duration = 2131165409;
        public static final int edit_map = 2131165410;
        public static final int edit_profile = 2131165411;
        public static final int edit_s = 2131165412;
        public static final int editing = 2131165413;
        public static final int email = 2131165414;
        public static final int email_already_taken = 2131165415;
        public static final int email_confirmation = 2131165416;
        public static final int email_does_not_exist = 2131165417;
        public static final int email_error_message = 2131165418;
        public static final int email_error_title = 2131165419;
        public static final int email_header = 2131165420;
        public static final int enable = 2131165421;
        public static final int end_time = 2131165422;
        public static final int end_time_small = 2131165423;
        /**
         * error (2131165424) precedes all its longer forms. The errorMessage_ names, 2131165425 to
         * 2131165429, come before every error_ name because 'M' (77) ranks below '_' (95). That
         * puts error_during_downloading_followers at 2131165430.
         */
        public static final int error = 2131165424;
        public static final int errorMessage_accountNotConfirmed_dialog_email = 2131165425;
        public static final int errorMessage_accountNotConfirmed_dialog_phone = 2131165426;
        public static final int errorMessage_creatingPlace = 2131165427;
        public static final int errorMessage_loginError_emailOrPassword = 2131165428;
        public static final int errorMessage_loginError_phoneOrPassword = 2131165429;
        public static final int error_during_downloading_followers = 2131165430;
        public static final int error_during_downloading_user_who_i_shared_map = 2131165431;
        public static final int error_during_downloading_users_maps = 2131165432;
        public static final int error_during_sharing_map_with_other_user = 2131165433;
        public static final int error_during_unsharing_map_with_other_user = 2131165434;
        public static final int error_get_profile = 2131165435;
        public static final int error_message_email_syntax = 2131165436;
        public static final int error_unknown = 2131165437;
        public static final int error_verification_code_length = 2131165438;
        public static final int error_while_getting_place = 2131165439;
        public static final int error_while_getting_profile = 2131165440;
        public static final int error_while_loging_facebook = 2131165441;
        public static final int error_while_send_reset_link_phone_number = 2131165442;
        public static final int error_while_send_reset_password_phone_number = 2131165443;
        /**
         * The uppercase rule also splits the event names. event is 2131165444,
         * eventView_fast_actions_going_errorWhenEditing is 2131165445 ('V' is 86), then
         * event_add_comment is 2131165446 and the other event_ names follow. events ends the group
         * at 2131165469 because 's' (115) ranks above '_'.
         */
        public static final int event = 2131165444;
        public static final int eventView_fast_actions_going_errorWhenEditing = 2131165445;
        public static final int event_add_comment = 2131165446;
        public static final int event_at = 2131165447;
        public static final int event_delete = 2131165448;
        public static final int event_edit = 2131165449;
        public static final int event_error_message = 2131165450;
        public static final int event_error_title = 2131165451;
        public static final int event_fastActions_iRecommend = 2131165452;
        public static final int event_fastActions_recommend = 2131165453;
        public static final int event_gallery = 2131165454;
        public static final int event_has_already_expired = 2131165455;
        public static final int event_photo_delete_message = 2131165456;
        public static final int event_photo_delete_title = 2131165457;
        public static final int event_photo_last_message = 2131165458;
        public static final int event_photo_last_title = 2131165459;
        public static final int event_save = 2131165460;
        public static final int event_share = 2131165461;
        public static final int event_take_picture = 2131165462;
        public static final int event_view = 2131165463;
        public static final int event_was_created_successfully = 2131165464;
        public static final int event_was_deleted = 2131165465;
        public static final int event_was_edited_successfully = 2131165466;
        public static final int event_was_probably_deleted = 2131165467;
        public static final int event_was_probably_ended = 2131165468;
        public static final int events = 2131165469;
        public static final int exit = 2131165470;
        public static final int expired = 2131165471;
        public static final int expired_capitals = 2131165472;
        public static final int facebook_login_button = 2131165473;
        public static final int facebook_login_error = 2131165474;
        public static final int facebook_signup_button = 2131165475;
        public static final int faq_link = 2131165476;
        public static final int fast_actions_are_you_check_in = 2131165477;
        public static final int fast_actions_can_not_change_like_status = 2131165478;
        public static final int fast_actions_can_not_participate_to_past_event = 2131165479;
        public static final int fast_actions_can_not_save_like = 2131165480;
        public static final int fast_actions_can_not_save_state = 2131165481;
        public static final int fast_actions_i_m_checked_in = 2131165482;
        public static final int fast_actions_i_m_go = 2131165483;
        public static final int fast_actions_i_will_go = 2131165484;
        public static final int fast_actions_invite_user = 2131165485;
        public static final int fb_friends = 2131165486;
        public static final int feed = 2131165487;
        public static final int feed_added_fav_place = 2131165488;
        public static final int feed_added_pict = 2131165489;
        public static final int feed_checked_in = 2131165490;
        public static final int feed_commented = 2131165491;
        public static final int feed_created_event = 2131165492;
        public static final int feed_is_following = 2131165493;
        public static final int feed_is_going = 2131165494;
        public static final int feed_like_event = 2131165495;
        public static final int feed_map_create = 2131165496;
        public static final int feed_map_save = 2131165497;
        public static final int feed_place_savePlaceToMap = 2131165498;
        /**
         * feedback follows every feed_ name, taking 2131165499 right after
         * feed_place_savePlaceToMap (2131165498). After feed, the underscore (95) ranks below 'b'
         * (98).
         */
        public static final int feedback = 2131165499;
        public static final int feedback_dialog = 2131165500;
        public static final int feedback_dialog_skipped = 2131165501;
        public static final int feedback_empty = 2131165502;
        public static final int feedback_sent = 2131165503;
        public static final int feedback_to_short = 2131165504;
        public static final int fifty_percent = 2131165505;
        public static final int file_not_image = 2131165506;
        /**
         * filed_can_not_be_empty (2131165507) follows file_not_image (2131165506) because after
         * file the underscore ranks below 'd'. filterHeader_savedMaps then comes at 2131165508,
         * ahead of the filter_ names, by the uppercase rule.
         */
        public static final int filed_can_not_be_empty = 2131165507;
        public static final int filterHeader_savedMaps = 2131165508;
        public static final int filter_end_later_than_start = 2131165509;
        public static final int filter_gap_more_than_hour = 2131165510;
        public static final int filter_header_filters = 2131165511;
        public static final int filter_header_my_maps = 2131165512;
        public static final int filter_header_other_maps = 2131165513;
        public static final int filter_header_type_of_event = 2131165514;
        public static final int filter_header_type_of_maps = 2131165515;
        public static final int filter_header_type_of_places = 2131165516;
        public static final int filter_start_later_than_now = 2131165517;
        public static final int find_fb_friends = 2131165518;
        public static final int follow = 2131165519;
        public static final int followers = 2131165520;
        public static final int followers_small = 2131165521;
        public static final int followers_title = 2131165522;
        /**
         * following (2131165523) comes after followers_title (2131165522) since after follow the
         * 'e' ranks below 'i'. Each _small and _title variant is a separate constant with its own
         * value.
         */
        public static final int following = 2131165523;
        public static final int following_small = 2131165524;
        public static final int following_title = 2131165525;
        public static final int forgot_password = 2131165526;
        public static final int free = 2131165527;
        public static final int friends = 2131165528;
        public static final int friends_attending = 2131165529;
        public static final int friends_first_label_not_go = 2131165530;
        public static final int friends_second_label_not_go = 2131165531;
        public static final int general_addMapToFavorites = 2131165532;
        public static final int general_loadMore = 2131165533;
        public static final int general_placeAdded = 2131165534;
        public static final int general_saveUppercase = 2131165535;
        public static final int general_savingMapError = 2131165536;
        /**
         * going (2131165537), going_count and going_list run through 2131165539.
         * google_cloud_messaging_registration_failed follows at 2131165540, since after go the 'i'
         * ranks below 'o'.
         */
        public static final int going = 2131165537;
        public static final int going_count = 2131165538;
        public static final int going_list = 2131165539;
        public static final int google_cloud_messaging_registration_failed = 2131165540;
        public static final int got_it = 2131165541;
        public static final int header_category = 2131165542;
        public static final int header_filter_type = 2131165543;
        public static final int header_main_filter = 2131165544;
        public static final int help = 2131165545;
        public static final int hint_event_name = 2131165546;
        public static final int hint_event_place = 2131165547;
        public static final int info = 2131165548;
        public static final int invalid_code_message = 2131165549;
        public static final int invalid_code_title = 2131165550;
        public static final int invalid_password_message = 2131165551;
        public static final int invalid_password_title = 2131165552;
        public static final int invalid_token_message = 2131165553;
        public static final int invalid_token_title = 2131165554;
        public static final int invisible_mode = 2131165555;
        public static final int invite = 2131165556;
        public static final int inviteParticipants_placeHolder_message = 2131165557;
        public static final int invite_friends = 2131165558;
        public static final int invite_lowercase = 2131165559;
        public static final int invited = 2131165560;
        public static final int join_us = 2131165561;
        public static final int join_us_part1 = 2131165562;
        public static final int kilometers = 2131165563;
        public static final int less_details = 2131165564;
        public static final int lite_mode = 2131165565;
        public static final int loading = 2131165566;
        public static final int loading_without_dots = 2131165567;
        public static final int location_permission_explaination = 2131165568;
        /**
         * Every value is distinct, so a map keyed by these ints never merges two names. The
         * position of a field is recovered by subtracting the base: login is 2131165569 -
         * 2131165184 = 385, so it is the 386th field declared.
         */
        public static final int login = 2131165569;
        public static final int login_error_message = 2131165570;
        public static final int login_error_message_account_does_not_exist = 2131165571;
        public static final int login_error_message_password_empty = 2131165572;
        public static final int login_error_title = 2131165573;
        public static final int login_progress_message = 2131165574;
        public static final int login_subtitle = 2131165575;
        public static final int login_title = 2131165576;
        public static final int logout = 2131165577;
        public static final int logout_message = 2131165578;
        public static final int logout_title = 2131165579;
        public static final int loko_suggest_by = 2131165580;
        public static final int loko_suggest_by_already_selected = 2131165581;
        public static final int loko_suggest_by_confirmation_title = 2131165582;
        public static final int loko_suggest_by_message = 2131165583;
        public static final int loko_suggest_by_none = 2131165584;
        public static final int loko_suggest_by_other_error = 2131165585;
        public static final int loko_suggest_by_success_send = 2131165586;
        public static final int long_text = 2131165587;
        /**
         * The five manageMaps_ fields take 2131165588 to 2131165592 and precede manage_maps at
         * 2131165593. Likewise mapFragment_creatingPlace_progressBar (2131165594) precedes
         * map_name (2131165595). Camel-case names gather ahead of their underscore relatives
         * because an uppercase letter ranks below '_'.
         */
        public static final int manageMaps_otherMaps_favoriteMaps_header = 2131165588;
        public static final int manageMaps_otherMaps_listPlaceHolder_text = 2131165589;
        public static final int manageMaps_otherMaps_removeFasvoriteMaps_confirmationDialog_message = 2131165590;
        public static final int manageMaps_otherMaps_removeSharedMapsWithUser_confirmationDialog_message = 2131165591;
        public static final int manageMaps_otherMaps_sharedWithUser_header = 2131165592;
        public static final int manage_maps = 2131165593;
        public static final int mapFragment_creatingPlace_progressBar = 2131165594;
        public static final int map_name = 2131165595;
        public static final int map_name_has_to_have_at_least_two_characters = 2131165596;
        public static final int map_was_created_successfully = 2131165597;
        public static final int map_was_not_edited_succesfully = 2131165598;
        public static final int maybe_going_list = 2131165599;
        public static final int menu = 2131165600;
        public static final int might_going = 2131165601;
        public static final int miles = 2131165602;
        public static final int more_details = 2131165603;
        public static final int my = 2131165604;
        public static final int my_maps = 2131165605;
        public static final int my_user = 2131165606;
        public static final int name = 2131165607;
        public static final int name_should_contains = 2131165608;
        public static final int navigationFilter_savedMaps_noMapsPlaceholder = 2131165609;
        public static final int newPlace_informativeLabel_message = 2131165610;
        public static final int new_confirm_token = 2131165611;
        public static final int new_confirm_token_send = 2131165612;
        public static final int new_event_required = 2131165613;
        public static final int new_location = 2131165614;
        public static final int new_map = 2131165615;
        public static final int new_password = 2131165616;
        public static final int new_password_message = 2131165617;
        public static final int new_password_phone_message = 2131165618;
        public static final int new_password_phone_message_only_password = 2131165619;
        /**
         * The three new_version_ fields that follow new_password_phone_message_only_password, from
         * 2131165620 to 2131165622, order their third word by its first differing letters:
         * expiration_date, then is_expired_since, then message. new_version_title closes the group
         * at 2131165623.
         */
        public static final int new_version_expiration_date = 2131165620;
        public static final int new_version_is_expired_since = 2131165621;
        public static final int new_version_message = 2131165622;
        public static final int new_version_title = 2131165623;
        public static final int next = 2131165624;
        /**
         * no (2131165625) is the shortest name of its group and so comes first. no_activities
         * through no_whitespace_username then run to 2131165653. not_going follows at 2131165654
         * since 't' ranks above '_'.
         */
        public static final int no = 2131165625;
        public static final int no_activities = 2131165626;
        public static final int no_comments = 2131165627;
        public static final int no_description = 2131165628;
        public static final int no_fb_friends = 2131165629;
        public static final int no_feed = 2131165630;
        public static final int no_future_events = 2131165631;
        public static final int no_hot_events = 2131165632;
        public static final int no_internet = 2131165633;
        public static final int no_internet_message = 2131165634;
        public static final int no_internet_title = 2131165635;
        public static final int no_location_message = 2131165636;
        public static final int no_location_title = 2131165637;
        public static final int no_maps = 2131165638;
        public static final int no_matching_friends = 2131165639;
        public static final int no_my_events = 2131165640;
        public static final int no_notifications = 2131165641;
        public static final int no_other_maps = 2131165642;
        public static final int no_photo_to_delete = 2131165643;
        public static final int no_place_details = 2131165644;
        public static final int no_places_around = 2131165645;
        public static final int no_places_assigned_to_this_map = 2131165646;
        public static final int no_places_from_maps = 2131165647;
        public static final int no_shared_maps = 2131165648;
        public static final int no_shared_to = 2131165649;
        public static final int no_tags = 2131165650;
        public static final int no_today_events = 2131165651;
        public static final int no_trending_events = 2131165652;
        public static final int no_whitespace_username = 2131165653;
        public static final int not_going = 2131165654;
        public static final int not_going_list = 2131165655;
        public static final int not_implemented_yet = 2131165656;
        public static final int not_invited_list = 2131165657;
        public static final int notification = 2131165658;
        public static final int notifications = 2131165659;
        public static final int now = 2131165660;
        public static final int off = 2131165661;
        public static final int ok = 2131165662;
        public static final int on = 2131165663;
        public static final int or = 2131165664;
        public static final int other_error_during_invite = 2131165665;
        public static final int other_maps = 2131165666;
        public static final int other_people = 2131165667;
        public static final int other_people_count = 2131165668;
        public static final int other_people_first_label_not_go = 2131165669;
        public static final int other_user_maps_title_toolbar = 2131165670;
        public static final int participants = 2131165671;
        public static final int participants_were_not_loaded = 2131165672;
        public static final int password = 2131165673;
        public static final int password_changed = 2131165674;
        public static final int password_changed_message = 2131165675;
        public static final int password_reset_message = 2131165676;
        public static final int password_reset_title = 2131165677;
        /**
         * passwords_should_match (2131165678) comes after password_reset_title (2131165677)
         * because after password the underscore (95) ranks below 's' (115).
         */
        public static final int passwords_should_match = 2131165678;
        public static final int pending = 2131165679;
        public static final int pending_list = 2131165680;
        public static final int people = 2131165681;
        public static final int permission_callPhone_explanation = 2131165682;
        public static final int phone = 2131165683;
        public static final int phone_doesnt_exist = 2131165684;
        public static final int phone_header = 2131165685;
        public static final int phone_login = 2131165686;
        public static final int phone_login_coming_soon = 2131165687;
        public static final int phone_signup = 2131165688;
        public static final int phone_signup_coming_soon = 2131165689;
        public static final int phone_signup_title = 2131165690;
        public static final int photo_was_added_successfully = 2131165691;
        public static final int photo_was_not_saved = 2131165692;
        public static final int photo_was_remove_successfully = 2131165693;
        public static final int photo_was_saved = 2131165694;
        public static final int picture_was_taken_successfully = 2131165695;
        public static final int place_name = 2131165696;
        public static final int place_preview = 2131165697;
        public static final int place_should_contains = 2131165698;
        public static final int places = 2131165699;
        public static final int pp_link = 2131165700;
        public static final int preparing_photo_to_share_message = 2131165701;
        public static final int price_range = 2131165702;
        public static final int price_range_widget = 2131165703;
        public static final int privacy = 2131165704;
        public static final int privacy_login = 2131165705;
        public static final int privacy_private = 2131165706;
        public static final int privacy_public = 2131165707;
        public static final int private_map = 2131165708;
        public static final int private_tag = 2131165709;
        public static final int problem_adding_photo = 2131165710;
        public static final int profile = 2131165711;
        public static final int profile_capital = 2131165712;
        public static final int profile_error_message = 2131165713;
        public static final int profile_error_title = 2131165714;
        public static final int profile_map_icon_title = 2131165715;
        public static final int profile_title = 2131165716;
        public static final int progress_edit_event = 2131165717;
        public static final int public_map = 2131165718;
        public static final int push_notification = 2131165719;
        public static final int query_hint = 2131165720;
        public static final int query_hint_filter_suggested_places = 2131165721;
        public static final int query_hint_find_user = 2131165722;
        public static final int read_contacts_permission_explaination = 2131165723;
        public static final int read_sms_permission_explaination = 2131165724;
        public static final int reason_to_report = 2131165725;
        public static final int register = 2131165726;
        public static final int register_and_fill_data = 2131165727;
        public static final int register_error_message = 2131165728;
        public static final int register_error_message_email_taken = 2131165729;
        public static final int register_error_message_facebook = 2131165730;
        public static final int register_error_message_password_confirm = 2131165731;
        public static final int register_error_message_password_too_short = 2131165732;
        public static final int register_error_no_spaces = 2131165733;
        public static final int register_error_title = 2131165734;
        public static final int register_error_username_is_taken = 2131165735;
        public static final int register_error_wrong_email_format = 2131165736;
        public static final int register_progress_message = 2131165737;
        public static final int register_with_facebook = 2131165738;
        public static final int registration_confirmation = 2131165739;
        public static final int registration_confirmation_details = 2131165740;
        public static final int registration_confirmation_wait = 2131165741;
        public static final int relogin_message = 2131165742;
        public static final int relogin_title = 2131165743;
        public static final int remind = 2131165744;
        public static final int remind_me_later = 2131165745;
        public static final int remove = 2131165746;
        public static final int remove_from_map = 2131165747;
        public static final int remove_map = 2131165748;
        public static final int removing_map_was_unsuccesfull = 2131165749;
        /**
         * The report_ fields from 2131165750 to 2131165757 keep the event names before the photo
         * names and end with report_picture. Each _error_already_reported name directly follows
         * its shorter _error sibling.
         */
        public static final int report_event = 2131165750;
        public static final int report_event_error = 2131165751;
        public static final int report_event_error_already_reported = 2131165752;
        public static final int report_event_success = 2131165753;
        public static final int report_photo_error = 2131165754;
        public static final int report_photo_error_already_reported = 2131165755;
        public static final int report_photo_success = 2131165756;
        public static final int report_picture = 2131165757;
        public static final int resend = 2131165758;
        public static final int resend_sms = 2131165759;
        public static final int reset_password = 2131165760;
        public static final int reset_password_hint = 2131165761;
        public static final int reset_password_message = 2131165762;
        public static final int reset_password_phone_message = 2131165763;
        public static final int retry = 2131165764;
        public static final int retry_capital = 2131165765;
        /**
         * Three families meet here. saveMapAsMyFavorite_ takes 2131165766 to 2131165769,
         * savePlaceToMap_ takes 2131165770 and 2131165771, and save_picture follows at 2131165772,
         * in line with 'M' < 'P' < '_'.
         */
        public static final int saveMapAsMyFavorite_dialog_positiveButton = 2131165766;
        public static final int saveMapAsMyFavorite_dialog_title = 2131165767;
        public static final int saveMapAsMyFavorite_selectAtLeastOneMap = 2131165768;
        public static final int saveMapAsMyFavorite_sendRequest_error = 2131165769;
        public static final int savePlaceToMap_selectAtLeastOneMap = 2131165770;
        public static final int savePlaceToMap_successMessage = 2131165771;
        public static final int save_picture = 2131165772;
        public static final int save_picture_message = 2131165773;
        public static final int save_picture_title = 2131165774;
        public static final int save_profile_error_message = 2131165775;
        public static final int save_profile_error_title = 2131165776;
        public static final int save_profile_progress_message = 2131165777;
        public static final int save_tags = 2131165778;
        public static final int save_to_map = 2131165779;
        public static final int save_to_map_uppercase = 2131165780;
        public static final int saving_event = 2131165781;
        public static final int saving_photo_progress_message = 2131165782;
        public static final int search = 2131165783;
        public static final int select_avatar = 2131165784;
        public static final int select_category = 2131165785;
        public static final int send = 2131165786;
        public static final int send_comment_progress_message = 2131165787;
        public static final int send_feedback = 2131165788;
        public static final int sending_invitation = 2131165789;
        public static final int server_unreachable_message = 2131165790;
        public static final int server_unreachable_title = 2131165791;
        public static final int set = 2131165792;
        public static final int set_discount = 2131165793;
        public static final int set_distance_units = 2131165794;
        public static final int set_end_time = 2131165795;
        public static final int set_password = 2131165796;
        public static final int set_password_message = 2131165797;
        public static final int set_price_range = 2131165798;
        public static final int set_start_time = 2131165799;
        /**
         * setting_visibility_send_request_error (2131165800) precedes settings (2131165801)
         * because the underscore after setting ranks below 's'. The settings_ names then run to
         * 2131165810.
         */
        public static final int setting_visibility_send_request_error = 2131165800;
        public static final int settings = 2131165801;
        public static final int settings_about_terms = 2131165802;
        public static final int settings_app_version = 2131165803;
        public static final int settings_confirm = 2131165804;
        public static final int settings_confirm_deleting_profile = 2131165805;
        public static final int settings_confirm_descr = 2131165806;
        public static final int settings_feedback = 2131165807;
        public static final int settings_general = 2131165808;
        public static final int settings_my_user_avatar = 2131165809;
        public static final int settings_tilting = 2131165810;
        public static final int share_app = 2131165811;
        public static final int share_event_message = 2131165812;
        public static final int share_event_title = 2131165813;
        public static final int share_message = 2131165814;
        public static final int share_message_general = 2131165815;
        public static final int share_message_title = 2131165816;
        public static final int share_my_map = 2131165817;
        public static final int share_my_maps = 2131165818;
        public static final int share_other_map = 2131165819;
        public static final int share_to = 2131165820;
        public static final int share_to_title_fragment = 2131165821;
        public static final int shared_to = 2131165822;
        public static final int shared_with_me = 2131165823;
        public static final int sharing_map_without_any_followers = 2131165824;
        public static final int short_text = 2131165825;
        public static final int show_friends_from_contacts = 2131165826;
        public static final int show_place_details = 2131165827;
        public static final int show_route = 2131165828;
        /**
         * sign_up is 2131165829 and sign_up_now is 2131165830, then signup_subtitle is 2131165831
         * and signup_title is 2131165832. The underscore after sign ranks below 'u', so both
         * sign_up forms come before the signup ones.
         */
        public static final int sign_up = 2131165829;
        public static final int sign_up_now = 2131165830;
        public static final int signup_subtitle = 2131165831;
        public static final int signup_title = 2131165832;
        public static final int skip = 2131165833;
        public static final int skip_error_message = 2131165834;
        public static final int skip_error_title = 2131165835;
        public static final int sort_events = 2131165836;
        public static final int space = 2131165837;
        public static final int start_time = 2131165838;
        public static final int start_time_small = 2131165839;
        public static final int storage_permission_explenation = 2131165840;
        public static final int submit = 2131165841;
        public static final int submitted_by = 2131165842;
        public static final int suggested_followers = 2131165843;
        public static final int synchronizing = 2131165844;
        public static final int tags_were_not_saved = 2131165845;
        public static final int taking_picture = 2131165846;
        public static final int this_map_has_not_been_shared_yet = 2131165847;
        public static final int time_left = 2131165848;
        public static final int title_activity_gallery = 2131165849;
        public static final int to_far_to_add_photo = 2131165850;
        /**
         * to_start (2131165851), today (2131165852) and too_far (2131165853) are ordered by their
         * third character: '_' (95), 'd' (100) and 'o' (111).
         */
        public static final int to_start = 2131165851;
        public static final int today = 2131165852;
        public static final int too_far = 2131165853;
        /**
         * The five tos_ fields take 2131165854 to 2131165858. Their order, accept, close, link,
         * warning, welcome, rests on the first letter after tos_, and on 'a' below 'e' for the
         * last two.
         */
        public static final int tos_accept = 2131165854;
        public static final int tos_close = 2131165855;
        public static final int tos_link = 2131165856;
        public static final int tos_warning = 2131165857;
        public static final int tos_welcome = 2131165858;
        public static final int tutorial_assignToMaps_info = 2131165859;
        public static final int tutorial_categorySelection_info = 2131165860;
        public static final int tutorial_newPin_info = 2131165861;
        public static final int tutorial_toggleButton_info = 2131165862;
        public static final int type_feedback = 2131165863;
        public static final int type_of_event = 2131165864;
        public static final int undo = 2131165865;
        public static final int unfollow = 2131165866;
        public static final int unshare_this_map = 2131165867;
        public static final int update = 2131165868;
        public static final int username_unique = 2131165869;
        public static final int verify_account = 2131165870;
        public static final int verify_account_via_code = 2131165871;
        public static final int verify_phone = 2131165872;
        public static final int verify_phone_message = 2131165873;
        /**
         * The four visibility_ fields run from 2131165874 to 2131165877. visibility_event precedes
         * visibility_on_start, and both come before the visibility_privacy_ and visibility_public_
         * names, where 'r' ranks below 'u' at the third letter of the second word.
         */
        public static final int visibility_event = 2131165874;
        public static final int visibility_on_start = 2131165875;
        public static final int visibility_privacy_event = 2131165876;
        public static final int visibility_public_event = 2131165877;
        public static final int website = 2131165878;
        public static final int wrong_password = 2131165879;
        public static final int wrong_phone = 2131165880;
        public static final int wrong_phone_message = 2131165881;
        public static final int yes = 2131165882;
        public static final int you_are_going_to_remove = 2131165883;
        public static final int you_are_going_to_remove_place_from_map = 2131165884;
        public static final int you_are_going_to_unshare_this_map_with = 2131165885;
        public static final int you_are_not_the_owner = 2131165886;
        public static final int you_have_to_login = 2131165887;
        public static final int you_have_to_select_min_one_map = 2131165888;
        /**
         * Ends the long run at 2131165889, offset 705 from the base. The next field continues at
         * 2131165890 even though the names start again from early in the alphabet.
         */
        public static final int you_have_to_select_or_deselect_min_one_user = 2131165889;

        /**
         * Opens the last run of 24 fields, from 2131165890 to 2131165913, sorted only among
         * themselves. Name order therefore predicts value order within a run but not across runs.
         * appbar_scrolling_view_behavior ranks after about by name, yet its value is 625 higher.
         */
        public static final int appbar_scrolling_view_behavior = 2131165890;
        public static final int auth_google_play_services_client_facebook_display_name = 2131165891;
        public static final int auth_google_play_services_client_google_display_name = 2131165892;
        public static final int bottom_sheet_behavior = 2131165893;
        /**
         * The three cast_notification_ fields take 2131165894 to 2131165896. connected comes
         * before connecting because 'e' ranks below 'i', and disconnect comes last because 'd'
         * ranks above 'c'.
         */
        public static final int cast_notification_connected_message = 2131165894;
        public static final int cast_notification_connecting_message = 2131165895;
        public static final int cast_notification_disconnect = 2131165896;
        public static final int character_counter_pattern = 2131165897;
        public static final int com_crashlytics_android_build_id = 2131165898;
        public static final int create_calendar_message = 2131165899;
        public static final int create_calendar_title = 2131165900;
        public static final int decline = 2131165901;
        public static final int domain_name = 2131165902;
        /**
         * Like every field here, facebook_app_id holds only a position-based int, 2131165903.
         * Whatever that id refers to is not held by this class, and the same holds for
         * google_maps_key and host_url below.
         */
        public static final int facebook_app_id = 2131165903;
        public static final int google_cloud_messaging_project_number = 2131165904;
        public static final int google_maps_key = 2131165905;
        /**
         * host_url (2131165906) is a prefix of host_url_web (2131165907), so it takes the lower
         * value. placeDetails_telephone follows at 2131165908 because 'p' ranks above 'h'.
         */
        public static final int host_url = 2131165906;
        public static final int host_url_web = 2131165907;
        public static final int placeDetails_telephone = 2131165908;
        public static final int share_message_share_ling = 2131165909;
        public static final int store_picture_message = 2131165910;
        public static final int store_picture_title = 2131165911;
        /**
         * url_protocol (2131165912) precedes url_protocol_start (2131165913) as the shorter name.
         * url_protocol_start holds the largest value in the class, 0x7F0702D9. Integer.MAX_VALUE,
         * 2147483647, lies 16317734 above it, so the sequence stays well within int range.
         */
        public static final int url_protocol = 2131165912;
        public static final int url_protocol_start = 2131165913;


}
