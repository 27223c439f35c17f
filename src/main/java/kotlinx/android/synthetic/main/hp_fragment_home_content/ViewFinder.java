package kotlinx.android.synthetic.main.hp_fragment_home_content;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Looks up the views of hp_fragment_home_content, as the Kotlin Android Extensions did: null before the view exists.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }
}
