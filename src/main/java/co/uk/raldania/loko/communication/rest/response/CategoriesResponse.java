/*
 * Deserialized reply holding the list of Category objects found under the "categories" key, which
 * is null if that key is absent.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.Category;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoriesResponse {
    @SerializedName("categories")
    private ArrayList<Category> mCategories;

    public ArrayList<Category> getCategories() {
        return mCategories;
    }
}
