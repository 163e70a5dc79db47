/*
 * Exposes the static RestRequestHelper.deserializeSecond as a Gson JsonDeserializer. It works like
 * FirstStaticDeserializer but routes the same element, type and context to the second helper
 * method.
 */
package co.uk.raldania.loko.communication.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class SecondStaticDeserializer implements JsonDeserializer {
    /**
     * Holds no state, so create returns this one shared instance every time.
     */
    private final static SecondStaticDeserializer instance = new SecondStaticDeserializer();

    private SecondStaticDeserializer() {
    }

    public static JsonDeserializer create() {
        return instance;
    }

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return RestRequestHelper.deserializeSecond(jsonElement, type, jsonDeserializationContext);
    }
}
