/*
 * The same device, token and language body as UpdateDeviceTokenPost, under a separate type.
 */
package co.uk.raldania.loko.communication.rest.post.basic;

public class RegisterProviderPost extends UpdateDeviceTokenPost {
    public RegisterProviderPost(String device, String deviceToken, String language) {
        super(device, deviceToken, language);
    }
}
