/*
 * Lists categories as image-and-name rows and reports a tapped row's server id through
 * CategoryChooseAdapterInterface. The data is a private copy of the given list, and its size is
 * cached in mCount. The constructor and swapData set both together, so the count and the items
 * stay in step.
 */
package co.uk.raldania.loko.adapter.list;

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
import co.uk.raldania.loko.adapter.interfaces.CategoryChooseAdapterInterface;
import co.uk.raldania.loko.model.interfaces.CategoryInterface;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CategoryChooseAdapter extends BaseAdapter {

    private ArrayList<CategoryInterface> mCategories;
    private CategoryChooseAdapterInterface mCategoryChooseAdapterInterface;
    /**
     * Must equal mCategories.size(), because getCount returns it without reading the list.
     */
    private int mCount;

    public CategoryChooseAdapter(@NonNull List<CategoryInterface> categories, CategoryChooseAdapterInterface categoryChooseAdapterInterface ) {
        this.mCategories = new ArrayList<>(categories);
        this.mCount = mCategories.size();
        this.mCategoryChooseAdapterInterface = categoryChooseAdapterInterface;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @NonNull
    @Override
    public CategoryInterface getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when swapData replaces the list.
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder categoryChooseAdapterViewHolder;
        if(convertView == null){
            // Inflated with the application context and not attached here, since the list view
            // attaches the returned row itself.
            convertView = LayoutInflater.from(LokoApplication.getInstance()).inflate(R.layout.category_choose_item_adapter, parent, false);
            categoryChooseAdapterViewHolder = new ViewHolder(convertView);
            convertView.setTag(categoryChooseAdapterViewHolder);
        } else {
            categoryChooseAdapterViewHolder = (ViewHolder) convertView.getTag();
        }

        CategoryInterface category = getItem(position);
        // The listener is replaced on every bind, so a recycled row reports the category captured
        // when it was last bound.
        convertView.setOnClickListener(v -> {
           mCategoryChooseAdapterInterface.chooseSubcategory(category.getServerId());
        });
        // The image is loaded synchronously, so this call blocks until it is ready.
        categoryChooseAdapterViewHolder.mImageView.setImageBitmap(ImageLoader.getInstance().loadImageSync(category.getBitmapPath()));
        categoryChooseAdapterViewHolder.mTextName.setText(category.getName());

        return convertView;
    }

    /**
     * Copies the new list, updates the cached count and asks the list to redraw.
     */
    public void swapData(@NonNull List<CategoryInterface> categoryInterfaceList) {
        this.mCategories = new ArrayList<>(categoryInterfaceList);
        this.mCount = mCategories.size();
        notifyDataSetChanged();
    }

    /**
     * Class used to list of Subcategories
     */
    class ViewHolder {

        public @Bind(R.id.category_choose_item_picture)
        ImageView mImageView;
        public @Bind(R.id.category_choose_item_text)
        TextView mTextName;

        public ViewHolder(View convertView) {
            // Fills the annotated fields through the generated binder, which fails if the layout
            // lacks either id.
            ButterKnife.bind(this, convertView);
        }
    }
}
