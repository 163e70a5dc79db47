/*
 * Lets ActiveAndroid store URL fields as text columns: serialize writes the URL's string form, and
 * deserialize parses that string back into a URL.
 */
package co.uk.raldania.loko.database;

import com.activeandroid.serializer.TypeSerializer;

import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 * Serializer for URL type.
 */
public final class URLSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return URL.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public Object serialize(Object data) {
        if (data == null) {
            return null;
        }

        return data.toString();
    }

    @Override
    public Object deserialize(Object data) {
        // SerializedData should be a String.
        URL url = null;

        if (data != null) {
            try {
                // A null stored value, or a string that is not a valid URL, gives a null field
                // instead of an exception.
                url = new URL((String) data);
            } catch (MalformedURLException ignored) {}
        }

        return url;
    }

}
