/*
 * Numbers each row kind in the notification filter list and turns a number back into its kind. The
 * lookup uses a table filled once, when the enum class loads.
 */
package co.uk.raldania.loko.model.notification;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum FilterViewType {
    MAIN_HEADER(0),
    HEADER_FILTERS(1),
    TYPE_OF_FILTERS(2),
    HEADER_FILTERS_TYPE(3),
    FILTER_BY_TYPE(4),
    HEADER_CATEGORY(5),
    FILTER_BY_CATEGORY(6);

    private static final Map<Integer, FilterViewType> mFilterViewType = new HashMap<Integer, FilterViewType>();

    static {
        for (FilterViewType value : EnumSet.allOf(FilterViewType.class)) {
            // Keyed by each constant's own number, so if two constants shared a number, only the
            // later one would stay in the table.
            mFilterViewType.put(value.getViewType(), value);
        }
    }

    private final int mViewType;

    /**
     * Returns null for any number outside 0 to 6, because the table has no entry for it.
     */
    public static FilterViewType getFilterViewTypeId(int type) {
        return mFilterViewType.get(type);
    }

    FilterViewType(int viewType) {
        mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }
}
