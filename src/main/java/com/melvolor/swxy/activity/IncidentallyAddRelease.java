/*
 * Screen that publishes a post with title, origin, destination, phone, pay, start and end times
 * and content. initView prefills the phone and destination fields from stored values. The two time
 * labels open date pickers that write the chosen text back into them. The release button runs
 * verification, which snapshots every field into the string members, and only then posts those
 * members together with a token map. The server's msg is always shown; an invalid token opens a
 * forced-return dialog, and success sets isRelease before the screen finishes through getFinish.
 */
package com.melvolor.swxy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIDateTimeSaveListener;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.utils.TimeUtils;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.utils.WheelTimeUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功   能：发布顺路带
 */

public class IncidentallyAddRelease extends BaseActivity {

    private static final String TAG = IncidentallyAddRelease.class.getSimpleName();

    @Bind( R.id.iv_return_id )
    ImageView ivReturnId;
    @Bind( R.id.tv_title_id )
    TextView tvTitleId;
    @Bind( R.id.tv_otwstarttime_id )
    TextView tvOtwstarttimeId;
    @Bind( R.id.tv_otwendtime_id )
    TextView tvOtwendtimeId;
    @Bind( R.id.et_otwtitle_id )
    EditText etOtwtitleId;
    @Bind( R.id.et_otworigin_id )
    EditText etOtworiginId;
    @Bind( R.id.et_otwfinish_id )
    EditText etOtwfinishId;
    @Bind( R.id.et_otwphone_id )
    EditText etOtwphoneId;
    @Bind( R.id.et_otwpay_id )
    EditText etOtwpayId;
    @Bind( R.id.et_otwcontent_id )
    EditText etOtwcontentId;
    private WheelTimeUtils wt;
    /**
     * Replaced with a fresh token map on each valid release press, so values from an earlier
     * attempt are not carried over.
     */
    private Map<String, String> params;
    /**
     * These members are filled by verification and judgePhone and then read when the request is
     * built, so they hold the text as it was at the moment of the press.
     */
    private String otwtitleId;
    private String otworiginId;
    private String otwfinishId;
    private String otwpayId;
    private String otwstarttimeId;
    private String otwendtimeId;
    private String otwphoneId;
    private String otwcontentId;

    @Override protected int getLayoutView() {
        return R.layout.incidentally_add_release;
    }

    @Override protected void initView() {

        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("发布顺路带");

        wt = WheelTimeUtils.getInstance();
        wt.initContent();
        Utils.setNumberDecimal(etOtwpayId);
        // The user can still edit these prefilled values, and judgePhone checks whatever phone
        // text is present at release time.
        String telephone = Utils.getEditorValue("telephone");
        etOtwphoneId.setText(telephone);
        String dormitory = Utils.getEditorValue("dormitory");
        etOtwfinishId.setText(dormitory);
    }

    @Override protected void initLayout( Bundle savedInstanceState ) {

    }

    /**
     * Stays false until the server reports success; the return button passes the current value to
     * getFinish, so leaving without publishing passes false.
     */
    private boolean isRelease = false;
    @OnClick( {
            R.id.tv_otwstarttime_id, R.id.tv_otwendtime_id,
            R.id.iv_return_id, R.id.tv_releaseIncidentally_id
    } )
    public void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.iv_return_id:
                getFinish(110, isRelease);
                break;
            case R.id.tv_otwstarttime_id:
                // The picker opens at one minute (60000 ms) after the current time. The selected
                // text goes straight into the label, which verification later parses with the
                // pattern yyyy-MM-dd HH:mm:ss.
                DialogUIUtils.showDatePick(mActivity, Gravity.CENTER, "出发时间", System.currentTimeMillis()+60000L, 2, 0, new DialogUIDateTimeSaveListener() {
                    @Override
                    public void onSaveSelectedDate(int tag, String selectedDate) {
                        NLog.i(TAG, ": ==选择时间=========>" + selectedDate);
                        tvOtwstarttimeId.setText(selectedDate);
                    }
                }).show();
                break;
            case R.id.tv_otwendtime_id:
                // The end picker works the same way; nothing here stops an end before the start,
                // and that check is left to verification.
                DialogUIUtils.showDatePick(mActivity, Gravity.CENTER, "结束时间", System.currentTimeMillis() + 60000L, 2, 0, new DialogUIDateTimeSaveListener() {
                    @Override
                    public void onSaveSelectedDate(int tag, String selectedDate) {
                        NLog.i(TAG, ": ==选择时间=========>" + selectedDate);
                        tvOtwendtimeId.setText(selectedDate);
                    }
                }).show();
                break;

