/*
 * Shows the user's favorite teams in a swipeable list whose first row is a header view supplied by
 * the caller. Adapter positions are the list index plus one: getItemViewType and onBindViewHolder
 * treat position 0 as the header and shift every other position down by one before reading
 * profileFavoriteTableList. Each team row has a delete button. When the network is available, it
 * calls ProfileFavoriteTable.deleteFavoriteTeamById with the team's id and then calls the owning
 * fragment; when it is not, it only shows a snackbar.
 */
package nova.sports.adapter.profile.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.picasso.Picasso;

import java.util.List;

import nova.sports.R;
import nova.sports.common.utils.Utils;
import nova.sports.database.profile.favorites.ProfileFavoriteTable;
import nova.sports.fragment.profile.favorites.ProfileFavoritesFragment;

public class ProfileFavoritesRecyclerViewAdapter extends BaseSwipeAdapter<ProfileFavoritesRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private ProfileFavoritesFragment mFragment;
    public List<ProfileFavoriteTable> profileFavoriteTableList;

    /**
     * Used as the holder view for position 0 in place of an inflated layout.
     */
    private View header = null;

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    public static class ViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder {

        public SwipeLayout swipeLayout;
        public ImageButton deleteImageButton;
        public TextView teamNameTextView;

        public ImageView placeHolderHomeTeamPhotoView;

        public ViewHolder(View view) {
            super(view);

            this.teamNameTextView = (TextView) view.findViewById(R.id.nameTeamTextView);

            this.swipeLayout = (SwipeLayout) view.findViewById(R.id.recyclerview_swipe);
            this.deleteImageButton = (ImageButton) view.findViewById(R.id.deleteImageButton);
            this.placeHolderHomeTeamPhotoView = (ImageView) view.findViewById(R.id.teamImageView);

        }
    }

    public ProfileFavoritesRecyclerViewAdapter(Context mContext, ProfileFavoritesFragment mFragment,
                                               View header,
                                               List<ProfileFavoriteTable> profileFavoriteTableList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.profileFavoriteTableList = profileFavoriteTableList;

        this.header = header;
    }

    @Override
    public ProfileFavoritesRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The caller's header view is wrapped as it is; the holder's row fields are never read for
        // it because binding returns early at position 0.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new ViewHolder(header);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_favorite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProfileFavoritesRecyclerViewAdapter.ViewHolder holder, final int position) {

        if (isHeader(position)) {
            return;
        }

        // Position 0 is the header, so list items are shifted by one
        holder.teamNameTextView.setText(profileFavoriteTableList.get(position - 1).teamName);

        // An empty teamLogo loads the default icon directly, and a non-empty logo that fails to
        // load falls back to the same icon. teamLogo must be non-null because equals is called on
        // it.
        if (!profileFavoriteTableList.get(position - 1).teamLogo.equals("")) {
            Picasso.with(mContext).load(profileFavoriteTableList.get(
                    position - 1).teamLogo).error(R.drawable.ic_default).into(holder.placeHolderHomeTeamPhotoView);
        }
        else {
            Picasso.with(mContext).load(R.drawable.ic_default).into(holder.placeHolderHomeTeamPhotoView);
        }

        holder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion only happens online. When offline, the row stays and a long, multi-line
                // snackbar with the no_internet text is shown.
                if (Utils.isNetworkAvailable(mContext)) {
                    // The index is position - 1 using the position captured at bind time; for
                    // example, adapter position 3 deletes list item 2.
                    ProfileFavoriteTable.deleteFavoriteTeamById(profileFavoriteTableList.get(position - 1).teamId);
                    mFragment.checkNetworkServicesToDeleteFavorites();

                } else {
                    SnackbarManager.show(Snackbar.with(mContext)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(mContext.getResources().getString(R.string.no_internet))
                    );
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty list still yields one row.
        return profileFavoriteTableList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * Only position 0 is the header; getItemViewType and onBindViewHolder both depend on this.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

}
