// Stand-in for OtpTextView (not served): a numeric field for a one-time code of `length` digits (layout
// attribute app:length, 4 when not given).
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpTextView extends AppCompatEditText {
    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int length = attrs != null ? attrs.getAttributeIntValue(APP_NAMESPACE, "length", 4) : 4;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /** The digits entered so far. */
    public String getOTP() {
        return getText() == null ? "" : getText().toString();
    }
}
