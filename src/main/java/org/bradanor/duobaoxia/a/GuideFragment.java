/*
 * Guide screen. It inflates a layout holding a ViewPager and a CircleIndicator, fills the pager
 * from FacePagerAdapter, and passes the adapter a GuideClickListener, so page clicks reach
 * MainActivity.showFragment. All wiring happens in onViewCreated, once the views exist.
 */
package org.bradanor.duobaoxia.a;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.relex.circleindicator.CircleIndicator;

import org.bradanor.duobaoxia.FacePagerAdapter;
import org.bradanor.duobaoxia.R;

public class GuideFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sample_custom_animation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        ViewPager viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        CircleIndicator indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        FacePagerAdapter adapter = new FacePagerAdapter(getActivity());
        adapter.setClickListener(new GuideClickListener(this));
        viewpager.setAdapter(adapter);
        // Bound after setAdapter, because the indicator reads the page count from the pager's
        // adapter.
        indicator.setViewPager(viewpager);
    }
}
