package nova.sports.fragment.newspaper.previous_day;

import nova.sports.fragment.newspaper.NewspaperDayFragment;

/**
 * Newspapers tab of NewspaperActivity; the position and timestamp (ms) of its day come in the arguments.
 */
public class NewspaperPreviousDayFragment extends NewspaperDayFragment {

    public static NewspaperPreviousDayFragment newInstance(int position, long timestamp) {
        return withArguments(new NewspaperPreviousDayFragment(), position, timestamp);
    }
}
