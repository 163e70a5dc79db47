/*
 * Holds the helper and one notification id, and defers a call to the helper's
 * _lambda$markNotificationAsReadWithBadge$10 with that id until run is called.
 */
package co.uk.raldania.loko.communication.rest;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class RestRequestHelper$$Lambda$9 implements Runnable {
    private final RestRequestHelper arg$1;
    /**
     * The id is a primitive long, so it can never be null here and keeps the value it had at
     * creation.
     */
    private final long arg$2;

    private RestRequestHelper$$Lambda$9(RestRequestHelper restRequestHelper, long notificationId) {
        this.arg$1 = restRequestHelper;
        this.arg$2 = notificationId;
    }

    private static Runnable get$Lambda(RestRequestHelper restRequestHelper, long notificationId) {
        return new RestRequestHelper$$Lambda$9(restRequestHelper, notificationId);
    }

    public static Runnable lambdaFactory$(RestRequestHelper restRequestHelper, long notificationId) {
        RestRequestHelper$$Lambda$9 restRequestHelper$$Lambda$9 = new RestRequestHelper$$Lambda$9(restRequestHelper, notificationId);
        return restRequestHelper$$Lambda$9;
    }

    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$markNotificationAsReadWithBadge$10(this.arg$2);
    }
}
