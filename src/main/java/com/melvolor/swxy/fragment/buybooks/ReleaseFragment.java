/*
 * 发布 tab: supplies the sale-list URL, layouts, search type id 125, row binding and navigation
 * targets to BooksListFragment, which runs requests, filters and paging.
 */
package com.melvolor.swxy.fragment.buybooks;

import android.os.Bundle;
import android.text.TextUtils;

import com.melvolor.swxy.R;
import com.melvolor.swxy.activity.PublishBooksItmeDetails;
import com.melvolor.swxy.activity.ReleaseBook;
import com.melvolor.swxy.base.ViewHolder;
import com.melvolor.swxy.httprequest.HTTPAPI;
import com.melvolor.swxy.model.UsedbooksearchInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.List;

/**
 * 二手书籍:发布(出售中的书籍)
 */
public class ReleaseFragment extends BooksListFragment<UsedbooksearchInfo.BookInfoBean> {

    /**
     * Factory; each call returns a new instance.
     */
    public static ReleaseFragment getInstanceReleasep() {
        return new ReleaseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_release;
    }

    @Override
    protected String getListUrl() {
        return HTTPAPI.HTTP_INDEX_PHP_SERVICE_USEDBOOK_USEDBOOKSEARCH;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.release_liv_item;
    }

    @Override
    protected int getSearchTypeId() {
        return 125;
    }

    /**
     * Loads img1 through the holder when it is non-empty, otherwise shows the no_pictures
     * placeholder. Stock and views get labelled text; stock 3 shows 库存  -  3本.
     */
    @Override
    protected void convertItem(ViewHolder holder, UsedbooksearchInfo.BookInfoBean bb) {
        if (!TextUtils.isEmpty(bb.getImg1())) {
            holder.setImageResourceLoader(R.id.iv_img1_id, bb.getImg1());
        } else {
            holder.setImageResource(R.id.iv_img1_id, R.mipmap.no_pictures);
        }
        holder.setText(R.id.tv_bookname_id, bb.getBookname());
        holder.setText(R.id.tv_content_id, bb.getContent());
        holder.setText(R.id.tv_price_id, "￥" + bb.getPrice());
        holder.setText(R.id.tv_stock_id, "库存  -  " + bb.getStock() + "本");
        holder.setText(R.id.tv_viewcount_id, "浏览  -  " + bb.getViewcount());
    }

    /**
     * Returns the parsed book list only when isListSuccess passes; otherwise null, so nothing is
     * appended.
     */
    @Override
    protected List<UsedbooksearchInfo.BookInfoBean> getBookInfo(String response) {
        UsedbooksearchInfo ui = Utils.jsonFromJson(response, UsedbooksearchInfo.class);
        return isListSuccess(ui.isTokenresult(), ui.isSuccess(), ui.getMsg()) ? ui.getBookInfo() : null;
    }

    /**
     * Opens the detail page with the tapped item's bookid.
     */
    @Override
    protected void startDetails(UsedbooksearchInfo.BookInfoBean item) {
        Bundle bl = Utils.getBundle();
        bl.putInt("bookid", item.getBookid());
        Utils.startActivity(mContext, PublishBooksItmeDetails.class, bl);
    }

    /**
     * Starts the release page for a result with request code 124.
     */
    @Override
    protected void startRelease() {
        Utils.startActivity(activity, ReleaseBook.class, 124);
    }
}
