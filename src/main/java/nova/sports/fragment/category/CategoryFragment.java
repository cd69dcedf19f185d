/*
 * Runs the navigation drawer that lists news categories, with a profile header and a
 * favourite-teams footer around an ExpandableListView. The host activity calls setup to wire the
 * DrawerLayout and toggle, then setCategoryRecyclerViewAdapter once category data is stored, or
 * onErrorInternetConnection if fetching fails. Every selection path (group click, child click,
 * favourites footer, or onCategoryItemSelected) goes through selectItem, which closes the drawer
 * and forwards five values to the activity's OnCategoryCallback. The first-open flag lives in
 * shared preferences, so it persists across launches, while the selected position survives only
 * through the saved instance state.
 */
package nova.sports.fragment.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nova.sports.R;
import nova.sports.activity.profile.ProfileActivity;
import nova.sports.adapter.category.CategoryRecyclerViewAdapter;
import nova.sports.callbacks.category.OnCategoryCallback;
import nova.sports.common.utils.Utils;
import nova.sports.database.category.CategoryTable;
import nova.sports.database.profile.ProfileTable;
import nova.sports.database.profile.favorites.ProfileFavoriteTable;

public class CategoryFragment extends Fragment implements  OnCategoryCallback{
    /**
     * Bundle key under which mCurrentSelectedPosition is saved and restored.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Preference key for the flag that suppresses the automatic drawer opening once the user has
     * opened the drawer at least once.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * Preferences file shared by saveSharedSetting and readSharedSetting; both must use the same
     * name to see the same values.
     */
    private static final String PREFERENCES_FILE = "my_app_settings";
    /**
     * Request code for the profile screen; because the request is started from the activity, the
     * result goes to the activity's onActivityResult.
     */
    private static final int STATUS_PROFILE_CODE = 5;
    public static final int FAVORITES_REF_ID = -9; // the favourite teams' feed, chosen from the footer

    public CircleImageView userPhotoImageView;
    public TextView userNameTextView;
    public TextView userEmailTextView;
    public RelativeLayout mvpGoalRelativeLayout;
    private LinearLayout favoriteTeamsFooterLinearLayout;
    public ImageView novasportsImageView;
    public RelativeLayout placeholderNovasportsRelativeLayout;

    /**
     * Host activity cast in onAttach and cleared in onDetach; selectItem checks it for null, so
     * selections made while detached are dropped.
     */
    private OnCategoryCallback mCallbacks;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    /**
     * Restored in onCreate and saved in onSaveInstanceState; nothing else in this fragment assigns
     * it, so it stays 0 unless a restored bundle carries a value.
     */
    private int mCurrentSelectedPosition;
    /**
     * True only when the fragment was recreated from saved state; this keeps setup from opening
     * the drawer again after a rotation.
     */
    private boolean mFromSavedInstanceState;
    /**
     * Loaded from preferences as the string "true" or "false" and parsed with Boolean.valueOf, so
     * any other stored text reads as false.
     */
    private boolean mUserLearnedDrawer;

    @BindView(R.id.recycler_view)
    public ExpandableListView categoriesExpandableListView;
    @BindView(R.id.networkingCategoryRelativeLayout)
    public RelativeLayout networkingCategoryRelativeLayout;
    CategoryRecyclerViewAdapter categoryRecyclerViewAdapter;
    private View headerProfileView;
    private View footerFavoriteTeamsView;

    /**
     * Maps each top-level category row to its child categories; the child click listener and the
     * adapter both look up children by the same CategoryTable object.
     */
    private HashMap<CategoryTable,List<CategoryTable>> categoryChildHashMap;
    private String TAG = CategoryFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer.
        mUserLearnedDrawer = Boolean.valueOf(readSharedSetting(getActivity(), PREF_USER_LEARNED_DRAWER, "false"));
        // A null bundle means a fresh start, so the position stays 0 and the drawer may open
        // automatically in setup.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_category, container, false);
        // Fills categoriesExpandableListView and networkingCategoryRelativeLayout through the
        // generated binding class; the view steps below need both.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header and footer must be inflated and attached before initHeaderLayout and
        // initFooterLayout search them for child views; otherwise those fields would be null.
        addHeaderToExpandableListView();
        addFooterToExpandableListView();
        initHeaderLayout();
        initFooterLayout();

