/*
 * Lets the user change their nickname. initLayout puts the current nickname from the intent's
 * "bundle" extra into the edit box. The 修改 button checks the new text and posts it with the token
 * map, with this activity as the PublicPostDataInterface callback. getPostJsonData reads the JSON
 * reply, and getPostError handles a failed request. The original nickname and isUpdateName are
 * shared between these steps, and both the return icon and a successful reply end the screen with
 * code 101 and that flag.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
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
import com.melvolor.swxy.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心  -- 用户名修改界面
 */

public class UpdateUserNickname extends BaseActivity implements PublicPostDataInterface {
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.et_udapte_user_nickname_id)
    EditText etUdapteUserNicknameId;
    @Bind(R.id.tv_udapte_id)
    TextView tvUdapteId;

    /**
     * Log tag from the runtime class name, used to label the logged reply.
     */
    public final String TAG = getClass().getSimpleName();

    private HashMap<String, String> params = null;
    /**
     * Original nickname from the intent. It stays null when the extra is absent, which turns off
     * the same-name check.
     */
    private String nickname;
    /**
     * Set to true only after the server reports success; getFinish receives it as the screen's
     * outcome.
     */
    private boolean isUpdateName = false;

    @Override
    protected int getLayoutView() {
        return R.layout.user_update_nickname;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("名称修改");
        tvUdapteId.setText("修改");
        tvUdapteId.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        //接收初始数据
        Intent it = getIntent();
        // A missing intent or a missing bundle leaves the edit box empty and nickname null.
        if (it == null) return;
        Bundle bl = it.getBundleExtra("bundle");
        if (bl == null) return;
        nickname = bl.getString("nickname");
        etUdapteUserNicknameId.setText(nickname);
    }

    @OnClick({R.id.iv_return_id, R.id.tv_udapte_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_id:
                getFinish(101, isUpdateName);
                break;
            case R.id.tv_udapte_id:
                String userNickname = etUdapteUserNicknameId.getText().toString();
                // Empty input is refused with a toast and no request is sent.
                if (TextUtils.isEmpty(userNickname)) {
                    startToast("请输入昵称");
                    break;
                }
                // Example: opened with "Lin", submitting "Lin" is refused and "Lin2" is sent. When
                // the original is empty or null, any non-empty text passes.
                if (!TextUtils.isEmpty(nickname) && nickname.equals(userNickname)) {
                    startToast("不能与原始昵称相同!");
                    break;
                }
                // The new name is added under the key "nickname" to the map from
                // Utils.getMapAddTokenString.
                params = Utils.getMapAddTokenString();
                params.put("nickname", userNickname);
                // Posts with the progress text "正在修改"; this activity receives the reply.
                VolleyRequestData.getInstance().sendPostRequest(mContext,
                        "正在修改", "https://203.0.113.10/4dschool/index.php/home/personal/personinfoupdate", params, this);
                break;
        }
    }


    @Override
    public void getPostJsonData(String response) {
        NLog.d(TAG, "昵称修改结果====>" + response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // msg is toasted first, so a reply missing it throws before the token and success
            // checks.
            startToast(jsonObject.getString("msg"));
            // A false tokenresult opens the forced-return dialog and ignores success. Only a valid
            // token with success true clears the field, sets the flag and ends the screen with
            // 101.
            if (!jsonObject.getBoolean("tokenresult")) {
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
            } else if (jsonObject.getBoolean("success")) {
                //修改成功
                //执行退出修改
                etUdapteUserNicknameId.setText("");
                isUpdateName = true;
                getFinish(101, isUpdateName);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only printed, and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void getPostError(VolleyError error) {
        // A failed request shows a toast and leaves everything as it was, so the user can try
        // again.
        startToast("请求链接异常,请注意网络!");
    }

}
