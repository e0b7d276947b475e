/*
 * Shows a pull-to-refresh list of goods that loads one page at a time by POST. A header above the
 * list holds type radio buttons, a search field and a clear icon. Goods types arrive by GET and
 * become radio buttons tagged with type ids. Picking a type, returning a search term from the
 * search screen, clearing the search, or a successful return from the details screen each reset
 * page to 0, empty bIList and request again. The fields typeid, name and page decide each
 * request's parameters. Each response is appended to bIList, which backs the list adapter.
 */
package com.melvolor.swxy.activity;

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
 * 生活用品
 */
public class ArticlesForDailyUse extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = ArticlesForDailyUse.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturn;
    @Bind(R.id.tv_title_id)
    TextView titleId;
    @Bind(R.id.liv_qiu_gou_id)
    XListView livqiugouId;
    private int index = 0;

    private View qiugouListHead;
    RadioGroup lineartypeid;
    TextView tvSearchId;
    private ImageView ivEmptyConditionId;
    private PopupWindow popupWindow = null;
    private ListView lvType;
    private WindowManager windowManager;
    private int sortType = 0;
    private List<PayTimeCampusInfo> pay_time_campus_List = new ArrayList<>();
    private List<SecondhandGoodsInfo.GoodsInfoBean> bIList = new ArrayList<>();
    private List<UserCampusInfo.AreaInfoBean> aIList = new ArrayList<>();
    private List<Goodstypeinfo.GoodstypeinfoBean> goodsTypeList = new ArrayList<>();
    private View popupTypeView;
    private ListView lvTypePopId;
    private MyBaseAdapter myTypedapter;
    /**
     * Each call to getReleaseInfo builds this map again, so filters from an earlier request never
     * carry over.
     */
    private Map<String, String> params;
    private String schoolid;
    /**
     * Zero-based page index sent to the server. Refresh sets it to 0 and load-more raises it by
     * one.
     */
    private int page = 0;
    /**
     * A value of -1 means no type filter, and the typeid parameter is then left out of the
     * request.
     */
    private int typeid = -1;
    private int areaid = -1;
    /**
     * Search term from the search screen. When it is null or empty, the name parameter is left
     * out.
     */
    private String name = null;
    private int flag = -1;

    @Override
    protected int getLayoutView() {
        return R.layout.articles_for_daily_use_activity;
    }

      /**
       * Adapter over bIList. Its notifyDataSetChanged is called after every change to that list.
       */
      MyBaseAdapter mydapterlist;

    @Override
    protected void initView() {
         // setOnClick must run before init and addTypeData, because it inflates the header views
         // that both of them use.
         windowManager = getWindowManager();
        setOnClick();
        init();
         addTypeData();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        ivReturn.setImageResource(R.mipmap.return_icon);
        titleId.setText("生活用品");
        // Requests the first page using the starting state: page 0, no type and no name.
        getReleaseInfo();
    }

    /**
     * Inflates the header and finds its search field, clear icon and type radio group. It then
     * turns on pull-to-refresh and load-more, and routes their callbacks and item taps to this
     * activity.
     */
    private void setOnClick() {
        popupWindow = new PopupWindow();
        qiugouListHead = View.inflate(mContext, R.layout.articles_for_daily_use_list_head, null);
        lineartypeid = (RadioGroup) qiugouListHead.findViewById(R.id.linear_type_id);
        tvSearchId = (TextView) qiugouListHead.findViewById(R.id.et_search_id);
        ivEmptyConditionId=(ImageView)qiugouListHead.findViewById(R.id.iv_empty_condition_id);
        tvSearchId.setOnClickListener(new MyOnClickListener());
        ivEmptyConditionId.setOnClickListener(new MyOnClickListener());
        livqiugouId.setPullLoadEnable(true);
        livqiugouId.setPullRefreshEnable(true);
        livqiugouId.setXListViewListener(this);
        livqiugouId.setOnItemClickListener(this);
    }

    //========================获取类型=============================================

    private void addTypeData() {
        try {
            // Fetches the goods-type list. A failed request, or an exception while sending it, is
            // ignored, which leaves the type row empty.
            VolleyRequestData.getInstance().sendGetRequest(mContext, "https://203.0.113.10/4dschool/index.php/service/usedgoods/getgoodstypeinfo", new PublicGetDataInterface() {

                @Override
                public void getGetJsonData(String result) {
                    getHandleType(result);
                }

                @Override
                public void getGettError(VolleyError error) {

                }
            });
        } catch (Exception e) {

        }
    }



    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Views are told apart by id, because the search field and the clear icon share this
            // listener class.
            switch (v.getId()) {
                case R.id.et_search_id:
                    // Opens the search screen with typeId 135 and request code 108.
                    // onActivityResult checks for both of these values before it runs a
                    // conditional search.
                    Bundle bl = Utils.getBundle();
                    bl.putInt("typeId", 135);
                    Utils.startActivity(mActivity, UserTitleSearch.class, 108, bl);
                    break;
                case R.id.iv_empty_condition_id://清空条件

                    // Clearing the term and hiding the icon before the refresh makes the new
                    // request leave the name parameter out.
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
     * Called with the term the search screen returned. It shows the term in the header and reloads
     * from page 0 filtered by that name.
     */
    public  void     conditionalSearch(String title) {


        name = title;
        tvSearchId.setText(title);
        ivEmptyConditionId.setVisibility(View.VISIBLE);
        getRefresh();

    }
    /****************************************************生活用品=================================================*/
    private void getReleaseInfo() {
        try {
            // Stops any refresh or load-more indicator that is still showing before the next
            // request is sent.
            onLoad();
            params = Utils.getMapAddTokenString();

            // For example, with type 7 chosen and the term "lamp" on the first page, the request
            // sends typeid=7, name=lamp, page=0 and rows set to MyConstant.ROWS.
            if (typeid != -1) {
                params.put("typeid", String.valueOf(typeid));
            }
            if(!TextUtils.isEmpty(name)){
                params.put("name",name);
            }

            params.put("page", String.valueOf(page));
            params.put("rows", String.valueOf(MyConstant.ROWS));

            VolleyRequestData.getInstance().sendPostRequest(mContext, "","https://203.0.113.10/4dschool/index.php/service/usedgoods/myusedgoodssearch", params, new PublicPostDataInterface() {

                @Override
                public void getPostJsonData(String result) {
                    getHandleListInfo(result);
                }

                @Override
                public void getPostError(VolleyError error) {
                    if (page > 0) page--;
                    startToast("请求链接异常,请注意网络!");
                }
            });
        }catch (Exception e){
        }
    }


    /**
     * Rebuilds the type row from the server's reply. Clearing both the list and the radio group
     * first means a repeat call does not duplicate buttons.
     */
    private void getHandleType(String result) {
        try {
            goodsTypeList.clear();
            lineartypeid.removeAllViews();
            NLog.i(TAG, " ====类型================>" + result);
            Goodstypeinfo bi = Utils.jsonFromJson(result, Goodstypeinfo.class);
            goodsTypeList.addAll(bi.getGoodstypeinfo());
            // The "全部" button is added only when at least one type came back. Its tag -1 later
            // clears the type filter.
            if (goodsTypeList.size() > 0) {
                RadioButton radiobutton = setRadioButton("全部");
                lineartypeid.addView(radiobutton);
                radiobutton.setChecked(true);
                radiobutton.setTag(String.valueOf(-1));
                Utils.setTabSelected(radiobutton, lineartypeid, mActivity, goodsTypeList.size());
            }

            for (Goodstypeinfo.GoodstypeinfoBean htlb : goodsTypeList) {
                RadioButton radiobutton = setRadioButton(htlb.getGoodstypename());
                lineartypeid.addView(radiobutton);
                radiobutton.setChecked(false);
                // Each button keeps its type id as a string tag. mOnClickListener parses it back
                // to an int.
                radiobutton.setTag(String.valueOf(htlb.getGoodstypeid()));
            }
        } catch (Exception e) {
        }

    }
    /**
     * Handles a page of goods. If the token check fails, a forced-return dialog is shown and the
     * list is not touched.
     */
    private void getHandleListInfo(String result) {
        try {
            iscancelAll=false;
            NLog.i(TAG, ": =====生活用产品列表数据============>" + result);
            SecondhandGoodsInfo hli = Utils.jsonFromJson(result, SecondhandGoodsInfo.class);
            if (!hli.isTokenresult()) {//被挤下线
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else {
                if (hli.isSuccess()) {
                    // Results are appended rather than replacing the list, so pages build up.
                    // getRefresh empties the list first when a fresh start is needed.
                    bIList.addAll(hli.getGoodsInfo());
                } else {
                    startToast(hli.getMsg());
                }
                 // The adapter is notified whether or not the request succeeded, as long as the
                 // token was valid.
                 mydapterlist.notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    /**
     * Builds one type tab. The later setTextColor call with a color state list replaces the fixed
     * color set earlier, so the text color follows the checked state.
     */
    private RadioButton setRadioButton(String txt) {

        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setText(txt);
        radioButton.setTextSize(16f);
        radioButton.setTextColor(getResources().getColor(R.color.color_747474));
        // A transparent button drawable hides the radio circle, so only the text shows which tab
        // is chosen.
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setPadding(30, 18, 80, 10);
        radioButton.setCompoundDrawablePadding(15);
        radioButton.setTextColor(getResources().getColorStateList(R.color.btn_text_color));
        radioButton.setOnClickListener(new mOnClickListener());

        return radioButton;
    }
    /**
     * Sets up the list header, the goods adapter, and a popup list with its own adapter over
     * pay_time_campus_List.
     */
    private void init() {
        try {


            // The header is added before setAdapter, which older ListView versions require.
            livqiugouId.addHeaderView(qiugouListHead, null, true);
            mydapterlist = new MyBaseAdapter<SecondhandGoodsInfo.GoodsInfoBean>(mContext, bIList, R.layout.secondhand_goods_liv_item) {
                @Override
                public void convert(ViewHolder holder, SecondhandGoodsInfo.GoodsInfoBean bb, int position) {
                    // Items without an image path show a placeholder instead of starting an image
                    // load.
                    if (!TextUtils.isEmpty(bb.getImg1())) {
                        holder.setImageResourceLoader(R.id.iv_img1_id, bb.getImg1());
                    } else {
                        holder.setImageResource(R.id.iv_img1_id, R.mipmap.no_pictures);
                    }
                    holder.setText(R.id.tv_bookname_id, bb.getGoodsname());
                    holder.setText(R.id.tv_content_id, bb.getContent());
                    holder.setText(R.id.tv_price_id,"￥"+bb.getPrice());
                    holder.setText(R.id.tv_viewcount_id,"浏览数 "+bb.getViewcount());

                }
            };
            livqiugouId.setAdapter(mydapterlist);

            // =====PopupWindow==============
            popupTypeView = LayoutInflater.from(mContext).inflate(R.layout.popup_type_list, null);
            lvTypePopId = (ListView) popupTypeView.findViewById(R.id.lv_type_pop_id);
            // This shares the activity's item listener. Taps in the popup list fall to the default
            // case of onItemClick and do nothing.
            lvTypePopId.setOnItemClickListener(this);
            myTypedapter = new MyBaseAdapter<PayTimeCampusInfo>(mContext, pay_time_campus_List, R.layout.popup_type_list_item) {
                @Override
                public void convert(ViewHolder holder, PayTimeCampusInfo name, int position) {
                    holder.setText(R.id.tv_name, name.getName());

                }
            };
            lvTypePopId.setAdapter(myTypedapter);

        } catch (Exception e) {
        }


    }

   @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bl;
        switch (parent.getId()) {
            case R.id.liv_qiu_gou_id:
                // Position 0 is not checked here: the list's own header and its load-more footer
                // are added as not selectable, so a tap on them sends no item click.
                if (position == 1) {
                    return;
                }
                bl = Utils.getBundle();
                // List position 2 maps to bIList index 0, so a tap at position 5 opens the goods
                // at index 3. Request code 136 lets onActivityResult refresh after a successful
                // return.
                bl.putInt("goodsid",bIList.get(position-2).getGoodsid());
                Utils.startActivity(mActivity, ArticlesForDailyUseItmeDetails.class, 136, bl);
                break;

            default:
                break;

        }

    }


    @OnClick({R.id.iv_return_id })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                // Bound through the view binder's debounced listener. It closes this screen
                // through BaseActivity.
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
     * Resets to page 0 and empties the list before requesting again. Without the clear, the new
     * first page would be appended after the old results.
     */
    public void getRefresh(){
        page = 0;
        iscancelAll = true;
        bIList.clear();
        mydapterlist.notifyDataSetChanged();
        getReleaseInfo();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and getReleaseInfo steps it back if the request
        // fails, so the next load-more asks for the same page again.
        page++;
        getReleaseInfo();
    }

    /**
     * Called before each request. Along with stopping both indicators, it stamps the refresh
     * header with the current time as HH:mm:ss.
     */
    private void onLoad() {
        livqiugouId.stopRefresh();
        livqiugouId.stopLoadMore();
        livqiugouId.setRefreshTime(Utils.getCurrent_time("HH:mm:ss"));
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // 135=表示条件查询
        Bundle bl;
        try {

            // getBooleanExtra defaults to false, so a result without the success flag is ignored.
            if (requestCode == 108 && data != null && (data.getBooleanExtra("success", false))) {
                bl = data.getBundleExtra("bundle");
                if (bl != null) {
                    switch (bl.getInt("typeId")) {
                        case 135:
                            conditionalSearch( bl.getString("searchName"));
                            NLog.i(TAG, "onActivityResult: =二手用品发布==接收=====>" + bl.getString("searchName"));
                            break;
                        default:
                            break;
                    }

                }
            }

            // When the details screen reports success, the list reloads from page 0.
            if (requestCode == 136 && data != null && (data.getBooleanExtra("success", false))) {
                getRefresh();
            }

        } catch (Exception e) {

        }
    }
    private class mOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag set in getHandleType is parsed here. The value -1 comes from the "全部" tab
            // and removes the type filter.
            int typeids = Integer.parseInt(v.getTag().toString());
            if (typeids == -1) {
                typeid = -1;
            } else {
                typeid = typeids;
            }
            // Updates the tab styling before the refresh. The list then reloads from page 0 with
            // the new typeid.
            Utils.setTabSelected(((RadioButton) v), lineartypeid, mActivity, goodsTypeList.size());
            getRefresh();

        }
    }



}
