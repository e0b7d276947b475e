/*
 * Shows a 42-cell timetable fetched from the server and lets a logged-in user replace or clear one
 * cell's text. Loading starts in initLayout through getClassClasslist, whose reply writes each
 * cell from the returned class list and then opens the cells for editing by setting
 * isAllowOperation. Tapping a cell goes through onClick to operation, which opens a dialog
 * prefilled with that cell's text. Its buttons call confirmReport with the cell number and either
 * the new text or an empty one. A successful update dismisses the dialog and calls
 * getClassClasslist again, so cell text is set only from a list reply, never edited locally.
 */
package com.melvolor.swxy.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.MyTimetableInfo;
import com.melvolor.swxy.model.ScheduleInfo;
import com.melvolor.swxy.model.WeekInfo;
import com.melvolor.swxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课表
 */
public class MyTimetable extends BaseActivity {

    /**
     * Log tag for the NLog line that records each raw list reply.
     */
    private static final String TAG = MyTimetable.class.getSimpleName();
    /**
     * The binder assigns these fields directly, so they must stay non-private. Each id maps
     * one-to-one to a cell number in onClick.
     */
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    /**
     * tv1Id through tv42Id are the timetable cells. Cell n is filled from getValue n of the class
     * list and is updated under classno n.
     */
    @Bind(R.id.tv_1_id)
    TextView tv1Id;
    @Bind(R.id.tv_2_id)
    TextView tv2Id;
    @Bind(R.id.tv_3_id)
    TextView tv3Id;
    @Bind(R.id.tv_4_id)
    TextView tv4Id;
    @Bind(R.id.tv_5_id)
    TextView tv5Id;
    @Bind(R.id.tv_6_id)
    TextView tv6Id;
    @Bind(R.id.tv_7_id)
    TextView tv7Id;
    @Bind(R.id.tv_8_id)
    TextView tv8Id;
    @Bind(R.id.tv_9_id)
    TextView tv9Id;
    @Bind(R.id.tv_10_id)
    TextView tv10Id;
    @Bind(R.id.tv_11_id)
    TextView tv11Id;
    @Bind(R.id.tv_12_id)
    TextView tv12Id;
    @Bind(R.id.tv_13_id)
    TextView tv13Id;
    @Bind(R.id.tv_14_id)
    TextView tv14Id;
    @Bind(R.id.tv_15_id)
    TextView tv15Id;
    @Bind(R.id.tv_16_id)
    TextView tv16Id;
    @Bind(R.id.tv_17_id)
    TextView tv17Id;
    @Bind(R.id.tv_18_id)
    TextView tv18Id;
    @Bind(R.id.tv_19_id)
    TextView tv19Id;
    @Bind(R.id.tv_20_id)
    TextView tv20Id;
    @Bind(R.id.tv_21_id)
    TextView tv21Id;
    @Bind(R.id.tv_22_id)
    TextView tv22Id;
    @Bind(R.id.tv_23_id)
    TextView tv23Id;
    @Bind(R.id.tv_24_id)
    TextView tv24Id;
    @Bind(R.id.tv_25_id)
    TextView tv25Id;
    @Bind(R.id.tv_26_id)
    TextView tv26Id;
    @Bind(R.id.tv_27_id)
    TextView tv27Id;
    @Bind(R.id.tv_28_id)
    TextView tv28Id;
    @Bind(R.id.tv_29_id)
    TextView tv29Id;
    @Bind(R.id.tv_30_id)
    TextView tv30Id;
    @Bind(R.id.tv_31_id)
    TextView tv31Id;
    @Bind(R.id.tv_32_id)
    TextView tv32Id;
    @Bind(R.id.tv_33_id)
    TextView tv33Id;
    @Bind(R.id.tv_34_id)
    TextView tv34Id;
    @Bind(R.id.tv_35_id)
    TextView tv35Id;
    @Bind(R.id.tv_36_id)
    TextView tv36Id;
    @Bind(R.id.tv_37_id)
    TextView tv37Id;
    @Bind(R.id.tv_38_id)
    TextView tv38Id;
    @Bind(R.id.tv_39_id)
    TextView tv39Id;
    @Bind(R.id.tv_40_id)
    TextView tv40Id;
    @Bind(R.id.tv_41_id)
    TextView tv41Id;
    @Bind(R.id.tv_42_id)
    TextView tv42Id;
    private List<WeekInfo> wList = new ArrayList<>();
    private int index = 0;
    private List<ScheduleInfo> sList = new ArrayList<>();
    /**
     * Reassigned from Utils.getMapAddTokenString before each request. Only confirmReport adds
     * classno and classcontent to it.
     */
    private Map<String, String> params;
    /**
     * Holds the dialog opened last by operation. The delete button and a successful update both
     * dismiss through this field, not through a local reference.
     */
    private AlertDialog alertDialog;

