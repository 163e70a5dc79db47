/*
 * Request body that flattens Tag objects into a list of their names under "tags".
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import co.uk.raldania.loko.model.Tag;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TagEventPost {
    @SerializedName("tags")
    private List<String> mTags;

    public TagEventPost(List<Tag> tags) {
        // The tags list must be non-null; names keep the input order, so tags named music and art
        // are sent as ["music", "art"].
        mTags = new ArrayList<>(tags.size());
        for (Tag tag : tags) {
            mTags.add(tag.getName());
        }
    }
}
