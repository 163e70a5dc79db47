package co.uk.raldania.loko.model.maps.app;

import android.os.Build;

import java.util.Comparator;

/**
 * Sorts maps by place count, most places first.
 */
public class Map$MapComparatorByNumberOfPlaces implements Comparator<Map> {

    @Override
    public int compare(final Map lhs, final Map rhs) {
        // Integer.compare needs API 19, so older devices compute the same descending order by
        // hand. For example, 5 against 3 gives -1, so 5 comes first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (lhs.getNumberOfPlaces() < rhs.getNumberOfPlaces()) {
                return 1;
            } else if (lhs.getNumberOfPlaces() == rhs.getNumberOfPlaces()) {
                return 0;
            } else {
                return -1;
            }
        }

        return Integer.compare(rhs.getNumberOfPlaces(), lhs.getNumberOfPlaces());
    }
}
