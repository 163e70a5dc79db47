/*
 * Callback told which place was tapped, named by a string.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

public interface OnPlaceClickListener {
    void onPlaceClick(String place);
}
