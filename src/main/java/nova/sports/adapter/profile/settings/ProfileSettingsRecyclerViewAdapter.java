/*
 * Shows each profile setting as a row with its name and an on/off switch, and sends a change back
 * as soon as the user flips a switch. onCreateViewHolder inflates the row layout, onBindViewHolder
 * fills the row from the list entry at that position and wires up the switch, and getItemCount
 * reports the list size. The list is held by reference. The fragment passed in is cast to
 * ProfileSettingsFragment on every toggle, so it must be of that type or the cast throws
 * ClassCastException.
 */
package nova.sports.adapter.profile.settings;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import nova.sports.R;
import nova.sports.common.debug.Debugger;
import nova.sports.database.profile.settings.ProfileSettingsTable;
import nova.sports.fragment.profile.settings.ProfileSettingsFragment;

public class ProfileSettingsRecyclerViewAdapter extends RecyclerView.Adapter<ProfileSettingsRecyclerViewAdapter.ViewHolder> {
    /**
     * Log tag used by the switch listener when it records a change.
     */
    String TAG = ProfileSettingsRecyclerViewAdapter.class.getSimpleName();
    Context mContext;
    Fragment mFragment;
    List<ProfileSettingsTable> profileSettingsTableList;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView settingsNameTextView;
        public SwitchCompat switchSetting;

        public ViewHolder(View itemView) {
            super(itemView);

            settingsNameTextView = (TextView) itemView.findViewById(R.id.nameSettingsTextView);
            switchSetting = (SwitchCompat) itemView.findViewById(R.id.isEnabledSwitch);

        }
    }

    /**
     * Keeps the caller's list as given; every bind and count reads from it, so the caller owns its
     * contents.
     */
    public ProfileSettingsRecyclerViewAdapter(Context mContext,Fragment mFragment, List<ProfileSettingsTable> profileSettingsTableList) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.profileSettingsTableList = profileSettingsTableList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_profile_settings, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The name and the switch state both come from the same entry, so the row mirrors
        // profileSettingsTableList at this position.
        holder.settingsNameTextView.setText(profileSettingsTableList.get(position).name);
        // Detach the listener of a recycled row so setChecked does not change its previous setting
        holder.switchSetting.setOnCheckedChangeListener(null);
        holder.switchSetting.setChecked(profileSettingsTableList.get(position).state);

        // A new listener is attached on every bind, so the captured position refers to the entry
        // the row currently shows.
        holder.switchSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The old value is logged as the negation of the new one, e.g. switching on logs
                // from false TO true.
                Debugger.LogDesc(TAG, "User changes the " + profileSettingsTableList.get(position).title + " from: " + String.valueOf(!b) + " TO " + String.valueOf(b)+ " ");

                // Change the state
                ProfileSettingsTable.changeProfileSettings(profileSettingsTableList.get(position), b);

                ((ProfileSettingsFragment) mFragment).addGsonSetProfileSettingsRequest();

            }
        });

    }


    @Override
    public int getItemCount() {
        return profileSettingsTableList.size();
    }
}
