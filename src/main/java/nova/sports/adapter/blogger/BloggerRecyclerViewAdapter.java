/*
 * Feeds a RecyclerView with a caller-supplied header view at position 0, followed by one row per
 * BloggerTable entry, so adapter positions are shifted by one when indexing bloggerList. Each row
 * shows the entry's photo via Picasso, with ic_default as the fallback, its artCatName, and a
 * switch bound to isEnabled. Toggling the switch writes the value back to the entry and calls
 * save() on it. The list is kept by reference, not copied.
 */
package nova.sports.adapter.blogger;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import nova.sports.R;
import nova.sports.database.blogger.BloggerTable;

public class BloggerRecyclerViewAdapter extends RecyclerView.Adapter<BloggerRecyclerViewAdapter.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private Context mContext;

    private List<BloggerTable> bloggerList;

    /**
     * Returned as-is as the view of the header holder; the adapter never inflates or binds it.
     */
    private View header;

    public BloggerRecyclerViewAdapter(Context context, View header,List<BloggerTable> bl) {
        mContext=context;
        bloggerList = bl;
        this.header = header;
    }

    @Override
    public BloggerRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only position 0 gets the header type (see isHeader), so the header view is wrapped in a
        // holder just once per creation of that type.
        if(viewType==ITEM_VIEW_TYPE_HEADER){
            return new ViewHolder(header);
        }
        else{

            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_blogger, viewGroup, false);

            return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder,final int i) {

        // The header holder is left untouched; its row fields may not exist in the header view,
        // and returning here keeps them from being read.
        if(isHeader(i))
        {
            return;
        }
        // Position i maps to list index i-1 because the header occupies position 0; e.g. position
        // 1 binds bloggerList.get(0).
        if(bloggerList.get(i-1).editorPhoto!=null){


            // Both a null and an empty photo fall back to ic_default; a non-empty URL also shows
            // ic_default through error() if loading fails.
            if(!bloggerList.get(i-1).editorPhoto.equals("")) {
                Picasso.with(mContext)
                        .load(bloggerList.get(i - 1).editorPhoto).error(R.drawable.ic_default)
                        .into(viewHolder.bloggerPhoto);

            }else{

                Picasso.with(mContext)
                        .load(R.drawable.ic_default)
                        .into(viewHolder.bloggerPhoto);
            }

        }else{

            Picasso.with(mContext)
                    .load(R.drawable.ic_default)
                    .into(viewHolder.bloggerPhoto);

        }

        // detach the listener of a recycled holder so setChecked doesn't save the previous item
        viewHolder.isEnabledSwitch.setOnCheckedChangeListener(null);

        // The mapping is inverted: isEnabled 0 shows the switch on, and any other value shows it
        // off.
        if(bloggerList.get(i-1).isEnabled==0){

            viewHolder.isEnabledSwitch.setChecked(true);

        }else{

            viewHolder.isEnabledSwitch.setChecked(false);
        }


        // Attached only after setChecked, so the programmatic state change above does not fire it.
        // On stores 0 and off stores 1, the reverse of the read mapping, then save() is called on
        // the entry at the index captured from this bind.
        viewHolder.isEnabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){

                    bloggerList.get(i-1).isEnabled=0;
                    bloggerList.get(i-1).save();

                }else{

                    bloggerList.get(i-1).isEnabled=1;
                    bloggerList.get(i-1).save();
                }


            }

        });

        viewHolder.nameBloggerTextView.setText(bloggerList.get(i-1).artCatName);


    }

    @Override
    public int getItemViewType(int position) {
        if(isHeader(position))
            return ITEM_VIEW_TYPE_HEADER;

        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {


        // One extra slot for the header; an empty list still gives a count of 1 and shows only the
        // header.
        return bloggerList.size()+1;
    }

    public boolean isHeader(int position){

        return position == 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView bloggerPhoto;
        SwitchCompat isEnabledSwitch;
        TextView nameBloggerTextView;

        /**
         * For the header view these ids may be absent, leaving the fields null; they are read only
         * for non-header positions.
         */
        public ViewHolder(View v) {
            super(v);

            bloggerPhoto = (CircleImageView) v.findViewById(R.id.bloggerPhoto);
            isEnabledSwitch = (SwitchCompat) v.findViewById(R.id.isEnabledSwitch);
            nameBloggerTextView = (TextView) v.findViewById(R.id.nameBloggerTextView);
        }
    }
}
