/*
 * Constant integer IDs for raw resources, which are files packaged as they are and read through
 * the platform as byte streams rather than parsed as layouts or strings. They use type byte 0x06,
 * and the entries are in name order starting at 0x0000.
 */
package co.uk.raldania.loko;

public final class R$raw {

	public static final int ballon_gx_prefix = 0x7f060000;
	public static final int basic_folder = 0x7f060001;
	public static final int basic_placemark = 0x7f060002;
	public static final int cdata = 0x7f060003;
	public static final int default_balloon = 0x7f060004;
	public static final int document_nest = 0x7f060005;
	public static final int draw_order_ground_overlay = 0x7f060006;
	public static final int extended_data = 0x7f060007;
	public static final int ground_overlay = 0x7f060008;
	public static final int ground_overlay_color = 0x7f060009;
	public static final int gtm_analytics = 0x7f06000a;
	public static final int inline_style = 0x7f06000b;
	public static final int moments = 0x7f06000c;
	public static final int multigeometry_placemarks = 0x7f06000d;
	public static final int multiple_placemarks = 0x7f06000e;
	public static final int nested_folders = 0x7f06000f;
	public static final int nested_multigeometry = 0x7f060010;
	public static final int unknwown_folder = 0x7f060011;
	public static final int unsupported = 0x7f060012;
	/**
	 * visibility_ground_overlay ends the list at 0x7f060013, which is index 19, so 20 raw IDs are
	 * declared here.
	 */
	public static final int visibility_ground_overlay = 0x7f060013;
}
