/*
 * Shows a category grid with a header and an optional change-category row, and closes through the
 * activity's back handling. onCreate builds the controller from this fragment and its newInstance
 * arguments. onCreateView binds the views, then asks the controller to prepare them; the
 * controller can then fill them through setAdapter, setTextViewHeader and
 * setVisibleLayoputChnageCategory. attachInterface links the fragment to its parent's controller,
 * which receives created and destroyed notifications and handles subcategory choices.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.interfaces.CategoryChooseAdapterInterface;
import co.uk.raldania.loko.controller.fragment.map.event.CategoryChooseAdapterController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.map.EventFragmentBasic;
import co.uk.raldania.loko.gui.interfaces.map.event.CategoryChooseFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.map.event.child.EventFragmentChildInterface;

public class CategoryChooseFragment extends MainFragment implements CategoryChooseFragmentInterface
{
	@Bind(R.id.txtViewHeader)
	TextView mTextViewHeader;

	@Bind(R.id.grdViewCategories)
	GridView mGridView;

    @Bind(R.id.LinearLayoutChangeCategory)
    LinearLayout mLinearLayoutChangeCategory;

    @Bind(R.id.rlWholeLayout)
    RelativeLayout mWholeLayout;

	private CategoryChooseAdapterInterface mCategoryChooseAdapterInterface;
	private CategoryChooseAdapterController mCategoryChooseFragmentController;
    private EventFragmentChildInterface mEventFragmentChildInterface;
    private LokoActivity mLokoActivity;
    /**
     * Identifies this fragment to the parent in the created and destroyed notifications.
     */
    private FragmentEnum fragmentEnum = FragmentEnum.FRAGMENT_CATEGORY_CHOOSE;

	/**
	 * Creates the fragment with the subcategory id stored under "subcategory_id". onCreate hands
	 * this bundle to the controller.
	 */
	@NonNull
	public static CategoryChooseFragment newInstance(final int aSubcategoryId) {
		Bundle arguments = new Bundle();
		arguments.putInt("subcategory_id", aSubcategoryId);
		CategoryChooseFragment mCategoryChooseFragment = new CategoryChooseFragment();
        mCategoryChooseFragment.setArguments(arguments);

		return mCategoryChooseFragment;
	}

    private void setListenerForWholeLayout() {
        // Tapping the background closes the fragment like the back button; this must run after
        // ButterKnife.bind, because mWholeLayout is null until then.
        mWholeLayout.setOnClickListener(v -> categoryChooseClose());
    }

    @Override
    public void attachInterface(MainFragment parent) {
        // Only an EventFragmentBasic parent supplies a controller. Other parents leave both
        // references null, so the lifecycle notifications are skipped.
        if(parent instanceof EventFragmentBasic) {
            // One parent controller serves as both the adapter callback and the child-lifecycle
            // listener.
            mCategoryChooseAdapterInterface = ((EventFragmentBasic) parent).getController();
            mEventFragmentChildInterface = ((EventFragmentBasic) parent).getController();
        }
    }

    @OnClick(R.id.imgViewBackBtn)
	void categoryChooseClose()
	{
		// Back handling pops this fragment the same way as the system back key.
		getActivity().onBackPressed();
	}

    @OnClick(R.id.LinearLayoutChangeCategory)
    void changeTypeClick() {
        mCategoryChooseFragmentController.onCategoryChangeClick();
    }

    @Override
	public void chooseSubcategory(int aSubcategoryId)
	{
		// Forwards the choice to the parent's controller, so attachInterface must have received an
		// EventFragmentBasic first.
		mCategoryChooseAdapterInterface.chooseSubcategory(aSubcategoryId);
	}

    @Override
    public Activity getLokoActivity() {
        // Null until the first onCreateView.
        return mLokoActivity;
    }

	@Override
	public void onCreate(Bundle parentArguments)
	{
		super.onCreate(parentArguments);
		// The newInstance arguments are used, both on first creation and after recreation, since
		// the fragment keeps its arguments.
		mCategoryChooseFragmentController = new CategoryChooseAdapterController(this, this.getArguments());
        LokoApplication.getInstance();
        // Dismisses any open keyboard before the grid appears.
        LokoApplication.hideKeyboard(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater aInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
        // The parent is told before inflation, and only if attachInterface ran earlier.
        if(mEventFragmentChildInterface != null) mEventFragmentChildInterface.onChildFragmentCreated(this, fragmentEnum);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_category_choose_layout, container, false);

		// Binding must come before prepareLogicForView, since the setters the controller may call
		// use the bound views.
		ButterKnife.bind(this, view);
        // Cached once and kept across later view recreations.
        if(mLokoActivity == null) {
            mLokoActivity = (LokoActivity) getActivity();
        }

        mCategoryChooseFragmentController.prepareLogicForView();
        setListenerForWholeLayout();

		return view;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mEventFragmentChildInterface != null) mEventFragmentChildInterface.onChildFragmentDestroyed(fragmentEnum);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the parent references, so a re-attached fragment needs attachInterface again.
        mCategoryChooseAdapterInterface = null;
        mEventFragmentChildInterface = null;
    }

    @Override
	public void setAdapter(BaseAdapter aAdapter)
	{
		mGridView.setAdapter(aAdapter);
	}

	@Override
	public void setTextViewHeader(String aHeader)
	{
		mTextViewHeader.setText(aHeader);
	}

    @Override
    public void setVisibleLayoputChnageCategory(boolean isVisible) {
        // GONE also frees the row's layout space, unlike INVISIBLE.
        mLinearLayoutChangeCategory.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
