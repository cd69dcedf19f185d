package nova.sports.ui.textView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title text of the lists (newspaper rows): a plain TextView, in the font of the theme.
 */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
