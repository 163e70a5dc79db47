package co.uk.raldania.loko.widget;

/**
 * An event card that can swap its tabs for a coloured "expired" banner.
 */
public interface EventCardViewInterface {

    void hideTabsAndShowExpiredText();

    void setExpiredTextAndColor(String cardTitle, int textColorFromCategory);
}
