package nova.sports.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The round edit button floating over the account header: an ImageButton showing its icon.
 */
public class FloatButton extends ImageButton {

    public FloatButton(Context context) {
        super(context);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
