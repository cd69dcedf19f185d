package nova.sports.activity.newspaper.details;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of a newspaper's front and back page (layout_newspaper_details).
 */
public class TouchInterceptViewPager extends ViewPager {

    public TouchInterceptViewPager(Context context) {
        super(context);
    }

    public TouchInterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
