/*
 * ButterKnife binder for the CategoryChoosePlaceAdapter holder. bind finds the picture and name
 * views by id in the item layout, fails if either is absent and casts them into the holder, and
 * unbind sets both to null. The holder's category field is not bound here, because the adapter
 * sets it in getView.
 */
package co.uk.raldania.loko.adapter.list;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class CategoryChoosePlaceAdapter$ViewHolder$$ViewBinder<T extends CategoryChoosePlaceAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_choose_item_picture, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.category_choose_item_picture, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.category_choose_item_text, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.category_choose_item_text, "field 'mTextName'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTextName = null;
  }
}
