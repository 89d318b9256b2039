package com.bravevel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A page of the main pager that holds its fragments in containers of their own, one above the
 * other. Fragments inside it replace each other in their container through getFragmentManager(),
 * and Back pops them while the page is the pager's primary one.
 */
public class RootFragment extends Fragment {

    private static final String FRAMES = "frames";
    private static final String FRAGMENTS = "fragments";

    public static RootFragment newInstance(int[] frameIds, Class<?>... fragments) {
        String[] names = new String[fragments.length];
        for (int i = 0; i < fragments.length; i++)
            names[i] = fragments[i].getName();
        Bundle args = new Bundle();
        args.putIntArray(FRAMES, frameIds);
        args.putStringArray(FRAGMENTS, names);
        RootFragment root = new RootFragment();
        root.setArguments(args);
        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int[] frameIds = getArguments().getIntArray(FRAMES);
        String[] names = getArguments().getStringArray(FRAGMENTS);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < frameIds.length; i++) {
            FrameLayout frame = new FrameLayout(getActivity());
            frame.setId(frameIds[i]);
            root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            if (getChildFragmentManager().findFragmentById(frameIds[i]) == null)
                transaction.add(frameIds[i], Fragment.instantiate(getActivity(), names[i]));
        }
        transaction.commit();
        return root;
    }
}
