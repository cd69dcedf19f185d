/*
 * Shows one page of a seven-page introduction, chosen by a position passed in through newInstance.
 * onCreate reads the position, onCreateView inflates row_intro and binds the views, and
 * onViewCreated calls initLayout. initLayout loads the page's text and main images with Picasso
 * and decides whether the finish button is visible and clickable. Only position 6 leaves that
 * button active; tapping it stores false for the introduction preference, opens HomeActivity and
 * finishes the host activity. The remaining lifecycle methods only call super.
 */
package nova.sports.fragment.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import nova.sports.R;
import nova.sports.activity.home.HomeActivity;
import nova.sports.common.utils.preferences.SharedPreferencesUtils;

public class IntroFragment extends Fragment {

    /**
     * Bundle key for the page position; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_ID = "ID";

    @BindView(R.id.mainImageIntroImageView)
    public ImageView mainImageIntroImageView;

    @BindView(R.id.textIntroImageView)
    public ImageView textIntroImageView;

    @BindView(R.id.finishTextView)
    public TextView finishTextView;

    /**
     * Page index read from the arguments; 0 to 6 select a page, and any other value falls to the
     * default case.
     */
    private int position;


    public static IntroFragment newInstance(int position) {

        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no null check on getArguments, so the fragment must be created through
        // newInstance; with arguments present but no ID entry, getInt returns 0 and page 0 is
        // shown.
        position = getArguments().getInt(ARG_ID);

    }

    @Nullable
    @Override
    public View onCreateView
            (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.row_intro, container, false);
        // Binding must happen here, before onViewCreated, because initLayout reads the bound
        // views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
    }

    /**
     * The lifecycle overrides from here to onDestroy add nothing beyond the superclass behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initLayout() {
        // Pages 0 to 5 hide the finish button by making it transparent and non-clickable; only
        // page 6 shows it.
        // The listener is set on every page before the switch below, since setting a listener makes
        // the view clickable; the setClickable(false) that follows keeps it from firing on pages 0 to 5.
        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before leaving, so it is already stored when
                // HomeActivity starts.
                SharedPreferencesUtils.setInitializeIntroductionPreference(getActivity(), false);

                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                // Finishing the host activity removes the introduction from the back stack, so
                // Back from HomeActivity does not return to it.
                getActivity().finish();
            }
        });

        // Each case loads two drawables asynchronously into the bound image views; for position 6,
        // for example, the seven images are loaded, and the button gets the tab indicator colour
        // and white text.
        switch (position) {
            case 0:
                Picasso.with(getContext()).load(R.drawable.ic_guide_one_text).into(textIntroImageView);
                Picasso.with(getContext()).load(R.drawable.ic_guide_one_image).into(mainImageIntroImageView);
                finishTextView.setBackgroundResource(android.R.color.transparent);
                finishTextView.setTextColor(getResources().getColor(android.R.color.transparent));
                finishTextView.setClickable(false);
                break;
            case 1:
                Picasso.with(getContext()).load(R.drawable.ic_guide_two_text).into(textIntroImageView);
                Picasso.with(getContext()).load(R.drawable.ic_guide_two_image).into(mainImageIntroImageView);
                finishTextView.setBackgroundResource(android.R.color.transparent);
                finishTextView.setTextColor(getResources().getColor(android.R.color.transparent));
                finishTextView.setClickable(false);
                break;
            case 2:
                Picasso.with(getContext()).load(R.drawable.ic_guide_three_text).into(textIntroImageView);
                Picasso.with(getContext()).load(R.drawable.ic_guide_three_image).into(mainImageIntroImageView);
                finishTextView.setBackgroundResource(android.R.color.transparent);
                finishTextView.setTextColor(getResources().getColor(android.R.color.transparent));
                finishTextView.setClickable(false);
                break;
            case 3:
                Picasso.with(getContext()).load(R.drawable.ic_guide_four_text).into(textIntroImageView);
                Picasso.with(getContext()).load(R.drawable.ic_guide_four_image).into(mainImageIntroImageView);
                finishTextView.setBackgroundResource(android.R.color.transparent);
                finishTextView.setTextColor(getResources().getColor(android.R.color.transparent));
                finishTextView.setClickable(false);
                break;
            case 4:
                Picasso.with(getContext()).load(R.drawable.ic_guide_five_text).into(textIntroImageView);
                Picasso.with(getContext()).load(R.drawable.ic_guide_five_image).into(mainImageIntroImageView);
                finishTextView.setBackgroundResource(android.R.color.transparent);
                finishTextView.setTextColor(getResources().getColor(android.R.color.transparent));
                finishTextView.setClickable(false);
                break;
            case 5:
                Picasso.with(getContext()).load(R.drawable.ic_guide_six_text).into(textIntroImageView);
                Picasso.with(getContext()).load(R.drawable.ic_guide_six_image).into(mainImageIntroImageView);
                finishTextView.setBackgroundResource(android.R.color.transparent);
                finishTextView.setTextColor(getResources().getColor(android.R.color.transparent));
                finishTextView.setClickable(false);
                break;
            // Last page: the only case that makes the finish button visible and clickable, using
            // the listener set above.
            case 6:
                Picasso.with(getContext()).load(R.drawable.ic_guide_seven_text).into(textIntroImageView);
                Picasso.with(getContext()).load(R.drawable.ic_guide_seven_image).into(mainImageIntroImageView);
                finishTextView.setBackgroundResource(R.color.color_tabs_indicator);
                finishTextView.setTextColor(getResources().getColor(android.R.color.white));
                finishTextView.setClickable(true);
                break;
            // Positions outside 0 to 6 load no images and leave the button as the layout defines
            // it, still with the listener attached.
            default:
                break;
        }



    }
}
