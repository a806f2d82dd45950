/*
 * Fragment whose view is only the inflated community layout, with no further setup or state.
 */
package com.ralviria.carmanage.hxv2.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralviria.carmanage.hxv2.huannan.R;

/**
 * Suppresses lint's NewApi check for this platform Fragment subclass.
 */
@SuppressLint("NewApi")
public class CommunityFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view =
        inflater.inflate(R.layout.fragment_community, container, false);

    return view;
  }
}
