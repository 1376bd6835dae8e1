/*
 * Pages through two full-screen guide images in a ViewPager, and each page is a plain ImageView
 * that also serves as its own page key. Tapping the last page opens MainActivity and records the
 * current app version name under "welcome_version" in shared preferences. It then finishes the
 * hosting WelcomeActivity with a fade.
 */
package com.melritia.jhyp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.WelcomeActivity;
import com.melritia.jhyp.utils.SharedPrefrencesUtils;
import com.sye.develop.util.NetUtils;

/**
 * @Filename: com.melritia.jhyp.adapter
 * @Description: 欢迎引导图页面viewpager
 */
public class WelcomeAdapter extends PagerAdapter {
    private Context context;
    /**
     * The last index of this array is the page that leaves the guide, so adding images moves the
     * exit to the new last page.
     */
    int[] guideImages = new int[]{R.drawable.guide1,
            R.drawable.guide2,
    };

    public WelcomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view==o;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setImageResource(guideImages[position]);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The position is stored on the view so the click handler can tell whether this is the
        // last page.
        view.setTag(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击最后一张引导图时进入主页
                if(((Integer) view.getTag()) == guideImages.length-1){
                    // The cast requires the adapter to be built with a WelcomeActivity; any other
                    // context throws ClassCastException on the last tap.
                    WelcomeActivity activity = (WelcomeActivity) context;
                    Intent intent = new Intent();
                    intent.setClass(context, MainActivity.class);
                    context.startActivity(intent);
                    SharedPrefrencesUtils.putShardPreferenceValue("welcome_version", NetUtils.getAppVersionName(context));
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });

        container.addView(view);
        return view;
    }
}
