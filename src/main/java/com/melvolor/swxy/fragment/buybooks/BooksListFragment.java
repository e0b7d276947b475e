/*
 * Shared base for the two second-hand book tabs: it builds a header with a book-type radio bar,
 * price/time/campus drop-downs and a search entry above a pull-to-refresh list, and pages results
 * from the URL each subclass supplies. Filter state sits in booktypeid, areaid, flag and bookname,
 * where -1 or null means the parameter is not sent. Every filter change goes through getRefresh,
 * which resets page to 0, clears the list and calls getBooksListInfo, while onLoadMore bumps page
 * and appends. Subclasses supply the layouts, the URL, parsing into their item type, row binding
 * and what opens on a tap or on publish. The three drop-downs share one PopupWindow and one option
 * list, and sortType records which one is open so onItemClick knows which field to set.
 */
package com.melvolor.swxy.fragment.buybooks;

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
import com.melvolor.swxy.model.BookresultInfo;
import com.melvolor.swxy.model.PayTimeCampusInfo;
import com.melvolor.swxy.model.UserCampusInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二手书籍两个标签页(发布/求购)的公共列表:书籍类型、价格/时间排序、校区筛选、标题搜索、分页
 */
public abstract class BooksListFragment<T> extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = BooksListFragment.class.getSimpleName();
    /**
     * List view whose data rows start at position 2, which onItemClick relies on.
     */
    protected XListView livBooksId;
    protected MyBaseAdapter<T> mydapterlist;
    /**
     * Backing list of the adapter; cleared by getRefresh and appended to on each successful page
     * response.
     */
    protected List<T> bIList = new ArrayList<>();
    /**
     * Request parameters, replaced by a fresh Utils.getMapAddTokenString() map on every list or
     * campus request.
     */
    private HashMap<String, String> params;
    private TextView tvSearchId, tvPayId, tvTimeId, tvCampusId;
    private ImageView ivEmptyConditionId;
    private RadioGroup linearTypeId;
    /**
     * Single popup reused for the price, time and campus drop-downs; its content is popupTypeView.
     */
    private PopupWindow pw = null;
    private View popupTypeView;
    private MyBaseAdapter myTypedapter;
    /**
     * Options of whichever drop-down is open; refilled by addPayLIst, addTimeLIst or addCampusLIst
     * right before showing, and read by position in onItemClick.
     */
    private List<PayTimeCampusInfo> pay_time_campus_List = new ArrayList<>();
    /**
     * Cached campuses; while empty, a campus click fetches them from the server first.
     */
    private List<UserCampusInfo.AreaInfoBean> aIList = new ArrayList<>();
    private List<BookresultInfo.BookresultBean> bookTypeList = new ArrayList<>();
    /**
     * Zero-based page sent with each request; onLoadMore increments it, getRefresh resets it.
     */
    private int page = 0;
    private int sortType = 0; //0:价格排序  1:时间排序  2:校区
    /**
     * Selected book type id; -1 when 全部 is chosen, and then booktypeid is left out of the request.
     */
    private int booktypeid = -1;
    /**
     * Selected campus id; -1 until a campus is picked, and left out of the request while -1.
     */
    private int areaid = -1;
    /**
     * Sort code from either the price or the time drop-down (1 or 2 for price, 3 or 4 for time, -1
     * for default); both write this one field, so only one sort is active.
     */
    private int flag = -1;
    /**
     * Title keyword from the search page; null when cleared, and sent only when non-empty.
     */
    private String bookname = null;

    //页面布局
    protected abstract int getLayoutId();

    //列表接口
    protected abstract String getListUrl();

    //列表行布局
    protected abstract int getItemLayoutId();

    //搜索页面返回的类型
    protected abstract int getSearchTypeId();

    /**
     * Binds one item into its row view; the list adapter's convert calls it for each row shown.
     */
    protected abstract void convertItem(ViewHolder holder, T item);

    //解析列表数据,成功返回数据列表,失败返回null
    protected abstract List<T> getBookInfo(String response);

    /**
     * Opens the detail page for a tapped item, already mapped from the list position.
     */
    protected abstract void startDetails(T item);

    /**
     * Opens the publish page; the publish button calls it only after isUserLogin() returns true.
     */
    protected abstract void startRelease();

    /**
     * Inflates the subclass layout with a null parent, so no parent layout params are applied.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * Wires header, list and popup, then sends the first two requests: the type list and page 0 of
     * the books. The header is added before setAdapter, which older ListView versions require.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        livBooksId = mFindViewById(R.id.liv_books_id);
        mFindViewById(R.id.tv_books_add_id).setOnClickListener(new MyOnClickListener());
        View listHead = View.inflate(mContext, R.layout.release_list_head, null);
        linearTypeId = (RadioGroup) listHead.findViewById(R.id.linear_type_id);
        tvPayId = (TextView) listHead.findViewById(R.id.tv_pay_id);
        tvPayId.setText("价格排序");
        tvTimeId = (TextView) listHead.findViewById(R.id.tv_time_id);
        tvTimeId.setText("时间排序");
        tvCampusId = (TextView) listHead.findViewById(R.id.tv_campus_id);
        tvSearchId = (TextView) listHead.findViewById(R.id.et_search_id);
        ivEmptyConditionId = (ImageView) listHead.findViewById(R.id.iv_empty_condition_id);
        tvPayId.setOnClickListener(new MyOnClickListener());
        tvTimeId.setOnClickListener(new MyOnClickListener());
        tvCampusId.setOnClickListener(new MyOnClickListener());
        tvSearchId.setOnClickListener(new MyOnClickListener());
        ivEmptyConditionId.setOnClickListener(new MyOnClickListener());
        livBooksId.addHeaderView(listHead, null, true);
        livBooksId.setPullLoadEnable(true);
        livBooksId.setPullRefreshEnable(true);
        livBooksId.setXListViewListener(this);
        livBooksId.setOnItemClickListener(this);
        // Row binding is delegated to the subclass through convertItem; position is not used.
        mydapterlist = new MyBaseAdapter<T>(mContext, bIList, getItemLayoutId()) {
            @Override
            public void convert(ViewHolder holder, T item, int position) {
                convertItem(holder, item);
            }
        };
        livBooksId.setAdapter(mydapterlist);
        pw = new PopupWindow();
        popupTypeView = LayoutInflater.from(mContext).inflate(R.layout.popup_type_list, null);
        ListView lvTypePopId = (ListView) popupTypeView.findViewById(R.id.lv_type_pop_id);
        // The popup list shares this fragment's onItemClick with the book list; the two are told
        // apart by parent id.
        lvTypePopId.setOnItemClickListener(this);
        myTypedapter = new MyBaseAdapter<PayTimeCampusInfo>(mContext, pay_time_campus_List, R.layout.popup_type_list_item) {
            @Override
            public void convert(ViewHolder holder, PayTimeCampusInfo name, int position) {
                holder.setText(R.id.tv_name, name.getName());
            }
        };
        lvTypePopId.setAdapter(myTypedapter);
        addTypeData();
        getBooksListInfo();
    }

    //条件搜索
    public void conditionalSearch(String title) {
        bookname = title;
        tvSearchId.setText(title);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();
    }

    //书籍类型
    private void addTypeData() {
        // Fetches the book types and rebuilds the radio bar: the group is emptied, then a checked
        // 全部 tab with tag -1 is added only when at least one type came back, followed by one tab
        // per type tagged with its booktypeid. For example types 3 and 5 give tags "-1", "3", "5".
        // Parse errors are caught and printed, and the error callback does nothing.
        VolleyRequestData.getInstance().sendGetRequest(mContext, HTTPAPI.HTTP_INDEX_PHP_SERVICE_USEDBOOK_GETBOOKTYPE, new PublicGetDataInterface() {
            @Override
            public void getGetJsonData(String response) {
                try {
                    BookresultInfo bi = Utils.jsonFromJson(response, BookresultInfo.class);
                    bookTypeList.clear();
                    linearTypeId.removeAllViews();
                    bookTypeList.addAll(bi.getBookresult());
                    if (bookTypeList.size() > 0) {
                        RadioButton radiobutton = setRadioButton("全部", -1);
                        radiobutton.setChecked(true);
                        Utils.setTabSelected(radiobutton, linearTypeId, activity, bookTypeList.size());
                    }
                    for (BookresultInfo.BookresultBean bb : bookTypeList) {
                        setRadioButton(bb.getBooktypename(), bb.getBooktypeid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getGettError(VolleyError error) {
            }
        });
    }

    /**
     * Creates a type tab, appends it to linearTypeId and returns it so the caller can check it.
     * The id travels as a string tag; a click parses it back into booktypeid, so 全部's -1 drops the
     * filter, then updates tab styling and reloads from page 0.
     */
    private RadioButton setRadioButton(String txt, int typeid) {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setText(txt);
        radioButton.setTag(String.valueOf(typeid));
        radioButton.setTextSize(16.0f);
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setPadding(30, 18, 80, 10);
        radioButton.setTextColor(getResources().getColorStateList(R.color.btn_text_color));
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                booktypeid = Integer.parseInt(v.getTag().toString());
                Utils.setTabSelected((RadioButton) v, linearTypeId, activity, bookTypeList.size());
                getRefresh();
            }
        });
        linearTypeId.addView(radioButton);
        return radioButton;
    }

    //书籍列表
    private void getBooksListInfo() {
        // Sends one page request with only the active filters, plus page and rows every time.
        // onLoad runs first, so the list indicators stop when the request is sent, not when it
        // returns. A parsed list is appended to bIList; a null result adds nothing, but the
        // adapter is still notified.
        try {
            onLoad();
            params = Utils.getMapAddTokenString();
            if (areaid != -1) {
                params.put("areaid", String.valueOf(areaid));
            }
            if (booktypeid != -1) {
                params.put("booktypeid", String.valueOf(booktypeid));
            }
            if (!TextUtils.isEmpty(bookname)) {
                params.put("bookname", bookname);
            }
            if (flag != -1) {
                params.put("flag", String.valueOf(flag));
            }
            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(MyConstant.ROWS));
            VolleyRequestData.getInstance().sendPostRequest(mContext, "", getListUrl(), params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    try {
                        NLog.i(TAG, ": =====书籍列表数据============>" + response);
                        List<T> list = getBookInfo(response);
                        if (list != null) {
                            bIList.addAll(list);
                        }
                        mydapterlist.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void getPostError(VolleyError error) {
                    startToast("请求链接异常,请注意网络!");
                }
            });
        } catch (Exception e) {
        }
    }

    //令牌失效时强制下线,失败时提示;返回是否成功
    protected boolean isListSuccess(boolean tokenresult, boolean success, String msg) {
        if (!tokenresult) {
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
        } else if (!success) {
            startToast(msg);
        }
        // Example: tokenresult true and success false shows msg and returns false, so the subclass
        // returns null and nothing is appended.
        return tokenresult && success;
    }

    //校区在第一次点选时获取(与其他页面同时请求同一接口会被取消)
    private void getAreaInfo(final View v) {
        // Adds schoolid only when one is stored. On success the campuses replace aIList, the
        // options are rebuilt and the popup opens under the clicked view; if none come back,
        // aIList stays empty and the next click requests again.
        params = Utils.getMapAddTokenString();
        String schoolid = Utils.getEditorValue("schoolid");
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
                        aIList.addAll(uc.getAreaInfo());
                        addCampusLIst();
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

    /**
     * Price options; -1 restores default order, 1 and 2 are sent as flag.
     */
    private void addPayLIst() {
        pay_time_campus_List.clear();
        pay_time_campus_List.add(new PayTimeCampusInfo(-1, "价格排序"));
        pay_time_campus_List.add(new PayTimeCampusInfo(1, "价格由高到低"));
        pay_time_campus_List.add(new PayTimeCampusInfo(2, "价格由低到高"));
    }

    /**
     * Time options in the same scheme, with codes 3 and 4.
     */
    private void addTimeLIst() {
        pay_time_campus_List.clear();
        pay_time_campus_List.add(new PayTimeCampusInfo(-1, "默认排序"));
        pay_time_campus_List.add(new PayTimeCampusInfo(3, "最新发布"));
        pay_time_campus_List.add(new PayTimeCampusInfo(4, "最晚结束"));
    }

    /**
     * Each cached campus becomes an option whose id is the areaid set on selection.
     */
    private void addCampusLIst() {
        pay_time_campus_List.clear();
        for (UserCampusInfo.AreaInfoBean ab : aIList) {
            pay_time_campus_List.add(new PayTimeCampusInfo(ab.getAreaid(), ab.getAreaname()));
        }
    }

    /**
     * Handles taps on both lists. In the book list the first two positions are not data, so
     * position 2 maps to bIList.get(0), and positions past the data fail the bound check. In the
     * popup, sortType picks the field to set, then the list reloads and the popup closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.liv_books_id:
                if (position >= 2 && position - 2 < bIList.size()) {    //过滤头部和底部
                    startDetails(bIList.get(position - 2));
                }
                break;
            case R.id.lv_type_pop_id:
                PayTimeCampusInfo pi = pay_time_campus_List.get(position);
                switch (sortType) {
                    // A price choice replaces any time sort in flag, so the time label goes back
                    // to its default.
                    case 0:  // 价格排序
                        flag = pi.getId();
                        tvPayId.setText(pi.getName());
                        tvTimeId.setText("时间排序");
                        break;
                    case 1:// 时间排序
                        flag = pi.getId();
                        tvTimeId.setText(pi.getName());
                        tvPayId.setText("价格排序");
                        break;
                    // Campus uses its own field, so it combines with either sort.
                    case 2:// 校区
                        areaid = pi.getId();
                        tvCampusId.setText(pi.getName());
                        break;
                }
                getRefresh();
                pw.dismiss();
                break;
        }
    }

    /**
     * Shows the shared popup under the anchor at the anchor's width; focus and outside touch let a
     * tap elsewhere close it. The adapter is notified after showing so the rows match the options
     * just rebuilt.
     */
    private void new_PopWindow(View v) {
        pw.setContentView(popupTypeView);
        pw.setWidth(v.getWidth());
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        pw.showAsDropDown(v);
        myTypedapter.notifyDataSetChanged();
    }

    /**
     * Handles every header button and the publish button by view id. Each drop-down click sets
     * sortType and rebuilds the options before opening the popup, which onItemClick depends on.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pay_id: //价格排序
                    sortType = 0;
                    addPayLIst();
                    new_PopWindow(v);
                    break;
                case R.id.tv_time_id://时间排序
                    sortType = 1;
                    addTimeLIst();
                    new_PopWindow(v);
                    break;
                case R.id.tv_campus_id: //校区
                    sortType = 2;
                    if (aIList.isEmpty()) {
                        getAreaInfo(v);
                    } else {
                        addCampusLIst();
                        new_PopWindow(v);
                    }
                    break;
                // Opens the title search page for a result with request code 108, passing the
                // subclass's typeId.
                case R.id.et_search_id://条件搜索
                    Bundle bl = Utils.getBundle();
                    bl.putInt("typeId", getSearchTypeId());
                    Utils.startActivity(activity, UserTitleSearch.class, 108, bl);
                    break;
                // Undoes conditionalSearch: drops the keyword, hides the icon, restores the
                // placeholder and reloads.
                case R.id.iv_empty_condition_id: //清空条件搜索
                    bookname = null;
                    ivEmptyConditionId.setVisibility(View.GONE);
                    tvSearchId.setText("搜索");
                    getRefresh();
                    break;
                case R.id.tv_books_add_id://发布
                    if (isUserLogin()) {
                        startRelease();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        getRefresh();
    }

    /**
     * Restarts paging; the list is emptied and redrawn at once so old rows vanish before the new
     * page arrives.
     */
    public void getRefresh() {
        page = 0;
        bIList.clear();
        mydapterlist.notifyDataSetChanged();
        getBooksListInfo();
    }

    /**
     * Requests the next page and appends it; after pages 0 and 1 are loaded, a pull asks for page
     * 2.
     */
    @Override
    public void onLoadMore() {
        page++;
        getBooksListInfo();
    }

    /**
     * Stops both list indicators and stamps the refresh time as HH:mm:ss.
     */
    private void onLoad() {
        livBooksId.stopRefresh();
        livBooksId.stopLoadMore();
        livBooksId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }
}
