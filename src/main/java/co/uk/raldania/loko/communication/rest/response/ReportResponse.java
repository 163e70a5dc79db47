/*
 * Gson target for an error reply: a user string and an errors object whose reason key holds an
 * array of strings. The empty constructor and setters also let an instance be built and filled
 * with errors without any reply.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

public class ReportResponse {

    @SerializedName("user")
    private String mUserError;
    @SerializedName("errors")
    private Errors mErrors;

    public ReportResponse() {
    }

    public Errors getErrors() {
        return mErrors;
    }

    public String getUserError() {
        return mUserError;
    }

    public void setErrors(Errors errors) {
        mErrors = errors;
    }

    public static class Errors {

        @SerializedName("reason")
        private String[] mReasonError;

        public String[] getReasonError() {
            return mReasonError;
        }

        public void setReasonError(String[] reasonError) {
            mReasonError = reasonError;
        }
    }
}
