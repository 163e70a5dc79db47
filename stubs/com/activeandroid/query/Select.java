// Stand-in for the ORM's select query: the ORM is not served by Maven Central; only the members
// the app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
