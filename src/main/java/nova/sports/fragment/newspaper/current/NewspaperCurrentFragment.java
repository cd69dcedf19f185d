package nova.sports.fragment.newspaper.current;

import nova.sports.fragment.newspaper.NewspaperDayFragment;

/**
 * Newspapers tab of NewspaperActivity; the position and timestamp (ms) of its day come in the arguments.
 */
public class NewspaperCurrentFragment extends NewspaperDayFragment {

    public static NewspaperCurrentFragment newInstance(int position, long timestamp) {
        return withArguments(new NewspaperCurrentFragment(), position, timestamp);
    }
}
