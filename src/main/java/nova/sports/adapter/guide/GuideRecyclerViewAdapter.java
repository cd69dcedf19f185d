/*
 * Supplies a RecyclerView with TV guide rows built from a list of GuideTable entries, choosing a
 * tablet or phone row layout by a flag fixed at construction. Each new holder gets its views
 * through ButterKnife in its constructor. onBindViewHolder fills them from the entry at the given
 * position: the photo or a default icon, the channel logo or a cleared image, the start time and
 * the title. The list is kept as passed, and its size sets the item count.
 */
package nova.sports.adapter.guide;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import nova.sports.R;
import nova.sports.database.guide.GuideTable;

public class GuideRecyclerViewAdapter extends RecyclerView.Adapter<GuideRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<GuideTable> guideList;

    public Display mDisplay;
    public boolean isTablet;

    private String TAG = GuideRecyclerViewAdapter.class.getSimpleName();

    /**
     * The activity must be non-null, because the default display is read from its window manager
     * here.
     */
    public GuideRecyclerViewAdapter(Context mContext, Activity activity, List<GuideTable> guideList, boolean isTablet) {
        this.mContext = mContext;
        this.guideList = guideList;
        this.isTablet = isTablet;
        this.mDisplay = activity.getWindowManager().getDefaultDisplay();
    }

    @Override
    public GuideRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The flag never changes after construction, so every row in this adapter uses the same
        // layout.
        if (isTablet) {
            v = LayoutInflater.from(mContext).inflate(R.layout.row_tv_guide_tablet, parent, false);
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.row_tv_guide, parent, false);
        }

        GuideRecyclerViewAdapter.ViewHolder holder = new GuideRecyclerViewAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(GuideRecyclerViewAdapter.ViewHolder holder, int position) {

        // The photo must be non-null. An empty string shows the default icon, and a failed load of
        // a real photo leaves the view white.
        if(!guideList.get(position).photo.equals("")){
            Picasso.with(mContext)
                    .load(guideList.get(position).photo)
                    .error(android.R.color.white)
                    .into(holder.placeHolderGuidePhotoView);
        }else{
            Picasso.with(mContext)
                    .load(R.drawable.ic_default)
                    .into(holder.placeHolderGuidePhotoView);
        }

        // With no logo any pending load is cancelled and the view is cleared, so a recycled
        // holder never shows the previous row's logo.
        if(!guideList.get(position).channelLogo.equals("")){
            Picasso.with(mContext).load(guideList.get(position).channelLogo).into(holder.tvChannelTypeImageView);
        }else{
            Picasso.with(mContext).cancelRequest(holder.tvChannelTypeImageView);
            holder.tvChannelTypeImageView.setImageDrawable(null);
        }

        // date is stored in seconds
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // Multiplying seconds by 1000L gives epoch milliseconds computed as a long. For example, a
        // date of 3600 becomes 3600000 ms, which prints "01:00" in UTC with the 24-hour pattern.
        // The device's default time zone is what actually applies.
        String time = format.format(guideList.get(position).date * 1000L);
        holder.dateTimeTextView.setText(time);

        holder.titleTextView.setText(guideList.get(position).title);
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list, so changes to that list appear only after the
        // adapter is notified.
        return guideList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The fields are package-private rather than private, so the generated binding class in
         * this package can assign them.
         */
        @BindView(R.id.thumbImageView)
        ImageView placeHolderGuidePhotoView;
        @BindView(R.id.dateTimeTextView)
        TextView dateTimeTextView;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.tvChannelTypeImageView)
        ImageView tvChannelTypeImageView;

        public ViewHolder(View v) {
            super(v);
            // Binding inside the constructor means each recycled holder looks up its views once,
            // not on every bind.
            ButterKnife.bind(this, v);
        }
    }

}
