/*
 * On each creation this sets up a toolbar whose up arrow closes the screen, and sets the
 * account-activation preference to true through SharedPreferencesUtils. It fetches and checks
 * nothing itself.
 */
package nova.sports.activity.profile.activation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;

/**
 * Opened by the activation link of a new account: tells the user the account is active and
 * records the activation in the preference that the account tab reads.
 */
public class ProfileActivationActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar) public Toolbar mToolBar;
    @BindView(R.id.notificationFrameLayout) public FrameLayout notificationFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_activation);
        ButterKnife.bind(this);

        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activation_title_action_bar);
        notificationFrameLayout.setVisibility(View.GONE);

        // Because this runs in onCreate, a recreated activity, for example after rotation, writes
        // the same true value again.
        SharedPreferencesUtils.setActivationAccountePreference(this, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item, home or not, is reported as handled.
        return true;
    }
}
