/*
 * A home-page banner that fetches its list from the banner endpoint, fills two parallel lists of
 * image URLs and banner ids, and shows them in an inner ViewPager. A Handler runnable moves to the
 * next page every 4 seconds and reposts itself. startSlide cancels any pending post before
 * scheduling a new one. Attaching to the window triggers the first fetch when no images are loaded
 * yet, and detaching cancels the timer. Tapping a page opens CarouselFigureDetails with that
 * banner's id.
 */
package com.melvolor.swxy.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melvolor.swxy.activity.CarouselFigureDetails;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.httprequest.HTTPAPI;
import com.melvolor.swxy.interfaceall.PublicGetDataInterface;
import com.melvolor.swxy.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：加载 service/index/banner，定时轮换，点击打开轮播详情
 */
public class SlideShowView extends FrameLayout {
    private static final long INTERVAL = 4000;

    /**
     * Index-aligned with bannerIds: entry i of each list describes the same banner, and the
     * adapter reads both lists at the same position.
     */
    public List<String> imageUrls = new ArrayList<>();
    private final List<Integer> bannerIds = new ArrayList<>();
    private final ViewPager viewPager;
    private final Handler handler = new Handler();
    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps back to the first page. With 3 images, page 2 goes to page 0.
            // startSlide only posts this runnable when there are at least 2 images, so the size is
            // never zero here.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.size());
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new BannerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 获取轮播图数据
     */
    public void getImgUrlData() {
        VolleyRequestData.getInstance().sendGetRequest(getContext(), HTTPAPI.HTTP_INDEX_PHP_SERVICE_INDEX_BANNER, new PublicGetDataInterface() {
            @Override
            public void getGetJsonData(String getJsonData) {
                try {
                    JSONObject json = new JSONObject(getJsonData);
                    // A reply without success true returns early and keeps whatever banners were
                    // already shown.
                    if (!json.optBoolean("success")) {
                        return;
                    }
                    JSONArray banners = json.getJSONArray("BannerInfo");
                    // Both lists are cleared and refilled together so their indexes stay aligned.
                    imageUrls.clear();
                    bannerIds.clear();
                    for (int i = 0; i < banners.length(); i++) {
                        JSONObject banner = banners.getJSONObject(i);
                        bannerIds.add(banner.getInt("bannerid"));
                        imageUrls.add(banner.optString("img1"));
                    }
                    // Because getItemPosition returns POSITION_NONE, this notification makes the
                    // pager drop and rebuild every page from the new lists.
                    viewPager.getAdapter().notifyDataSetChanged();
                    viewPager.setCurrentItem(0);
                    // Restarts rotation now that the data has arrived. The startSlide call made on
                    // attach ran while the list was still empty and posted nothing.
                    startSlide();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getGettError(VolleyError error) {
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an empty list triggers a request, so reattaching after a successful load reuses the
        // existing banners.
        if (imageUrls.size() == 0) {
            getImgUrlData();
        }
        startSlide();
    }

    private void startSlide() {
        // Removing any pending post first keeps one timer at most. Without it, repeated calls
        // would stack runnables and speed up the rotation.
        handler.removeCallbacks(slideTask);
        // Needs at least 2 images, so a single banner does not cycle and the modulo never divides
        // by zero. It also needs the view to be attached, so no timer starts while off screen.
        if (imageUrls.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(slideTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(slideTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, which forces notifyDataSetChanged to recreate the
            // pages instead of keeping stale images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Utils.setImageResourceLoaderDisplayer(imageView, imageUrls.get(position));
            // The id is copied into a final local so each page's click listener keeps the id for
            // its own position.
            final int bannerid = bannerIds.get(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = Utils.getBundle();
                    bundle.putInt("bannerid", bannerid);
                    Utils.startActivity(getContext(), CarouselFigureDetails.class, bundle);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
