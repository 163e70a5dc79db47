/*
 * Avatar category that adds a list of subcategories read from the JSON subcategories key. The list
 * starts out empty rather than null.
 */
package co.uk.raldania.loko.model;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvatarCategory extends AvatarBaseModel {

    public AvatarCategory() {
    }

    public AvatarCategory(File photoFile) {

    }

    @SerializedName("subcategories")
    private List<AvatarSubcategory> mSubcategories = new ArrayList<>();

}
