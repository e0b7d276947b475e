/*
 * Builds the service tab as a pull-to-refresh list. The list's header holds a slideshow, a row of
 * used-book tiles and a row of used-goods tiles, and its rows are reward postings. initData
 * inflates that header and wires the listeners and the adapter, then calls usedBooks, which chains
 * usedArticles and rewardInspiration so three POST requests are sent one after another. Each
 * response handler parses its JSON and rebuilds only its own part: the tile rows are cleared and
 * refilled, and rList is replaced before the adapter is notified. Taps open the matching activity
 * with an id passed in a Bundle, and pull-to-refresh reruns the whole chain.
 */
package com.melvolor.swxy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvolor.swxy.R;
import com.melvolor.swxy.activity.BuyBooks;
import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.activity.OfferAReward;
import com.melvolor.swxy.activity.OfferARewardItmeDetails;
import com.melvolor.swxy.activity.PublishBooksItmeDetails;
import com.melvolor.swxy.activity.SecondhandGoods;
import com.melvolor.swxy.activity.SecondhandGoodsItmeDetails;
import com.melvolor.swxy.base.BaseFragment;
import com.melvolor.swxy.base.MyBaseAdapter;
import com.melvolor.swxy.base.ViewHolder;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.ServiceRewardInfo;
import com.melvolor.swxy.model.ServiceUsedBookInfo;
import com.melvolor.swxy.model.ServiceUsedgoodsInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.SlideShowView;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务页面Fragment：二手书籍、二手生活用品、悬赏启示
 */
