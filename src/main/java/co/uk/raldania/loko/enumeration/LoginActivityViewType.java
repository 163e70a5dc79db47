/*
 * Four plain constants naming the views the login activity can show.
 */
package co.uk.raldania.loko.enumeration;

public enum LoginActivityViewType {
	LOGIN, REGISTRATION, PHONE_LOGIN, BUSINESS_LOGIN
}
