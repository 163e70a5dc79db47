/*
 * Plain constants naming fragment transition styles, including none.
 */
package co.uk.raldania.loko.enumeration;

public enum FragmentAnimationType {
    NONE,
    FADE,
    SLIDE_IN_RIGHT,
    SLIDE_IN_UP,
    SLIDE_IN_DOWN,
    SLIDE_IN_LEFT
}
