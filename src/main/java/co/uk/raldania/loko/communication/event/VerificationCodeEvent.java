/*
 * Carries one verification code string, which getCode returns unchanged.
 */
package co.uk.raldania.loko.communication.event;

public class VerificationCodeEvent {

    private String code;

    public VerificationCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
