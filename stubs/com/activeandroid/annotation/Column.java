// Stand-in for the ORM's column annotation: the ORM is not served by Maven Central; only the
// members the app uses.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as stored in a column named after the field.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /**
     * SQLite's conflict clauses, written as-is after "ON CONFLICT".
     */
    enum ConflictAction { ROLLBACK, ABORT, FAIL, IGNORE, REPLACE }

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;
}
