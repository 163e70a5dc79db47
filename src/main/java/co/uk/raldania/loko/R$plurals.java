/*
 * Constant integer IDs for plural string resources, which the platform resolves together with a
 * quantity to pick the matching wording. They use type byte 0x0d, and the entries are in name
 * order with indexes counting up from 0x0000.
 */
package co.uk.raldania.loko;

public final class R$plurals {

	public static final int characters_left = 0x7f0d0000;
	public static final int event_fastActions_recommendations = 0x7f0d0001;
	public static final int fast_actions_invited_people = 0x7f0d0002;
	public static final int fast_actions_people_are_going = 0x7f0d0003;
	public static final int friends_first_label_go = 0x7f0d0004;
	public static final int friends_second_label_go = 0x7f0d0005;
	public static final int like_count = 0x7f0d0006;
	public static final int map = 0x7f0d0007;
	public static final int num_hours_ago = 0x7f0d0008;
	public static final int num_minutes_ago = 0x7f0d0009;
	public static final int place_count = 0x7f0d000a;
	public static final int place_count_without_brackets = 0x7f0d000b;
	public static final int saveMapAsMyFavorite_savedSuccessfully = 0x7f0d000c;
	public static final int send_invitation_count = 0x7f0d000d;
	public static final int shared_to_count = 0x7f0d000e;
	public static final int sharing_map_with_user_successful = 0x7f0d000f;
	/**
	 * user closes the list at 0x7f0d0010, which is index 16, so the class holds 17 plural IDs.
	 */
	public static final int user = 0x7f0d0010;
}
