package nova.sports.common.utils.gridLayoutManager;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import nova.sports.R;

/**
 * Grid layout manager that picks its span count from the screen
 * orientation once a positive {@link #mColumnWidth} is set
 */
public class GridAutoFitLayoutManager extends GridLayoutManager {

    private int mColumnWidth;

    private boolean mColumnWidthChanged = true;

    private Context mContext;

    /**
     * Initializes a new instance of the {@see GridAutoFitLayoutManager} class with
     * the specified context, column width and orientation.
     *
     * @param context the current context.
     * @param columnWidth the column width.
     * @param orientation the layout orientation.
     * @param reverseLayout whether the layout logic is reversed or not.
     */
    public GridAutoFitLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
        // The span count starts at 1 and is replaced in onLayoutChildren once a positive width is
        // set.
        super(context, 1, orientation, reverseLayout);
        this.mContext = context;
        setColumnWidth(checkedColumnWidth(context, columnWidth));
    }

    /**
     * Initializes a new instance of the {@see GridAutoFitLayoutManager} class with
     * the specified context, column width, and the context used for the orientation.
     *
     * @param context the current context.
     * @param columnWidth the column width.
     */
    public GridAutoFitLayoutManager(Context context, int columnWidth, Context _context) {
        // This constructor sets mContext to the given context used for the orientation.
        super(context, 1);
        this.mContext = _context;
        setColumnWidth(checkedColumnWidth(context, columnWidth));
    }

    /**
     * Returns columnWidth, or the default column width when it is zero or negative.
     */
    private int checkedColumnWidth(Context context, int columnWidth) {
        if (columnWidth <= 0) {
            // Use the default width
            columnWidth = context.getResources().getDimensionPixelSize(R.dimen.rv_def_column_width);
        }
        return columnWidth;
    }

    /**
     * Sets the size of the columns to fit the current grid.
     *
     * @param newColumnWidth a new column width.
     */
    public void setColumnWidth(int newColumnWidth) {
        // If it is not positive or it hasn't changed, do nothing
        if (newColumnWidth > 0 && newColumnWidth != mColumnWidth) {
            mColumnWidth = newColumnWidth;
            // The flag is set but the span count below does not depend on it or on the width's
            // value, only on the width being positive.
            mColumnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Use 2 columns in portrait and 3 otherwise
        if (mColumnWidth > 0) {
            // Orientation is read from mContext rather than the layout manager's own context.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setSpanCount(2);
            }

            else {
                setSpanCount(3);
            }
        }
        super.onLayoutChildren(recycler, state);
    }
}
