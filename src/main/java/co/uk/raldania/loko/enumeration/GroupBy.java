/*
 * Picks a map grouping level from a zoom value by checking thresholds in declaration order, and
 * converts between constants and their grouping strings.
 */
package co.uk.raldania.loko.enumeration;

import java.util.EnumSet;

public enum GroupBy {
    /**
     * Order matters: the zoom lookups take the first constant whose threshold is at least the
     * zoom, so 6 gives CITY and 30 falls through to DETAILS or none.
     */
    COUNTRY(4.5f, "country"), CITY(8.5f, "city"), DETAILS(21f, "none");

    private final float mZoom;
    private final String mGroupBy;

    private GroupBy(final float zoom, final String groupBy) {
        mZoom = zoom;
        mGroupBy = groupBy;
    }

    /**
     * A null argument throws NullPointerException; an unknown string gives DETAILS.
     */
    public static GroupBy getEnumByString(final String groupBy) {
        for (GroupBy groupByEnum : EnumSet.allOf(GroupBy.class)) {
            if (groupBy.equals(groupByEnum.getmGroupBy())) {
                return groupByEnum;
            }
        }
        return DETAILS;
    }

    public static GroupBy getEnumByZoom(final float zoom) {
        for (GroupBy groupBy : EnumSet.allOf(GroupBy.class)) {
            if (zoom <= groupBy.getZoom()) {
                return groupBy;
            }
        }
        return DETAILS;
    }

    public static String getGroupByZoom(final float zoom) {
        for (GroupBy groupBy : EnumSet.allOf(GroupBy.class)) {
            if (zoom <= groupBy.getZoom()) {
                return groupBy.getmGroupBy();
            }
        }
        return "none";
    }

    public float getZoom() {
        return mZoom;
    }

    public String getmGroupBy() {
        return mGroupBy;
    }
}
