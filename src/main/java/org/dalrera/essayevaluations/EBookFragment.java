package org.dalrera.essayevaluations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Tells what the course eBook is.
 */
public class EBookFragment extends Fragment {

    public EBookFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ebook, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //set the title of the action bar
        getActivity().setTitle(getString(R.string.ebook_title));
    }
}
