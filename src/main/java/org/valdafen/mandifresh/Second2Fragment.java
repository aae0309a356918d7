/*
 * Navigation fragment that inflates fragment_second2 and, when button_second is tapped, follows
 * action_Second2Fragment_to_First2Fragment through the enclosing NavHostFragment's controller.
 */
package org.valdafen.mandifresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class Second2Fragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_second2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onViewCreated receives the view returned by onCreateView, so the button can be looked up
        // as soon as the view exists.
        view.findViewById(R.id.button_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With null arguments and null options, the action's settings from the navigation
                // graph apply.
                NavHostFragment.findNavController(Second2Fragment.this)
                        .navigate(R.id.action_Second2Fragment_to_First2Fragment,null,null);
            }
        });
    }
}
