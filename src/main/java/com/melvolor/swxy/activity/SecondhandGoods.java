/*
 * Shows a paged, pull-to-refresh list of second-hand goods that can be filtered by goods type,
 * area, sort order and search name. Start-up builds the list header and popup, then loads the
 * goods types and the school's areas; only a successful area response sets the default area and
 * triggers the first list load. Every filter change goes through getRefresh, which resets paging,
 * clears the list and calls getReleaseInfo. One PopupWindow and one option list,
 * pay_time_campus_List, serve the price, time and area choices, and sortType tells onItemClick
 * which filter the chosen id sets. Search and release screens report back through
 * onActivityResult.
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
import com.melvolor.swxy.model.Goodstypeinfo;
import com.melvolor.swxy.model.PayTimeCampusInfo;
import com.melvolor.swxy.model.SecondhandGoodsInfo;
import com.melvolor.swxy.model.UserCampusInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能 :二手商品页面
 */
public class SecondhandGoods extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static final String TAG = SecondhandGoods.class.getSimpleName();
    @Bind(R.id.tv_title_id)
    TextView titleId;
    @Bind(R.id.iv_return_id)
    ImageView ivReturn;
    @Bind(R.id.liv_qiu_gou_id)
    XListView livqiugouId;

    /**
     * Request map shared by getAreaInfo and getReleaseInfo; each call replaces it with a fresh
     * token map before adding its own keys.
     */
    private Map<String, String> params;
    private AlertDialog alertDialog;
    private WindowManager wm;
    private int index = 0;
    private View popupTypeView;
    private ListView lvTypePopId;
    private ListView lvType;
    /**
     * A single PopupWindow reused for the price, time and area choices; only its anchor and shown
     * entries change.
     */
    private PopupWindow pw = null;
    /**
     * onItemClick reads this value to decide whether the chosen popup id goes into flag or areaid.
     */
    private int sortType = 0; //0:价格排序  1:时间排序  2:校区
    private List<PayTimeCampusInfo> pay_time_campus_List = new ArrayList<>();//弹框选项(价格/时间/校区)
    private MyBaseAdapter myTypedapter;// sortType=0 价格  1 时间  2 校区
    private List<SecondhandGoodsInfo.GoodsInfoBean> bIList = new ArrayList<>();
    private List<UserCampusInfo.AreaInfoBean> aIList = new ArrayList<>();
    private List<Goodstypeinfo.GoodstypeinfoBean> goodsTypeList = new ArrayList<>();
    MyBaseAdapter mydapterlist = null;
    TextView tvCampusId;
    TextView tvPayId;
    TextView tvTimeId;
    TextView tvSearchId;
    ImageView ivEmptyConditionId;
    RadioGroup linearTypeId;
    /**
     * Zero-based page index sent with every list request; onLoadMore raises it and getRefresh
     * resets it.
     */
    private int page = 0;
    /**
     * For typeid, areaid and flag, the value -1 means the filter is left out of the request
     * entirely.
     */
    private int typeid = -1;//商品类型Id
    private int areaid = -1;//区域Id
    private String name = null;// 搜索名称
    private int flag = -1;// 排序方式
    private String schoolid;// 学校id
    private View qiugouListHead;
    private View qiugouSelectionType;

    @Override
    protected int getLayoutView() {
        return R.layout.secondhand_goods_activity;
    }

    /**
     * The order matters: setOnClick inflates the header that init attaches to the list. The type
     * and area requests then run independently, and the list is first loaded from the area
     * callback.
     */
    @Override
    protected void initView() {
        wm = getWindowManager();
        setOnClick();
        init();
        addTypeData();
        getAreaInfo();
    }


    @Override
    protected void initLayout(Bundle savedInstanceState) {
        ivReturn.setImageResource(R.mipmap.return_icon);
        titleId.setText("生活用品");
    }

    /**
     * Inflates the list header, finds its filter views and wires them to MyOnClickListener. It
     * also sets up the list's pull-refresh and load-more callbacks and its item click.
     */
    private void setOnClick() {
        pw = new PopupWindow();
        qiugouListHead = View.inflate(mContext, R.layout.release_list_head, null);
        linearTypeId = (RadioGroup) qiugouListHead.findViewById(R.id.linear_type_id);
        tvPayId = (TextView) qiugouListHead.findViewById(R.id.tv_pay_id);
        tvTimeId = (TextView) qiugouListHead.findViewById(R.id.tv_time_id);
        tvTimeId.setText("时间排序");
        tvCampusId = (TextView) qiugouListHead.findViewById(R.id.tv_campus_id);
        tvSearchId = (TextView) qiugouListHead.findViewById(R.id.et_search_id);
        ivEmptyConditionId = (ImageView) qiugouListHead.findViewById(R.id.iv_empty_condition_id);
        tvPayId.setOnClickListener(new MyOnClickListener());
        tvTimeId.setOnClickListener(new MyOnClickListener());
        tvCampusId.setOnClickListener(new MyOnClickListener());
        tvSearchId.setOnClickListener(new MyOnClickListener());
        ivEmptyConditionId.setOnClickListener(new MyOnClickListener());
        livqiugouId.setPullLoadEnable(true);// 设置该属性,达到使用底部一键加载更多功能
        livqiugouId.setPullRefreshEnable(true);// 设置下拉刷新
        livqiugouId.setXListViewListener(this);// 设置监听接口
        livqiugouId.setOnItemClickListener(this);
    }

    /**
     * 添加类型数据
     */
    private void addTypeData() {
        // The error callback does nothing, so a failed request leaves the type bar empty.
        VolleyRequestData.getInstance().sendGetRequest(mContext, "https://203.0.113.10/4dschool/index.php/service/usedgoods/getgoodstypeinfo", new PublicGetDataInterface() {

            @Override
            public void getGetJsonData(String response) {
                getHandleType(response);// 类型

            }

            @Override
            public void getGettError(VolleyError error) {
            }
        });
    }

    /**
     * 条件搜索
     *
     * @param title 搜索名称
     */
    public void conditionalSearch(String title) {
        // Called with the name returned from the search screen; showing the clear icon lets the
        // user drop the name filter later.
        name = title;
        tvSearchId.setText(title);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();
    }


    /**
     * 生活用品信息
     */
    private void getReleaseInfo() {
        // The refresh and load-more indicators are stopped when the request is sent, not when its
        // response arrives.
        onLoad();
        // Because the map is rebuilt each time, a filter reset to -1 or null simply drops out of
        // the next request.
        params = Utils.getMapAddTokenString();
        if (areaid != -1) {
            params.put("areaid", String.valueOf(areaid));
        }
        if (typeid != -1) {
            params.put("typeid", String.valueOf(typeid));
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (flag != -1) {
            params.put("flag", String.valueOf(flag));
        }
        // The server gets the page index together with the fixed MyConstant.ROWS page size.
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(MyConstant.ROWS));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/usedgoods/usedgoodssearch", params, new PublicPostDataInterface() {

            @Override
            public void getPostJsonData(String response) {
                getHandleListInfo(response);
            }

            @Override
            public void getPostError(VolleyError error) {
                // This rolls back the increment from onLoadMore so the same page is asked for
                // again. For example, if page 2 fails, page returns to 1 and the next load-more
                // requests 2 again.
                if (page > 0) page--;
                SecondhandGoods.this.startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * 获取学校校区信息
     */
    private void getAreaInfo() {
        // Builds the request from the token map, adding schoolid only when a stored value exists.
        params = Utils.getMapAddTokenString();
        schoolid = Utils.getEditorValue("schoolid");
        if (!TextUtils.isEmpty(schoolid)) {
            params.put("schoolid", String.valueOf(schoolid));
        }
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/home/index/areainfo", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                try {
                    NLog.i(TAG, " ===获取学校校区=====>" + response);
                    UserCampusInfo uc = Utils.jsonFromJson(response, UserCampusInfo.class);
                    // A false token result shows the forced-return dialog instead of using the
                    // data.
                    if (!uc.isTokenresult()) {
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else {
                        if (uc.isSuccess()) {
                            aIList.clear();
                            aIList.addAll(uc.getAreaInfo());
                            // The first area becomes the default area filter and starts the first
                            // list load. An empty area list gives -1, which means no area filter.
                            getRefreshAreaid(aIList.isEmpty() ? -1 : aIList.get(0).getAreaid());
                            // Each of these three calls clears the shared option list first, so
                            // only the area entries remain until a header button refills it.
                            addPayLIst();
                            addTimeLIst();
                            addCampusLIst();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /**
     * 第一次用
     */
    private void getRefreshAreaid(int areaids) {
        // Sets the area and loads without clearing bIList or resetting page; both are still at
        // their start values on the first load.
        areaid = areaids;
        getReleaseInfo();
    }


    /**
     * 商品类型
     */
    private void getHandleType(String response) {
        // Clears the stored types and buttons first, so a repeated response rebuilds the bar
        // instead of adding duplicates.
        goodsTypeList.clear();
        linearTypeId.removeAllViews();
        NLog.i(TAG, " ====类型================>" + response);
        Goodstypeinfo bi = Utils.jsonFromJson(response, Goodstypeinfo.class);
        goodsTypeList.addAll(bi.getGoodstypeinfo());
        // The "全部" button is added and checked only when at least one type came back. Its tag "-1"
        // clears typeid when clicked.
        if (goodsTypeList.size() > 0) {
            RadioButton radiobutton = setRadioButton("全部");
            linearTypeId.addView(radiobutton);
            radiobutton.setChecked(true);
            radiobutton.setTag(String.valueOf(-1));
            Utils.setTabSelected(radiobutton, linearTypeId, mActivity, goodsTypeList.size());
        }
        // Each type button stores its id as a string tag, which mOnClickListener parses back to an
        // int.
        for (Goodstypeinfo.GoodstypeinfoBean htlb : goodsTypeList) {
            RadioButton radiobutton = setRadioButton(htlb.getGoodstypename());
            linearTypeId.addView(radiobutton);
            radiobutton.setChecked(false);
            radiobutton.setTag(String.valueOf(htlb.getGoodstypeid()));
        }
    }

    /**
     * 生活用品列表数据
     */
    private void getHandleListInfo(String response) {
        try {
            NLog.i(TAG, ": =====生活用产品列表数据============>" + response);
            // A parse or data error is caught below and only printed, so the list keeps its
            // current rows.
            SecondhandGoodsInfo hli = Utils.jsonFromJson(response, SecondhandGoodsInfo.class);
            if (!hli.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (hli.isSuccess()) {
                    // Rows are appended rather than replaced, so load-more pages build up.
                    // getRefresh empties the list before a new first page.
                    bIList.addAll(hli.getGoodsInfo());// 数据加载
                } else {
                    startToast(hli.getMsg());
                }
                // The adapter is notified even when the server reports failure, so a list emptied
                // by getRefresh is redrawn as empty.
                mydapterlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置Rad属性
     */
    private RadioButton setRadioButton(String txt) {
        // Builds one filter tab; every tab shares mOnClickListener, which reads the type id from
        // the tab's tag.
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setText(txt);
        radioButton.setTextSize(16.0f);
        radioButton.setTextColor(getResources().getColor(R.color.color_747474));
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setPadding(30, 18, 80, 10);
        radioButton.setCompoundDrawablePadding(15);
        radioButton.setTextColor(getResources().getColorStateList(R.color.btn_text_color));  // 选中状态的字体颜色
        radioButton.setOnClickListener(new mOnClickListener());
        return radioButton;
    }

    private void init() {
        // The filter header is attached before setAdapter, so it sits above the goods rows in the
        // list positions.
        livqiugouId.addHeaderView(qiugouListHead, null, true);
        // The adapter wraps bIList itself, so adding to or clearing that list followed by
        // notifyDataSetChanged is how the rows update.
        mydapterlist = new MyBaseAdapter<SecondhandGoodsInfo.GoodsInfoBean>(mContext, bIList, R.layout.secondhand_goods_liv_item) {
            @Override
            public void convert(ViewHolder holder, SecondhandGoodsInfo.GoodsInfoBean bb, int position) {
                // Rows without a first image URL show the no_pictures placeholder instead of
                // loading one.
                if (!TextUtils.isEmpty(bb.getImg1())) {
                    holder.setImageResourceLoader(R.id.iv_img1_id, bb.getImg1());
                } else {
                    holder.setImageResource(R.id.iv_img1_id, R.mipmap.no_pictures);
                }
                holder.setText(R.id.tv_bookname_id, bb.getGoodsname());
                holder.setText(R.id.tv_content_id, bb.getContent());
                holder.setText(R.id.tv_price_id, "￥" + bb.getPrice());
                holder.setText(R.id.tv_viewcount_id, "浏览数 " + bb.getViewcount());
            }
        };
        livqiugouId.setAdapter(mydapterlist);
        // 添加类型数据弹框
        popupTypeView = LayoutInflater.from(mContext).inflate(R.layout.popup_type_list, null);
        lvTypePopId = (ListView) popupTypeView.findViewById(R.id.lv_type_pop_id);
        lvTypePopId.setOnItemClickListener(this);
        // Shows whatever pay_time_campus_List holds at the moment; the header buttons refill that
        // list before each popup.
        myTypedapter = new MyBaseAdapter<PayTimeCampusInfo>(mContext, pay_time_campus_List, R.layout.popup_type_list_item) {
            @Override
            public void convert(ViewHolder holder, PayTimeCampusInfo name, int position) {
                holder.setText(R.id.tv_name, name.getName());
            }
        };
        lvTypePopId.setAdapter(myTypedapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.liv_qiu_gou_id:
                // Position 1 is treated as the header and ignored; goods start at position 2. For
                // example, position 2 opens bIList index 0 and position 5 opens index 3.
                if (position != 1) {
                    Bundle bl = Utils.getBundle();
                    bl.putInt("goodsid", bIList.get(position - 2).getGoodsid());
                    Utils.startActivity(mContext, SecondhandGoodsItmeDetails.class, bl);
                }
                break;
            case R.id.lv_type_pop_id:
                switch (sortType) {
                    case 0:  // 价格排序
                        // Price and time share flag, so choosing one resets the other's label.
                        // Choosing an entry with id -1, such as "价格排序", removes the flag
                        // parameter.
                        flag = pay_time_campus_List.get(position).getId();
                        tvPayId.setText(pay_time_campus_List.get(position).getName());
                        getRefresh();
                        tvTimeId.setText("时间排序");
                        break;
                    case 1:// 时间排序
                        flag = pay_time_campus_List.get(position).getId();
                        tvTimeId.setText(pay_time_campus_List.get(position).getName());
                        getRefresh();
                        tvPayId.setText("价格排序");
                        break;
                    case 2:// 校区
                        // Here the chosen id is an area id taken from aIList through
                        // addCampusLIst.
                        areaid = pay_time_campus_List.get(position).getId();
                        tvCampusId.setText(pay_time_campus_List.get(position).getName());
                        getRefresh();
                        break;
                }
                // The popup is closed whichever filter was changed.
                pw.dismiss();
                break;
        }
    }

    /**
     * The return icon closes this activity. The add icon opens the release screen with request
     * code 128, and onActivityResult reloads the list when that screen reports success.
     */
    @OnClick({R.id.iv_return_id, R.id.iv_add_id})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
            case R.id.iv_add_id:
                Utils.startActivity(mActivity, SecondhandGoodsRelease.class, 128);
                break;
        }
    }

    /**
     * 设置PopwinwS
     */
    private void setView(View v) {
        // Shows the shared popup anchored under the tapped header view.
        new_PopWindow(v, popupTypeView);
    }


    /**
     * 价格排序
     */
    private void addPayLIst() {
        // Price options send flag 1 or 2. The -1 entry resets the label and removes the sort.
        pay_time_campus_List.clear();
        pay_time_campus_List.add(new PayTimeCampusInfo(-1, "价格排序"));
        pay_time_campus_List.add(new PayTimeCampusInfo(1, "价格由高到低"));
        pay_time_campus_List.add(new PayTimeCampusInfo(2, "价格由低到高"));
    }

    /**
     * 时间排序
     */
    private void addTimeLIst() {
        // Time options send flag 3 or 4, while -1 means the default order with no flag.
        pay_time_campus_List.clear();
        pay_time_campus_List.add(new PayTimeCampusInfo(-1, "默认排序"));
        pay_time_campus_List.add(new PayTimeCampusInfo(3, "最新发布"));
        pay_time_campus_List.add(new PayTimeCampusInfo(4, "最晚结束"));
    }


    /**
     * 校区
     */
    private void addCampusLIst() {
        // Copies each area's id and name. An empty aIList gives an empty popup.
        pay_time_campus_List.clear();
        for (UserCampusInfo.AreaInfoBean ab : aIList) {
            pay_time_campus_List.add(new PayTimeCampusInfo(ab.getAreaid(), ab.getAreaname()));
        }
    }

    private class mOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads back the string tag set in getHandleType; "-1" comes from the "全部" tab.
            int typeids = Integer.parseInt(v.getTag().toString());
            if (typeids == -1) {
                typeid = -1;
            } else {
                typeid = typeids;
            }
            // Updates the tab selection state before the list reloads with the new type filter.
            Utils.setTabSelected((RadioButton) v, linearTypeId, mActivity, goodsTypeList.size());
            getRefresh();
        }
    }


    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each choice button first fills the shared option list and sets sortType, then shows
            // the popup, so the entries and the later click handling match the tapped button.
            switch (v.getId()) {
                case R.id.tv_pay_id: //价格排序
                    sortType = 0;
                    addPayLIst();
                    setView(v);
                    break;
                case R.id.tv_time_id://时间排序
                    sortType = 1;
                    addTimeLIst();
                    setView(v);
                    break;
                case R.id.tv_campus_id: //校区
                    sortType = 2;
                    addCampusLIst();
                    setView(v);
                    break;
                case R.id.et_search_id://条件搜索
                    // Opens the search screen with request code 108 and typeId 127;
                    // onActivityResult checks both before applying the returned name.
                    Bundle bl = Utils.getBundle();
                    bl.putInt("typeId", 127);
                    Utils.startActivity(mActivity, UserTitleSearch.class, 108, bl);
                    break;
                case R.id.iv_empty_condition_id: //清空条件搜索
                    // Clearing the name removes the name parameter from the next request and hides
                    // the clear icon again.
                    name = null;
                    ivEmptyConditionId.setVisibility(View.GONE);
                    tvSearchId.setText("搜索");
                    getRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getRefresh();
    }

    /**
     * Every filter change and pull-down ends here. It resets to page 0, empties and redraws the
     * list, then requests the first page with the current filters.
     */
    public void getRefresh() {
        page = 0;
        bIList.clear();
        mydapterlist.notifyDataSetChanged();
        getReleaseInfo();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Requests the next page; getHandleListInfo appends its rows and a failure rolls page
        // back.
        page = page + 1;
        getReleaseInfo();
    }

    /**
     * 滑动刷新
     */
    private void onLoad() {
        // Stops both the pull-down and load-more indicators and stamps the header with the current
        // time.
        livqiugouId.stopRefresh();
        livqiugouId.stopLoadMore();
        livqiugouId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }

    /**
     * 设置PopwinwS
     */
    private void new_PopWindow(View v, View myView) {
        // The popup takes the anchor's width. Notifying after it is shown makes it display the
        // entries just put into the shared list.
        pw.setContentView(myView);
        pw.setWidth(v.getWidth());// 设置弹框宽度
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 弹框高度
        pw.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent)); // 设置弹框可响应点击事件
        pw.setFocusable(true);
        pw.setOutsideTouchable(true); // 设置弹框点击外消失
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pw.dismiss();
            }
        });
        pw.update();
        pw.showAsDropDown(v);
        myTypedapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies a search name only when the search screen returned success and the bundle
        // carries typeId 127.
        if (requestCode == 108 && data != null && data.getBooleanExtra("success", false)) {
            Bundle bl = data.getBundleExtra("bundle");
            if (bl != null) {
                int typeId = bl.getInt("typeId");
                switch (typeId) {
                    case 127: // 条件搜索
                        conditionalSearch(bl.getString("searchName"));
                        NLog.i(TAG, "onActivityResult: =二手用品发布==接收=====>" + bl.getString("searchName"));
                        break;
                }
            }
        }
        // A successful return from the release screen reloads the list from the first page.
        if (requestCode == 128 && data != null && data.getBooleanExtra("success", false)) {
            getRefresh();
        }
    }
}
