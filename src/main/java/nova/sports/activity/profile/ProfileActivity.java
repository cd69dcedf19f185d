/*
 * Profile screen whose tabbed swipe pager holds account, favorites and settings pages. The tab
 * titles come from a string array, and the tab count is that array's length. The pager adapter
 * stores each fragment it creates in an activity field, so checkLoggedProfile and onActivityResult
 * can call into those fragments. The inbox badge in notificationTextView is refreshed through
 * ViewInvalidator at several points: at setup, on an inbox broadcast while the activity is
 * resumed, after returning from the info screen, and when checkLoggedProfile is called. Each page
 * change closes the keyboard and reports a screen name to analytics.
 */
package nova.sports.activity.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.activity.info.InfoActivity;
import nova.sports.activity.profile.inbox.ProfileInboxActivity;
import nova.sports.common.application.NovasportsApplication;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.inbox.ViewInvalidator;
import nova.sports.fragment.profile.account.ProfileAccountFragment;
import nova.sports.fragment.profile.favorites.ProfileFavoritesFragment;
import nova.sports.fragment.profile.settings.ProfileSettingsFragment;
import nova.sports.ui.viewPager.view.SwipePager;

public class ProfileActivity extends BaseActivity {
    private String TAG = ProfileActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.pager_tabs)
    public TabLayout pagerSlidingTabStrip;
    @BindView(R.id.pager)
    public SwipePager profileCategoriesViewPager;
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;
    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    private ProfileFavoritesFragment profileFavoritesFragment;
    private ProfileAccountFragment profileAccountFragment;
    private ProfileSettingsFragment profileSettingsFragment;
    /**
     * When set from the extras, the pager opens on the favorites page (index 1) instead of
     * account. It stays false when no extras are passed.
     */
    private boolean isFavoriteShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile);
        ButterKnife.bind(this);

        // Has to run before setAdapterToSubCategories, which reads isFavoriteShow to pick the
        // starting page.
        getPassData();

        initToolBar();

        initLayout();

        setAdapterToSubCategories();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while the activity is resumed, so broadcasts sent while
        // paused do not update the badge.
        registerReceiver(inboxBroadcastReceiver, new IntentFilter("gr.mobile.novasports.InboxService"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registration in onResume. Unregistering a receiver that is not
        // registered throws, so the two calls must stay balanced.
        unregisterReceiver(inboxBroadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.info:
                onInfoView();
                return true;
        }
        // Unknown menu items are still reported as handled.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onInfoView uses. Returning from the info screen refreshes the
        // account details and the badge, whatever the result code.
        switch (requestCode) {
            case 1:
                // The field is null until the adapter has created page 0.
                if (profileAccountFragment != null) {
                    profileAccountFragment.setUserDetailsToUI();
                }
                ViewInvalidator.onInboxInvalidator(notificationTextView);
                break;
        }
    }

    private void getPassData() {
        Bundle passData = getIntent().getExtras();
        if (passData != null) {
            isFavoriteShow = passData.getBoolean(getResources().getString(R.string.profile_mode));
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_title_action_bar);
    }

    private void initLayout() {
        notificationFrameLayout.setOnClickListener(onNotificationClickListener);
        // The listener is added before the adapter, so the later setCurrentItem(1) for favorites
        // also triggers its analytics call.
        profileCategoriesViewPager.addOnPageChangeListener(onProfilePageChangeListener);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int densityDpi = displayMetrics.densityDpi;
        // Medium and high density screens get centered, scrollable tabs; every other density gets
        // fixed tabs. For example, a 240 dpi (high) screen scrolls, while a 320 dpi (xhigh) screen
        // is fixed.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                pagerSlidingTabStrip.setTabGravity(TabLayout.GRAVITY_CENTER);
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                pagerSlidingTabStrip.setTabGravity(TabLayout.GRAVITY_CENTER);
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;
            default:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;
        }
    }

    private void setAdapterToSubCategories() {
        ProfileCategoriesPagerAdapter profileCategoriesPagerAdapter = new ProfileCategoriesPagerAdapter(getSupportFragmentManager());
        profileCategoriesViewPager.setAdapter(profileCategoriesPagerAdapter);
        // The tabs are built from the adapter's getPageTitle values, so the adapter must be set
        // first.
        pagerSlidingTabStrip.setupWithViewPager(profileCategoriesViewPager);

        ViewInvalidator.onInboxInvalidator(notificationTextView);

        // Index 1 is the favorites page in getItem.
        if (isFavoriteShow) {
            profileCategoriesViewPager.setCurrentItem(1);
        }
    }

    /**
     * Lets other code refresh the favorites page, if it has been created, and the inbox badge.
     */
    public void checkLoggedProfile() {
        if (profileFavoritesFragment != null) {
            profileFavoritesFragment.initLayout();
        }

        ViewInvalidator.onInboxInvalidator(notificationTextView);
    }

    private class ProfileCategoriesPagerAdapter extends FragmentPagerAdapter {
        /**
         * The initializer uses the outer activity's resources. This one array drives both the
         * titles and the tab count.
         */
        private String[] profileCategoriesTitlesArray = getResources().getStringArray(R.array.profileViewPager);

        public ProfileCategoriesPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return profileCategoriesTitlesArray[position];
        }

        @Override
        public int getCount() {
            return profileCategoriesTitlesArray.length;
        }

        /**
         * The pager calls getItem only when it has to create a fragment; fragments restored by the
         * FragmentManager reach the fields through instantiateItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof ProfileAccountFragment)
                profileAccountFragment = (ProfileAccountFragment) fragment;
            else if (fragment instanceof ProfileFavoritesFragment)
                profileFavoritesFragment = (ProfileFavoritesFragment) fragment;
            else if (fragment instanceof ProfileSettingsFragment)
                profileSettingsFragment = (ProfileSettingsFragment) fragment;
            return fragment;
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    profileAccountFragment = ProfileAccountFragment.newInstance(i);
                    return profileAccountFragment;
                case 1:
                    profileFavoritesFragment = ProfileFavoritesFragment.newInstance(i);
                    return profileFavoritesFragment;
                case 2:
                    profileSettingsFragment = ProfileSettingsFragment.newInstance(i);
                    return profileSettingsFragment;
                // Any index beyond 2, which happens only if the array has more than three entries,
                // gets another account fragment and overwrites profileAccountFragment.
                default:
                    profileAccountFragment = ProfileAccountFragment.newInstance(i);
                    return profileAccountFragment;
            }
        }
    }

    public View.OnClickListener onNotificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This is started without a request code, so returning from the inbox does not go
            // through onActivityResult.
            Intent inboxIntent = new Intent(ProfileActivity.this, ProfileInboxActivity.class);
            startActivity(inboxIntent);
        }
    };

    public BroadcastReceiver inboxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents carrying the UPDATED extra refresh the badge; the action itself is
            // already filtered at registration.
            if (intent.hasExtra("UPDATED")) {
                if (!isFinishing()) {
                    ViewInvalidator.onInboxInvalidator(notificationTextView);
                }
            }
        }
    };

    public ViewPager.OnPageChangeListener onProfilePageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The keyboard is closed on every page change, before the analytics call.
            Utils.closeSoftKeyboard(ProfileActivity.this, ProfileActivity.this);
            // The screen names follow the page order in getItem: 0 is account, 1 is
            // teams/favorites and 2 is settings.
            switch (position) {
                case 0:
                    if (!isFinishing()) {
                        NovasportsApplication novasportsApplication = (NovasportsApplication) getApplication();
                        novasportsApplication.setScreenNameForGoogleAnalytics(getResources().getString(R.string.profile_account));
                    }
                    break;
                case 1:
                    if (!isFinishing()) {
                        NovasportsApplication novasportsApplication = (NovasportsApplication) getApplication();
                        novasportsApplication.setScreenNameForGoogleAnalytics(getResources().getString(R.string.profile_teams));
                    }
                    break;
                case 2:
                    if (!isFinishing()) {
                        NovasportsApplication novasportsApplication = (NovasportsApplication) getApplication();
                        novasportsApplication.setScreenNameForGoogleAnalytics(getResources().getString(R.string.profile_settings));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void onInfoView() {
        Intent infoIntent = new Intent(ProfileActivity.this, InfoActivity.class);
        // Request code 1 is what onActivityResult matches to refresh the account details and the
        // badge.
        startActivityForResult(infoIntent, 1);
    }
}
