/*
 * Splash screen showing a remote image and a countdown label. The image URL comes from the
 * splash_img entry of Application.sharedCache, or from a fixed path on Application.server when
 * that entry is unusable. Click listeners stored by the setters are attached only in
 * onViewCreated. They must therefore be set before the view is created, and later calls never
 * reach the views.
 */
package org.bradanor.duobaoxia.a;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.bradanor.duobaoxia.Application;
import org.bradanor.duobaoxia.R;

public class SplashFragment extends Fragment {

    private View.OnClickListener imageClickListener = null;
    private View.OnClickListener textClickListener = null;
    /**
     * Public so SplashCountdown can write the remaining time into it. It is null until
     * onViewCreated runs.
     */
    public TextView countdownText = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.splash_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        SimpleDraweeView splashImage = (SimpleDraweeView) view.findViewById(R.id.splash_img);
        String imgUrl = "";
        if (Application.sharedCache != null) {
            imgUrl = Application.sharedCache.get("splash_img");
        }
        // A null cache, a missing entry and an empty string all fall through to the fixed image.
        if (imgUrl == null || imgUrl.equals("")) {
            imgUrl = Application.server + "/Content/scripts/ueditor/net/upload/image/20161101/6361361314593354013442237.jpg";
        }

        splashImage.setImageURI(Uri.parse(imgUrl));
        // A listener that was never set is still null here, so the image gets no click handler.
        splashImage.setOnClickListener(this.imageClickListener);

        countdownText = (TextView) view.findViewById(R.id.splash_txt);
        countdownText.setOnClickListener(this.textClickListener);
    }

    public void setImageClickListener(View.OnClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setTextClickListener(View.OnClickListener listener) {
        this.textClickListener = listener;
    }
}
