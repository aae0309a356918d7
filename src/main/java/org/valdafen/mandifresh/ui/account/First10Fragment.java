/*
 * Fragment that inflates its layout and, once the view exists, makes its first button move to
 * Second10Fragment through a navigation graph action. Second10Fragment's button leads back here,
 * so the two screens form a loop.
 */
package org.valdafen.mandifresh.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.valdafen.mandifresh.R;

public class First10Fragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_first10, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.button_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null bundle and options send no arguments and use the action's default
                // navigation settings.
                NavHostFragment.findNavController(First10Fragment.this)
                        .navigate(R.id.action_First10Fragment_to_Second10Fragment, null, null);
            }
        });
    }
}
