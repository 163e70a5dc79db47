/*
 * Frame layout that shows a placeholder image with a caption; it is inflated from
 * placeholderwidget and bound through ButterKnife. When the widget is built from XML, the image
 * and text come from the phw_image and phw_text attributes. They can be replaced later through
 * setPlaceHolderBitmap and setText, while show and hide switch the whole widget between visible
 * and gone.
 */
package co.uk.raldania.loko.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.R;

public class PlaceHolderWidget extends FrameLayout {

    @Bind(R.id.placeholderwidget_image)
    ImageView mPlaceHolderImageView;

    @Bind(R.id.placeholderwidget_text)
    TextView mPlaceHolderText;

    /**
     * A widget built in code has no attributes, so the image and text stay as the inflated layout
     * defines them.
     */
    public PlaceHolderWidget(Context context) {
        super(context);
        initPlaceHolderWidget(null);
    }

    public PlaceHolderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlaceHolderWidget(attrs);
    }

    public PlaceHolderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlaceHolderWidget(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlaceHolderWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPlaceHolderWidget(attrs);
    }

    /**
     * Every constructor ends here. If an attribute is left out of the XML, it is read as null,
     * which clears the image or text that the layout had set.
     */
    private void initPlaceHolderWidget(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.placeholderwidget, this);
        ButterKnife.bind(this);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PlaceHolderWidget);
            mPlaceHolderImageView.setImageDrawable(typedArray.getDrawable(R.styleable.PlaceHolderWidget_phw_image));
            mPlaceHolderText.setText(typedArray.getString(R.styleable.PlaceHolderWidget_phw_text));

            // Recycling hands the TypedArray back for reuse, so it must not be read after this
            // point.
            typedArray.recycle();
        }
    }

    public void hide() {
        // GONE makes the widget give up its layout space as well as disappear.
        setVisibility(GONE);
    }

    public void setPlaceHolderBitmap(int resId) {
        mPlaceHolderImageView.setImageResource(resId);
    }

    public void setText(CharSequence sequence) {
        mPlaceHolderText.setText(sequence);
    }

    public void setText(String string) {
        mPlaceHolderText.setText(string);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

}
