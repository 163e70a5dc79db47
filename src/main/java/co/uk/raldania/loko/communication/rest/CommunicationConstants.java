package co.uk.raldania.loko.communication.rest;

/**
 * Hosts and fixed values of the communication layer. The hosts are settings (system properties)
 * whose default is the stand-in server on this machine.
 */
public class CommunicationConstants {

    /**
     * Scheme, host and port of the REST API; the request paths start with /vN or /auth.
     */
    public static final String HOST_WITH_API_URL = System.getProperty("loko.api.url", "http://127.0.0.1:8089");

    /**
     * Host of the places web service (details, nearby search, photos).
     */
    public static final String GOOGLE_PLACES_API_URL = System.getProperty("loko.places.url", "http://127.0.0.1:8089");

    /**
     * Whole link that the registration e-mail opens once the account is confirmed; the manifest
     * routes it to RegisterActivity.
     */
    public static final String HOST_WITH_API_CONFIRMATION = "https://web.eventshare.example/account/registered";

    /**
     * Packages left out of the gallery choices of the picture dialog; none so far.
     */
    public static final String[] INTENT_GET_CONTENT_BLACKLIST = {};
}