    /**
     * Layout resource handed to BaseActivity for this screen; it must contain every id the binder
     * looks up.
     */
    @Override
    protected int getLayoutView() {
        return R.layout.my_timetable_activity;
    }

    /**
     * Sets the header icon and title. It dereferences bound fields, so it needs binding to have
     * filled them first.
     */
    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("我的课表");
    }

    /**
     * Starts the only initial load. Until that reply arrives, the cells show only what the layout
     * gives them, and cell clicks depend on isAllowOperation's inherited value.
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        getClassClasslist();
    }

    //获取课表
    private void getClassClasslist() {
        // The list request sends only the token parameters. Its reply callback below decides
        // between the forced-return path, filling the grid, and a network toast.
        params = Utils.getMapAddTokenString();
        // The second argument is the text handed to the request helper alongside the request. One
        // callback handles a reply, the other a Volley network error.
        VolleyRequestData.getInstance().sendPostRequest(mContext, "获取课表...", "https://203.0.113.10/4dschool/index.php/home/class/classlist", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                // iscancelAll is cleared on every list reply before parsing. confirmReport sets it
                // true just before calling this method again, so after a reload it is false once
                // more.
                iscancelAll = false;
                NLog.i(TAG, "getPostJsonData: ===============>" + response);
                // The reply is parsed into MyTimetableInfo. tokenresult is checked before success,
                // so a rejected token takes the forced-return path even if the body also reports
                // success.
                MyTimetableInfo mti = Utils.jsonFromJson(response, MyTimetableInfo.class);
                if (!mti.isTokenresult()) {
                    // On a rejected token, the server's message is toasted and the forced-return
                    // dialog opens. The cells and isAllowOperation are left unchanged.
                    startToast(mti.getMsg());
                    SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                } else {
                    // When success is false, the grid is left as it was, but execution still
                    // reaches the line below that enables cell clicks.
                    if (mti.isSuccess()) {
                        MyTimetableInfo.ClasslistBean c = new MyTimetableInfo.ClasslistBean();
                        try {
                            // The bean from getClasslist replaces the one created just above. Cell
                            // n takes getValue n; for example, cell 17 shows String.valueOf of
                            // getValue17.
                            c = mti.getClasslist();
                            // All 42 setText calls run in cell order inside one try. If any getter
                            // or setText throws, the earlier cells keep their new text and the
                            // later ones keep their old text. The empty catch then drops the
                            // exception.
                            tv1Id.setText(String.valueOf(c.getValue1()));
                            tv2Id.setText(String.valueOf(c.getValue2()));
                            tv3Id.setText(String.valueOf(c.getValue3()));
                            tv4Id.setText(String.valueOf(c.getValue4()));
                            tv5Id.setText(String.valueOf(c.getValue5()));
                            tv6Id.setText(String.valueOf(c.getValue6()));
                            tv7Id.setText(String.valueOf(c.getValue7()));
                            tv8Id.setText(String.valueOf(c.getValue8()));
                            tv9Id.setText(String.valueOf(c.getValue9()));

                            tv10Id.setText(String.valueOf(c.getValue10()));
                            tv11Id.setText(String.valueOf(c.getValue11()));
                            tv12Id.setText(String.valueOf(c.getValue12()));
                            tv13Id.setText(String.valueOf(c.getValue13()));
                            tv14Id.setText(String.valueOf(c.getValue14()));
                            tv15Id.setText(String.valueOf(c.getValue15()));
                            tv16Id.setText(String.valueOf(c.getValue16()));
                            tv17Id.setText(String.valueOf(c.getValue17()));
                            tv18Id.setText(String.valueOf(c.getValue18()));

                            tv19Id.setText(String.valueOf(c.getValue19()));
                            tv20Id.setText(String.valueOf(c.getValue20()));
                            tv21Id.setText(String.valueOf(c.getValue21()));
                            tv22Id.setText(String.valueOf(c.getValue22()));
                            tv23Id.setText(String.valueOf(c.getValue23()));
                            tv24Id.setText(String.valueOf(c.getValue24()));
                            tv25Id.setText(String.valueOf(c.getValue25()));
                            tv26Id.setText(String.valueOf(c.getValue26()));
                            tv27Id.setText(String.valueOf(c.getValue27()));

                            tv28Id.setText(String.valueOf(c.getValue28()));
                            tv29Id.setText(String.valueOf(c.getValue29()));
                            tv30Id.setText(String.valueOf(c.getValue30()));
                            tv31Id.setText(String.valueOf(c.getValue31()));
                            tv32Id.setText(String.valueOf(c.getValue32()));
                            tv33Id.setText(String.valueOf(c.getValue33()));
                            tv34Id.setText(String.valueOf(c.getValue34()));
                            tv35Id.setText(String.valueOf(c.getValue35()));
                            tv36Id.setText(String.valueOf(c.getValue36()));

                            tv37Id.setText(String.valueOf(c.getValue37()));
                            tv38Id.setText(String.valueOf(c.getValue38()));
                            tv39Id.setText(String.valueOf(c.getValue39()));
                            tv40Id.setText(String.valueOf(c.getValue40()));
                            tv41Id.setText(String.valueOf(c.getValue41()));
                            tv42Id.setText(String.valueOf(c.getValue42()));
                        } catch (Exception e) {

                        }
                    }
                    // Enables cell clicks after any reply with a valid token, whether success was
                    // true or false. Only a rejected token or a network error leaves the flag
                    // untouched.
                    isAllowOperation = true;
                }
            }

            @Override
            public void getPostError(VolleyError error) {
                // A network failure only shows a toast. Nothing retries, and isAllowOperation is
                // not changed here.
                startToast("请求链接异常,请注意网络!");
            }
        });

    }

    /**
     * One handler serves the return icon and all 42 cells; the binder attaches a listener for each
     * listed id that calls this method. A new cell needs its id here, a field and a case below.
     */
    @OnClick({R.id.iv_return_id, R.id.tv_1_id, R.id.tv_2_id, R.id.tv_3_id, R.id.tv_4_id, R.id.tv_5_id, R.id.tv_6_id, R.id.tv_7_id, R.id.tv_8_id, R.id.tv_9_id, R.id.tv_10_id, R.id.tv_11_id, R.id.tv_12_id, R.id.tv_13_id, R.id.tv_14_id, R.id.tv_15_id, R.id.tv_16_id, R.id.tv_17_id, R.id.tv_18_id, R.id.tv_19_id, R.id.tv_20_id, R.id.tv_21_id, R.id.tv_22_id, R.id.tv_23_id, R.id.tv_24_id, R.id.tv_25_id, R.id.tv_26_id, R.id.tv_27_id, R.id.tv_28_id, R.id.tv_29_id, R.id.tv_30_id, R.id.tv_31_id, R.id.tv_32_id, R.id.tv_33_id, R.id.tv_34_id, R.id.tv_35_id, R.id.tv_36_id, R.id.tv_37_id, R.id.tv_38_id, R.id.tv_39_id, R.id.tv_40_id, R.id.tv_41_id, R.id.tv_42_id})
    public void onClick(View view) {
        // The return icon is let through even before the list has loaded. Any cell tap is ignored
        // until isAllowOperation is true.
        if (isAllowOperation || view.getId() == R.id.iv_return_id) {
            // Maps the clicked id to its cell number and field. For example, tapping tv_17_id
            // calls operation(17, tv17Id), and that 17 later becomes the classno of the update.
            switch (view.getId()) {
                case R.id.tv_1_id:
                    operation(1, tv1Id);
                    break;
                case R.id.tv_2_id:
                    operation(2, tv2Id);
                    break;
                case R.id.tv_3_id:
                    operation(3, tv3Id);
                    break;
                case R.id.tv_4_id:
                    operation(4, tv4Id);
                    break;
                case R.id.tv_5_id:
                    operation(5, tv5Id);
                    break;
                case R.id.tv_6_id:
                    operation(6, tv6Id);
                    break;
                case R.id.tv_7_id:
                    operation(7, tv7Id);
                    break;
                case R.id.tv_8_id:
                    operation(8, tv8Id);
                    break;
                case R.id.tv_9_id:
                    operation(9, tv9Id);
                    break;
                case R.id.tv_10_id:
                    operation(10, tv10Id);
                    break;
                case R.id.tv_11_id:
                    operation(11, tv11Id);
                    break;
                case R.id.tv_12_id:
                    operation(12, tv12Id);
                    break;
                case R.id.tv_13_id:
                    operation(13, tv13Id);
                    break;
                case R.id.tv_14_id:
                    operation(14, tv14Id);
                    break;
                case R.id.tv_15_id:
                    operation(15, tv15Id);
                    break;
                case R.id.tv_16_id:
                    operation(16, tv16Id);
                    break;
                case R.id.tv_17_id:
                    operation(17, tv17Id);
                    break;
                case R.id.tv_18_id:
                    operation(18, tv18Id);
                    break;
                case R.id.tv_19_id:
                    operation(19, tv19Id);
                    break;
                case R.id.tv_20_id:
                    operation(20, tv20Id);
                    break;
                case R.id.tv_21_id:
                    operation(21, tv21Id);
                    break;
                case R.id.tv_22_id:
                    operation(22, tv22Id);
                    break;
                case R.id.tv_23_id:
                    operation(23, tv23Id);
                    break;
                case R.id.tv_24_id:
                    operation(24, tv24Id);
                    break;
                case R.id.tv_25_id:
                    operation(25, tv25Id);
                    break;
                case R.id.tv_26_id:
                    operation(26, tv26Id);
                    break;
                case R.id.tv_27_id:
                    operation(27, tv27Id);
                    break;
                case R.id.tv_28_id:
                    operation(28, tv28Id);
                    break;
                case R.id.tv_29_id:
                    operation(29, tv29Id);
                    break;
                case R.id.tv_30_id:
                    operation(30, tv30Id);
                    break;
                case R.id.tv_31_id:
                    operation(31, tv31Id);
                    break;
                case R.id.tv_32_id:
                    operation(32, tv32Id);
                    break;
                case R.id.tv_33_id:
                    operation(33, tv33Id);
                    break;
                case R.id.tv_34_id:
                    operation(34, tv34Id);
                    break;
                case R.id.tv_35_id:
                    operation(35, tv35Id);
                    break;
                case R.id.tv_36_id:
                    operation(36, tv36Id);
                    break;
                case R.id.tv_37_id:
                    operation(37, tv37Id);
                    break;
                case R.id.tv_38_id:
                    operation(38, tv38Id);
                    break;
                case R.id.tv_39_id:
                    operation(39, tv39Id);
                    break;
                case R.id.tv_40_id:
                    operation(40, tv40Id);
                    break;
                case R.id.tv_41_id:
                    operation(41, tv41Id);
                    break;
                case R.id.tv_42_id:
                    operation(42, tv42Id);
                    break;
                // Closing goes through BaseActivity's removeActivity with this activity, and it is
                // the only case handled when isAllowOperation is false.
                case R.id.iv_return_id:
                    removeActivity(mActivity);
                    break;
            }
        }
    }

    /**
     * Builds and shows the edit dialog for one cell, but only when isUserLogin returns true;
     * otherwise the tap does nothing. index and tvId are final because the button listeners below
     * capture them.
     */
    private void operation(final int index, final TextView tvId) {
        if (isUserLogin()) {
            View userReportDialog = View.inflate(mContext, R.layout.user_report_dialog, null);
            final TextView tvCancelId = (TextView) userReportDialog.findViewById(R.id.tv_cancel_id);
            TextView tvTitlesId = (TextView) userReportDialog.findViewById(R.id.tv_titles_id);
            TextView tvDetermineId = (TextView) userReportDialog.findViewById(R.id.tv_determine_id);
            final EditText etReportContentId = (EditText) userReportDialog.findViewById(R.id.et_report_content_id);
            // The dialog layout's cancel button is relabelled to delete and its confirm button to
            // modify; both keep their original ids.
            tvCancelId.setText("删除");
            tvDetermineId.setText("修改");
            etReportContentId.setHint("请输入修改信息");
            // A non-empty cell prefills the input with its current text and shows delete. An empty
            // cell hides delete, so only modify is offered.
            if (!TextUtils.isEmpty(tvId.getText().toString())) {
                etReportContentId.setText(tvId.getText().toString());
                tvCancelId.setVisibility(View.VISIBLE);
            } else tvCancelId.setVisibility(View.GONE);
            tvTitlesId.setText("课表");

            // Delete closes the dialog before sending, then posts an empty classcontent for this
            // cell.
            tvCancelId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    confirmReport("", "正在删除...", index);
                }
            });
            // Modify keeps the dialog open while the request runs and refuses empty input with a
            // toast, so an empty classcontent can only come from delete. For example, entering
            // text for cell 5 posts classno 5 with that text.
            tvDetermineId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reportContentId = etReportContentId.getText().toString();
                    if (TextUtils.isEmpty(reportContentId)) {
                        startToast("请输入修改信息!");
                    } else confirmReport(reportContentId, "正在修改...", index);
                }
            });
            // The returned dialog is stored before show, so the delete handler and confirmReport's
            // success path dismiss this instance.
            alertDialog = SelectBoxDialog.getInstance().startDialogNoConfirmAndCancel(mContext, userReportDialog);
            alertDialog.show();
        }

    }

    //确定信息
    private void confirmReport(String reportContentId, String showTxt, final int index) {
        // Starts from new token parameters, then adds the cell number as classno and the cell text
        // as classcontent. An empty reportContentId comes only from the delete button.
        params = Utils.getMapAddTokenString();
        params.put("classno", String.valueOf(index));
        params.put("classcontent", reportContentId);
        // Posts the update. showTxt is the caller's label, which differs between delete and
        // modify.
        VolleyRequestData.getInstance().sendPostRequest(mContext, showTxt, "https://203.0.113.10/4dschool/index.php/home/class/updateclass", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                // The outer try catches exceptions other than JSONException, such as from
                // dismissing the dialog or starting the reload. The inner try catches
                // JSONException.
                try {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // The server message is toasted before any flag is read, so it shows for
                        // rejected tokens, failures and successes alike. If msg is absent,
                        // getString throws and both checks below are skipped.
                        startToast(jsonObject.getString("msg"));
                        // A rejected token opens the forced-return dialog and leaves the edit
                        // dialog as it is.
                        if (!jsonObject.getBoolean("tokenresult")) {
                            SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
                        } else {
                            // Only on success: close the dialog, set iscancelAll, then reload the
                            // whole list so the changed cell is redrawn from the server. On
                            // failure after modify, the dialog stays open with the entered text.
                            if (jsonObject.getBoolean("success")) {
                                alertDialog.dismiss();
                                iscancelAll = true;
                                getClassClasslist();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getPostError(VolleyError error) {
                // Shows the same toast as the list request. After a failed modify the edit dialog
                // is still open; after delete it was already closed.
                startToast("请求链接异常,请注意网络!");
            }
        });
    }
}
