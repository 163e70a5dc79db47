/*
 * Lists categories with a single selection: the row whose server id equals the selected id shows
 * the category's menu image, and the other rows show the disabled image. Tapping a row reads the
 * category stored on its holder, makes that server id the selected one and redraws the whole list.
 * Example: with selected id 7 and rows for ids 3 and 7, row 7 shows the menu image. Tapping row 3
 * sets the selection to 3, and after the redraw row 3 shows the menu image and row 7 the disabled
 * one.
 */
package co.uk.raldania.loko.adapter.list;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.model.Category;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to list Categories only
 */
public class CategoryChoosePlaceAdapter extends BaseAdapter {

    /**
     * Static fields are set when the class loads, so this starts at -1 before the constructor
     * overwrites it.
     */
    private int mSelectedIdCategory = CategoryChoosePlaceAdapter.DEFAULT_CATEGORY_ID;
    public static int DEFAULT_CATEGORY_ID = -1;
    private ArrayList<Category> mCategories;
    private int mCount;

    public CategoryChoosePlaceAdapter(@NonNull List<Category> categories, int lastIdSubcategory) {
        this.mCategories = new ArrayList<>(categories);
        this.mCount = mCategories.size();
        // The value is compared with category server ids, so a value that matches none leaves
        // every row with its disabled image.
        this.mSelectedIdCategory = lastIdSubcategory;
    }

    private Bitmap getBitmapForCategoryId(Category categoryInterface){
        // Each call loads only the image that matches the row's selection state, and it loads it
        // synchronously.
        return categoryInterface.getServerId() == mSelectedIdCategory ? ImageLoader.getInstance().loadImageSync(categoryInterface.getMenuUri()) :
                ImageLoader.getInstance().loadImageSync(categoryInterface.getMenuUriDisable());

    }

    @Override
    public int getCount() {
        return mCount;
    }

    @NonNull
    @Override
    public Category getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedIdCategory() {
        return mSelectedIdCategory;
    }

    final void onCategorySelected(View view){
        // Views without a holder tag are ignored.
        if(view.getTag() instanceof  ViewHolder){
            int lastSelectedIdCategory = ((ViewHolder) view.getTag()).mCategory.getServerId();
            setSelectedIdCategory(lastSelectedIdCategory);

        }
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder categoryChooseAdapterViewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(LokoApplication.getInstance()).inflate(R.layout.category_place_adapter_item, parent, false);
            categoryChooseAdapterViewHolder = new ViewHolder(convertView);
            convertView.setTag(categoryChooseAdapterViewHolder);
        } else {
            categoryChooseAdapterViewHolder = (ViewHolder) convertView.getTag();
        }

        Category category = getItem(position);
        // The holder keeps the row's category so that the click handler reads the category the row
        // shows at click time, even after recycling.
        categoryChooseAdapterViewHolder.mCategory = category;
        convertView.setOnClickListener(view -> onCategorySelected(view));
        categoryChooseAdapterViewHolder.mImageView.setImageBitmap(getBitmapForCategoryId(category));
        categoryChooseAdapterViewHolder.mTextName.setText(category.getName());

        return convertView;
    }

    /**
     * Redrawing every row is needed, because both the previously selected row and the newly
     * selected row must change images.
     */
    public void setSelectedIdCategory(int idSubcategory) {
        this.mSelectedIdCategory = idSubcategory;
        notifyDataSetChanged();
    }

    /**
     * Class used to list of Categories only!!
     */
    class ViewHolder {

        public @Bind(R.id.category_choose_item_picture)
        ImageView mImageView;
        public @Bind(R.id.category_choose_item_text)
        TextView mTextName;
        public Category mCategory;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
