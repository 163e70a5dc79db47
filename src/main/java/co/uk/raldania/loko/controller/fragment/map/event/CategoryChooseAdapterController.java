/*
 * Drives a two-level picker that shows either every category or the subcategories of one category,
 * and passes a final subcategory choice to the fragment. The constructor reads the starting
 * subcategory id. prepareLogicForView must run before refreshView or chooseSubcategory, because it
 * creates the adapter and turns that id into its parent category's server id. The isCategory flag
 * picks which level the adapter lists.
 */
package co.uk.raldania.loko.controller.fragment.map.event;

import android.os.Bundle;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.interfaces.CategoryChooseAdapterInterface;
import co.uk.raldania.loko.adapter.list.CategoryChooseAdapter;
import co.uk.raldania.loko.gui.interfaces.map.event.CategoryChooseFragmentInterface;
import co.uk.raldania.loko.model.interfaces.CategoryInterface;
import co.uk.raldania.loko.service.CategoryService;

import java.util.ArrayList;
import java.util.List;

public class CategoryChooseAdapterController implements CategoryChooseAdapterInterface {

	public static final String ARG_SUBCATEGORY_ID = "subcategory_id";

	private CategoryChooseFragmentInterface mCategoryChooseFragmentInterface;
	private CategoryChooseAdapter mCategoryChooseAdapter;

	private boolean isCategory = false;
	/**
	 * Holds the subcategory id from the arguments until prepareLogicForView, then the parent
	 * category's server id. It stays 0 when the argument is absent.
	 */
	private int currentSubcategoryId;

	public CategoryChooseAdapterController(
			CategoryChooseFragmentInterface categoryChooseFragmentInterface,
			Bundle arguments) {

		checkAndGetArguments(arguments);
		mCategoryChooseFragmentInterface = categoryChooseFragmentInterface;
	}

	private void checkAndGetArguments(Bundle arguments) {

		if (arguments != null && arguments.containsKey(ARG_SUBCATEGORY_ID)) {
			currentSubcategoryId = arguments.getInt(ARG_SUBCATEGORY_ID);
		}

	}

	@Override
	public void chooseSubcategory(int subcategoryId) {

		// On the category level the tapped id is a category id, so it is stored and that
		// category's subcategories are shown. On the subcategory level the choice is final and
		// goes to the fragment.
		if (isCategory) {
			isCategory = false;
			currentSubcategoryId = subcategoryId;
			refreshView();
		} else {
			mCategoryChooseFragmentInterface.chooseSubcategory(subcategoryId);
		}

	}

	public void onCategoryChangeClick() {

		// Only the flag changes here; currentSubcategoryId keeps its category id so a later
		// refresh can return to the same subcategories.
		isCategory = true;
		refreshView();
	}

	public void prepareLogicForView() {

		mCategoryChooseAdapter = new CategoryChooseAdapter(new ArrayList<CategoryInterface>(), this);
		mCategoryChooseFragmentInterface.setAdapter(mCategoryChooseAdapter);

		// This check must come before the reassignment below, because it still needs the original
		// subcategory id.
		if (CategoryService.getSubcategoryInterfaceBySubcategoryId(currentSubcategoryId)
				.size() == 1) {
			isCategory = true;
		}

		currentSubcategoryId = CategoryService.getSubcategoryByServerId(currentSubcategoryId)
				.getCategory()
				.getServerId();

		refreshView();
	}

	public void refreshView() {

		if (isCategory) {
			mCategoryChooseFragmentInterface
					.setTextViewHeader(LokoApplication.getInstance().getString(R.string.category));
			// The change-category row is hidden while categories are already listed.
			mCategoryChooseFragmentInterface.setVisibleLayoputChnageCategory(false);

			mCategoryChooseAdapter
					.swapData(CategoryService.getAllCategoriesAsCategoryInterface());
		} else {
			List<CategoryInterface> listSubcategory = CategoryService
					.getSubcategoryInterfaceByCategoryId(currentSubcategoryId);

			// A category with exactly one subcategory is chosen straight away instead of being
			// listed, so the adapter and header stay unchanged.
			if (listSubcategory.size() == 1) {
				mCategoryChooseFragmentInterface.chooseSubcategory(listSubcategory.get(0).getServerId());
			} else {
				mCategoryChooseFragmentInterface.setTextViewHeader(CategoryService
						.getCategoryByServerId(currentSubcategoryId).getName());
				mCategoryChooseFragmentInterface.setVisibleLayoputChnageCategory(true);

				mCategoryChooseAdapter.swapData(CategoryService
						.getSubcategoryInterfaceByCategoryId(currentSubcategoryId));
			}
		}
	}

}
