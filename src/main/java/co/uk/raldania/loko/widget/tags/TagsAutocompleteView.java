/*
 * Tag entry widget that shows a horizontal row of EditTexts, each holding one "#"-prefixed tag,
 * above a list of matching suggestions. Construction inflates and binds the layout, then adds a
 * read-only first edit followed by one empty editable edit. Every editable edit gets the shared
 * TextWatcher, a focus listener and an input filter. Typing in or focusing an edit filters the
 * adapter by the text after "#", picking a suggestion overwrites the focused edit and appends a
 * new one, and deleting the "#" removes that edit. getChosenTags reads back every non-empty edit
 * as a Tag.
 */
package co.uk.raldania.loko.widget.tags;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.holder.TagsHolder;
import co.uk.raldania.loko.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TagsAutocompleteView extends LinearLayout {

    @Bind(R.id.edits_layout)
    LinearLayout mEditsLayout;
    @Bind(R.id.horizontal_scroll_view)
    HorizontalScrollView mHorizontalScrollView;
    @Bind(R.id.list_view)
    ListView mListView;
    /**
     * Child 0 of mEditsLayout after each rebuild; it has no key listener, so only setFirstTag
     * fills it.
     */
    private EditText mFirstTag;
    private GestureDetectorCompat mGestureDetector;
    /**
     * One watcher instance is shared by every editable edit and is detached from an edit in
     * removeTagText.
     */
    private final TagTextChangedListener mTagTextChangedListener = new TagTextChangedListener();
    TagsAdapter mTagsAdapter;

    public TagsAutocompleteView(Context context) {
        this(context, null, 0);
    }

    public TagsAutocompleteView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsAutocompleteView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAutocompleteView();
    }

    private void addFirstTagEdit() {
        mFirstTag = (EditText) LayoutInflater.from(getContext())
                .inflate(R.layout.view_edit_tag, mEditsLayout, false);
        mFirstTag.setKeyListener(null);
        mFirstTag.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // An empty constraint makes performFiltering return no tags, so focusing the first
                // edit clears the suggestion list.
                mTagsAdapter.getFilter().filter("");
            }
        });
        mEditsLayout.addView(mFirstTag);
    }

    final void addNewTagEdit() {
        addNewTagEdit("");
    }

    private void addNewTagEdit(String tag) {
        EditText tagText = (EditText) LayoutInflater.from(getContext())
                .inflate(R.layout.view_edit_tag, mEditsLayout, false);
        // Every editable edit starts with "#", which the index-1 slicing elsewhere relies on; tag
        // "cat" gives "#cat".
        tagText.append("#" + tag);
        setTagTextOnFocusChangeListener(tagText);
        setTagTextInputFilter(tagText);
        addTagTextChangedListener(tagText);
        mEditsLayout.addView(tagText);
        // Focusing the new edit fires its focus listener, which refilters suggestions for its
        // text.
        tagText.requestFocus();
    }

    private void addOnTapListenerForScrollView() {
        mGestureDetector = new GestureDetectorCompat(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // More than one child means an editable edit exists beside the read-only
                        // first one, so a tap focuses the last edit instead of adding another.
                        if (mEditsLayout.getChildCount() > 1) {
                            mEditsLayout.getChildAt(mEditsLayout.getChildCount() - 1).requestFocus();
                        } else {
                            addNewTagEdit();
                        }
                        return true;
                    }
                });

        mHorizontalScrollView.setOnTouchListener((view, event) ->
                mGestureDetector.onTouchEvent(event));
    }

    private void addTagTextChangedListener(EditText tag) {
        tag.addTextChangedListener(mTagTextChangedListener);
    }

    private void changeFocusedTagText(String tagText) {
        // delete(1, length) keeps the "#", so "#ca" with suggestion "cat" becomes "#cat".
        EditText focusedChild = (EditText) mEditsLayout.getFocusedChild();
        focusedChild.getText().delete(1, focusedChild.getText().length());
        focusedChild.append(tagText);
    }

    private void inflateAndBinds() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_autocomplete_tags, this, true);
        ButterKnife.bind(this);
    }

    private void initAutocompleteView() {
        setLayoutAttributes();
        // Binding must come before the steps that use the bound fields.
        inflateAndBinds();
        addOnTapListenerForScrollView();
        // The adapter must exist before any edit is added, because the focus listeners call
        // mTagsAdapter.
        initTagsSuggestionListView();
        addFirstTagEdit();
        addNewTagEdit();
    }

    private void initTagsSuggestionListView() {
        mTagsAdapter = new TagsAdapter();
        mListView.setAdapter(mTagsAdapter);
        mListView.setOnItemClickListener((adapterView, view, position, id) -> {
            changeFocusedTagText(mTagsAdapter.getItem(position).getName());
            addNewTagEdit();
        });
    }

    final void removeTagText(EditText tag) {
        int tagTextPosition = mEditsLayout.indexOfChild(tag);
        mEditsLayout.removeView(tag);
        // The filter is only attached to edits added after the first one, so on that path index -
        // 1 is at least 0; removing index 3 focuses index 2.
        mEditsLayout.getChildAt(tagTextPosition - 1).requestFocus();
        tag.removeTextChangedListener(mTagTextChangedListener);
    }

    private void setLayoutAttributes() {
        setOrientation(VERTICAL);
    }

    private void setTagTextInputFilter(EditText tag) {
        tag.setFilters(new InputFilter[]{
                new InputFilter() {
                    // True when the "#" prefix itself is being deleted
                    private boolean isTagEmpty(CharSequence source, int start, int end, int dstart,
                                               int dend) {
                        if (source == "" && start == 0 && end == 0 && dstart == 0 && dend >= 1) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd,
                                               Spanned destination, int destinationStart,
                                               int destinationEnd) {
                        // Returning "" after the edit has already been removed swallows the
                        // deletion, while null accepts the change unchanged.
                        if (isTagEmpty(source, sourceStart, sourceEnd, destinationStart,
                                destinationEnd)) {
                            removeTagText(tag);
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    private void setTagTextOnFocusChangeListener(EditText tag) {
        tag.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                Editable editable = ((EditText) view).getText();
                // Drops the "#", so "#ca" filters by "ca".
                mTagsAdapter.getFilter().filter(editable.subSequence(1, editable.length()));
            }
        });
    }

    /**
     * Expects at least one tag: tags.get(0) fills the read-only first edit and each later tag gets
     * its own edit, so [a, b, c] yields "a"-filled first edit, "#b" and "#c", with "#c" focused.
     */
    public void clearLayoutAndAddTags(@NonNull List<Tag> tags) {
        mEditsLayout.removeAllViews();
        addFirstTagEdit();
        setFirstTag(tags.get(0).getName());
        for (int i = 1; i < tags.size(); i++) {
            addNewTagEdit(tags.get(i).getName());
        }
        mEditsLayout.getChildAt(mEditsLayout.getChildCount() - 1).requestFocus();
    }

    @NonNull
    public ArrayList<Tag> getChosenTags() {
        ArrayList<Tag> tags = new ArrayList<>();
        for (int i = 0; i < mEditsLayout.getChildCount(); i++) {
            EditText tag = (EditText) mEditsLayout.getChildAt(i);
            // Length above 1 skips edits that hold only "#" and a first edit that was never set;
            // "#cat" becomes Tag "cat".
            if (tag.getText().length() > 1) {
                tags.add(new Tag(
                        tag.getText().subSequence(1, tag.getText().length()).toString()));
            }
        }
        return tags;
    }

    public void setFirstTag(String tag) {
        mFirstTag.append("#" + tag);
    }

    class TagTextChangedListener implements TextWatcher {

        // A trailing space finishes the tag and starts a new one; other spaces are stripped
        @Override
        public void afterTextChanged(@NonNull Editable s) {
            // Length above 4 needs "#" plus at least three characters before the space, so "#cat "
            // ends the tag and adds a new edit, while "#ca " falls to the next branch and just
            // loses its space.
            if (s.length() > 4 && s.charAt(s.length() - 1) == ' ') {
                s.delete(s.length() - 1, s.length());
                addNewTagEdit();
            } else if (s.toString().contains(" ")) {
                s.replace(0, s.length(), s.toString().replace(" ", ""));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
            // Guards the slice at index 1 against an empty edit.
            if (s.length() > 0) {
                mTagsAdapter.getFilter().filter(s.subSequence(1, s.length()));
            }
        }
    }

    class TagsAdapter extends BaseAdapter implements Filterable {

        /**
         * mTags is the full sorted list, and mFilteredTags is the subset the ListView currently
         * shows.
         */
        final ArrayList<Tag> mTags = new ArrayList<>();
        final ArrayList<Tag> mFilteredTags = new ArrayList<>();
        private final Filter mTagsFilter = new TagsFilter();

        public TagsAdapter() {
            // Snapshot of the holder's tags taken once, when the adapter is built.
            mTags.addAll(TagsHolder.getInstance().getAllTags());
            Collections.sort(mTags);
        }

        @Override
        public int getCount() {
            return mFilteredTags.size();
        }

        @Override
        @NonNull
        public Filter getFilter() {
            return mTagsFilter;
        }

        @Override
        public Tag getItem(int position) {
            return mFilteredTags.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position doubles as the id.
            return position;
        }

        @Override
        @Nullable
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            // Rows are recycled, and the root of the item layout is used directly as the TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_tag_autocomplete, parent, false);
            }
            ((TextView) convertView).setText("#" + getItem(position).getName());
            return convertView;
        }

        class TagsFilter extends Filter {

            private final ArrayList<Tag> mFilterResults = new ArrayList<>();

            @NonNull
            @Override
            protected FilterResults performFiltering(@NonNull CharSequence constraint) {
                mFilterResults.clear();
                // Case-insensitive prefix match in the default locale, so "CA" matches "cat" and
                // "Cake"; an empty constraint leaves the results empty.
                if (constraint.length() > 0) {
                    for (Tag tag : mTags) {
                        if (tag.getName().toUpperCase(Locale.getDefault())
                                .startsWith(constraint.toString().toUpperCase(Locale.getDefault()))) {
                            mFilterResults.add(tag);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.count = mFilterResults.size();
                // mFilterResults is cleared on the next run, so a copy is handed to
                // publishResults.
                filterResults.values = new ArrayList<>(mFilterResults);
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android's Filter calls this on the UI thread; it replaces the shown list and
                // tells the ListView to redraw.
                mFilteredTags.clear();
                mFilteredTags.addAll((List<Tag>) results.values);
                notifyDataSetChanged();
            }
        }
    }
}
