package nova.sports.ui.viewPager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the profile tabs: a ViewPager the user swipes between pages, driven by a TabLayout.
 */
public class SwipePager extends ViewPager {

    public SwipePager(Context context) {
        super(context);
    }

    public SwipePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
