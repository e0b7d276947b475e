/*
 * Shows an AMap map centred on the user's position and marks nearby help orders fetched from the
 * server. The map's location layer calls activate; the first successful fix posts the coordinates,
 * then stops locating. The reply fills helpmaplist, and one marker is drawn per order, each tagged
 * with its list index. Tapping a marker reaches render through getInfoWindow, which copies that
 * order into the popup views and shows the popup; its rush button opens the detail screen with the
 * stored helpId. Lifecycle callbacks are forwarded to the MapView, and locating stops on pause.
 */
package com.melvolor.swxy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.btnpop.BtnPushPopupWindow;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.LocationInfo;
import com.melvolor.swxy.model.MapHelpInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapHelp extends BaseActivity implements LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter  {
    private final String TAG = getClass().getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    private AMap aMap;
    private MapView mapView;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private TextView mLocationErrText;
    /**
     * Stays -1 until a marker is rendered; after that it is the helpmaplist position of the last
     * rendered marker, read by showPopupWindow.
     */
    private int index = -1;
    private Map<String, String> params;
    /**
     * Filled once from the first successful reply. Markers hold indexes into this list, so it must
     * not be reordered or cleared while they remain.
     */
    private List<MapHelpInfo.HelpmapBean> helpmaplist = new ArrayList<>();
    /**
     * Id of the order last shown in the popup; the rush button passes it to the detail screen.
     */
    private int helpId = 0;
    private List<LocationInfo> infoList = new ArrayList<>();
    /**
     * Inflated on first use and then returned for every info window.
     */
    private View view  = null;
    private TextView titleUi;
    private TextView address;
    private ImageView cancel;
    /**
     * Created on the first popup and reused afterwards.
     */
    private PopupWindow pw;


    /**
     * Popup content inflated in initView; the tv fields below point into it, so setting them
     * changes what the popup displays.
     */
    View root;
    private TextView tvTypeNameId;
    private TextView tvHelpcashId;
    private TextView tvAreanameId;
    private TextView tvViewcountId;
    private TextView tvHelpdeadlineId;
    private TextView tvHelpdestinationId;
    private TextView tvHelptitleId;
    private ImageView ivHeadimgId;
    private RatingBar rbEvaluateId;

    @Override
    protected int getLayoutView() {
        return R.layout.map_help;
    }


    @Override
    protected void initView() {
        root = View.inflate(mContext, R.layout.map_pop_up_order,null);
        tvTypeNameId = (TextView) root.findViewById(R.id.tv_type_name_id);
        tvHelpcashId = (TextView) root.findViewById(R.id.tv_helpcash_id);
        tvAreanameId = (TextView) root.findViewById(R.id.tv_areaname_id);
        tvViewcountId = (TextView) root.findViewById(R.id.tv_viewcount_id);
        tvHelpdeadlineId = (TextView) root.findViewById(R.id.tv_helpdeadline_id);
        tvHelpdestinationId = (TextView) root.findViewById(R.id.tv_helpdestination_id);
        tvHelptitleId = (TextView) root.findViewById(R.id.tv_helptitle_id);
        ivHeadimgId = (ImageView) root.findViewById(R.id.iv_headimg_id);
        rbEvaluateId = (RatingBar) root.findViewById(R.id.rb_evaluate_id);
        root.findViewById(R.id.tv_rush_order_id).setOnClickListener(new MyOnClickListener());
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("地图帮助");
    }

    /**
     * Copies the order at index into root's views and shows the popup. It is reached only through
     * render, which sets index to a valid position first.
     */
    private void showPopupWindow() {
        helpId = helpmaplist.get(index).getHelpid();
        Utils.setUserHeadResourceLoader(ivHeadimgId,helpmaplist.get(index).getHeadimg());
        tvHelptitleId.setText(helpmaplist.get(index).getHelptitle());
        tvHelpdestinationId.setText(helpmaplist.get(index).getHelpdestination());
        tvHelpdeadlineId.setText(helpmaplist.get(index).getHelpdeadline());
        tvAreanameId.setText(helpmaplist.get(index).getAreaname());
        tvViewcountId.setText(String.valueOf(helpmaplist.get(index).getViewcount())+"浏览");
        tvHelpcashId.setText(String.valueOf(helpmaplist.get(index).getHelpcash()));
        tvTypeNameId.setText(helpmaplist.get(index).getHelptypename());
        rbEvaluateId.setRating(helpmaplist.get(index).getEvaluate());
        if(pw == null){
            pw=new PopupWindow(mContext);
        }
        pw.show(mActivity);
    }


    @Override
    protected void initLayout(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * The null check keeps setUpMap from running twice if init is called again. The error label
     * starts hidden until a fix fails.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mLocationErrText = (TextView) findViewById(R.id.location_errInfo_text);
        mLocationErrText.setVisibility(View.GONE);

        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    @OnClick(R.id.iv_return_id)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                removeActivity(mActivity);
                break;
        }
    }

    /**
     * Registering this activity as location source makes the map call activate when its location
     * layer needs fixes and deactivate when it stops.
     */
    private void setUpMap() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
    }

    /**
     * 根据用户位置获取帮助订单
     */
    private void setMarkOrder(double lng, double lat) {
        // Token parameters come from Utils; the user's coordinates are added to them as strings.
        params = Utils.getMapAddTokenString();
        params.put("userlongitude", String.valueOf(lng));
        params.put("userlatitude",String.valueOf(lat));
        // The reply is handled in the callback. A network error only shows a toast and draws
        // nothing.
        VolleyRequestData.getInstance().sendPostRequest(mContext, "获取订单...", "https://203.0.113.10/4dschool/index.php/help/helphome/helpmap", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String json) {
                NLog.i(TAG, " ===地图帮帮=====>" + json);
                handleMapDate(json);
            }

            @Override
            public void getPostError(VolleyError volleyError) {
                startToast("请求链接异常,请注意网络!");
            }

        });
    }

    /**
     * If the token check fails, the forced-return dialog is shown instead. A successful reply that
     * arrives while the list already holds orders is ignored.
     */
    private void handleMapDate(String json) {
        MapHelpInfo mh = Utils.jsonFromJson(json, MapHelpInfo.class);
        if (mh.isTokenresult()) {
            if(mh.isSuccess() && helpmaplist.isEmpty()){ //恢复界面重新定位时,已画出的订单不再重复添加
                helpmaplist.addAll(mh.getHelpmap());
                for (int i = 0; i < helpmaplist.size(); i++) {
                    // setObject(i) links each marker to its list position: the third order gets
                    // object 2, which render casts back into index. LatLng takes latitude first,
                    // so the latitude string is parsed before the longitude string. A coordinate
                    // that is not a number throws NumberFormatException here.
                    drawMarkerOnMap(new LatLng(Double.parseDouble(helpmaplist.get(i).getHelplatitude()), Double.parseDouble(helpmaplist.get(i).getHelplongitude())), helpmaplist.get(i).getHelptypename(), helpmaplist.get(i).getHelptitle()).setObject(i);
                }
            }
        } else {
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
        }
    }

    /**
     * Returns null when the map or the position is missing; otherwise returns the added marker.
     */
    private Marker drawMarkerOnMap(LatLng latlng, String title, String StartAddress) {
        if (aMap != null) {
            if (latlng != null) {
                // An anchor of 0.5, 1.0 puts the icon's bottom centre on the coordinate, so the
                // pin tip marks the spot.
                return aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 1.0f)
                        .position(latlng)
                        .title(title)
                        .snippet(StartAddress)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.help_location_img)));
            }
        }
        return null;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // A client is built only when none exists. Because deactivate nulls the client, the next
        // activate creates a new one that requests fixes every 1000 ms in high-accuracy mode.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setInterval(1000);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Dropping the listener makes onLocationChanged ignore any fix that still arrives.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix arriving after deactivate is dropped because mListener is null. An error code of 0
        // means the fix succeeded.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mLocationErrText.setVisibility(View.GONE);
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                String address = amapLocation.getAddress() + "=定位OK," +
                        "==Latitude=" + amapLocation.getLatitude()
                        + ":==" + amapLocation.getLongitude();
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                // Each successful fix posts one order request and then stops locating, so one
                // activation produces at most one request.
                setMarkOrder(amapLocation.getLongitude(), amapLocation.getLatitude());
                mlocationClient.stopLocation();
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                NLog.e(TAG, errText);
                mLocationErrText.setVisibility(View.VISIBLE);
                mLocationErrText.setText(errText);
            }
        }
    }

    /**
     * 地图恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 地图暂停并停止定位
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops locating while the screen is hidden; a later activate starts a fresh client.
        deactivate();
    }

    /**
     * 保存地图状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 地图与定位销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null if onPause's deactivate ran first.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returning false keeps the map's default handling, which opens the marker's info window
        // and so calls getInfoWindow.
        return false ;
    }


    @Override
    public View getInfoWindow(final Marker marker) {
           // Returning a complete window here is what drives the order popup; getInfoContents is
           // left returning null.
           return render(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * 绑定数据并弹出订单窗口，返回自定义View
     *
     * @param marker 点击的Marker对象
     * @return 返回自定义View。
     */
    public View render(Marker marker) {
        // The cast relies on every marker carrying the Integer index set in handleMapDate.
        index = (int) marker.getObject();
        // 隐藏掉原来的bubble
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        showPopupWindow();
        // The view returned to the map is a separate, unfilled inflation of the popup layout. The
        // order data appears in the popup shown above.
        if(view == null){
            view = View.inflate(getApplicationContext(), R.layout.map_pop_up_order, null);
        }
        return view ;
    }

    /**
     * Displays root as its content, so the values showPopupWindow wrote into root's views are what
     * appears.
     */
    public class PopupWindow extends BtnPushPopupWindow<Void> {

        public PopupWindow(Context context) {
            super(context, null);
        }

        @Override
        protected View generateCustomView(Void aVoid) {
            return root;
        }
    }

    /**
     * Handles the rush button inside root. It closes the popup and opens HelpItemDetailed with the
     * helpId of the order last shown.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_rush_order_id:
                    // pw exists at this point, because the button lives in root, which is on
                    // screen only inside the popup.
                    pw.dismiss();
                    Bundle bl = Utils.getBundle();
                    bl.putInt("helpId",helpId);
                    Utils.startActivity(mContext, HelpItemDetailed.class,bl);
                    break;
            }
        }
    }
}
