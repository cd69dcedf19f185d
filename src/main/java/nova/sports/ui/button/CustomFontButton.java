package nova.sports.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The submit button of the registration and edit forms: a plain Button, in the font of the theme.
 */
public class CustomFontButton extends Button {

    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
