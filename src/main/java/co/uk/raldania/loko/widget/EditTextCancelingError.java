package co.uk.raldania.loko.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText whose error message disappears as soon as the user changes the text.
 */
public class EditTextCancelingError extends AppCompatEditText {

    public EditTextCancelingError(Context context) {
        super(context);
    }

    public EditTextCancelingError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextCancelingError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs for setText, so text set by code clears the error too.
        if (getError() != null) {
            setError(null);
        }
    }
}
