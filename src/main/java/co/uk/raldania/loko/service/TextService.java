/*
 * Turns each encoded "%20" into a space; other escapes stay unchanged.
 */
package co.uk.raldania.loko.service;

public class TextService {

    public static String removeRegularExpresion(String text) {
        return text.replace("%20", " ");
    }
}