public class ServiceFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = ServiceFragment.class.getSimpleName();
    @Bind(R.id.xl_service_id)
    XListView xlServiceId;
    private static ServiceFragment instance_service = null;

    SlideShowView slideshowView;// 图片无限轮播

    LinearLayout lineBookId;// 书籍线性布局

    LinearLayout lineLifeId;// 生活线性布局
    ImageView ivImgId;// 图片内容
    /**
     * These act as scratch references while tiles are built, so after a load they point at the
     * last tile made. That is why the click handlers read ids from the clicked view's tag and not
     * from these fields.
     */
    TextView tvNameId, tvPriceId,
            tvMoreBooksId, tvArticlesId, tvLostAndFoundId;//名称，价格，更多书籍，二手物品,失物招领
    /**
     * Each request method overwrites this map with its own Utils.getMapAddTokenString() result
     * before sending.
     */
    private Map<String, String> params;
    MyBaseAdapter mydapterlist;

    /**
     * This is the adapter's backing list. handleRewardData clears and refills this same object and
     * never swaps it, so the adapter keeps seeing the current data.
     */
    private List<ServiceRewardInfo.RewardinfoBean> rList = new ArrayList<>();

    /**
     * 返回控件
     */
    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_service, null);
    }

    private View serviceHead;

    /**
     * Despite its get-style name, this method stores the given activity in the inherited
     * mMainActivity field.
     */
    public void getMainActivity(MainActivity mActivity) {
        mMainActivity = mActivity;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The header is inflated without a parent so that it can be attached to the list with
        // addHeaderView.
        serviceHead = View.inflate(mContext, R.layout.service_head_view, null);

        slideshowView = (SlideShowView) serviceHead.findViewById(R.id.slideshowView);
        lineBookId = (LinearLayout) serviceHead.findViewById(R.id.line_book_id);
        lineLifeId = (LinearLayout) serviceHead.findViewById(R.id.line_life_id);

        tvMoreBooksId = (TextView) serviceHead.findViewById(R.id.tv_more_books_id);
        tvArticlesId = (TextView) serviceHead.findViewById(R.id.tv_articles_id);
        tvLostAndFoundId = (TextView) serviceHead.findViewById(R.id.tv_lost_and_found_id);

        //点击事件
        tvMoreBooksId.setOnClickListener(new MyOnClickListener());
        tvArticlesId.setOnClickListener(new MyOnClickListener());
        tvLostAndFoundId.setOnClickListener(new MyOnClickListener());

        // The header is added before setAdapter below, which is the order ListView requires on
        // older platform versions. With the list's refresh header also present, this header shifts
        // the reward rows, and onItemClick accounts for that shift.
        xlServiceId.addHeaderView(serviceHead, null, true);
        // Load-more is switched off, so onLoadMore is never needed and only a pull-down reaches
        // onRefresh.
        xlServiceId.setPullLoadEnable(false);
        xlServiceId.setPullRefreshEnable(true);
        xlServiceId.setXListViewListener(this);
        xlServiceId.setOnItemClickListener(this);

        mydapterlist = new MyBaseAdapter<ServiceRewardInfo.RewardinfoBean>(mContext,
                rList, R.layout.reward_liv_item) {
            @Override
            public void convert(ViewHolder holder, ServiceRewardInfo.RewardinfoBean hib, int position) {
                //核心代码：赋值
                if (!TextUtils.isEmpty(hib.getImg1())) {
                    // Rows with an empty img1 fall back to the no_pictures mipmap in the branch
                    // below.
                    holder.setImageResourceLoader(R.id.iv_rewardimg_id, hib.getImg1());
                } else {
                    holder.setImageResource(R.id.iv_rewardimg_id, R.mipmap.no_pictures);
                }
                holder.setText(R.id.tv_rewardtext_id, hib.getTitle());
                holder.setText(R.id.iv_rewardcontent_id, hib.getContent());
                holder.setText(R.id.iv_rewardpubtime_id, hib.getPubtime());
            }
        };
        xlServiceId.setAdapter(mydapterlist);
        usedBooks();
    }

    public void usedBooks() {
        try {
            // The refresh indicator stops as soon as the requests are issued, not when their
            // responses arrive.
            onLoad();
            params = Utils.getMapAddTokenString();
            // Only this first request passes a loading message; the two chained requests use the
            // overload without one.
            VolleyRequestData.getInstance().sendPostRequest(mContext, "获取服务...", "https://203.0.113.10/4dschool/index.php/service/index/usedbook", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    handleUsedBookData(response);
                }

                @Override
                public void getPostError(VolleyError volleyError) {

                }
            });
            // The next request is sent right after this one is queued, without waiting for its
            // response, so all three can be in flight at once. If an exception is thrown before
            // this point, the later requests are skipped, because the catch block is empty.
            usedArticles();
        } catch (Exception e) {
        }
    }

    private void usedArticles() {
        try {
            params = Utils.getMapAddTokenString();
            VolleyRequestData.getInstance().sendPostRequest(mContext, "https://203.0.113.10/4dschool/index.php/service/index/usedgoods", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    handleUsedUsedgoodsData(response);
                }

                @Override
                public void getPostError(VolleyError volleyError) {

                }
            });
            rewardInspiration();
        } catch (Exception e) {
        }
    }

    private void rewardInspiration() {
        try {
            params = Utils.getMapAddTokenString();
            VolleyRequestData.getInstance().sendPostRequest(mContext, "https://203.0.113.10/4dschool/index.php/service/index/reward", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    handleRewardData(response);
                }

                @Override
                public void getPostError(VolleyError volleyError) {

                }
            });
        } catch (Exception e) {
        }
    }

    private void handleRewardData(String response) {
        try {
            NLog.i(TAG, ": ==处理悬赏启示========>" + response);
            ServiceRewardInfo sri = Utils.jsonFromJson(response, ServiceRewardInfo.class);
            // When success is false, the old rows stay in place, but the adapter is still
            // notified.
            if (sri.isSuccess()) {
                rList.clear();
                rList.addAll(sri.getRewardinfo());
            }
            mydapterlist.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * 处理二手物品数据
     *
     * @param response
     */
    private void handleUsedUsedgoodsData(String response) {
        try {
            NLog.i(TAG, ": ==二手生活用品========>" + response);
            ServiceUsedgoodsInfo sui = Utils.jsonFromJson(response, ServiceUsedgoodsInfo.class);
            // An invalid token only shows the forced-return dialog and leaves the tiles untouched.
            // Tiles are rebuilt only when the token is valid and success is true.
            if (!sui.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);

            } else if (sui.isSuccess()) {
                // Old tiles are removed first so that a refresh replaces the row instead of
                // appending to it.
                lineLifeId.removeAllViews();
                List<ServiceUsedgoodsInfo.UsedgoodsinfoBean> udb = sui.getUsedgoodsinfo();
                // For example, three goods produce three tiles, added to lineLifeId in response
                // order.
                for (int i = 0; i < udb.size(); i++) {
                    View serviceItem = View.inflate(mContext, R.layout.service_classification_item,
                            null);
                    ivImgId = (ImageView) serviceItem.findViewById(R.id.iv_img_id);
                    tvNameId = (TextView) serviceItem.findViewById(R.id.tv_name_id);
                    tvPriceId = (TextView) serviceItem.findViewById(R.id.tv_price_id);

                    tvNameId.setText(udb.get(i).getGoodsname());
                    tvPriceId.setText("￥" + udb.get(i).getPrice());

                    // 图片加载
                    if (!TextUtils.isEmpty(udb.get(i).getImg1())) {
                        ImageLoader.getInstance().displayImage(udb.get(i).getImg1(), ivImgId);
                    }
                    lineLifeId.addView(serviceItem);// 添加的生活
                    // The tag carries the goods id for the click handler, which parses it back
                    // from its string form. For example, goodsid 15 is stored as a tag, read as
                    // "15" and parsed back to 15.
                    ivImgId.setTag(udb.get(i).getGoodsid());
                    // Goods tiles get their own listener here. Book tiles use the same iv_img_id
                    // layout, and MyOnClickListener maps that id to book details.
                    ivImgId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bl = Utils.getBundle();
                            bl.putInt("goodsid", Integer.parseInt(view.getTag().toString()));
                            Utils.startActivity(mContext, SecondhandGoodsItmeDetails.class, bl);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 处理二手书籍数据
     *
     * @param response
     */
    private void handleUsedBookData(String response) {
        try {
            // Slideshow images are fetched only while its imageUrls list is empty, so later
            // refreshes do not refetch them.
            if (slideshowView.imageUrls.size() == 0) {
                slideshowView.getImgUrlData();
            }

            NLog.i(TAG, ": ==二手书籍数据========>" + response);
            ServiceUsedBookInfo sui = Utils.jsonFromJson(response, ServiceUsedBookInfo.class);
            if (!sui.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);

            } else if (sui.isSuccess()) {
                lineBookId.removeAllViews();
                List<ServiceUsedBookInfo.UsedbookinfoBean> ubkList = sui.getUsedbookinfo();
                for (int i = 0; i < ubkList.size(); i++) {
                    View serviceItem = View.inflate(mContext, R.layout.service_classification_item,
                            null);
                    ivImgId = (ImageView) serviceItem.findViewById(R.id.iv_img_id);
                    tvNameId = (TextView) serviceItem.findViewById(R.id.tv_name_id);
                    tvPriceId = (TextView) serviceItem.findViewById(R.id.tv_price_id);

                    tvNameId.setText(ubkList.get(i).getBookname());
                    tvPriceId.setText("￥" + ubkList.get(i).getPrice());

                    // 图片加载
                    if (!TextUtils.isEmpty(ubkList.get(i).getImg1())) {
                        ImageLoader.getInstance().displayImage(ubkList.get(i).getImg1(), ivImgId);
                    }
                    lineBookId.addView(serviceItem);// 添加的书籍
                    ivImgId.setTag(ubkList.get(i).getBookid());
                    // MyOnClickListener's iv_img_id case reads this tag as the book id.
                    ivImgId.setOnClickListener(new MyOnClickListener());
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 按钮点击事件
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatch depends only on the view id: header links open list screens, and any tile
            // carrying iv_img_id opens book details.
            switch (v.getId()) {
                case R.id.tv_more_books_id:// 更多书籍
                    Utils.startActivity(activity, BuyBooks.class);
                    break;
                case R.id.tv_articles_id:// 二手生活用品
                    Utils.startActivity(activity, SecondhandGoods.class);
                    break;
                case R.id.tv_lost_and_found_id:// 悬赏启示
                    Utils.startActivity(activity, OfferAReward.class);
                    break;
                case R.id.iv_img_id:// 书籍详情
                    // An empty tag skips navigation; otherwise the tag must parse as an int for
                    // the Bundle.
                    if (!TextUtils.isEmpty(v.getTag().toString())) {
                        Bundle bl = Utils.getBundle();
                        bl.putInt("bookid", Integer.parseInt(v.getTag().toString()));
                        Utils.startActivity(mContext, PublishBooksItmeDetails.class, bl);
                    }
                    break;
            }
        }
    }

    /***************************************
     * 以下为ListView的下拉刷新实现方法
     ***************************************/
    @Override
    public void onRefresh() {
        // A refresh reruns all three requests through the usedBooks chain.
        usedBooks();
    }

    @Override
    public void onLoadMore() {

    }

    /***************************************
     * 停止刷新，并显示刷新时间
     ***************************************/
    private void onLoad() {
        // Both indicators are stopped and the refresh time is stamped in HH:mm:ss format.
        xlServiceId.stopRefresh();
        xlServiceId.stopLoadMore();
        xlServiceId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 减去刷新头和服务头两个头部
        int i = position - 2;
        NLog.i(TAG, "onItemClick: ===================>" + i);
        if (i < 0 || i >= rList.size()) {
            return;
        }
        Bundle bl = Utils.getBundle();
        bl.putInt("rewardid", rList.get(i).getRewardid());
        Utils.startActivity(mContext, OfferARewardItmeDetails.class, bl);
    }
}