        //Set the onGroupClicks callbacks
        categoriesExpandableListView.setOnGroupClickListener(onGroupCategoryClickListener);
        categoriesExpandableListView.setOnChildClickListener(onChildCategoryClickListener);

        //Show Loading for fetching data
        networkingCategoryRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement OnCategoryCallback; otherwise attaching fails at once with a
        // ClassCastException instead of failing later, on the first selection.
        try {
            mCallbacks = (OnCategoryCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the header shows any login or profile change made on another
        // screen, such as the profile activity.
        setProfileDataToUI();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // mActionBarDrawerToggle is only created in setup, so setup must have run before any
        // configuration change reaches this method.
        super.onConfigurationChanged(newConfig);

        // Forward the new configuration the drawer toggle component.
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }


    @Override
    public void onCategoryItemSelected(long refId, long artCatIDFlag, long categoryIDFlag, String admanUrlFlag, String categoryName) {
        selectItem(refId, artCatIDFlag, categoryIDFlag, admanUrlFlag, categoryName);
    }

    /**
     * Must be called after the fragment is attached, because it reads the container view from
     * getActivity(); the fragmentId must name the drawer view inside drawerLayout.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.myPrimaryDarkColor));
        mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The drawer callbacks can fire after the fragment is removed; without this check
                // getActivity() could be null.
                if (!isAdded()) {
                    return;
                }

                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                // Persists the flag only on the first open, so later opens do not write
                // preferences again.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    saveSharedSetting(getActivity(), PREF_USER_LEARNED_DRAWER, "true");
                }
                getActivity().invalidateOptionsMenu();

            }
        };

        // Opens the drawer for a user who has never opened it, but not when the fragment is being
        // restored after a configuration change.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Posted so syncState runs after the layout pass, when the drawer's open or closed state
        // is known and the toolbar icon can match it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });

        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    ExpandableListView.OnGroupClickListener onGroupCategoryClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            ArrayList<CategoryRecyclerViewAdapter.Section> categories = categoryRecyclerViewAdapter.getCategoryData();
            //Groups with refId -2 expand instead of being selected
            if (!categories.get(groupPosition).isSeperator){
                // A group whose refId is -2 only toggles its children; any other non-separator
                // group is selected directly, and a separator consumes the click with no action.
                if (((CategoryRecyclerViewAdapter.Section)categories.get(groupPosition)).currentCategoryTable.refId == -2) {
                    return false;
                }else {
                    // The group's refId is passed both as refId and as categoryIDFlag.
                    selectItem(categories.get(groupPosition).currentCategoryTable.refId,
                            categories.get(groupPosition).currentCategoryTable.artCatID,
                            categories.get(groupPosition).currentCategoryTable.refId,
                            categories.get(groupPosition).currentCategoryTable.admanUrl,
                            categories.get(groupPosition).currentCategoryTable.name);
                    return true;
                }
            }
            return true;
        }
    };

    ExpandableListView.OnChildClickListener onChildCategoryClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            ArrayList<CategoryRecyclerViewAdapter.Section> categories = categoryRecyclerViewAdapter.getCategoryData();
            // Children are always reported with refId -2, and the child's own refId goes in the
            // categoryIDFlag slot, so the receiver can tell a child selection from a group
            // selection by refId alone.
            selectItem(-2,
                    categoryChildHashMap.get(
                            categories.get(groupPosition).currentCategoryTable
                    ).get(childPosition).artCatID,
                    categoryChildHashMap.get(
                            categories.get(groupPosition).currentCategoryTable
                    ).get(childPosition).refId,
                    categoryChildHashMap.get(
                            categories.get(groupPosition).currentCategoryTable
                    ).get(childPosition).admanUrl,
                    categoryChildHashMap.get(
                            categories.get(groupPosition).currentCategoryTable
                    ).get(childPosition).name);
            // Returning false leaves the click unconsumed by this listener; the selection has
            // already been dispatched.
            return false;
        }
    };

    /**
     * Both steps are optional: before setup there is no drawer to close, and after onDetach there
     * is no callback, so either may be skipped independently.
     */
    void selectItem(long refId, long artCatIDFlag,long categoryIDFlag,String admanUrlFlag,String categoryName) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onCategoryItemSelected(refId,artCatIDFlag,categoryIDFlag,admanUrlFlag,categoryName);
        }
    }

    public boolean isDrawerOpen() {
        // False before setup, because mDrawerLayout is still null.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }


    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        android.content.SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, android.content.Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        // apply writes to disk asynchronously; the in-memory value is visible to readSharedSetting
        // at once.
        editor.apply();
    }

    public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
        android.content.SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, android.content.Context.MODE_PRIVATE);
        // Returns defaultValue when the key was never saved; a value stored under this key as a
        // non-string would make getString throw.
        return sharedPref.getString(settingName, defaultValue);
    }

    //=============================================================
    //============================HEADER HEADER====================
    //============================================================
    public void initHeaderLayout(){
        // Depends on headerProfileView, which only exists after addHeaderToExpandableListView.
        userPhotoImageView = (CircleImageView) headerProfileView.findViewById(R.id.userPhoto);
        userNameTextView = (TextView) headerProfileView.findViewById(R.id.userName);
        userEmailTextView = (TextView) headerProfileView.findViewById(R.id.userEmail);
        mvpGoalRelativeLayout = (RelativeLayout) headerProfileView.findViewById(R.id.mvpGoalRelativeLayout);

        // The header was added as non-selectable, so taps reach it through this view listener
        // rather than through the list's item click handling.
        headerProfileView.setOnClickListener(onProfileClickListener);
        mvpGoalRelativeLayout.setOnClickListener(onMvpBestGoalClickListener);
    }


    View.OnClickListener onProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
            Bundle oBundle = new Bundle();
            // Puts false under the profile_mode key; the profile screen reads this key from its
            // extras.
            oBundle.putBoolean(getActivity().getResources().getString(R.string.profile_mode), false);
            profileIntent.putExtras(oBundle);
            // Started on the activity rather than the fragment, so the request code is delivered
            // to the activity; the header is refreshed in onResume instead.
            getActivity().startActivityForResult(profileIntent, STATUS_PROFILE_CODE);
        }
    };

    //============================
    //======FOOTER FOOTER=========
    //============================
    public void initFooterLayout(){
        // Depends on footerFavoriteTeamsView, which only exists after
        // addFooterToExpandableListView.
        favoriteTeamsFooterLinearLayout = (LinearLayout) footerFavoriteTeamsView.findViewById(R.id.favoriteTeamsFooterLinearLayout);
        novasportsImageView = (ImageView) footerFavoriteTeamsView.findViewById(R.id.novasportsImageView);
        placeholderNovasportsRelativeLayout = (RelativeLayout) footerFavoriteTeamsView.findViewById(R.id.placeholderNovasportsRelativeLayout);

        placeholderNovasportsRelativeLayout.setOnClickListener(onNovasportsClickListener);
        favoriteTeamsFooterLinearLayout.setOnClickListener(onFavoriteTeamsClickListener);

        // The icon reflects whether the companion package is installed when the view is built; it
        // is not rechecked on resume, while the click handler checks again.
        if (Utils.isPackageInstalled(getResources().getString(R.string.package_nova_sports), getActivity())) {
            Picasso.with(getContext()).load(R.drawable.ic_open).into(novasportsImageView);
        } else {
            Picasso.with(getContext()).load(R.drawable.ic_download).into(novasportsImageView);
        }
    }

    View.OnClickListener onFavoriteTeamsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Favourites use FAVORITES_REF_ID for both ids, 0 for the article category and an
            // empty ad URL, so the receiver must treat -9 as a special feed.
            selectItem(FAVORITES_REF_ID, 0, FAVORITES_REF_ID, "", getResources().getString(R.string.favorite_teams_category));
        }
    };

    View.OnClickListener onMvpBestGoalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent in = new Intent(Intent.ACTION_VIEW);
            // Opens a fixed web page in whatever app handles ACTION_VIEW for it; startActivity
            // throws ActivityNotFoundException if no app does.
            in.setData(Uri.parse("http://www.sportsportal.example/mvp-bestgoal-2017-2018/?utm_source=MobileApplication&utm_medium=menu-link&utm_campaign=MVPBestGoal20172018"));
            startActivity(in);
        }
    };

    View.OnClickListener onNovasportsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against taps that arrive while the activity is missing or finishing, when
            // neither launching nor showing a dialog would work.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (Utils.isPackageInstalled(getResources().getString(R.string.package_nova_sports), getActivity())) {
                    // Launches the installed package directly; the install state was checked just
                    // before.
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(getResources().getString(R.string.package_nova_sports));
                    startActivity(launchIntent);
                } else {
                    // If the package is absent, a dialog offers to install it; only the positive
                    // button leaves the app.
                    new MaterialDialog.Builder(getActivity())
                            .title(getResources().getString(R.string.navasports_name))
                            .titleColor(getResources().getColor(R.color.bg_categories_section))
                            .content(getResources().getString(R.string.navasports_get_now))
                            .negativeText(getResources().getString(R.string.disagree))
                            .positiveText(getResources().getString(R.string.install))
                            .positiveColor(getResources().getColor(R.color.color_button_material))
                            .icon(getResources().getDrawable(R.drawable.ic_novaguide_dialog))
                            .negativeColor(getResources().getColor(R.color.color_button_material))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The store link is built from the base URL resource followed
                                    // by the package name, using the same package resource as the
                                    // install check.
                                    startActivity(
                                            new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.google_play_url) + getResources().getString(R.string.package_nova_sports))));
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Declining only cancels the dialog; nothing else changes.
                            dialog.cancel();
                        }
                    }).show();
                }
            }
        }
    };

    public void addHeaderToExpandableListView() {
        // Inflated with the list as parent so layout params resolve, but not attached;
        // addHeaderView attaches it.
        headerProfileView = getActivity().getLayoutInflater().inflate(R.layout.layout_category_header, categoriesExpandableListView, false);
        // Passing false for isSelectable keeps the header out of the list's item selection, so
        // only its own click listener reacts.
        categoriesExpandableListView.addHeaderView(headerProfileView, null, false);
    }

    public void addFooterToExpandableListView() {
        footerFavoriteTeamsView = getActivity().getLayoutInflater().inflate(R.layout.layout_category_footer, categoriesExpandableListView, false);
        // Added as non-selectable like the header; its children handle their own clicks.
        categoriesExpandableListView.addFooterView(footerFavoriteTeamsView, null, false);
    }

    public void setProfileDataToUI(){
        // Logged-in users whose profile row is missing leave the header untouched, so the previous
        // name and photo remain.
        if (ProfileTable.isLogged()){
            ProfileTable profile = ProfileTable.getProfile();
            if (profile != null){
                // An empty picture string uses the placeholder directly; a failed load of a
                // non-empty URL falls back to the same placeholder through error().
                if (!profile.picture.equals("")) {
                    Picasso.with(getContext()).load(profile.picture).error(R.drawable.ic_no_profile).into(userPhotoImageView);
                } else {
                    Picasso.with(getContext()).load(R.drawable.ic_no_profile).into(userPhotoImageView);
                }
                // For example, first name and last name are joined with one space in between.
                userNameTextView.setText(profile.firstName + " " + profile.lastName);
                userEmailTextView.setText(profile.email);
                userEmailTextView.setVisibility(View.VISIBLE);
            }
        }else {
            Picasso.with(getContext()).load(R.drawable.ic_no_profile).into(userPhotoImageView);
            userNameTextView.setText(getActivity().getResources().getString(R.string.login));
            // Hidden rather than emptied, so the login prompt sits alone in the header.
            userEmailTextView.setVisibility(View.GONE);
        }
    }

    public void onErrorInternetConnection(){
        // Only hides the loader; the list keeps whatever adapter it had, which is none if data
        // never loaded.
        networkingCategoryRelativeLayout.setVisibility(View.GONE);
    }

    public void setCategoryRecyclerViewAdapter(){

        // With a null list no adapter is set and the favourites footer is not rebuilt, but the
        // loader is still hidden below.
        List<CategoryTable> categoryTableList = CategoryTable.getAllCategories();
        // Replaced on every call, so the adapter and the child listener both see this map only
        // after addChildCategoriesHashMap below.
        categoryChildHashMap = new HashMap<>();

        if (categoryTableList != null) {
            categoryRecyclerViewAdapter = new CategoryRecyclerViewAdapter(getActivity(), getActivity());
            for (int i = 0; i < categoryTableList.size(); i++) {
                // The section separator goes in just before the item at index
                // getWebCategoriesSize()-1; for example, if that size is 5 the separator follows
                // the first four items and precedes the fifth.
                if (i == CategoryTable.getWebCategoriesSize()-1){
                    categoryChildHashMap.put(categoryTableList.get(i),new ArrayList<CategoryTable>());
                    categoryRecyclerViewAdapter.addSeparatorItem(true,this.getResources().getString(R.string.web_tv_category_section), false, categoryTableList.get(i));
                }

                // Each category maps to its own children, looked up by its refId; the put replaces
                // any earlier value for the same key object.
                categoryChildHashMap.put(categoryTableList.get(i), CategoryTable.getExpandedCategories(categoryTableList.get(i).refId));
                categoryRecyclerViewAdapter.addItem(false, categoryTableList.get(i).name, false, categoryTableList.get(i));
            }

            //Closing separator for the favorite teams section
            categoryRecyclerViewAdapter.addSeparatorItem(true,this.getResources().getString(R.string.find_teams_category_section_), true, null);
            // Hands over the map so the adapter can count and render children for each group.
            categoryRecyclerViewAdapter.addChildCategoriesHashMap(categoryChildHashMap);
            categoriesExpandableListView.setAdapter(categoryRecyclerViewAdapter);
            categoryRecyclerViewAdapter.notifyDataSetChanged();
            categoriesExpandableListView.invalidate();
            //=====================================================
            //===========FOOTER ADD THE TEAM FAVORITES=============
            //=====================================================
            setFavoriteTeamsFooterInLinearLayout();
        }
        // Hides the loader on every path through this method, including when there were no
        // categories.
        networkingCategoryRelativeLayout.setVisibility(View.GONE);
    }


    public void setFavoriteTeamsFooterInLinearLayout(){
        // Logged-in users get a rebuilt footer; removeAllViews first keeps repeated calls from
        // adding duplicate rows.
        if (ProfileTable.isLogged()) {
            favoriteTeamsFooterLinearLayout.setVisibility(View.VISIBLE);
            favoriteTeamsFooterLinearLayout.removeAllViews();

            List<ProfileFavoriteTable> favoriteTableList = ProfileFavoriteTable.getAllFavoriteTeamsList();
            // A null list leaves the footer visible but empty.
            if (favoriteTableList != null) {

                // Screen density factor, such as 3.0 on a device with 3 pixels per dp; it picks
                // the logo size below.
                float scale = getActivity().getResources().getDisplayMetrics().density;

                for (int i = 0; i < favoriteTableList.size(); i++) {

                    LinearLayout favoriteLinearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_category_footer_favorite_team, null);
                    // Converts the integer resource from dp to pixels and truncates; for example,
                    // a value of 40 at density 3.0 gives 120 px.
                    int viewHeight = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            getActivity().getResources().getInteger(R.integer.height_layout_params_linear_favorite_team),
                            getActivity().getResources().getDisplayMetrics()
                    );

                    // Full width, with the computed height and a layout weight of 17.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            viewHeight,
                            17);


                    ((TextView) favoriteLinearLayout.findViewById(R.id.nameTeamTextView)).setText(favoriteTableList.get(i).teamName);
                    ImageView imageView = (ImageView) favoriteLinearLayout.findViewById(R.id.iconTeamPhotoView);
                    // An empty logo string loads the bundled default image at the same sizes as a
                    // remote logo.
                    if (!favoriteTableList.get(i).teamLogo.equals("")){
                        // Logo pixels follow 30 dp times density for the listed buckets: 4.0 gives
                        // 120, 3.0 gives 90, 2.0 gives 60, 1.5 gives 45. Any other density, such
                        // as 2.625, is scaled the same way from 30 dp.
                        if (scale == 4.0) {
                            Picasso.with(getContext()).load(favoriteTableList.get(i).teamLogo).resize(120, 120).into(imageView);
                        } else if (scale == 3.0) {
                            Picasso.with(getContext()).load(favoriteTableList.get(i).teamLogo).resize(90, 90).into(imageView);
                        } else if (scale == 2.0) {
                            Picasso.with(getContext()).load(favoriteTableList.get(i).teamLogo).resize(60, 60).into(imageView);
                        } else if (scale == 1.5) {
                            Picasso.with(getContext()).load(favoriteTableList.get(i).teamLogo).resize(45, 45).into(imageView);
                        } else { // all other densities
                            // For example, density 2.625 gives 30 × 2.625 + 0.5 = 79.25, truncated
                            // to 79 px per side; the 0.5 rounds to the nearest pixel.
                            Picasso.with(getContext()).load(favoriteTableList.get(i).teamLogo).resize((int) (30 * scale + 0.5f), (int) (30 * scale + 0.5f)).into(imageView);
                        }
                    }else {
                        // Same density choice as above, applied to the default drawable.
                        if (scale == 4.0) {
                            Picasso.with(getContext()).load(R.drawable.ic_default).resize(120, 120).into(imageView);
                        } else if (scale == 3.0) {
                            Picasso.with(getContext()).load(R.drawable.ic_default).resize(90, 90).into(imageView);
                        } else if (scale == 2.0) {
                            Picasso.with(getContext()).load(R.drawable.ic_default).resize(60, 60).into(imageView);
                        } else if (scale == 1.5) {
                            Picasso.with(getContext()).load(R.drawable.ic_default).resize(45, 45).into(imageView);
                        } else { // all other densities
                            Picasso.with(getContext()).load(R.drawable.ic_default).resize((int) (30 * scale + 0.5f), (int) (30 * scale + 0.5f)).into(imageView);
                        }
                    }

                    // Set after inflation because the row was inflated without a parent and so has
                    // no layout params of its own.
                    favoriteLinearLayout.setLayoutParams(param);
                    favoriteTeamsFooterLinearLayout.addView(favoriteLinearLayout);
                }
            }
        }else {
            // Logged-out users see no favourites section; removing the rows also drops any that
            // were built while the user was logged in.
            favoriteTeamsFooterLinearLayout.removeAllViews();
            favoriteTeamsFooterLinearLayout.setVisibility(View.GONE);
        }
    }

}
