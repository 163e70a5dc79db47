/*
 * Constant integer IDs for menu resources, in the same 0xPPTTEEEE form as the other resource
 * classes but with type byte 0x10 on each of its 23 entries. The entries are listed in name order,
 * with indexes counting up from 0x0000.
 */
package co.uk.raldania.loko;

public final class R$menu {

	/**
	 * activity_gallery, 0x7f100000, shares its name with a layout ID, 0x7f03001c. Only the type
	 * byte differs, and both are int, so mixing them up compiles without complaint.
	 */
	public static final int activity_gallery = 0x7f100000;
	public static final int fragment_edit_profile = 0x7f100001;
	public static final int fragment_event_edit = 0x7f100002;
	public static final int fragment_feedback = 0x7f100003;
	public static final int fragment_find_user = 0x7f100004;
	public static final int fragment_friend_list = 0x7f100005;
	public static final int fragment_map = 0x7f100006;
	public static final int fragment_map_details = 0x7f100007;
	public static final int fragment_new_event = 0x7f100008;
	public static final int fragment_new_place = 0x7f100009;
	public static final int fragment_new_profile_view = 0x7f10000a;
	public static final int fragment_other_profile = 0x7f10000b;
	public static final int fragment_place_preview = 0x7f10000c;
	public static final int fragment_share_my_maps = 0x7f10000d;
	public static final int fragment_share_to = 0x7f10000e;
	public static final int fragment_view_event = 0x7f10000f;
	public static final int my_maps_popup_menu = 0x7f100010;
	public static final int other_maps_favorite_user_popup_menu = 0x7f100011;
	public static final int other_maps_shared_with_user_popup_menu = 0x7f100012;
	public static final int place_popup = 0x7f100013;
	public static final int place_popup_map = 0x7f100014;
	public static final int share_to_map_popup_menu = 0x7f100015;
	public static final int toolbar_search = 0x7f100016;
}
