/*
 * Extracts a verification code from SMS text and checks whether a message contains a given code.
 */
package co.uk.raldania.loko.service;

public class SMSService {

    public static String getVerificationCodeFromSMS(String content) {
        String result = null;
        try {
            // The code is taken between ": " and the first "."; for example, "Code: 1234." gives
            // substring(6, 10) = "1234". Any exception, including one from null content, yields
            // null.
            int labelCodPosition = content.indexOf(": ") + 2;
            int codEndPosition = content.indexOf(".");
            result = content.substring(labelCodPosition, codEndPosition);

        } catch (Exception ignored) {
        }
        return result;
    }

    public static boolean isMessageIsVerificationCode(String content, String code) {
        return content.contains(code);
    }


}
