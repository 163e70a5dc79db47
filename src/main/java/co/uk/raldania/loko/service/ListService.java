/*
 * Copies each element of src into dest, casting it to clazz; a wrong type throws
 * ClassCastException after earlier elements were already added.
 */
package co.uk.raldania.loko.service;

import java.util.Collection;

public class ListService {

    public static <T, C extends Collection<T>> C typesafeAdd(Iterable<?> src, C dest, Class<T> clazz) {
        for(Object o : src) {
            T t = clazz.cast(o);
            dest.add(t);
        }
        return dest;
    }

}
