/*
 * Counterpart of First6Fragment: shows fragment_second6, and its button_second leads back to
 * First6 through action_Second6Fragment_to_First6Fragment.
 */
package org.valdafen.mandifresh.Settlement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.valdafen.mandifresh.R;

public class Second6Fragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_second6, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listener uses the action id rather than a destination id, and navigate throws
        // IllegalArgumentException if the current destination does not offer that action.
        view.findViewById(R.id.button_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(Second6Fragment.this)
                        .navigate(R.id.action_Second6Fragment_to_First6Fragment, null, null);
            }
        });
    }
}
