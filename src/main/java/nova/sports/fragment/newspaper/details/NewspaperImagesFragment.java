/*
 * Inflates an ImageView as the page and finds the stored newspaper by category and title. It picks
 * the front or back image by position and has Picasso load a resized copy of it, with white shown
 * if the load fails.
 */
package nova.sports.fragment.newspaper.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import nova.sports.R;
import nova.sports.database.newspaper.NewspaperTable;

/**
 * A page of NewspaperDetailsActivity: the front (position 0) or back (position 1) page of the
 * stored newspaper with this title and category.
 */
public class NewspaperImagesFragment extends Fragment {

    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_CATEGORY = "CATEGORY";
    private static final String ARG_POSITION = "POSITION";

    public static NewspaperImagesFragment newInstance(String title, int category, int position) {
        NewspaperImagesFragment fragment = new NewspaperImagesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_CATEGORY, category);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView newspaperImageView = (ImageView) inflater.inflate(R.layout.layout_newspaper_images, container, false);
        String title = getArguments().getString(ARG_TITLE);
        // Any position other than 0 gives the back page.
        boolean front = getArguments().getInt(ARG_POSITION) == 0;
        // Reads the row from the table, not the network, so the newspaper must already be stored
        // under this category and title.
        NewspaperTable newspaper = NewspaperTable.getNewspaperByCategoryAndTitle(getArguments().getInt(ARG_CATEGORY), title);
        String image = front ? newspaper.frontImage : newspaper.backImage;

        // The title is formatted into the description, so screen readers can say which newspaper
        // and which page is shown.
        newspaperImageView.setContentDescription(getString(front ? R.string.newspaper_front_page : R.string.newspaper_back_page, title));
        // Without an image path no load is started and the page stays blank.
        if (!image.equals("")) {
            // The stored path fills {SRC} and the size is fixed at 840 by 1200.
            Picasso.with(getActivity()).load("http://media.example/mobile/v3/Resizer/?img={SRC}&w={W}&h={H}"
                    .replace("{SRC}", image)
                    .replace("{W}", "840")
                    .replace("{H}", "1200")).error(android.R.color.white).into(newspaperImageView);
        }
        return newspaperImageView;
    }
}
