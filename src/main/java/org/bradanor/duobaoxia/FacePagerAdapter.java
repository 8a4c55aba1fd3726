/*
 * Feeds a ViewPager three full-screen guide images, one ImageView per page. Only the last page
 * gets the click listener, so only that page can lead out of the guide.
 */
package org.bradanor.duobaoxia;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/*
       * 引导页：每张图片一页，点击最后一页进入主页
       */
public class FacePagerAdapter extends PagerAdapter {
    private static final int[] IMAGES = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
    private final Context context;
    /**
     * Null until setClickListener is called. instantiateItem reads it when the last page is built,
     * so a listener set after that page exists does not reach it.
     */
    private View.OnClickListener clickListener = null;

    public FacePagerAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its ImageView, so comparing identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setImageResource(IMAGES[position]);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        if (position == IMAGES.length - 1) {
            image.setOnClickListener(clickListener);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem. The pager calls this for pages that leave its
        // offscreen range and rebuilds them through instantiateItem when they return.
        container.removeView((View) object);
    }
}