            case R.id.tv_releaseIncidentally_id:
                if ( verification() ) {
                    // The eight form values are added to the token map under otw-prefixed keys, so
                    // they are sent in one request.
                    params = Utils.getMapAddTokenString();
                    params.put("otwtitle", otwtitleId);
                    params.put("otworigin", otworiginId);
                    params.put("otwfinish", otwfinishId);
                    params.put("otwstarttime", otwstarttimeId);
                    params.put("otwendtime", otwendtimeId);
                    params.put("otwphone", otwphoneId);
                    params.put("otwpay", otwpayId);
                    params.put("otwcontent", otwcontentId);
                    VolleyRequestData.getInstance().sendPostRequest(mContext, "正在发布...", "https://203.0.113.10/4dschool/index.php/help/ontheway/publish", params, new PublicPostDataInterface() {
                        @Override
                        public void getPostJsonData( String response) {
                            NLog.i(TAG, "getPostJsonData: =====顺路带发布========>"+response);
                            try {
                                // getString and getBoolean throw JSONException on a missing key,
                                // which is only printed. For example, a reply without tokenresult
                                // still shows its msg and then does nothing else.
                                JSONObject jsonObject = new JSONObject(response);
                                String msg = jsonObject.getString("msg");
                                startToast(msg);
                                boolean tokenresult = jsonObject.getBoolean("tokenresult");
                                // A false tokenresult opens the forced-return dialog, and success
                                // is not read.
                                if (!tokenresult) {
                                    SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                                } else {
                                    boolean success = jsonObject.getBoolean("success");
                                    if (success) {
                                        // isRelease is set before getFinish so the value passed is
                                        // true; a false success leaves the screen open after the
                                        // message.
                                        isRelease = true;
                                        getFinish(110, isRelease);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void getPostError( VolleyError error ) {
                            // A network error only shows a toast; the form keeps its values, so
                            // the user can press again.
                            startToast("请求链接异常,请注意网络!");
                        }
                    });
                }
                break;
        }
    }

    private boolean verification() {
        boolean result = false;
        // Every field is read before any check, so the request sends exactly the text checked
        // here; the phone is read separately inside judgePhone.
        otwtitleId = etOtwtitleId.getText().toString();
        otworiginId = etOtworiginId.getText().toString();
        otwfinishId = etOtwfinishId.getText().toString();
        otwpayId = etOtwpayId.getText().toString();
        otwstarttimeId = tvOtwstarttimeId.getText().toString();
        otwendtimeId = tvOtwendtimeId.getText().toString();
        otwcontentId = etOtwcontentId.getText().toString();
        // Both times are parsed before the empty checks but compared only once both labels are
        // known to be non-empty. For example, start 10:00:00 and end 09:00:00 on the same day
        // fail, while equal times pass because only end < start is rejected.
        long mOtwStarttime = TimeUtils.getTimeStamp(otwstarttimeId, "yyyy-MM-dd HH:mm:ss");
        long mOtwEndtime = TimeUtils.getTimeStamp(otwendtimeId, "yyyy-MM-dd HH:mm:ss");

        // Checks run in form order and stop at the first failure, so each press shows at most one
        // toast; an empty title and an empty origin show only the title message.
        if ( TextUtils.isEmpty(otwtitleId) ) {
            startToast("请输入发布标题!");
        } else if ( TextUtils.isEmpty(otworiginId) ) {
            startToast("请输入起点!");
        } else if ( TextUtils.isEmpty(otwfinishId) ) {
            startToast("请输入终点!");
        } else if (!judgePhone()) {
            // judgePhone() already shows its own message
        } else if ( TextUtils.isEmpty(otwpayId) ) {
            startToast("请输入所需报酬!");
        } else if ( TextUtils.isEmpty(otwstarttimeId) ) {
            startToast("请选择出发时间!");
        } else if ( TextUtils.isEmpty(otwendtimeId) ) {
            startToast("请选择结束时间!");
        } else if(mOtwEndtime < mOtwStarttime) {
            startToast("结束时间不能小于出发时间!");
        } else if ( TextUtils.isEmpty(otwcontentId) ) {
            startToast("请输入顺路带内容!");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Besides returning the result, judgePhone stores the field text in otwphoneId, which the
     * request reads.
     */
    private boolean judgePhone() {
        boolean result = false;
        otwphoneId = etOtwphoneId.getText().toString();
        // An empty field and a malformed number get separate messages; only text accepted by
        // Utils.isMobileNO returns true.
        if ( "".equals(otwphoneId) ) {
            startToast("请输入联系电话!");
            result = false;
        } else if(!Utils.isMobileNO(otwphoneId)) {
            startToast("联系电话格式不正确!");
            result = false;
        } else {
            result = true;
        }
        return result;
    }

}
