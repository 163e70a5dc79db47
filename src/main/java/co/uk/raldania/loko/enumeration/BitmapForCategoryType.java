/*
 * Pairs each category icon drawable resource with a distinct string suffix. The enum only stores
 * each pair and exposes it through two getters, with no lookup from suffix back to constant.
 */
package co.uk.raldania.loko.enumeration;

import co.uk.raldania.loko.R;

public enum BitmapForCategoryType {
    TYPE_DISTANCE(R.drawable.car24, "bitmapDistance"),
    TYPE_START_TIME(R.drawable.ic_event_clock_small, "bitmapStartTime"),
    TYPE_END_TIME(R.drawable.flag24, "bitmapEndTime"),
    TYPE_FAVOURITE(R.drawable.star_favorite, "bitmapFavouritePin"),
    TYPE_PIN(R.drawable.map_pin_blue, "bitmapPin"),
    /**
     * The like icon comes in two sizes, each with its own suffix so the two bitmaps can be told
     * apart.
     */
    TYPE_LIKE(R.drawable.ic_place_like, "bitmapLike24"), TYPE_LIKE_30(R.drawable.ic_place_like_30, "bitmapLike30"),
    TYPE_INVITE(R.drawable.invite_list_checkbox, "bitmapInvite"),
    TYPE_ARROW_LEFT(R.drawable.arrow_left, "bitmapArrowLeft"),
    TYPE_ARROW_RIGHT(R.drawable.arrow_rght, "bitmapArrowRight"),
    TYPE_PHONE(R.drawable.ic_category_phone, "bitmapPhone"),
    TYPE_WEBSITE(R.drawable.ic_category_website, "bitmapWebsite");

    private final int mResourcesId;
    private final String mBitmapSuffix;

    private BitmapForCategoryType(final int id, final String suffix) {
        mBitmapSuffix = suffix;
        mResourcesId = id;
    }

    public String getBitmapSuffix() {
        return mBitmapSuffix;
    }

    public int getResourcesId() {
        return mResourcesId;
    }
}
