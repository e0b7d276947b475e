/*
 * Shows a paged, pull-to-refresh list of posts, with a header row of pay, time and campus sort
 * controls, a search field and a clear icon. initData reads schoolid, builds the header, then sets
 * adapters and calls getAreaInfo. That request loads the campus areas and, from its callback, the
 * first page of posts. Every list request builds its parameters from the shared filter fields
 * areaid, otwflag, otwtitle and page. All three sort controls reuse one PopupWindow and one option
 * list. Choosing an option sets a filter and reloads from page 0. A false token result in either
 * response shows the forced re-login dialog.
 */
package com.melvolor.swxy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.activity.IncidentallyAddRelease;
import com.melvolor.swxy.activity.IncidentallyItemDetailed;
import com.melvolor.swxy.activity.UserTitleSearch;
import com.melvolor.swxy.base.BaseFragment;
import com.melvolor.swxy.base.MyBaseAdapter;
import com.melvolor.swxy.base.ViewHolder;
import com.melvolor.swxy.config.MyConstant;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.IncidentallyFragmentInfo;
import com.melvolor.swxy.model.PayTimeCampusInfo;
import com.melvolor.swxy.model.UserCampusInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IncidentallyFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = IncidentallyFragment.class.getSimpleName();
    private static IncidentallyFragment instance_incidentally = null;
    @Bind(R.id.liv_incidentally_id)
    XListView livIncidentallyId;
    @Bind(R.id.iv_incidentally_add_id)
    ImageView ivIncidentallyAddId;

    private MyBaseAdapter mydapterlist;
    /**
     * This map is replaced on each request by a new map from Utils.getMapAddTokenString, so values
     * from earlier requests do not carry over.
     */
    private HashMap<String, String> params;

    private View hotListHead;
    private TextView tvSearchId, tvPayId, tvTimeId, tvCampusId;

    /**
     * One PopupWindow is created in init and reused for all three sort controls; new_PopWindow
     * sets it up again each time it is shown.
     */
    private PopupWindow pw = null;    //弹出层

    private ImageView ivEmptyConditionId;


    private String schoolid;
    private MyBaseAdapter myTypedapter;
    private ListView lvTypePopId;
    /**
     * Campus areas from the area request; this is the source for the campus option list.
     */
    private List<UserCampusInfo.AreaInfoBean> aIList = new ArrayList<>();
    /**
     * Backs myTypedapter. It is cleared and refilled each time a sort control is tapped, so which
     * rows it holds depends on sortType.
     */
    private List<PayTimeCampusInfo> pay_time_campus_List = new ArrayList<>();
    private RadioGroup linearTypeId;
    /**
     * Backs mydapterlist directly. A refresh clears it and each response appends a page, so the
     * rows show every page loaded so far.
     */
    private List<IncidentallyFragmentInfo.OtwInfoBean> iIList = new ArrayList<>();
    /**
     * Page number starting at 0. getRefresh sets it to 0 and onLoadMore adds one before each
     * request.
     */
    private int page = 0;    //用于加载更多
    /**
     * 0 means pay, 1 means time and 2 means campus. MyOnClickListener sets it before the popup
     * opens, and onItemClick reads it to decide which filter the chosen option changes.
     */
    private int sortType = 0;   //判断是哪一项的排序
    private View popupTypeList;
    /**
     * -1 means no campus filter, and in that case areaid is left out of the request.
     */
    private int areaid = -1;
    /**
     * Shared by the pay and time sorts, so only one ordering applies at a time; -1 leaves it out
     * of the request.
     */
    private int otwflag = -1;
    private String otwtitle = null;    //用于搜索


    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_incidentally, null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // schoolid must be read before init and setOnClick, because setOnClick ends by calling
        // getAreaInfo, which sends it.
        schoolid = Utils.getEditorValue("schoolid");
        // init adds the header view before setOnClick calls setAdapter; older ListView versions
        // reject addHeaderView after an adapter has been set.
        init();
        setOnClick();
    }

    private void init() {
        try {
            iIList.clear();
            page = 0;
            pw = new PopupWindow();
            hotListHead = View.inflate(mContext, R.layout.incidentally_list_head, null);
            // Because the header takes a list position, onItemClick has to shift positions before
            // indexing iIList.
            livIncidentallyId.addHeaderView(hotListHead, null, true);
            tvPayId = (TextView) hotListHead.findViewById(R.id.tv_incidentally_pay_id);
            tvTimeId = (TextView) hotListHead.findViewById(R.id.tv_incidentally_time_id);
            tvCampusId = (TextView) hotListHead.findViewById(R.id.tv_incidentally_campus_id);
            tvSearchId = (TextView) hotListHead.findViewById(R.id.et_search_id);
            ivEmptyConditionId = (ImageView) hotListHead.findViewById(R.id.iv_empty_condition_id);
            tvSearchId.setOnClickListener(new MyOnClickListener());
            tvPayId.setOnClickListener(new MyOnClickListener());
            tvTimeId.setOnClickListener(new MyOnClickListener());
            tvCampusId.setOnClickListener(new MyOnClickListener());
            ivEmptyConditionId.setOnClickListener(new MyOnClickListener());

        } catch (Exception e) {
        }
    }

    private void setOnClick() {
        try {
            livIncidentallyId.setPullLoadEnable(true);
            livIncidentallyId.setPullRefreshEnable(true);
            livIncidentallyId.setXListViewListener(this);
            livIncidentallyId.setOnItemClickListener(this);
            // The adapter wraps iIList itself, so clearing or appending to iIList and then calling
            // notifyDataSetChanged updates the rows.
            mydapterlist = new MyBaseAdapter<IncidentallyFragmentInfo.OtwInfoBean>(mContext, iIList, R.layout.incidentally_liv_item) {
                @Override
                public void convert(ViewHolder holder, IncidentallyFragmentInfo.OtwInfoBean oib, int position) {
                    holder.setText(R.id.tv_incidentallytitle_id, oib.getOtwtitle());
                    holder.setText(R.id.tv_incidentallydestination_id, oib.getOtworigin());
                    holder.setText(R.id.tv_incidentallydeadline_id, oib.getOtwstarttime());
                    holder.setText(R.id.tv_areaname_id, oib.getAreaname());
                    holder.setText(R.id.tv_viewcount_id, oib.getViewcount() + "浏览");
                    holder.setText(R.id.tv_incidentallycash_id, String.valueOf(oib.getOtwpay()));
                    holder.setRatingBar(R.id.rb_evaluate_id, oib.getEvaluate());
                    holder.setImageResource(R.id.iv_headimg_id, oib.getHeadimg());
                }
            };
            livIncidentallyId.setAdapter(mydapterlist);
            //筛选
            popupTypeList = LayoutInflater.from(mContext).inflate(R.layout.popup_type_list, null);
            lvTypePopId = (ListView) popupTypeList.findViewById(R.id.lv_type_pop_id);
            // The fragment also handles item clicks in the popup list; onItemClick tells the two
            // lists apart by the parent's ID.
            lvTypePopId.setOnItemClickListener(this);
            myTypedapter = new MyBaseAdapter<PayTimeCampusInfo>(mContext, pay_time_campus_List, R.layout.popup_type_list_item) {
                @Override
                public void convert(ViewHolder holder, PayTimeCampusInfo name, int position) {
                    holder.setText(R.id.tv_name, name.getName());
                }
            };
            lvTypePopId.setAdapter(myTypedapter);

            // Called last so both adapters exist before any response arrives; the first page of
            // posts is only requested from this call's callbacks.
            getAreaInfo();

        } catch (Exception e) {
        }
    }

    //条件搜索(搜索框搜索+分类的搜索)
    public void conditionalSearch(String title) {
        // Stores the title filter, shows it in the header and shows the clear icon, then reloads
        // from page 0 with the title included.
        otwtitle = title;
        tvSearchId.setText(title);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();
    }

    //获取顺路带列表数据
    private void getIncidentallyListInfo() {
        try {
            // onLoad runs when the request is sent, not when it returns, so the refresh and
            // load-more indicators stop right away.
            onLoad();
            params = Utils.getMapAddTokenString();
            // Example: campus 5 chosen, default sort, no title, page 2 gives areaid=5, page=2 and
            // rows=MyConstant.ROWS. otwflag and otwtitle are left out because they are -1 and
            // null.
            if (areaid != -1) {
                params.put("areaid", String.valueOf(areaid));
            }
            if (!TextUtils.isEmpty(otwtitle)) {
                params.put("otwtitle", otwtitle);
            }
            if (otwflag != -1) {
                params.put("otwflag", String.valueOf(otwflag));
            }
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(MyConstant.ROWS));
            VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/help/ontheway/otwsearch", params, new PublicPostDataInterface() {

                @Override
                public void getPostJsonData(String response) {
                    getHandleListInfo(response);
                }

                @Override
                public void getPostError(VolleyError error) {
                    NLog.i(TAG, "请求链接异常,请注意网络!");
                }
            });
        } catch (Exception e) {
        }
    }

    private void getHandleListInfo(String response) {
        try {
            NLog.i(TAG, ": =====顺路带列表数据============>" + response);
            IncidentallyFragmentInfo ifi = Utils.jsonFromJson(response, IncidentallyFragmentInfo.class);
            // A false token result skips the list update completely and shows the forced re-login
            // dialog.
            if (!ifi.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (ifi.isSuccess()) {
                    // Items are appended, not replaced. getRefresh clears the list before asking
                    // for page 0, so pages after it add on at the end.
                    iIList.addAll(ifi.getOtwInfo());
                }
                mydapterlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取学校校区，然后加载列表
    private void getAreaInfo() {
        try {
            params = Utils.getMapAddTokenString();
            // schoolid is sent only when it is non-empty.
            if (!TextUtils.isEmpty(schoolid)) {
                params.put("schoolid", schoolid);
            }
            VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/home/index/areainfo", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    try {
                        NLog.i(TAG, " ===获取学校校区=====>" + response);
                        UserCampusInfo uc = Utils.jsonFromJson(response, UserCampusInfo.class);
                        if (!uc.isTokenresult()) {
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        } else {
                            // A successful response replaces the campus list and fills the option
                            // list with the pay choices by default.
                            if (uc.isSuccess()) {
                                aIList.clear();
                                aIList.addAll(uc.getAreaInfo());
                                addPayLIst();
                            }
                            // The first page is requested whether or not success was true; only a
                            // token failure stops it.
                            getIncidentallyListInfo();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void getPostError(VolleyError error) {
                    startToast("请求链接异常,请注意网络!");
                    // Even if the area request fails, the post list still loads, but without
                    // campus options.
                    getIncidentallyListInfo();
                }
            });
        } catch (Exception e) {
        }
    }


    //筛选
    private void getRefreshAreaid(int areaids) {
        areaid = areaids;
    }

    /**
     * Shows the shared popup as a dropdown under the tapped header control.
     */
    private void setView(View v) {
        new_PopWindow(v, popupTypeList);
    }

    //复用选项的(薪酬排序)
    private void addPayLIst() {
        pay_time_campus_List.clear();
        pay_time_campus_List.add(new PayTimeCampusInfo(-1, "默认排序"));
        pay_time_campus_List.add(new PayTimeCampusInfo(1, "酬金由高到低"));
        pay_time_campus_List.add(new PayTimeCampusInfo(2, "酬金由低到高"));
    }

    //复用选项的(时间排序)
    private void addTimeLIst() {
        pay_time_campus_List.clear();
        pay_time_campus_List.add(new PayTimeCampusInfo(-1, "默认排序"));
        pay_time_campus_List.add(new PayTimeCampusInfo(3, "最新发布"));
        pay_time_campus_List.add(new PayTimeCampusInfo(4, "最晚结束"));
    }

    //复用选项的(校区排序)
    private void addCampusLIst() {
        pay_time_campus_List.clear();
        // Campus options use the area IDs from aIList, in order. The list is empty if the area
        // request failed.
        for (UserCampusInfo.AreaInfoBean ab : aIList) {
            pay_time_campus_List.add(new PayTimeCampusInfo(ab.getAreaid(), ab.getAreaname()));
        }
    }

    //发布按钮
    @OnClick({R.id.iv_incidentally_add_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_incidentally_add_id:  //发布
                // The release screen opens only for a logged-in user, with request code 110.
                if (isUserLogin()) {
                    Utils.startActivity(activity, IncidentallyAddRelease.class, 110);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        getRefresh();
    }

    //下拉刷新
    public void getRefresh() {
        // page is reset and the rows are cleared before the request, so the response fills the
        // list from the start.
        page = 0;
        iIList.clear();
        getIncidentallyListInfo();
    }

    @Override
    public void onLoadMore() {
        // page goes up before the request, so the request asks for the next page.
        page++;
        getIncidentallyListInfo();
    }

    private void onLoad() {
        livIncidentallyId.stopRefresh();
        livIncidentallyId.stopLoadMore();
        livIncidentallyId.setRefreshTime(Utils.getCurrent_time("yyyy-MM-dd HH:mm:ss"));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.liv_incidentally_id://帖子列表的点击事件
                // The code maps list position p to iIList index p - 2 and skips position 1 as the
                // header row. For example, position 2 opens the first post.
                if (position != 1) {    //过滤头部
                    Bundle bl = Utils.getBundle();
                    bl.putInt("otwId", iIList.get(position - 2).getOtwid());
                    Utils.startActivity(mContext, IncidentallyItemDetailed.class, bl);
                }

                break;
            case R.id.lv_type_pop_id://筛选
                // Pay and time both write otwflag, so choosing one resets the other's label.
                // Example: choosing the time option with ID 3 sets otwflag to 3, puts that name on
                // the time label, resets the pay label and reloads. Campus writes areaid on its
                // own, so it combines with either sort.
                switch (sortType) {
                    case 0://薪酬排序
                        otwflag = pay_time_campus_List.get(position).getId();
                        tvPayId.setText(pay_time_campus_List.get(position).getName());
                        tvTimeId.setText("时间排序");
                        getRefresh();
                        break;
                    case 1://时间排序
                        otwflag = pay_time_campus_List.get(position).getId();
                        tvTimeId.setText(pay_time_campus_List.get(position).getName());
                        tvPayId.setText("薪酬排序");
                        getRefresh();
                        break;
                    case 2://校区排序
                        areaid = pay_time_campus_List.get(position).getId();
                        tvCampusId.setText(pay_time_campus_List.get(position).getName());
                        getRefresh();
                        break;
                }
                // The popup closes after any option is chosen, once the new filter's reload has
                // been sent.
                pw.dismiss();
                break;
        }
    }

    private void new_PopWindow(View v, View myView) {
        // 一个自定义的布局，作为显示的内容
        pw.setContentView(myView);
        // The popup is as wide as the tapped control and as tall as the option rows.
        pw.setWidth(v.getWidth());
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, plus focusable and outside-touchable, a tap outside the popup or
        // Back closes it.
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
        pw.showAsDropDown(v);
        // Refreshes the popup list after showing it, so the option rows just refilled for this
        // control are drawn.
        myTypedapter.notifyDataSetChanged();
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_incidentally_pay_id:
                    sortType = 0;//薪酬排序
                    addPayLIst();
                    setView(v);
                    break;
                case R.id.tv_incidentally_time_id:
                    sortType = 1;//时间排序
                    addTimeLIst();
                    setView(v);
                    break;
                case R.id.tv_incidentally_campus_id:
                    sortType = 2;//校区排序
                    addCampusLIst();
                    setView(v);
                    break;
                case R.id.et_search_id://搜索
                    Bundle bl = Utils.getBundle();
                    bl.putInt("typeId", 2);
                    // The search screen opens with typeId 2 and request code 108.
                    Utils.startActivity(activity, UserTitleSearch.class, 108, bl);
                    break;
                case R.id.iv_empty_condition_id://清空条件
                    // Clearing removes only the title filter; the chosen sort and campus stay in
                    // effect for the reload.
                    otwtitle = null;
                    ivEmptyConditionId.setVisibility(View.GONE);
                    tvSearchId.setText("搜索");
                    getRefresh();
                    break;
            }
        }
    }
}
