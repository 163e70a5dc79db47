/*
 * Packages a deferred call to the helper's password-and-phone update as a Runnable, so the request
 * can be handed on and executed later. The helper, three strings and callback are captured once at
 * construction and passed unchanged, in the same order, to _lambda$putPasswordPhoneNew$9 when run
 * is called.
 */
package co.uk.raldania.loko.communication.rest;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.Callback;

final /* synthetic */ class RestRequestHelper$$Lambda$8 implements Runnable {
    private final RestRequestHelper arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final Callback arg$5;

    private RestRequestHelper$$Lambda$8(RestRequestHelper restRequestHelper, String first, String second, String third, Callback callback) {
        this.arg$1 = restRequestHelper;
        this.arg$2 = first;
        this.arg$3 = second;
        this.arg$4 = third;
        this.arg$5 = callback;
    }

    private static Runnable get$Lambda(RestRequestHelper restRequestHelper, String first, String second, String third, Callback callback) {
        return new RestRequestHelper$$Lambda$8(restRequestHelper, first, second, third, callback);
    }

    /**
     * This is the only public way to create an instance, since the constructor is private, and
     * each call returns a new object.
     */
    public static Runnable lambdaFactory$(RestRequestHelper restRequestHelper, String first, String second, String third, Callback callback) {
        RestRequestHelper$$Lambda$8 restRequestHelper$$Lambda$8 = new RestRequestHelper$$Lambda$8(restRequestHelper, first, second, third, callback);
        return restRequestHelper$$Lambda$8;
    }

    @LambdaForm$Hidden
    public void run() {
        RestRequestHelper restRequestHelper = this.arg$1;
        String first = this.arg$2;
        String second = this.arg$3;
        String third = this.arg$4;
        Callback callback = this.arg$5;
        // This runs on whatever thread executes the Runnable, not necessarily the thread that
        // built it.
        restRequestHelper._lambda$putPasswordPhoneNew$9(first, second, third, callback);
    }
}
