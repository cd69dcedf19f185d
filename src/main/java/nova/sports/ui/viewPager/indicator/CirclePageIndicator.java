/*
 * Draws one circle per adapter page, centred as a row, with the current page's circle filled and
 * the others stroked. setViewPager registers this view as the pager's page-change listener and
 * copies the pager's current item; from then on onPageSelected keeps currentPage in step and asks
 * for a redraw. Nothing is drawn until a pager with an adapter is set, and setCurrentItem
 * dereferences the pager, so it must come after setViewPager.
 */
package nova.sports.ui.viewPager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import nova.sports.R;

/**
 * A row of circles, one per page of the pager it is given; the circle of the page shown is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.circle_indicator_fill));
        strokePaint.setStyle(Paint.Style.STROKE);
        // 2 dp converted to pixels, so the ring keeps the same look on any screen density.
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        strokePaint.setColor(getResources().getColor(R.color.circle_indicator_stroke));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setCurrentItem(int item) {
        // currentPage is also set here because the pager does not call onPageSelected when the
        // item is already selected.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Radius of 4 dp with centres 3 radii apart. At density 2, radius is 8 px and gap 24 px;
        // with 3 pages on a 300 px width, left = (300 − 48) / 2 = 126, so the centres fall at 126,
        // 150 and 174.
        float radius = 4 * getResources().getDisplayMetrics().density;
        float gap = 3 * radius;
        float left = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, getHeight() / 2f, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    /**
     * Scroll progress is ignored; the filled circle moves only once a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
