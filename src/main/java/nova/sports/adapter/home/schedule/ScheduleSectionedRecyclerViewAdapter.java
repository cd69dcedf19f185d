/*
 * Wraps another RecyclerView adapter and inserts header rows before chosen positions of the
 * wrapped list; each header shows a date or a competition title. Headers live in a SparseArray
 * keyed by their position in the combined list. setSections fills it, and the mapping methods
 * convert between combined and wrapped positions by counting headers. Every bind, view type and id
 * request goes either to header handling or to the wrapped adapter at its converted position.
 * Changes reported by the wrapped adapter are relayed to this adapter's own observers.
 */
package nova.sports.adapter.home.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

import nova.sports.R;

/**
 * RecyclerView adapter enabling sectioning
 */
public class ScheduleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header rows use type 0, so wrapped view types are shifted up by one in getItemViewType and
     * down again in onCreateViewHolder.
     */
    private static final int SECTION_TYPE = 0;

    /**
     * Starts true and is updated only by the data observer. Once the wrapped adapter reports an
     * empty list, getItemCount returns 0, so no headers show without items.
     */
    private boolean mValid = true;
    private RecyclerView.Adapter mBaseAdapter;
    /**
     * Maps each combined position to its header. SparseArray keeps its keys sorted, so valueAt
     * walks the headers in display order.
     */
    private SparseArray<Section> mSections = new SparseArray<>();
    private final Context mContext;

    public ScheduleSectionedRecyclerViewAdapter(Context context, RecyclerView.Adapter baseAdapter) {
        mBaseAdapter = baseAdapter;
        mContext = context;
        // Keeps mValid current and relays each change the wrapped adapter reports to this
        // adapter's own observers.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    /**
     * Finds both title views once per header row, so binding only toggles and fills them.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        // a section header shows either a date or a competition name
        public TextView dateTextView;
        public TextView competitionTextView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            // get references to whatever intra-section data we have here
            dateTextView = (TextView) itemView.findViewById(R.id.dateSectionSection);
            competitionTextView = (TextView) itemView.findViewById(R.id.competitionSectionSection);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers are inflated with this adapter's context; every other type goes to the wrapped
        // adapter with the shift removed.
        if (viewType == SECTION_TYPE) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.layout_schedule_section, parent, false);
            return new SectionViewHolder(view);
        }
        // instantiate our regular view holders

        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // here is where we actually show the data

        if (isSectionHeaderPosition(position)) {
            // Only one of the two text views is shown, and the title is upper-cased using the
            // default locale.
            if (mSections.get(position).isDateHeader) {
                ((SectionViewHolder) holder).dateTextView.setVisibility(View.VISIBLE);
                ((SectionViewHolder) holder).competitionTextView.setVisibility(View.GONE);
                ((SectionViewHolder) holder).dateTextView.setText(mSections.get(position).title.toString().toUpperCase());

            } else {
                ((SectionViewHolder) holder).dateTextView.setVisibility(View.GONE);
                ((SectionViewHolder) holder).competitionTextView.setVisibility(View.VISIBLE);
                ((SectionViewHolder) holder).competitionTextView.setText(mSections.get(position).title.toString().toUpperCase());

            }


        } else {
            // Items are bound by the wrapped adapter at the header-free position, e.g. combined
            // position 5 becomes 3 when headers sit at 0 and 4.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }


    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionHeaderPosition(position)) {
            return SECTION_TYPE;
        }
        // Wrapped type 0 becomes 1, so it cannot be taken for SECTION_TYPE.
        return mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    public static class Section {
        /**
         * Position in the wrapped adapter that this header appears before.
         */
        int firstPosition;
        /**
         * Header's position in the combined list, set by setSections.
         */
        int sectionedPosition;
        CharSequence title;
        boolean isDateHeader;

        public Section(int firstPosition, CharSequence title,boolean isDateHeader) {
            this.firstPosition = firstPosition;
            this.title = title;
            this.isDateHeader = isDateHeader;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    public void setSections(Section[] sections) {
        // Replaces every header. Sorting by firstPosition is required because each header's
        // combined position adds one for every header placed before it.
        mSections.clear();

        // Arrays.sort reorders the caller's array in place.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        int offset = 0; // offset positions for the headers we're adding
        for (Section section : sections) {
            // Example: firstPositions 0 and 3 give combined positions 0 and 4. Two sections with
            // the same firstPosition get consecutive positions, so both headers come before that
            // item.
            section.sectionedPosition = section.firstPosition + offset;
            // Keys arrive in ascending order, which is the order append expects for cheap inserts.
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    public int positionToSectionedPosition(int position) {
        int offset = 0;
        // Counts headers whose firstPosition is at or before position; with headers at 0 and 3,
        // position 3 counts both and maps to 5.
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        // Subtracts one for each header at or before the combined position; with headers at 0 and
        // 4, position 5 maps to 3.
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index, so the first header is
        // 2147483647; item rows reuse the wrapped adapter's id for their converted position.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // Wrapped items plus headers, e.g. 6 items and 2 headers give 8, or 0 while mValid is
        // false.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }

}
