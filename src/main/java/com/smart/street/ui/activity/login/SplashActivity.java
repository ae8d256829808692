/*
 * Shows a three-page image guide in a ViewPager, with a button and a message line that change per
 * page. initData builds the three ImageViews, serves those same instances through an anonymous
 * PagerAdapter, and updates both texts from onPageSelected. Tapping the button moves forward one
 * page, or on the last page opens the main screen through JumpUtils.goMain and finishes.
 * StartActivity opens this guide after the user accepts its consent dialog, when no saved login
 * exists.
 */
package com.smart.street.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.street.R;
import com.smart.street.base.BaseActivity;
import com.smart.street.ui.viewmodel.EmptyViewModel;
import com.smart.street.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity<EmptyViewModel> {

    PagerAdapter pagerAdapter;
    /**
     * Page views in order, so the list index equals the page position; the list is filled once in
     * initData and the adapter reuses these instances.
     */
    List<ImageView> imageViews = new ArrayList<>();
    @BindView(R.id.vp_splash)
    ViewPager mSplashVp;
    @BindView(R.id.tv_next)
    TextView mNextTv;
    @BindView(R.id.tv_msg)
    TextView nMsgTv;

    @Override
    protected int layoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        ImageView iv_1 = new ImageView(this);
        iv_1.setBackgroundResource(R.mipmap.sp_1);
        ImageView iv_2 = new ImageView(this);
        iv_2.setBackgroundResource(R.mipmap.sp_2);
        ImageView iv_3 = new ImageView(this);
        iv_3.setBackgroundResource(R.mipmap.sp_3);
        imageViews.add(iv_1);
        imageViews.add(iv_2);
        imageViews.add(iv_3);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Detaches the cached view without discarding it, so the same instance can be
                // added again when the user swipes back.
                container.removeView(imageViews.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }
        };
        mSplashVp.setAdapter(pagerAdapter);
        mSplashVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the last of the three pages; adding images means updating this
                // check and the one in onClick.
                if (position == 2) {
                    mNextTv.setText("立即体验");
                } else {
                    mNextTv.setText("下一个");
                }
                // ViewPager does not report the initial page here, so page 0 shows the layout's
                // own text until the user comes back to it.
                switch (position) {
                    case 0:
                        nMsgTv.setText("");
                        break;
                    case 1:
                        nMsgTv.setText("足不出户 环游世界");
                        break;
                    case 2:
                        nMsgTv.setText("高清街景 带你走遍世界");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.tv_next})
    public void onClick(View view) {
        // For example, from page 0 a tap scrolls smoothly to page 1; on page 2 it opens the main
        // screen and finishes, so back does not return to the guide.
        if (mSplashVp.getCurrentItem() == 2) {
            JumpUtils.goMain();
            finish();
        } else {
            mSplashVp.setCurrentItem(mSplashVp.getCurrentItem() + 1, true);
        }
    }

    @Override
    protected void initViewModel() {

    }
}
