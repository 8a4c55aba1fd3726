/*
 * Click handler handed to the guide pager's adapter. It casts the fragment's host activity to
 * MainActivity, so GuideFragment must be hosted by MainActivity.
 */
package org.bradanor.duobaoxia.a;

import android.view.View;

import org.bradanor.duobaoxia.MainActivity;

class GuideClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    GuideClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).showFragment();
    }
}
