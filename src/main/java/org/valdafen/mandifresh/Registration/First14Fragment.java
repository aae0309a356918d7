/*
 * Shows the fragment_first14 layout, and a tap on its button_first asks the enclosing navigation
 * host to follow action_First14Fragment_to_Second14Fragment, with no arguments or options.
 */
package org.valdafen.mandifresh.Registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.valdafen.mandifresh.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class First14Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_first14,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.button_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findNavController searches up from this fragment for its NavHostFragment and
                // throws IllegalStateException if none is found.
                NavHostFragment.findNavController(First14Fragment.this)
                        .navigate(R.id.action_First14Fragment_to_Second14Fragment, null, null);
            }
        });
    }
}
