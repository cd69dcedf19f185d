/*
 * Lists newspapers as rows, each with a title, a front page image and a back page image, using a
 * phone or tablet row layout chosen by the flag given to the constructor. Each image is fetched
 * through Picasso from a resizer URL template with the stored image string put into it. When that
 * string is empty, the image view is cleared instead. Tapping either image opens
 * NewspaperDetailsActivity with the row's category and title, plus a position extra that is 0 for
 * the front page and 1 for the back page.
 */
package nova.sports.adapter.newspaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.sports.R;
import nova.sports.activity.newspaper.details.NewspaperDetailsActivity;
import nova.sports.database.newspaper.NewspaperTable;
import nova.sports.ui.textView.CustomFontTextView;

public class NewspaperRecyclerViewAdapter extends RecyclerView.Adapter<NewspaperRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Public and stored by reference; getItemCount and binding read it directly, so changing its
     * contents requires an adapter notify call.
     */
    public List<NewspaperTable> currentNewspaperList;
    private boolean isTablet;
    public Activity mActivity;
    public Display mDisplay;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView newspaperFrontImageView;
        ImageView newspaperBackImageView;
        CustomFontTextView titleNewspaperTextView;

        public ViewHolder(View view) {
            super(view);

            this.newspaperFrontImageView = (ImageView) view.findViewById(R.id.newspaperFrontImageView);
            this.newspaperBackImageView = (ImageView) view.findViewById(R.id.newspaperBackImageView);
            this.titleNewspaperTextView = (CustomFontTextView) view.findViewById(R.id.titleNewspaperTextView);

        }
    }

    public NewspaperRecyclerViewAdapter(Context mContext, Activity mActivity,
                                        List<NewspaperTable> currentNewspaperList, boolean isTablet) {
        this.mContext = mContext;
        this.currentNewspaperList = currentNewspaperList;
        this.mActivity = mActivity;
        this.isTablet = isTablet;
        // Calls getWindowManager on mActivity, so the activity must be non-null when the adapter
        // is built.
        this.mDisplay = mActivity.getWindowManager().getDefaultDisplay();
    }

    @Override
    public NewspaperRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both branches build the same ViewHolder, so the tablet layout must hold the same three
        // view ids as the phone layout.
        if (!isTablet) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_newspaper, parent, false);

            return new NewspaperRecyclerViewAdapter.ViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_newspaper_tablet, parent, false);

            return new NewspaperRecyclerViewAdapter.ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(NewspaperRecyclerViewAdapter.ViewHolder holder, final int position) {

        holder.titleNewspaperTextView.setText(currentNewspaperList.get(position).title);

        // An empty frontImage skips the network and loads a transparent color, so a recycled row
        // does not keep the previous newspaper's page. frontImage must be non-null because equals
        // is called on it.
        if (!currentNewspaperList.get(position).frontImage.equals("")) {
            // The {SRC}, {W} and {H} placeholders are replaced with the image string and the fixed
            // values 420 and 260; if the load fails, the view shows white.
            Picasso.with(mContext).load("http://media.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}"
                    .replace("{SRC}", currentNewspaperList.get(position).frontImage)
                    .replace("{W}", "420")
                    .replace("{H}", "260")).error(android.R.color.white).into(holder.newspaperFrontImageView);
        }
        else {
            Picasso.with(mContext).load(android.R.color.transparent).into(holder.newspaperFrontImageView);
        }

        // The back page follows the same rules as the front page, with backImage in place of
        // frontImage.
        if (!currentNewspaperList.get(position).backImage.equals("")) {
            Picasso.with(mContext).load("http://media.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}"
                    .replace("{SRC}", currentNewspaperList.get(position).backImage)
                    .replace("{W}", "420")
                    .replace("{H}", "260")).error(android.R.color.white).into(holder.newspaperBackImageView);
        }
        else {
            Picasso.with(mContext).load(android.R.color.transparent).into(holder.newspaperBackImageView);
        }

        // The listener captures the position from bind time. The extras are keyed by string
        // resources, so the details activity can read them back with the same keys.
        holder.newspaperFrontImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent newspaperDetailsActivityIntent = new Intent(mContext, NewspaperDetailsActivity.class);
                Bundle extras = new Bundle();
                extras.putInt(mContext.getResources().getString(R.string.category),
                        currentNewspaperList.get(position).category);
                // 0 marks the front page; the back page listener sends 1.
                extras.putInt(mContext.getResources().getString(R.string.position), 0);
                extras.putString(mContext.getResources().getString(R.string.title),
                        currentNewspaperList.get(position).title);
                newspaperDetailsActivityIntent.putExtras(extras);

                // Started from mActivity, an Activity context, so the intent needs no new-task
                // flag.
                mActivity.startActivity(newspaperDetailsActivityIntent);

            }
        });

        holder.newspaperBackImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent newspaperDetailsActivityIntent = new Intent(mContext, NewspaperDetailsActivity.class);
                Bundle extras = new Bundle();
                extras.putInt(mContext.getResources().getString(R.string.category),
                        currentNewspaperList.get(position).category);
                extras.putInt(mContext.getResources().getString(R.string.position), 1);
                extras.putString(mContext.getResources().getString(R.string.title),
                        currentNewspaperList.get(position).title);
                newspaperDetailsActivityIntent.putExtras(extras);

                mActivity.startActivity(newspaperDetailsActivityIntent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return currentNewspaperList.size();
    }

}
