/*
 * Names the part of the navigation drawer to refresh, with NONE for no refresh.
 */
package co.uk.raldania.loko.enumeration;

public enum RefreshNavigationDrawerType {
    PLACES,
    EVENTS,
    CATEGORIES_ON_EVENTS,
    CATEGORIES_ON_PLACES,
    NONE,
    MAIN_FILTERS;
}
