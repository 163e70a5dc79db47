// Stand-in for the ORM's type serializer: the ORM is not served by Maven Central; only the
// members the app uses.
package com.activeandroid.serializer;

/**
 * Converts a field type that has no column type of its own to one that has, and back.
 */
public abstract class TypeSerializer {

    public abstract Class<?> getDeserializedType();

    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
