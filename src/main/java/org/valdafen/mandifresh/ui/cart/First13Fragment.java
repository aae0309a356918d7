/*
 * Shows the fragment_first13 layout, and a tap on its button_first follows the navigation graph
 * action to Second13Fragment, whose own button leads back here.
 */
package org.valdafen.mandifresh.ui.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.valdafen.mandifresh.R;

/**************
/Fragment hosting view items
 */
public class First13Fragment extends Fragment {


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Passing false leaves it to the fragment host to add the returned view to container, so
        // the view is not attached twice.
        return inflater.inflate(R.layout.fragment_first13, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.button_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller is found from this fragment, and null arguments and options make
                // the action's settings from the graph apply.
                NavHostFragment.findNavController(First13Fragment.this)
                        .navigate(R.id.action_First13Fragment_to_Second13Fragment, null, null);
            }
        });
    }
}
