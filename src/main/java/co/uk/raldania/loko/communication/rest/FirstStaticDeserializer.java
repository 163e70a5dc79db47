/*
 * Exposes the static RestRequestHelper.deserializeFirst as a Gson JsonDeserializer: deserialize
 * passes the element, target type and context through and returns whatever that method yields.
 */
package co.uk.raldania.loko.communication.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

final class FirstStaticDeserializer implements JsonDeserializer {
    /**
     * Holds no state, so every create call returns this single shared instance.
     */
    private final static FirstStaticDeserializer instance = new FirstStaticDeserializer();

    private FirstStaticDeserializer() {
    }

    public static JsonDeserializer create() {
        return instance;
    }

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return RestRequestHelper.deserializeFirst(jsonElement, type, jsonDeserializationContext);
    }
}
