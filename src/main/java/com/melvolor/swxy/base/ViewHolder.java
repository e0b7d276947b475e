/*
 * Keeps one inflated row view and caches its child views by id, so rebinding a recycled row skips
 * repeated findViewById calls. get either inflates a new row and stores the holder in the row's
 * tag, or reads the holder back from a recycled row's tag. The setters look up the child through
 * the cache and return this, so calls can be chained.
 */
package com.melvolor.swxy.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvolor.swxy.utils.Utils;

/**
 * 列表行的控件缓存
 */
public class ViewHolder {
    /**
     * Filled lazily by getView, with one entry for each view id that is asked for.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the ListView hands the row back as
        // convertView.
        mConvertView.setTag(this);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes every recycled convertView was inflated here; a row whose tag is not a
        // ViewHolder fails this cast.
        return (ViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so the caller's target type must match the child's real class;
        // for example, setRatingBar on the id of a TextView throws a ClassCastException.
        return (V) view;
    }

    private ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE rather than INVISIBLE, so they take up no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    // tag保存在控件上，点击时由监听器读取
    public ViewHolder setText(int viewId, String tag, View.OnClickListener listener) {
        // No text is set here; only the tag and the click listener are attached to the view.
        View view = getView(viewId);
        view.setTag(tag);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Only toggles visibility; any text already in the view is left as it was.
     */
    public ViewHolder setTextView(int viewId, boolean visible) {
        return setVisible(viewId, visible);
    }

    public ViewHolder setTextView(int viewId, String text, boolean visible) {
        setText(viewId, text);
        return setVisible(viewId, visible);
    }

    public ViewHolder setRelativeLayout(int viewId, boolean visible) {
        return setVisible(viewId, visible);
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId, boolean visible) {
        setImageResource(viewId, resId);
        return setVisible(viewId, visible);
    }

    // 头像
    public ViewHolder setImageResource(int viewId, String url) {
        Utils.setUserHeadResourceLoader((ImageView) getView(viewId), url);
        return this;
    }

    public ViewHolder setImageResourceLoader(int viewId, String url) {
        Utils.setImageResourceLoaderDisplayer((ImageView) getView(viewId), url);
        return this;
    }

    public ViewHolder setRatingBar(int viewId, float rating) {
        RatingBar rb = getView(viewId);
        rb.setRating(rating);
        return this;
    }

    public ViewHolder setFollowDrawables(Context context, int viewId, int drawableId, int direction) {
        Utils.setFollowDrawables(context, (TextView) getView(viewId), drawableId, direction);
        return this;
    }
}
