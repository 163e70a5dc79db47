/*
 * Offers one static check per HTTP status that the callers test for. Each method compares the code
 * exactly, so is200(201) is false and no method matches a range such as 2xx.
 */
package co.uk.raldania.loko.communication.rest;

/**
 * Tells which HTTP status a response code is.
 */
public class HttpStatusParser {

    public static boolean is200(int status) {
        return status == 200;
    }

    public static boolean is202(int status) {
        return status == 202;
    }

    public static boolean is204(int status) {
        return status == 204;
    }

    public static boolean is400(int status) {
        return status == 400;
    }

    public static boolean is401(int status) {
        return status == 401;
    }

    public static boolean is403(int status) {
        return status == 403;
    }

    public static boolean is406(int status) {
        return status == 406;
    }

    public static boolean is409(int status) {
        return status == 409;
    }

    public static boolean is412(int status) {
        return status == 412;
    }

    public static boolean is422(int status) {
        return status == 422;
    }

    /**
     * Matches 500 only; 502 or 503 return false here.
     */
    public static boolean is500(int status) {
        return status == 500;
    }
}
