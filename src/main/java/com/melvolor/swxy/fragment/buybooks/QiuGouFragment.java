/*
 * 求购 tab: supplies the list URL, layouts, search type id 126, row binding and navigation targets
 * to BooksListFragment, which runs requests, filters and paging.
 */
package com.melvolor.swxy.fragment.buybooks;

import android.os.Bundle;

import com.melvolor.swxy.R;
import com.melvolor.swxy.activity.BuyItmeDetails;
import com.melvolor.swxy.activity.SecondHandBuy;
import com.melvolor.swxy.base.ViewHolder;
import com.melvolor.swxy.httprequest.HTTPAPI;
import com.melvolor.swxy.model.QiuGouFragmentInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.List;

/**
 * 二手书籍:求购
 */
public class QiuGouFragment extends BooksListFragment<QiuGouFragmentInfo.BookInfoBean> {

    /**
     * Factory; each call returns a new instance.
     */
    public static QiuGouFragment getInstanceQiuGou() {
        return new QiuGouFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qiugou;
    }

    @Override
    protected String getListUrl() {
        return HTTPAPI.HTTP_INDEX_PHP_SERVICE_USEDBOOK_ASKBOOKSEARCH;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.qiu_gou_liv_item;
    }

    @Override
    protected int getSearchTypeId() {
        return 126;
    }

    /**
     * Fills name, content, price and publish time; the price gets a ￥ prefix, so price 12 shows
     * ￥12.
     */
    @Override
    protected void convertItem(ViewHolder holder, QiuGouFragmentInfo.BookInfoBean bb) {
        holder.setText(R.id.tv_bookname_id, bb.getBookname());
        holder.setText(R.id.tv_content_id, bb.getContent());
        holder.setText(R.id.tv_price_id, "￥" + bb.getPrice());
        holder.setText(R.id.tv_pubtime_id, bb.getPubtime());
    }

    /**
     * Returns the parsed book list only when isListSuccess passes; otherwise null, so the base
     * appends nothing.
     */
    @Override
    protected List<QiuGouFragmentInfo.BookInfoBean> getBookInfo(String response) {
        QiuGouFragmentInfo qi = Utils.jsonFromJson(response, QiuGouFragmentInfo.class);
        return isListSuccess(qi.isTokenresult(), qi.isSuccess(), qi.getMsg()) ? qi.getBookInfo() : null;
    }

    /**
     * Opens the detail page with the tapped item's askbuyid.
     */
    @Override
    protected void startDetails(QiuGouFragmentInfo.BookInfoBean item) {
        Bundle bl = Utils.getBundle();
        bl.putInt("askbuyid", item.getAskbuyid());
        Utils.startActivity(mContext, BuyItmeDetails.class, bl);
    }

    /**
     * Starts the publish page for a result with request code 123.
     */
    @Override
    protected void startRelease() {
        Utils.startActivity(activity, SecondHandBuy.class, 123);
    }
}
