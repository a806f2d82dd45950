/*
 * Shows a fixed page by inflating fragment_pages into the container without attaching it, since
 * the fragment manager attaches the returned view itself.
 */
package com.ralviria.carmanage.hxv2.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralviria.carmanage.hxv2.huannan.R;

@SuppressLint("NewApi")
public class PagesFragment  extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pages, container, false);
	}
}
