package nova.sports.fragment.newspaper.previous_two_day;

import nova.sports.fragment.newspaper.NewspaperDayFragment;

/**
 * Newspapers tab of NewspaperActivity; the position and timestamp (ms) of its day come in the arguments.
 */
public class NewspaperPreviousTwoDaysAgoFragment extends NewspaperDayFragment {

    public static NewspaperPreviousTwoDaysAgoFragment newInstance(int position, long timestamp) {
        return withArguments(new NewspaperPreviousTwoDaysAgoFragment(), position, timestamp);
    }
}
