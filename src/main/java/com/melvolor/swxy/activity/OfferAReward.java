/*
 * Shows a paged list of rewards that can be filtered by campus, sorted by reward or time, and
 * searched by title. On startup the screen fetches the school's campuses, takes the first one as
 * the filter and loads page 0. getReleaseInfo builds each request from the areaid, flag, title and
 * page fields, and each reply is appended to bIList behind the list adapter. Header buttons fill
 * one shared menu list and open it in a popup, where the tapped entry sets a filter and getRefresh
 * reloads from page 0.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.OfferARewardInfo;
import com.melvolor.swxy.model.PayTimeCampusInfo;
import com.melvolor.swxy.model.UserCampusInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 悬赏
 */
public class OfferAReward extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = OfferAReward.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturn;
    @Bind(R.id.tv_title_id)
    TextView titleId;
    @Bind(R.id.liv_qiu_gou_id)
    XListView livqiugouId;
    private WindowManager wm;
    private int index = 0;
    private PopupWindow pw = null;
    RadioGroup linearTypeId;
    TextView tvPayId, tvTimeId, tvCampusId, tvSearchId;
    private View qiugouListHead;
    private ImageView ivEmptyConditionId;
    /**
     * Records which header menu the popup shows: 0 is the reward sort, 1 the time sort and 2 the
     * campus list. onItemClick reads it to decide what the tapped entry changes.
     */
    private int sortType = 0; //排序
    private View popupTypeView;
    private ListView lvType, lvTypePopId;
    /**
     * Backs the popup adapter and is rebuilt by addPayLIst, addTimeLIst or addCampusLIst, so it
     * holds only the menu filled last.
     */
    private List<PayTimeCampusInfo> pay_time_campus_List = new ArrayList<>();
    private MyBaseAdapter myTypedapter, mydapterlist;
    /**
     * Rows shown in the reward list; replies are appended, and getRefresh is what empties it.
     */
    private List<OfferARewardInfo.RewardInfoBean> bIList = new ArrayList<>();
    private List<UserCampusInfo.AreaInfoBean> aIList = new ArrayList<>();
    /**
     * The page sent with each request; 0 is the first page and onLoadMore steps it up.
     */
    private int page = 0;
    /**
     * Rebuilt by every request, so getAreaInfo and getReleaseInfo share it and the last call wins.
     */
    private Map<String, String> params;//请求参数
    /**
     * An areaid or flag of -1, or a null title, leaves that parameter out of the request.
     */
    private int areaid = -1;//校区
    private String title = null;//搜索条件
    private int flag = -1;//排序
    private String schoolid;

    @Override
    protected int getLayoutView() {
        return R.layout.offer_a_reward_activity;
    }

    @Override
    protected void initView() {
        wm = this.getWindowManager();
        // setOnClick must run before init, because init adds the header it inflates. getAreaInfo
        // runs last because its reply loads rows into the adapter that init creates.
        setOnClick();
        init();
        getAreaInfo();

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        ivReturn.setImageResource(R.mipmap.return_icon);
        titleId.setText("悬赏");

    }


    private void setOnClick() {
        pw = new PopupWindow();
        // This header row holds the filter buttons, the search box and the clear icon; init
        // attaches it to the list.
        qiugouListHead = View.inflate(mContext, R.layout.release_list_head, null);
        HorizontalScrollView typeWindliteGroupId = (HorizontalScrollView) qiugouListHead.findViewById(R.id.hsv_id);
        typeWindliteGroupId.setVisibility(View.GONE);//隐藏 上面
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


        //加载更多
        livqiugouId.setPullLoadEnable(true);//上拉加载
        livqiugouId.setPullRefreshEnable(true);//下拉刷新
        // The list calls onRefresh on pull-down and onLoadMore on pull-up.
        livqiugouId.setXListViewListener(this);

        // Row taps and popup taps share onItemClick, which tells them apart by the parent's id.
        livqiugouId.setOnItemClickListener(this);
    }

    /*
     * 输入框搜素
     * */
    public void conditionalSearch(String title) {
        // Stores the search text so getReleaseInfo sends it as the title parameter, and shows the
        // clear icon so the search can be removed.
        this.title = title;
        tvSearchId.setText(title);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        this.getRefresh();
    }

    /*
     *
     * 获取悬赏列表数据
     * */
    private void getReleaseInfo() {
        // Stops the list's refresh and load-more indicators and stamps the refresh time when the
        // request is sent, not when it returns.
        onLoad();
        // For example, with areaid 5, title null and flag 1 on page 0, the map gets areaid=5,
        // flag=1, page=0 and rows, and no title entry.
        this.params = Utils.getMapAddTokenString();
        if (areaid != -1) {
            params.put("areaid", String.valueOf(areaid));
        }
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (flag != -1) {
            params.put("flag", String.valueOf(flag));
        }
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(MyConstant.ROWS));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/reward/rewardsearch", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                getHandleListInfo(response);
            }

            @Override
            public void getPostError(VolleyError error) {
                // Undoes the increment from onLoadMore so the next pull-up asks for the same page
                // again; page 0 stays 0.
                if (page > 0) page--;
                startToast("请求链接异常,请注意网络!");
            }
        });
    }

    /*
     * 获取校区索引 getAreaInfo
     * */
    private void getAreaInfo() {
        this.params = Utils.getMapAddTokenString();
        this.schoolid = Utils.getEditorValue("schoolid");
        // Without a stored school id, the campus request is sent with only the token map.
        if (!TextUtils.isEmpty(schoolid))
            params.put("schoolid", String.valueOf(schoolid));
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/home/index/areainfo", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                try {
                    NLog.i(TAG, " ===获取学校校区=====>" + response);
                    UserCampusInfo uc = Utils.jsonFromJson(response, UserCampusInfo.class);
                    // A false token result opens the forced-return dialog instead of using the
                    // data.
                    if (!uc.isTokenresult()) {
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else {
                        if (uc.isSuccess()) {
                            aIList.clear();
                            aIList.addAll(uc.getAreaInfo());
                            // The first campus is the starting filter; with no campus the list is
                            // loaded without one.
                            getRefreshAreaid(aIList.isEmpty() ? -1 : aIList.get(0).getAreaid());
                            // Each of these three calls clears the shared menu list first, so
                            // afterwards it holds the campus entries.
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
     * Sets the campus filter and loads at once, without resetting the page or clearing bIList as
     * getRefresh does.
     */
    private void getRefreshAreaid(int areaids) {
        this.areaid = areaids;
        this.getReleaseInfo();
    }

    private void getHandleListInfo(String response) {
        NLog.i(TAG, ": =====悬赏列表数据============>" + response);
        try {
            OfferARewardInfo hli = Utils.jsonFromJson(response, OfferARewardInfo.class);
            if (!hli.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (hli.isSuccess()) {
                    // Appends the reply, so the list grows by one page per load-more; getRefresh
                    // clears it before page 0 is requested.
                    bIList.addAll(hli.getRewardInfo());
                } else {
                    startToast(hli.getMsg());
                }
                // Runs after both a success and a failure message, so the adapter matches bIList
                // whenever the token is valid.
                mydapterlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A reply that fails to parse is only logged, and the list is left as it was.
            e.printStackTrace();
        }
    }

    private void init() {

        // The header is added before setAdapter and marked selectable, so taps on it also reach
        // onItemClick.
        livqiugouId.addHeaderView(qiugouListHead, null, true);//头部


        mydapterlist = new MyBaseAdapter<OfferARewardInfo.RewardInfoBean>(mContext, bIList, R.layout.offer_a_reward_liv_item) {
            @Override
            public void convert(ViewHolder holder, OfferARewardInfo.RewardInfoBean bb, int position) {
                // Rows without a first image show a placeholder instead of loading one.
                if (!TextUtils.isEmpty(bb.getImg1()))
                    holder.setImageResourceLoader(R.id.iv_img1_id, bb.getImg1());
                else
                    holder.setImageResource(R.id.iv_img1_id, R.mipmap.no_pictures);
                holder.setText(R.id.tv_bookname_id, bb.getTitle());
                holder.setText(R.id.tv_content_id, bb.getContent());
                holder.setText(R.id.tv_price_id, "￥" + bb.getReward());
                holder.setText(R.id.tv_viewcount_id, bb.getDeadline());
            }
        };
        livqiugouId.setAdapter(mydapterlist);


        //popupview布局
        popupTypeView = LayoutInflater.from(mContext).inflate(R.layout.popup_type_list, null);
        lvTypePopId = (ListView) popupTypeView.findViewById(R.id.lv_type_pop_id);
        // The popup list reports to the activity's onItemClick, like the main list does.
        lvTypePopId.setOnItemClickListener(this);


        myTypedapter = new MyBaseAdapter<PayTimeCampusInfo>(mContext, pay_time_campus_List, R.layout.popup_type_list_item) {
            @Override
            public void convert(ViewHolder holder, PayTimeCampusInfo title, int position) {
                holder.setText(R.id.tv_name, title.getName());
            }
        };
        lvTypePopId.setAdapter(myTypedapter);


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.liv_qiu_gou_id://悬赏列表
                // Position 1 is skipped, and positions from 2 onward map to bIList by subtracting
                // 2, so position 2 opens the first reward.
                if (position != 1) {
                    Bundle bl = Utils.getBundle();
                    bl.putInt("rewardid", bIList.get(position - 2).getRewardid());
                    Utils.startActivity(mContext, OfferARewardItmeDetails.class, bl);
                }
                break;
            case R.id.lv_type_pop_id://popup
                // sortType, set when the menu was opened, decides whether the entry's id becomes
                // the sort flag or the campus id.
                switch (sortType) {
                    case 0:
                        // The reward and time menus both write flag, so choosing one resets the
                        // other's label. An entry with id -1 drops the flag from the request.
                        this.flag = pay_time_campus_List.get(position).getId();
                        tvPayId.setText(pay_time_campus_List.get(position).getName());
                        this.getRefresh();
                        tvTimeId.setText("时间排序");
                        break;
                    case 1:
                        this.flag = pay_time_campus_List.get(position).getId();
                        tvTimeId.setText(pay_time_campus_List.get(position).getName());
                        this.getRefresh();
                        tvPayId.setText("赏金排序");
                        break;
                    case 2:
                        // The campus id becomes areaid, and the current sort flag is kept.
                        this.areaid = pay_time_campus_List.get(position).getId();
                        tvCampusId.setText(pay_time_campus_List.get(position).getName());
                        getRefresh();
                        break;
                }
                // Closes the popup after any menu choice.
                pw.dismiss();
                break;
        }
    }


    @OnClick({R.id.iv_return_id, R.id.iv_add_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                this.removeActivity(mActivity);
                break;
            case R.id.iv_add_id://添加悬赏
                // Request code 130 lets onActivityResult reload the list when the add screen
                // reports success.
                Utils.startActivity(mActivity, OfferARewardAdd.class, 130);
                break;
        }
    }


    private void setView(View v) {
        new_PopWindow(v, popupTypeView);
    }

    /**
     * Reward sort menu: ids 1 and 2 are sent as flag, and -1 means no flag is sent.
     */
    private void addPayLIst() {
        pay_time_campus_List.clear();
        pay_time_campus_List.add(new PayTimeCampusInfo(-1, "赏金排序"));
        pay_time_campus_List.add(new PayTimeCampusInfo(1, "赏金由高到低"));
        pay_time_campus_List.add(new PayTimeCampusInfo(2, "赏金由低到高"));
    }

    /**
     * Time sort menu: ids 3 and 4 go into the same flag parameter as the reward sort.
     */
    private void addTimeLIst() {
        pay_time_campus_List.clear();
        pay_time_campus_List.add(new PayTimeCampusInfo(-1, "默认排序"));
        pay_time_campus_List.add(new PayTimeCampusInfo(3, "最新发布"));
        pay_time_campus_List.add(new PayTimeCampusInfo(4, "最晚结束"));
    }

    /**
     * Builds the campus menu from the campuses last fetched by getAreaInfo; it stays empty until
     * that reply arrives.
     */
    private void addCampusLIst() {
        pay_time_campus_List.clear();
        for (UserCampusInfo.AreaInfoBean ab : aIList) {
            pay_time_campus_List.add(new PayTimeCampusInfo(ab.getAreaid(), ab.getAreaname()));
        }
    }


    @Override
    public void onRefresh() {
        this.getRefresh();
    }

    public void getRefresh() {
        // Resetting to page 0 with an empty list makes the reply replace the rows instead of
        // adding to them.
        this.page = 0;
        bIList.clear();
        // Notifying here clears the rows on screen while the request is still pending.
        mydapterlist.notifyDataSetChanged();
        this.getReleaseInfo();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page. The reply is appended to the rows already shown; a failed
        // request steps the page back.
        this.page++;
        this.getReleaseInfo();
    }

    private void onLoad() {
        livqiugouId.stopRefresh();
        livqiugouId.stopLoadMore();
        livqiugouId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }


    //Popupwindow
    private void new_PopWindow(View v, View myView) {
        pw.setContentView(myView);
        // The popup takes the width of the button it drops from.
        pw.setWidth(v.getWidth());
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background together with outside-touchable lets a tap outside the popup close
        // it.
        pw.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pw.dismiss();
            }
        });
        pw.update();
        pw.showAsDropDown(v);// 设置pw显示位置
        // Redraws the popup list, which the click handler has just refilled.
        myTypedapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 108 is the search screen, opened with typeId 129; its bundle returns that typeId
        // and carries searchName.
        if (requestCode == 108 && data != null) {//请求码108UserTitleSearch
            if (data.getBooleanExtra("success", false)) {
                Bundle bl = data.getBundleExtra("bundle");
                if (bl != null) {
                    int typeId = bl.getInt("typeId");
                    switch (typeId) {
                        case 129://悬赏发布
                            this.conditionalSearch(bl.getString("searchName"));
                            NLog.i(TAG, "onActivityResult: =悬赏发布==接收=====>" + bl.getString("searchName"));
                            break;
                    }
                }
            }
        } else if (requestCode == 130 && data != null) {//请求码130 添加悬赏
            // Code 130 is the add screen; a success flag reloads from page 0 so the new reward can
            // appear.
            if (data.getBooleanExtra("success", false)) {
                this.getRefresh();
            }
        }
    }

    /**
     * Handles the header's controls. Each of the three filter buttons sets sortType, fills the
     * shared menu and opens it under itself. The search box opens the search screen, and the clear
     * icon drops the title and reloads.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pay_id:
                    sortType = 0;
                    addPayLIst();
                    setView(v);
                    break;
                case R.id.tv_time_id:
                    sortType = 1;
                    addTimeLIst();
                    setView(v);
                    break;
                case R.id.tv_campus_id:
                    sortType = 2;
                    addCampusLIst();
                    setView(v);
                    break;
                case R.id.et_search_id:
                    Bundle bl = Utils.getBundle();
                    bl.putInt("typeId", 129);
                    Utils.startActivity(mActivity, UserTitleSearch.class, 108, bl);
                    break;
                case R.id.iv_empty_condition_id:
                    // Clearing title removes it from the next request's parameters.
                    title = null;
                    ivEmptyConditionId.setVisibility(View.GONE);
                    tvSearchId.setText("搜索");
                    getRefresh();
                    break;
            }
        }
    }

}
