/*
 * A list of maps with a header, a "show more" footer and a progress bar. Construction inflates the
 * layout and binds the child views. initWidget must be called afterwards to create the controller
 * and its adapter, set up the RecyclerView and store the paging callback. Clicking the footer asks
 * the callback for the controller's next page. The caller toggles the progress bar, footer and
 * header while a page is loading.
 */
package co.uk.raldania.loko.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.widget.MapListWithHeaderAndLazyLoadController;
import co.uk.raldania.loko.enumeration.MapTypeEnum;
import co.uk.raldania.loko.gui.interfaces.profile.map.LazyLoadOtherMapsInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.ManageMapAdapterInterface;

public class MapListWithHeaderAndLazyLoad extends RelativeLayout {
    /**
     * These fields are package-visible so that the view binder in the same package can assign
     * them.
     */
    @Bind(R.id.tv_maps_header)
    TextView mMapsHeader;
    @Bind(R.id.tv_show_more)
    TextView mFooterLabel;
    @Bind(R.id.rv_maps)
    RecyclerView mMapsRecycleView;
    @Bind(R.id.f_show_more)
    FrameLayout mFooterLayout;
    @Bind(R.id.pb_maps)
    ProgressBar mProgressBar;
    /**
     * Stays null until initWidget runs.
     */
    MapListWithHeaderAndLazyLoadController mMapListWithHeaderAndLazyLoadController;
    LazyLoadOtherMapsInterface mLazyLoadOtherMapsInterface;

    public MapListWithHeaderAndLazyLoad(Context context) {
        super(context);
        initView();
    }

    public MapListWithHeaderAndLazyLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MapListWithHeaderAndLazyLoad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapListWithHeaderAndLazyLoad(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initProgressBar() {
        // Tints the spinner with the primary color. SRC_IN keeps the drawable's shape and alpha
        // while replacing its color.
        mProgressBar
                .getIndeterminateDrawable()
                .setColorFilter(
                        ContextCompat.getColor(LokoApplication.getInstance(), R.color.colorPrimary),
                        PorterDuff.Mode.SRC_IN
                );
    }

    private void initView() {
        // Inflates into this view with the application context, then binds the annotated fields
        // and the footer click handler.
        LayoutInflater.from(LokoApplication.getInstance()).inflate(R.layout.widget_map_list_with_header_and_lazy_load, this);
        ButterKnife.bind(this);
    }

    public MapListWithHeaderAndLazyLoadController getMapListWithHeaderAndLazyLoadController() {
        return mMapListWithHeaderAndLazyLoadController;
    }

    /**
     * Must be called before setHeaderVisibility, which uses the controller without a null check.
     * The controller restores or creates its adapter from savedInstanceState before the adapter is
     * handed to the RecyclerView.
     */
    public void initWidget(Bundle savedInstanceState,
                           MapTypeEnum mapTypeEnum,
                           String headerText,
                           ManageMapAdapterInterface manageMapAdapterInterface,
                           LazyLoadOtherMapsInterface lazyLoadOtherMapsInterface) {
        LinearLayoutManager linearLayoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(LokoApplication.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMapsRecycleView.setLayoutManager(linearLayoutManager);
        // Turning off nested scrolling stops the list from scrolling on its own, so it moves with
        // its scrolling parent.
        mMapsRecycleView.setNestedScrollingEnabled(false);
        mMapListWithHeaderAndLazyLoadController = new MapListWithHeaderAndLazyLoadController(mapTypeEnum);
        mMapListWithHeaderAndLazyLoadController.initAdapter(savedInstanceState, manageMapAdapterInterface);
        mMapsRecycleView.setAdapter(mMapListWithHeaderAndLazyLoadController.getMapsAdapter());
        setHeaderText(headerText);
        mLazyLoadOtherMapsInterface = lazyLoadOtherMapsInterface;
        initProgressBar();
    }

    @OnClick(R.id.f_show_more)
    public void onFooterClick() {
        // Before initWidget, clicks do nothing. Otherwise the page number is incremented first and
        // then passed, together with the map type, to the callback.
        if (mLazyLoadOtherMapsInterface != null && mMapListWithHeaderAndLazyLoadController != null) {
            mLazyLoadOtherMapsInterface.getPagedOtherMaps(
                    mMapListWithHeaderAndLazyLoadController.incrementCurrentPage(),
                    mMapListWithHeaderAndLazyLoadController.getMapType());
        }
    }

    public void setFooterVisibility(int visible) {
        mFooterLayout.setVisibility(visible);
    }

    public void setHeaderText(String s) {
        mMapsHeader.setText(s);
    }

    public void setHeaderVisibility() {
        // The header is hidden (GONE) while the controller has no maps.
        mMapsHeader.setVisibility(mMapListWithHeaderAndLazyLoadController.areMapsEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The footer label is the opposite of the progress bar. VISIBLE hides the label, while GONE or
     * INVISIBLE shows it again.
     */
    public void setProgressbarVisibility(int visibility) {
        mProgressBar.setVisibility(visibility);
        mFooterLabel.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
