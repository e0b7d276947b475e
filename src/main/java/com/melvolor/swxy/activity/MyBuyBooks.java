/*
 * Shows the user's purchase requests as a paged pull-to-refresh list, with a header holding
 * book-type tabs and a search box. initView inflates the header, installs the adapter, loads the
 * types into radio tabs and fetches page 0. Each list request sends the map from
 * Utils.getMapAddTokenString plus the chosen type, search name, page and rows. Each successful
 * response appends its rows to bIList, which backs the adapter. Refresh, a tab click, a search
 * result, clearing the search and a successful return from the detail screen all go through
 * getRefresh, which clears the list and restarts at page 0; load-more increments page and appends.
 */
package com.melvolor.swxy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.base.MyBaseAdapter;
import com.melvolor.swxy.base.ViewHolder;
import com.melvolor.swxy.config.MyConstant;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicGetDataInterface;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.BookresultInfo;
import com.melvolor.swxy.model.PayTimeCampusInfo;
import com.melvolor.swxy.model.QiuGouFragmentInfo;
import com.melvolor.swxy.model.UserCampusInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：求购列表
 */

public class MyBuyBooks extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static final String TAG = MyBuyBooks.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.liv_qiu_gou_id)
    XListView livqiugouId;


    RadioGroup linearTypeId;
    TextView tvSearchId;
    private int index = 0;
    private WindowManager wm;
    private PopupWindow pw = null;
    private int sortType = 0;
    private ListView lvType;
    private ListView lvTypePopId;
    private MyBaseAdapter myTypedapter;
    MyBaseAdapter mydapterlist;
    private List<PayTimeCampusInfo> pay_time_campus_List = new ArrayList<>();
    private AlertDialog alertDialog;
    private View popupTypeView;
    private View qiugouSelectionType;
    private View qiugouListHead;
    private ImageView ivEmptyConditionId;
    /**
     * Backing list of mydapterlist; filled only by getHandleListInfo and emptied only by
     * getRefresh.
     */
    private List<QiuGouFragmentInfo.BookInfoBean> bIList = new ArrayList<>();
    private List<UserCampusInfo.AreaInfoBean> aIList = new ArrayList<>();
    /**
     * Book types from the last type response; its size is passed to Utils.setTabSelected whenever
     * a tab is selected.
     */
    private List<BookresultInfo.BookresultBean> hyl = new ArrayList<>();
    /**
     * Zero-based page sent with each list request; onLoadMore raises it and a failed request
     * lowers it again.
     */
    private int page = 0;
    private Map<String, String> params;
    /**
     * -1 means no type filter, and then the booktypeid parameter is left out of the request.
     */
    private int booktypeid = -1;
    /**
     * A null or empty name means no name filter, and then the bookname parameter is left out.
     */
    private String bookname = null;
    private String schoolid;

    @Override
    protected int getLayoutView() {
        return R.layout.my_buy_books_activty;
    }

    /**
     * Order matters: setOnClick inflates the header that init adds to the list and that
     * getHandleType fills with tabs, and init creates mydapterlist before any list response can
     * notify it.
     */
    @Override
    protected void initView() {

        wm = getWindowManager();
        setOnClick();
        init();
        addTypeData();
        getReleaseInfo();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("求购列表");
    }

    private void setOnClick() {

        pw = new PopupWindow();

        qiugouListHead = View.inflate(mContext, R.layout.my_buy_books_list_head, null);
        linearTypeId = (RadioGroup) qiugouListHead.findViewById(R.id.linear_type_id);
        tvSearchId = (TextView) qiugouListHead.findViewById(R.id.et_search_id);
        ivEmptyConditionId = (ImageView) qiugouListHead.findViewById(R.id.iv_empty_condition_id);

        ivEmptyConditionId.setOnClickListener(new MyOnClickListener());
        tvSearchId.setOnClickListener(new MyOnClickListener());

        // Pull-down and pull-up gestures reach onRefresh and onLoadMore through the listener set
        // on the next line.
        livqiugouId.setPullLoadEnable(true);
        livqiugouId.setPullRefreshEnable(true);
        livqiugouId.setXListViewListener(this);
        livqiugouId.setOnItemClickListener(this);

    }

    /**
     * 类型
     */

    private void addTypeData() {
        // The response body goes to getHandleType; on a failed request nothing is done, so the tab
        // row stays empty.
        VolleyRequestData.getInstance().sendGetRequest(mContext, "https://203.0.113.10/4dschool/index.php/service/usedbook/getbooktype", new PublicGetDataInterface() {
            @Override
            public void getGetJsonData(String s) {
                getHandleType(s);
            }

            @Override
            public void getGettError(VolleyError volleyError) {

            }
        });

    }

    /**
     * 搜索
     */
    public void conditionalSearch(String mSearchName) {
        bookname = mSearchName;
        tvSearchId.setText(mSearchName);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();
    }

    private void getReleaseInfo() {

        // Ends any running refresh or load-more animation as the request is sent, not when its
        // response arrives.
        onLoad();
        params = Utils.getMapAddTokenString();
        // Example: with the tab tagged 3 selected, no search name, and two load-mores since the
        // last refresh, the request carries booktypeid=3, page=2 and rows=MyConstant.ROWS.
        if (booktypeid != -1) {
            params.put("booktypeid", String.valueOf(booktypeid));
        }
        if (!TextUtils.isEmpty(bookname)) {
            params.put("bookname", bookname + "");
        }
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(MyConstant.ROWS));

        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/usedbook/myaskbooksearch", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String result) {
                getHandleListInfo(result);
            }

            @Override
            public void getPostError(VolleyError error) {
                // Undoes onLoadMore's increment so the next load-more asks for the same page
                // again; page 0 is left as is.
                if (page > 0) page--;
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    private void getHandleType(String TypeInfo) {
        // Clearing both the type list and the tab views first keeps a repeated type response from
        // doubling the tabs.
        hyl.clear();
        linearTypeId.removeAllViews();
        NLog.i(TAG, " ====类型================>" + TypeInfo);
        BookresultInfo bi = Utils.jsonFromJson(TypeInfo, BookresultInfo.class);
        hyl.addAll(bi.getBookresult());

        // The all tab is added only when at least one type came back; it starts checked and is
        // tagged -1, matching booktypeid's initial value, while each type tab is tagged with its
        // id for mOnClickListener to read.
        if (hyl.size() > 0) {
            RadioButton radiobutton = setRadioButton("全部");
            linearTypeId.addView(radiobutton);
            radiobutton.setChecked(true);
            radiobutton.setTag(String.valueOf(-1));
            Utils.setTabSelected(radiobutton, linearTypeId, mActivity, hyl.size());
        }
        for (BookresultInfo.BookresultBean htlb : hyl) {
            RadioButton radiobutton = setRadioButton(htlb.getBooktypename());
            linearTypeId.addView(radiobutton);
            radiobutton.setChecked(false);
            radiobutton.setTag(String.valueOf(htlb.getBooktypeid()));
        }
    }

    /**
     * 解析数据
     */
    private void getHandleListInfo(String mGetListInfo) {
        try {
            // Set to false once a list response arrives, after getRefresh set it to true;
            // BaseActivity owns its meaning.
            iscancelAll = false;
            NLog.i(TAG, ": =====书籍求购列表数据============>" + mGetListInfo);
            QiuGouFragmentInfo hli = Utils.jsonFromJson(mGetListInfo, QiuGouFragmentInfo.class);
            // A false token result opens the forced-return dialog and leaves the list untouched;
            // otherwise a successful response appends its rows and an unsuccessful one shows its
            // message.
            if (!hli.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (hli.isSuccess()) {
                    bIList.addAll(hli.getBookInfo());
                } else {
                    startToast(hli.getMsg());
                }
                mydapterlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Parse failures and null results land here and are only printed, so the list keeps
            // its current rows.
            e.printStackTrace();
        }
    }

    /**
     * ===============================RadionGroup上tab按钮的选中状态显示====================================================
     */
    private RadioButton setRadioButton(String name) {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setText(name);
        radioButton.setTextSize(16f);
        radioButton.setTextColor(getResources().getColor(R.color.color_747474));
        radioButton.setButtonDrawable(android.R.color.transparent);// 不显示按钮
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setPadding(30, 18, 80, 10);
        radioButton.setCompoundDrawablePadding(15);
        radioButton.setTextColor(getResources().getColorStateList(R.color.btn_text_color));
        radioButton.setOnClickListener(new mOnClickListener());
        return radioButton;
    }

    private void init() {
        // The header is added before setAdapter, so it takes a list position ahead of the request
        // rows and shifts their positions.
        livqiugouId.addHeaderView(qiugouListHead, null, true);

        mydapterlist = new MyBaseAdapter<QiuGouFragmentInfo.BookInfoBean>(mContext, bIList, R.layout.qiu_gou_liv_item) {
            @Override
            public void convert(ViewHolder holder, QiuGouFragmentInfo.BookInfoBean bb, int position) {
                holder.setText(R.id.tv_bookname_id, bb.getBookname());
                holder.setText(R.id.tv_content_id, bb.getContent());
                holder.setText(R.id.tv_price_id, "￥" + bb.getPrice());
                holder.setText(R.id.tv_pubtime_id, bb.getPubtime());
            }
        };
        livqiugouId.setAdapter(mydapterlist);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.liv_qiu_gou_id:
                // Position 1 is treated as the tab and search header and item rows as starting at
                // position 2, hence index position - 2; tapping position 4 opens the third
                // request. Request code 134 lets onActivityResult refresh after the detail screen.
                if (position != 1) {
                    Bundle bl = Utils.getBundle();
                    bl.putInt("askbuyid", bIList.get(position - 2).getAskbuyid());
                    Utils.startActivity(mActivity, MyBuyItmeDetails.class, 134, bl);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听
     */
    @OnClick({R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        getRefresh();
    }

    /**
     * Resets paging, empties the list and redraws it before requesting page 0 with the current
     * type and name filters.
     */
    public void getRefresh() {
        page = 0;
        iscancelAll = true;
        bIList.clear();
        mydapterlist.notifyDataSetChanged();
        getReleaseInfo();
    }

    @Override
    public void onLoadMore() {
        // Appends the next page; if the request fails, getReleaseInfo's error handler rolls page
        // back.
        page++;
        getReleaseInfo();
    }

    // 停止刷新及加载更多，更改时间，重置headview
    private void onLoad() {
        livqiugouId.stopRefresh();
        livqiugouId.stopLoadMore();
        livqiugouId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }

    /**
     * =======================二手书接收返回的数据===================================
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 108 is the search screen opened from the header with typeId 133; only that
        // typeId in the returned bundle applies a search.
        if (requestCode == 108 && data != null) {
            if (data.getBooleanExtra("success", false)) {
                Bundle bl = data.getBundleExtra("bundle");
                if (bl != null) {
                    int typeId = bl.getInt("typeId");
                    switch (typeId) {
                        case 133:
                            conditionalSearch(bl.getString("searchName"));
                            NLog.i(TAG, "onActivityResult: =二手求购=接收=====>" + bl.getString("searchName"));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Request 134 is the detail screen opened from onItemClick; a true success flag reloads
        // the list from page 0.
        if (requestCode == 134 && data != null) {
            if (data.getBooleanExtra("success", false)) {
                getRefresh();
            }
        }

    }


    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_empty_condition_id://清除搜索内容
                    // Dropping the name filter, hiding the clear icon and restoring the
                    // placeholder text, then reloading all requests under the current type.
                    bookname = null;
                    ivEmptyConditionId.setVisibility(View.GONE);
                    tvSearchId.setText("搜索");
                    getRefresh();
                    break;
                case R.id.et_search_id: //二手求购搜索
                    Bundle bl = Utils.getBundle();
                    // typeId 133 is sent to the search screen and checked again in
                    // onActivityResult when the result comes back under request 108.
                    bl.putInt("typeId", 133);
                    Utils.startActivity(mActivity, UserTitleSearch.class, 108, bl);
                    break;
            }
        }
    }

    /**
     * =======================================头部标题的按钮点击事件==============================================================
     */

    private class mOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is the type id as a string, -1 for the all tab; tapping a tab tagged 5 sets
            // booktypeid to 5, marks that tab selected, and reloads from page 0.
            int booktypeids = Integer.parseInt(v.getTag().toString());
            if (booktypeids == -1) {
                booktypeid = -1;
            } else {
                booktypeid = booktypeids;
            }
            Utils.setTabSelected((RadioButton) v, linearTypeId, mActivity, hyl.size());
            getRefresh();
        }
    }
}
