/*
 * Shows the user's own used-book listings in a pull-to-refresh list, with a header that filters by
 * book type and by keyword. initView wires the header and the list, builds the adapter, then
 * requests the type list and the first page. Type tabs, the search screen result and the clear
 * icon each change booktypeid or bookname and call getRefresh, which resets page and the list
 * before requesting again. Load-more appends the next response to bIList. The adapter reads bIList
 * directly, so each change is followed by notifyDataSetChanged, and a success result from the
 * detail screen refreshes the list.
 */
package com.melvolor.swxy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.melvolor.swxy.model.UsedbooksearchInfo;
import com.melvolor.swxy.model.UserCampusInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyUsedBooks extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = MyUsedBooks.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;                                                   //返回键
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.liv_release_id)
    XListView livreleaseId;
    private WindowManager wm;
    private int index = 0;
    private AlertDialog alertDialog;
    private PopupWindow pw = null;
    private int sortType = 0;
    private ImageView ivEmptyConditionId;                                   //清除条件
    RadioGroup linearTypeId;                                             //类型父容器
    TextView tvSearchId; //搜索
    private List<PayTimeCampusInfo> pay_time_campus_List = new ArrayList<>(); //通用
    private List<UsedbooksearchInfo.BookInfoBean> bIList = new ArrayList<>(); //列表
    private List<UserCampusInfo.AreaInfoBean> aIList = new ArrayList<>();
    private List<BookresultInfo.BookresultBean> bookTypeList = new ArrayList<>();//==书类型
    private View releaseListHead;                               //筛选View
    private View releaseSelectionType;                          //筛选View
    /**
     * Zero-based page index sent as page: getRefresh resets it to 0, onLoadMore increments it, and
     * a failed request decrements it again while it is above 0.
     */
    private int page = 0;
    /**
     * -1 means no type filter, so getReleaseInfo leaves booktypeid out of the request; otherwise
     * it holds the id parsed from the tapped tab's tag.
     */
    private int booktypeid = -1;                                //书的类型
    /**
     * Null or empty means no keyword filter; conditionalSearch sets it and the clear-condition
     * icon resets it to null.
     */
    private String bookname = null;                             //书的名称
    private ListView lvType;
    private View popupTypeView;
    private ListView lvTypePopId;
    MyBaseAdapter mydapterlist;     //列表信息
    private MyBaseAdapter myTypedapter;
    private String schoolid;
    /**
     * Rebuilt on each getReleaseInfo call from Utils.getMapAddTokenString, so filters from an
     * earlier request do not carry over.
     */
    private Map<String, String> params;

    @Override
    protected int getLayoutView() {
        return R.layout.my_used_books_activity;
    }

    @Override
    protected void initView() {
        wm = this.getWindowManager();
        // Order matters here. setOnClick inflates the header and finds its views, and init then
        // attaches that header and creates mydapterlist. Only after that can the requests run,
        // because getHandleListInfo notifies mydapterlist and getHandleType fills linearTypeId.
        setOnClick();

        init();
        addTypeData();
        getReleaseInfo();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("二手列表");
    }

    private void setOnClick() {
        try {
            pw = new PopupWindow();
            // The filter header is inflated here but only added to the list in init; its search
            // text, clear icon and type radio group are kept in fields for the listeners.
            releaseListHead = View.inflate(mContext, R.layout.my_used_books_list_head, null);
            linearTypeId = (RadioGroup) this.releaseListHead.findViewById(R.id.linear_type_id);
            tvSearchId = (TextView) this.releaseListHead.findViewById(R.id.et_search_id);
            ivEmptyConditionId = (ImageView) this.releaseListHead.findViewById(R.id.iv_empty_condition_id);
            // Both header views get a MyOnClickListener, which tells them apart by view id.
            tvSearchId.setOnClickListener(new MyOnClickListener());
            ivEmptyConditionId.setOnClickListener(new MyOnClickListener());

            //X刷新
            livreleaseId.setPullLoadEnable(true);
            livreleaseId.setPullRefreshEnable(true);
            // Pull down calls onRefresh and pull up calls onLoadMore on this activity; row taps go
            // to onItemClick.
            livreleaseId.setXListViewListener(this);
            livreleaseId.setOnItemClickListener(this);

        } catch (Exception e) {

        }
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Bundle bl;
            switch (v.getId()) {
                case R.id.et_search_id:
                    //进入搜索
                    bl = Utils.getBundle();
                    // Request code 108 and typeId 131 are what onActivityResult checks before it
                    // passes the returned keyword to conditionalSearch.
                    bl.putInt("typeId", 131);
                    Utils.startActivity(mActivity, UserTitleSearch.class, 108, bl);
                    break;
                case R.id.iv_empty_condition_id:
                    //清除条件全部
                    bookname = null;
                    ivEmptyConditionId.setVisibility(View.GONE);
                    tvSearchId.setText("搜索");
                    getRefresh();
                    break;
            }
        }
    }
    @SuppressWarnings("unchecked")
    //添加筛选信息
    private void addTypeData() {
        try {
            VolleyRequestData.getInstance().sendGetRequest(mContext, "https://203.0.113.10/4dschool/index.php/service/usedbook/getbooktype",
                    new PublicGetDataInterface() {
                        @Override
                        public void getGetJsonData(String response) {
                            // The raw response is turned into the type tabs; the error callback
                            // does nothing, so a failed request adds no tabs.
                            getHandleType(response);
                        }

                        @Override
                        public void getGettError(VolleyError error) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 搜索关键字
     *
     * @param title
     */
    public void conditionalSearch(String title) {
        // Called from onActivityResult with the keyword returned by the search screen: the header
        // shows it, the clear icon appears, and the list restarts at page 0 with the keyword
        // applied.
        bookname = title;
        tvSearchId.setText(title);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();
    }


    //请求我的二手书列表
    private void getReleaseInfo() {
        try {
            // The pull indicators are closed as each request starts, not when its response
            // arrives.
            onLoad();
            params = Utils.getMapAddTokenString();
            // Filters are sent only when set. With booktypeid 4 and bookname null, params gets
            // booktypeid=4, page and rows, but no bookname.
            if (booktypeid != -1)
                params.put("booktypeid", String.valueOf(booktypeid));
            if (!TextUtils.isEmpty(bookname))
                params.put("bookname", bookname);
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(MyConstant.ROWS));
            VolleyRequestData.getInstance().sendPostRequest(mContext, "",
                    "https://203.0.113.10/4dschool/index.php/service/usedbook/myusedbooksearch", params,
                    new PublicPostDataInterface() {
                        @Override
                        public void getPostJsonData(String response) {
                            getHandleListInfo(response);
                        }

                        @Override
                        public void getPostError(VolleyError error) {
                            // Stepping page back keeps the next load-more on the page that failed.
                            // For example, page 2 fails and becomes 1, so the next pull up asks
                            // for 2 again; page 0 stays at 0.
                            if (page > 0)
                                page--;
                            startToast("请求链接异常,请注意网络!");
                        }
                    });
        } catch (Exception e) {

        }
    }


    //商品类型
    @SuppressWarnings("unchecked")
    private void getHandleType(String response) {
        try {
            // Clearing both the list and the radio views first means a repeated response rebuilds
            // the tabs instead of adding duplicates.
            bookTypeList.clear();
            linearTypeId.removeAllViews();                                                  //每次清除
            NLog.i(TAG, " ====类型================>" + response);
            BookresultInfo bi = Utils.<BookresultInfo>jsonFromJson(response, BookresultInfo.class);

            bookTypeList.addAll(bi.getBookresult());
            // The 全部 tab is added only when at least one type came back; it starts checked and is
            // tagged -1, which mOnClickListener turns into no type filter.
            if (bookTypeList.size() > 0) {
                RadioButton radiobutton = setRadioButton("全部");
                linearTypeId.addView(radiobutton);

                radiobutton.setChecked(true);
                radiobutton.setTag(String.valueOf(-1));
                Utils.setTabSelected(radiobutton, this.linearTypeId, mActivity, bookTypeList.size());
            }
            for (BookresultInfo.BookresultBean htlb : bookTypeList) {
                RadioButton radiobutton = setRadioButton(htlb.getBooktypename());
                linearTypeId.addView(radiobutton);
                radiobutton.setChecked(false);
                // The tag carries the type id as a string, so id 3 becomes "3", which
                // mOnClickListener parses back with Integer.parseInt.
                radiobutton.setTag(String.valueOf(htlb.getBooktypeid()));
            }
        } catch (Exception e) {

        }
    }

    //我的发布列表信息
    @SuppressWarnings("unchecked")
    private void getHandleListInfo(String response) {
        try {
            // getRefresh sets iscancelAll to true before it requests, and a response that reaches
            // this point sets it back to false.
            iscancelAll = false;
            NLog.i(TAG, ": =====书籍发布列表数据============>" + response);
            UsedbooksearchInfo hli = Utils.<UsedbooksearchInfo>jsonFromJson(response, UsedbooksearchInfo.class);
            // An expired token shows the forced-return dialog and leaves the list as it is.
            if (!hli.isTokenresult()) {
                //如果token过期
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                // Results are appended, not replaced. getRefresh clears bIList before a fresh
                // request, so only load-more pages accumulate. A failed result shows the server
                // message and still notifies the adapter.
                if (hli.isSuccess())
                    bIList.addAll(hli.getBookInfo());
                else
                    startToast(hli.getMsg());

                mydapterlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one type tab for the header group. Each tab gets its own mOnClickListener, which
     * reads the tag that getHandleType sets after adding the tab.
     */
    private RadioButton setRadioButton(String txt) {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setText(txt);
        radioButton.setTextSize(16);
        radioButton.setTextColor(getResources().getColor(R.color.color_747474));
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setPadding(30, 18, 80, 10);
        radioButton.setCompoundDrawablePadding(15);
        radioButton.setTextColor(getResources().getColorStateList(R.color.btn_text_color));
        radioButton.setOnClickListener(new mOnClickListener());
        return radioButton;
    }

    private class mOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is always the string form of an int set in getHandleType, so the parse
            // yields -1 for 全部 or else a type id.
            int booktypeids = Integer.parseInt(v.getTag().toString());
            if (booktypeids == -1) {
                booktypeid = -1;
            } else {
                booktypeid = booktypeids;
            }
            Utils.setTabSelected((RadioButton) v, linearTypeId, mActivity, bookTypeList.size());
            // Selecting a tab reloads from page 0 with the new booktypeid.
            getRefresh();
        }
    }

    private void init() {
        try {
            // The header is added before setAdapter, so it sits above the book rows and shifts
            // their positions, which onItemClick compensates for.
            livreleaseId.addHeaderView(releaseListHead, null, true);

            // The adapter wraps bIList itself, so the rows change by clearing or appending to that
            // list and then notifying.
            mydapterlist = new MyBaseAdapter<UsedbooksearchInfo.BookInfoBean>(mContext, bIList, R.layout.release_liv_item) {
                @Override
                public void convert(ViewHolder holder, UsedbooksearchInfo.BookInfoBean bb, int position) {
                    // Rows without a first image URL show the no_pictures drawable instead of
                    // loading an image.
                    if (!TextUtils.isEmpty(bb.getImg1())) {
                        holder.setImageResourceLoader(R.id.iv_img1_id, bb.getImg1());
                    } else {
                        holder.setImageResource(R.id.iv_img1_id, R.mipmap.no_pictures);
                    }

                    holder.setText(R.id.tv_bookname_id, bb.getBookname());
                    holder.setText(R.id.tv_content_id, bb.getContent());
                    // Price and stock are shown as received; a stock of 5 reads 库存  -  5本.
                    holder.setText(R.id.tv_price_id, "￥" + bb.getPrice());
                    holder.setText(R.id.tv_stock_id, "库存  -  " + bb.getStock() + "本");
                    holder.setText(R.id.tv_viewcount_id, "浏览  -  " + bb.getViewcount());
                }
            };
            livreleaseId.setAdapter(mydapterlist);


            //类型筛选框
            popupTypeView = LayoutInflater.from(mContext).inflate(R.layout.popup_type_list, null);
            lvTypePopId = (ListView) popupTypeView.findViewById(R.id.lv_type_pop_id);
            // This list shares onItemClick with the main list, but onItemClick only acts on
            // liv_release_id, so taps here fall through.
            lvTypePopId.setOnItemClickListener(this);
            myTypedapter = new MyBaseAdapter<PayTimeCampusInfo>(mContext, pay_time_campus_List, R.layout.popup_type_list_item) {
                @SuppressWarnings("deprecation")
                @Override
                public void convert(ViewHolder holder, PayTimeCampusInfo name, int position) {
                    holder.setText(R.id.tv_name, name.getName());
                }
            };
            lvTypePopId.setAdapter(myTypedapter);

        } catch (Exception e) {

        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.liv_release_id:
                //管理个人发布界面==>使用详情界面
                if (position != 1) {                     //Head也会占位置
                    Bundle bl = Utils.getBundle();
                    bl.putInt("bookid", bIList.get(position - 2).getBookid());
                    // Request code 132 lets onActivityResult refresh the list when the detail
                    // screen returns success.
                    Utils.startActivity(mActivity, MyUsedBooksItmeDetails.class, 132, bl);
                }
                break;
        }
    }

    @OnClick({R.id.iv_return_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
        }
    }

    /**
     * X刷新        下拉 加载更多
     */
    @Override
    public void onRefresh() {
        // Pull down goes through the same reset as a filter change.
        getRefresh();
    }

    public void getRefresh() {
        // Resetting page and clearing bIList before the request keeps getHandleListInfo's append
        // from stacking a new first page on top of old rows. Notifying right away empties the
        // visible list while the request runs.
        page = 0;
        iscancelAll = true;
        bIList.clear();
        mydapterlist.notifyDataSetChanged();
        getReleaseInfo();
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the next page of 6 rows, and the response is appended to bIList
        // rather than replacing it; a failed request steps the page back.
        page++;
        getReleaseInfo();
    }

    private void onLoad() {
        livreleaseId.stopRefresh();
        livreleaseId.stopLoadMore();
        // Shows the time of the latest request, formatted HH:mm:ss, in the list's refresh header.
        livreleaseId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }

    /*
    * 获取回调
    * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bl;
        try {
            // The two request codes are checked independently, and each acts only when the result
            // intent carries success=true.
            if (requestCode == 108) {                   //搜索
                if (data != null && data.getBooleanExtra("success", false)) {
                    bl = data.getBundleExtra("bundle");
                    if (bl != null) {
                        // typeId echoes the 131 that MyOnClickListener sent with the search
                        // request; any other value is ignored.
                        int typeId = bl.getInt("typeId");
                        switch (typeId) {
                            case 131:
                                conditionalSearch(bl.getString("searchName"));
                                NLog.i(TAG, "onActivityResult: =我的二手书籍搜索=接收=====>" + bl.getString("searchName"));
                                break;
                        }
                    }
                }
            }
            if (requestCode == 132) {                   //从详情界面返回
                if (data != null && data.getBooleanExtra("success", false)) {
                    getRefresh();
                }
            }
        } catch (Exception e) {

        }
    }

}
