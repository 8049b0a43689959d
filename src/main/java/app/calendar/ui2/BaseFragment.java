/*
 * A Fragment base class with onCreate declared final, so subclasses cannot override it; both
 * lifecycle overrides only call the superclass.
 */
package app.calendar.ui2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
