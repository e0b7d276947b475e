/*
 * Runs the first home tab: a paged list of help items under a header with search, pay, time and
 * campus filters and a row of help-type tabs. Filter state lives in fields (helptitle, helpflag,
 * areaid, helptypeid, page) that getHelpListInfo copies into each POST. Every filter change goes
 * through getRefresh, which resets page to 0, empties hIList and fetches again, while load-more
 * increments page and appends. The pay, time and campus menus share one PopupWindow and one option
 * list that is refilled before each showing, and sortType records which menu is open so a pick
 * updates the right field.
 */
package com.melvolor.swxy.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.activity.HelpAddRelease;
import com.melvolor.swxy.activity.HelpItemDetailed;
import com.melvolor.swxy.activity.UserTitleSearch;
import com.melvolor.swxy.base.BaseFragment;
import com.melvolor.swxy.base.MyBaseAdapter;
import com.melvolor.swxy.base.ViewHolder;
import com.melvolor.swxy.config.MyConstant;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.httprequest.HTTPAPI;
import com.melvolor.swxy.interfaceall.PublicGetDataInterface;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.HelpListInfo;
import com.melvolor.swxy.model.HelpTypeInfo;
import com.melvolor.swxy.model.PayTimeCampusInfo;
import com.melvolor.swxy.model.UserCampusInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帮帮列表(首页第一个标签)
 */
