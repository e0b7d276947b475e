/*
 * A ListView with a pull-down header and a tap-to-load footer. onTouchEvent tracks the raw Y of
 * each finger move and grows the header by the distance divided by a damping factor, but only
 * while the list is at its top. On release, it either locks the header at the refresh height and
 * calls onRefresh, or collapses it. The mPullRefreshing and mPullLoading flags block repeated
 * callbacks until stopRefresh or stopLoadMore clears them. Because the built-in header takes
 * adapter position 0, callers' item positions start at 1.
 */
package com.melvolor.swxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvolor.swxy.R;

/**
 * 下拉刷新、点击底部加载更多的ListView；自带的头部占位置0
 */
public class XListView extends ListView {
    /**
     * A finger move of 90 px grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;// 下拉阻尼

    private LinearLayout mHeaderContent;
    private TextView mHintView, mTimeView, mFooterView;
    /**
     * mRefreshHeight is 60 dp, for example 120 px at density 2. It is both the release threshold
     * and the height the header holds while refreshing.
     */
    private int mHeaderHeight, mRefreshHeight;
    /**
     * -1 means no gesture is being tracked.
     */
    private float mLastY = -1;
    private boolean mEnablePullRefresh = true, mPullRefreshing, mEnablePullLoad, mPullLoading;
    private IXListViewListener mListener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        int color = getResources().getColor(R.color.color_747474);

        mHintView = new TextView(context);
        mHintView.setTextColor(color);
        mTimeView = new TextView(context);
        mTimeView.setTextColor(color);
        mTimeView.setTextSize(12);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderContent.addView(mHintView);
        mHeaderContent.addView(mTimeView);
        LinearLayout header = new LinearLayout(context);
        // The header content starts at height 0, so nothing shows until setHeaderHeight changes
        // its layout height.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Adding the header as not selectable keeps taps on it from counting as item clicks, but
        // it still occupies position 0.
        addHeaderView(header, null, false);
        setHint("下拉刷新");

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(color);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while loading is disabled or already running, so onLoadMore is not
                // called twice before stopLoadMore.
                if (mEnablePullLoad && !mPullLoading) {
                    mPullLoading = true;
                    mFooterView.setText("正在加载...");
                    if (mListener != null) {
                        mListener.onLoadMore();
                    }
                }
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight));
        addFooterView(footer, null, false);
        // The footer stays hidden until a caller enables loading.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Enabling or disabling also resets any load in progress and the footer text.
        mPullLoading = false;
        mFooterView.setText("加载更多");
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        // Only collapses the header when a refresh is running, so a stray call does not hide a
        // header the user is still pulling.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("加载更多");
        }
    }

    public void setRefreshTime(String time) {
        mTimeView.setText("最后更新：" + time);
    }

    private void setHint(String hint) {
        mHintView.setText(hint);
    }

    private void setHeaderHeight(int height) {
        // Clamps at 0 so pushing up past the closed position cannot make the height negative.
        mHeaderHeight = Math.max(height, 0);
        mHeaderContent.getLayoutParams().height = mHeaderHeight;
        mHeaderContent.requestLayout();
        // While refreshing, the hint stays as set on release. Otherwise it switches at the
        // threshold, for example at 120 px with density 2.
        if (!mPullRefreshing) {
            setHint(mHeaderHeight >= mRefreshHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If a move arrives while nothing is tracked, this sets a baseline, so the first delta is
        // 0 instead of a jump measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Resizing happens only at the top of the list, and only when the header is
                // already open (an upward move may shrink it) or the finger moves down.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(mHeaderHeight + (int) (deltaY / OFFSET_RADIO));
                    // Keeps the list pinned to its first row while the header grows. Returning
                    // true stops the list from scrolling for this move.
                    setSelection(0);
                    return true;
                }
                break;
            // Handles ACTION_UP, ACTION_CANCEL and any other action alike.
            default:// 松手：够高则刷新，否则收回
                mLastY = -1;
                if (!mPullRefreshing && mHeaderHeight > 0) {
                    // With a 120 px threshold, releasing at 130 px starts a refresh and snaps the
                    // header to 120. Releasing at 100 px collapses it to 0.
                    if (mEnablePullRefresh && mHeaderHeight >= mRefreshHeight) {
                        mPullRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        setHint("正在刷新...");
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
