/*
 * Lists info entries from a string array, one row_info layout per entry, and runs an action chosen
 * by the tapped row's position. Position 0 opens the terms screen, position 1 shows an about
 * dialog, and position 2 opens a chooser for an email send intent. Any other position does nothing
 * on tap, so the order of the array must match these three actions.
 */
package nova.sports.adapter.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import nova.sports.R;
import nova.sports.activity.info.terms.TermsActivity;

public class InfoRecyclerViewAdapter extends RecyclerView.Adapter<InfoRecyclerViewAdapter.ViewHolder> {


    /**
     * The array is stored by reference, and its order decides each row's action.
     */
    String[] infoItemsArray;
    Context mContext;
    Activity mActivity;

    public InfoRecyclerViewAdapter(Context context, Activity activity, String[] infoItemsArray) {
        this.mContext = context;
        this.mActivity = activity;
        this.infoItemsArray = infoItemsArray;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The inflater comes from the parent's context rather than mContext, and attachToRoot
        // stays false so the RecyclerView can add the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.infoItemTextView.setText(infoItemsArray[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dispatch depends only on the bound position, not on the row text, so reordering
                // the array changes what each label does.
                switch (position) {
                    case 0:
                        // Go TO Terms Page
                        Intent intent = new Intent(mContext, TermsActivity.class);
                        mActivity.startActivity(intent);
                        break;
                    case 1:
                        // The dialog content is the about string followed by a space and a fixed
                        // version number.
                        String about = mContext.getResources().getString(R.string.about) + " 1.6.2";
                        new MaterialDialog.Builder(mActivity)
                                .title(R.string.about_title_action_bar)
                                .content(about)
                                .widgetColor(mContext.getResources().getColor(R.color.bg_login_button_profile_account))
                                .positiveColor(mContext.getResources().getColor(R.color.bg_login_button_profile_account))
                                .icon(mContext.getResources().getDrawable(R.drawable.ic_launcher))
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .positiveText(R.string.ok)
                                .show();
                        break;
                    case 2:
                        //Send email

                        Intent i = new Intent(Intent.ACTION_SEND);
                        // ACTION_SEND reads EXTRA_EMAIL as a String array of recipients, and
                        // createChooser lets the user pick the sending app.
                        i.setType("text/html");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        i.putExtra(Intent.EXTRA_SUBJECT, "sportsapp.example");
                        mActivity.startActivity(Intent.createChooser(i, "Send Email"));
                        break;
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count equals the array length, so an empty array shows no rows.
        return infoItemsArray.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
       @BindView(R.id.infoItemTextView)TextView infoItemTextView;

        public ViewHolder( View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
}