public class HelpFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = HelpFragment.class.getSimpleName();
    private XListView livHelpId;

    private MyBaseAdapter mydapterlist;
    private HashMap<String, String> params;

    private View helpListHead;
    private TextView tvSearchId, tvPayId, tvTimeId, tvCampusId;
    private ImageView ivEmptyConditionId;
    private RadioGroup linearTypeId;

    /**
     * Created empty in init and configured by new_PopWindow each time a filter menu opens; all
     * three menus use this one window.
     */
    private PopupWindow pw = null;    //弹出层
    private View popupTypeList;
    /**
     * Shows pay_time_campus_List, whose contents depend on which menu was opened last.
     */
    private MyBaseAdapter myTypedapter;

    private String schoolid;
    /**
     * Campus list cached after the first successful fetch, so later campus taps skip the request.
     */
    private List<UserCampusInfo.AreaInfoBean> aIList = new ArrayList<>();
    /**
     * Options of the menu opened most recently, as id and label pairs.
     */
    private List<PayTimeCampusInfo> pay_time_campus_List = new ArrayList<>();
    /**
     * Help types from the server, used both for the tab row and for the publish dialog.
     */
    private List<HelpTypeInfo.HelptypelistBean> htList = new ArrayList<>();
    private List<HelpListInfo.HelpInfoBean> hIList = new ArrayList<>();
    /**
     * Sent to the server as is; it starts at 0, getRefresh resets it to 0 and onLoadMore adds one.
     */
    private int page = 0;    //用于加载更多
    /**
     * 0 means pay, 1 means time and 2 means campus. It is set when a menu opens and read when an
     * option is picked.
     */
    private int sortType = 0;   //判断是哪一项的排序
    /**
     * -1 means no filter, and a field that is -1 is left out of the request.
     */
    private int areaid = -1;
    /**
     * Holds either the pay sort id or the time sort id. The two menus share this field, so picking
     * from one resets the other menu's label.
     */
    private int helpflag = -1;
    private int helptypeid = -1;
    /**
     * null or empty means no title filter.
     */
    private String helptitle = null;    //用于搜索

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_help, null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // schoolid is read before init, so getAreaInfo already has it when the campus menu opens
        // for the first time.
        schoolid = Utils.getEditorValue("schoolid");
        // init must come before setOnClick, because setOnClick uses livHelpId and sends requests
        // whose replies fill the views that init found.
        init();
        setOnClick();
    }

    private void init() {
        try {
            hIList.clear();
            page = 0;
            // A new empty PopupWindow; its content and size are set later, in new_PopWindow.
            pw = new PopupWindow();
            livHelpId = mFindViewById(R.id.liv_help_id);
            mFindViewById(R.id.tv_help_add_id).setOnClickListener(new MyOnClickListener());
            helpListHead = View.inflate(mContext, R.layout.release_list_head, null);
            // Adding this view as a header shifts the data rows, which is why onItemClick treats
            // positions below 2 as non-data.
            livHelpId.addHeaderView(helpListHead, null, true);
            linearTypeId = (RadioGroup) helpListHead.findViewById(R.id.linear_type_id);
            tvPayId = (TextView) helpListHead.findViewById(R.id.tv_pay_id);
            tvPayId.setText("薪酬排序");
            tvTimeId = (TextView) helpListHead.findViewById(R.id.tv_time_id);
            tvTimeId.setText("时间排序");
            tvCampusId = (TextView) helpListHead.findViewById(R.id.tv_campus_id);
            // The search box is only a clickable TextView that opens UserTitleSearch;
            // conditionalSearch later shows the active title in it.
            tvSearchId = (TextView) helpListHead.findViewById(R.id.et_search_id);
            ivEmptyConditionId = (ImageView) helpListHead.findViewById(R.id.iv_empty_condition_id);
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
            livHelpId.setPullLoadEnable(true);
            livHelpId.setPullRefreshEnable(true);
            // Both pull-to-refresh and load-more call back into this fragment, through onRefresh
            // and onLoadMore.
            livHelpId.setXListViewListener(this);
            livHelpId.setOnItemClickListener(this);
            // Each row binds one HelpInfoBean: title, type name, head image, rating, campus, view
            // count, cash, deadline and destination, plus a fixed rush-order label.
            mydapterlist = new MyBaseAdapter<HelpListInfo.HelpInfoBean>(mContext, hIList, R.layout.my_help_liv_item) {
                @Override
                public void convert(ViewHolder holder, HelpListInfo.HelpInfoBean hib, int position) {
                    holder.setText(R.id.tv_helptitle_id, hib.getHelptitle());
                    holder.setText(R.id.tv_type_name_id, hib.getHelptypename());
                    holder.setImageResource(R.id.iv_headimg_id, hib.getHeadimg());
                    holder.setRatingBar(R.id.rb_evaluate_id, hib.getEvaluate());
                    holder.setText(R.id.tv_areaname_id, hib.getAreaname());
                    holder.setText(R.id.tv_viewcount_id, hib.getViewcount() + "浏览");
                    holder.setText(R.id.tv_helpcash_id, String.valueOf(hib.getHelpcash()));
                    holder.setText(R.id.tv_helpdeadline_id, hib.getHelpdeadline());
                    holder.setText(R.id.tv_helpdestination_id, hib.getHelpdestination());
                    holder.setText(R.id.tv_rush_order_id, "抢单");
                }
            };
            livHelpId.setAdapter(mydapterlist);
            //筛选
            popupTypeList = LayoutInflater.from(mContext).inflate(R.layout.popup_type_list, null);
            ListView lvTypePopId = (ListView) popupTypeList.findViewById(R.id.lv_type_pop_id);
            // The popup list uses the same listener as the main list; onItemClick tells the two
            // apart by the parent's id.
            lvTypePopId.setOnItemClickListener(this);
            myTypedapter = new MyBaseAdapter<PayTimeCampusInfo>(mContext, pay_time_campus_List, R.layout.popup_type_list_item) {
                @Override
                public void convert(ViewHolder holder, PayTimeCampusInfo name, int position) {
                    holder.setText(R.id.tv_name, name.getName());
                }
            };
            lvTypePopId.setAdapter(myTypedapter);

            // The type tabs and the first page are requested back to back, and the list does not
            // wait for the tabs to arrive.
            getHelpTypeList();
            getHelpListInfo();
        } catch (Exception e) {
        }
    }

    //条件搜索(搜索框搜索+分类的搜索)
    public void conditionalSearch(String title) {
        // Sets the title filter, shows the clear icon and fetches again from page 0; the sort,
        // campus and type filters stay as they are.
        helptitle = title;
        tvSearchId.setText(title);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();
    }

    //获取帮帮类型(公共接口,不校验令牌)
    private void getHelpTypeList() {
        VolleyRequestData.getInstance().sendGetRequest(mContext, HTTPAPI.HTTP_HELP_INDEX_HELPTYPELIST, new PublicGetDataInterface() {
            @Override
            public void getGetJsonData(String response) {
                try {
                    NLog.i(TAG, " ====帮帮类型================>" + response);
                    HelpTypeInfo hti = Utils.jsonFromJson(response, HelpTypeInfo.class);
                    if (hti.isSuccess()) {
                        htList.clear();
                        // Old buttons are removed before the row is rebuilt, so a second reply
                        // does not duplicate the tabs.
                        linearTypeId.removeAllViews();
                        htList.addAll(hti.getHelptypelist());
                        // The "all" tab carries -1, the no-filter value, and is checked by
                        // default.
                        RadioButton radiobutton = setRadioButton("全部", -1);
                        radiobutton.setChecked(true);
                        Utils.setTabSelected(radiobutton, linearTypeId, activity, htList.size());
                        for (HelpTypeInfo.HelptypelistBean htlb : htList) {
                            setRadioButton(htlb.getHelptypename(), htlb.getHelptypeid());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure nothing changes: the tab row keeps its earlier buttons, which is none on
            // the first load.
            @Override
            public void getGettError(VolleyError error) {
            }
        });
    }

    private RadioButton setRadioButton(String txt, int typeid) {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setText(txt);
        // The type id travels as a string tag and is parsed back on click; for example, tag "-1"
        // on the all tab clears the type filter.
        radioButton.setTag(String.valueOf(typeid));
        radioButton.setTextSize(16.0f);
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setPadding(30, 18, 80, 10);
        radioButton.setTextColor(getResources().getColorStateList(R.color.btn_text_color));
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helptypeid = Integer.parseInt(v.getTag().toString());
                Utils.setTabSelected((RadioButton) v, linearTypeId, activity, htList.size());
                getRefresh();
            }
        });
        // Buttons are appended in call order, so the all tab comes first and the server's types
        // follow in list order.
        linearTypeId.addView(radioButton);
        return radioButton;
    }

    //获取帮帮列表数据
    private void getHelpListInfo() {
        try {
            // Stops any running refresh or load-more indicator and stamps the refresh time when
            // the request is sent, not when the reply arrives.
            onLoad();
            // A new map from Utils.getMapAddTokenString for each request; only filters that are
            // actually set are added to it.
            params = Utils.getMapAddTokenString();
            if (areaid != -1) {
                params.put("areaid", String.valueOf(areaid));
            }
            if (!TextUtils.isEmpty(helptitle)) {
                params.put("helptitle", helptitle);
            }
            if (helpflag != -1) {
                params.put("helpflag", String.valueOf(helpflag));
            }
            if (helptypeid != -1) {
                params.put("helptypeid", String.valueOf(helptypeid));
            }
            // page and rows are always sent. For example, the third load-more after a refresh
            // sends page 3 with rows equal to MyConstant.ROWS.
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(MyConstant.ROWS));
            VolleyRequestData.getInstance().sendPostRequest(mContext, "", HTTPAPI.HTTP_HELP_INDEX_HELPSEARCH, params, new PublicPostDataInterface() {

                @Override
                public void getPostJsonData(String response) {
                    getHandleListInfo(response);
                }

                @Override
                public void getPostError(VolleyError error) {
                    // Network errors are only logged, and the list keeps the rows it already had.
                    NLog.i(TAG, "请求链接异常,请注意网络!");
                }
            });
        } catch (Exception e) {
        }
    }

    private void getHandleListInfo(String response) {
        try {
            NLog.i(TAG, ": =====帮帮列表数据============>" + response);
            HelpListInfo hli = Utils.jsonFromJson(response, HelpListInfo.class);
            // An invalid token opens the forced-return dialog and leaves the list untouched.
            if (!hli.isTokenresult()) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (hli.isSuccess()) {
                    // Rows are appended, never replaced. getRefresh empties hIList first, so a
                    // refresh shows only the new page, while load-more makes the list grow.
                    hIList.addAll(hli.getHelpInfo());
                }
                // Notified even when the result is unsuccessful, so the view still matches hIList.
                mydapterlist.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取学校校区:第一次点选校区时获取(首页顺路带同时请求同一接口,同时请求会被取消)
    private void getAreaInfo(final View v) {
        params = Utils.getMapAddTokenString();
        // schoolid is sent only when it is present; otherwise the request goes out without it.
        if (!TextUtils.isEmpty(schoolid)) {
            params.put("schoolid", schoolid);
        }
        VolleyRequestData.getInstance().sendPostRequest(mContext, "", HTTPAPI.HTTP_HOME_INDEX_AREAINFO, params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                try {
                    NLog.i(TAG, " ===获取学校校区=====>" + response);
                    UserCampusInfo uc = Utils.jsonFromJson(response, UserCampusInfo.class);
                    if (!uc.isTokenresult()) {
                        SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                    } else if (uc.isSuccess()) {
                        aIList.clear();
                        // Cached in aIList, so the next campus tap builds the menu without a
                        // request.
                        aIList.addAll(uc.getAreaInfo());
                        addCampusLIst();
                        // The popup opens from the reply, anchored to the tapped view, so a slow
                        // reply also opens the menu late.
                        new_PopWindow(v);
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

    //复用选项的(薪酬排序)
    private void addPayLIst() {
        // Clearing first leaves only this menu's options in the shared list. Ids 1 and 2 are sent
        // as helpflag, and -1 drops that filter.
        pay_time_campus_List.clear();
        pay_time_campus_List.add(new PayTimeCampusInfo(-1, "默认排序"));
        pay_time_campus_List.add(new PayTimeCampusInfo(1, "酬金由高到低"));
        pay_time_campus_List.add(new PayTimeCampusInfo(2, "酬金由低到高"));
    }

    //复用选项的(时间排序)
    private void addTimeLIst() {
        // Ids 3 and 4 go out in the same helpflag field as the pay ids, so only one of the pay and
        // time sorts applies at a time.
        pay_time_campus_List.clear();
        pay_time_campus_List.add(new PayTimeCampusInfo(-1, "默认排序"));
        pay_time_campus_List.add(new PayTimeCampusInfo(3, "最新发布"));
        pay_time_campus_List.add(new PayTimeCampusInfo(4, "最晚结束"));
    }

    //复用选项的(校区排序)
    private void addCampusLIst() {
        // Each campus becomes an option carrying its area id; unlike the pay and time menus, this
        // menu has no -1 entry.
        pay_time_campus_List.clear();
        for (UserCampusInfo.AreaInfoBean ab : aIList) {
            pay_time_campus_List.add(new PayTimeCampusInfo(ab.getAreaid(), ab.getAreaname()));
        }
    }

    //发布:先选择帮帮类型
    private void showHelpTypeDialog() {
        // Lists the types already fetched; if the type request has not succeeded, the dialog has
        // no items.
        String[] names = new String[htList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = htList.get(i).getHelptypename();
        }
        new AlertDialog.Builder(activity).setTitle("请选择帮帮类型").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bl = Utils.getBundle();
                // which indexes htList directly, because names was built from htList in the same
                // order.
                bl.putString("helptypename", htList.get(which).getHelptypename());
                bl.putInt("helptypeid", htList.get(which).getHelptypeid());
                Utils.startActivity(activity, HelpAddRelease.class, 109, bl);
            }
        }).show();
    }

    @Override
    public void onRefresh() {
        getRefresh();
    }

    //下拉刷新(MainActivity也会在本页视图创建前调用)
    public void getRefresh() {
        // Order matters: page is reset and the list cleared before the fetch, so the reply fills
        // an empty list.
        page = 0;
        hIList.clear();
        // The adapter is still null when this runs before setOnClick has built it, as the note
        // above says.
        if (mydapterlist != null) {
            mydapterlist.notifyDataSetChanged();
        }
        getHelpListInfo();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the fetch, so the request asks for the next page.
        page++;
        getHelpListInfo();
    }

    private void onLoad() {
        livHelpId.stopRefresh();
        livHelpId.stopLoadMore();
        livHelpId.setRefreshTime(Utils.getCurrent_time("yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.liv_help_id://帮帮列表的点击事件
                // Positions 0 and 1 are not data, so data row i sits at position i + 2. For
                // example, position 2 opens hIList[0], and positions past the end of the list are
                // ignored.
                if (position >= 2 && position - 2 < hIList.size()) {    //过滤头部和底部
                    Bundle bl = Utils.getBundle();
                    bl.putInt("helpId", hIList.get(position - 2).getHelpid());
                    Utils.startActivity(mContext, HelpItemDetailed.class, bl);
                }
                break;
            case R.id.lv_type_pop_id://筛选
                switch (sortType) {
                    case 0://薪酬排序
                        // The pick sets helpflag and resets the time label, because the pay and
                        // time menus share helpflag.
                        helpflag = pay_time_campus_List.get(position).getId();
                        tvPayId.setText(pay_time_campus_List.get(position).getName());
                        tvTimeId.setText("时间排序");
                        break;
                    case 1://时间排序
                        helpflag = pay_time_campus_List.get(position).getId();
                        tvTimeId.setText(pay_time_campus_List.get(position).getName());
                        tvPayId.setText("薪酬排序");
                        break;
                    case 2://校区排序
                        // Sets the campus filter; it is sent as areiad in the next request.
                        areaid = pay_time_campus_List.get(position).getId();
                        tvCampusId.setText(pay_time_campus_List.get(position).getName());
                        break;
                }
                // Fetches with the new filter first, then closes the menu.
                getRefresh();
                pw.dismiss();
                break;
        }
    }

    private void new_PopWindow(View v) {
        // Reconfigures the shared popup on every open: the same content view, with its width
        // matched to the tapped header view.
        pw.setContentView(popupTypeList);
        pw.setWidth(v.getWidth());
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        pw.showAsDropDown(v);
        // Notified after showing, so the popup list reflects the options the caller has just
        // refilled.
        myTypedapter.notifyDataSetChanged();
    }

    /**
     * One class serves all the header views and the publish button, switching on the view id; each
     * view gets its own instance, which holds no state.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pay_id:
                    sortType = 0;//薪酬排序
                    // sortType is set before the options are built, so a pick in the popup is
                    // applied to the right field.
                    addPayLIst();
                    new_PopWindow(v);
                    break;
                case R.id.tv_time_id:
                    sortType = 1;//时间排序
                    addTimeLIst();
                    new_PopWindow(v);
                    break;
                case R.id.tv_campus_id:
                    sortType = 2;//校区排序
                    // The first campus tap fetches the campuses and opens the menu from the reply;
                    // later taps reuse aIList.
                    if (aIList.isEmpty()) {
                        getAreaInfo(v);
                    } else {
                        addCampusLIst();
                        new_PopWindow(v);
                    }
                    break;
                case R.id.et_search_id://搜索
                    Bundle bl = Utils.getBundle();
                    // typeId 1 comes back together with the title from UserTitleSearch under
                    // request code 108.
                    bl.putInt("typeId", 1);
                    Utils.startActivity(activity, UserTitleSearch.class, 108, bl);
                    break;
                case R.id.iv_empty_condition_id://清空条件
                    // Clears only the title filter; the sort, campus and type filters stay.
                    helptitle = null;
                    ivEmptyConditionId.setVisibility(View.GONE);
                    tvSearchId.setText("搜索");
                    getRefresh();
                    break;
                case R.id.tv_help_add_id://发布
                    // Publishing is offered only when BaseFragment's isUserLogin returns true.
                    if (isUserLogin()) {
                        showHelpTypeDialog();
                    }
                    break;
            }
        }
    }
}
