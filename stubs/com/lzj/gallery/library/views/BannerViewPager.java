// Stand-in for the lzj gallery banner (com.lzj.gallery.library.views.BannerViewPager): a small working banner,
// a ViewPager showing the given image URLs (loaded with Glide), with page dots, optional rounded corners,
// optional timed turning of the pages, and a listener told which page was tapped.
// Configure with initBanner(...).addXxx(...), then finishConfig() builds the pages.
package com.lzj.gallery.library.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends FrameLayout {

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mPoints;
    private final List<String> mUrls = new ArrayList<>();
    private final List<ImageView> mPages = new ArrayList<>();
    private boolean mGallery;
    private int mPageMarginDp;
    private int mSideMarginDp;
    private int mPointSizeDp = 6;
    private int mPointBottomDp = 10;
    private int mCornersDp;
    private int mIntervalSeconds;
    private OnClickBannerListener mListener;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            scheduleTurn();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPoints = new LinearLayout(context);
        mPoints.setOrientation(LinearLayout.HORIZONTAL);
        addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markPoint(position);
            }
        });
    }

    /** The image URLs to show; in gallery mode the pages beside the current one show at the sides. */
    public BannerViewPager initBanner(List<String> urls, boolean isGallery) {
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mGallery = isGallery;
        return this;
    }

    /** Gap between pages, and (gallery mode) the width left at each side, in dp. */
    public BannerViewPager addPageMargin(int pageMarginDp, int sideMarginDp) {
        mPageMarginDp = pageMarginDp;
        mSideMarginDp = sideMarginDp;
        return this;
    }

    /** Diameter of the page dots, in dp. */
    public BannerViewPager addPoint(int pointSizeDp) {
        mPointSizeDp = pointSizeDp;
        return this;
    }

    /** Turns to the next page every so many seconds (0: never). */
    public BannerViewPager addStartTimer(int seconds) {
        mIntervalSeconds = seconds;
        return this;
    }

    /** Distance of the dots from the bottom, in dp. */
    public BannerViewPager addPointBottom(int bottomDp) {
        mPointBottomDp = bottomDp;
        return this;
    }

    /** Radius of the images' corners, in dp. */
    public BannerViewPager addRoundCorners(int cornersDp) {
        mCornersDp = cornersDp;
        return this;
    }

    /** Builds the pages and dots from the settings, and starts the timer. */
    public BannerViewPager finishConfig() {
        removeCallbacks(mTurnPage);
        mViewPager.setPageMargin(dp(mPageMarginDp));
        if (mGallery) {
            mViewPager.setPadding(dp(mSideMarginDp), 0, dp(mSideMarginDp), 0);
            mViewPager.setClipToPadding(false);
        }
        mPages.clear();
        RequestOptions options = mCornersDp > 0
                ? new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dp(mCornersDp)))
                : new RequestOptions().centerCrop();
        for (int i = 0; i < mUrls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(mUrls.get(i)).apply(options).into(imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onBannerClick(position);
                    }
                }
            });
            mPages.add(imageView);
        }
        mViewPager.setAdapter(new Adapter());

        mPoints.removeAllViews();
        LayoutParams pointsParams = (LayoutParams) mPoints.getLayoutParams();
        pointsParams.bottomMargin = dp(mPointBottomDp);
        mPoints.setLayoutParams(pointsParams);
        if (mPages.size() > 1) {
            for (int i = 0; i < mPages.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(mPointSizeDp), dp(mPointSizeDp));
                lp.leftMargin = lp.rightMargin = dp(mPointSizeDp) / 2;
                mPoints.addView(point, lp);
            }
        }
        markPoint(0);
        scheduleTurn();
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        mListener = listener;
        return this;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public int getItemCount() {
        return mPages.size();
    }

    private void markPoint(int selected) {
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? 0xffffffff : 0x80ffffff);
            mPoints.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private void scheduleTurn() {
        removeCallbacks(mTurnPage);
        if (mIntervalSeconds > 0 && mPages.size() > 1 && getWindowToken() != null) {
            postDelayed(mTurnPage, mIntervalSeconds * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mPages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
