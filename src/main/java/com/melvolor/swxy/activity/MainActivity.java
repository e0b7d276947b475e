/*
 * Hosts the main screen: five fragments in a CustomViewPager, chosen by bottom radio buttons and a
 * help/along toggle in the title bar, plus a RongIM chat connection when a token is stored. Clicks
 * go through onClick, which updates index (the page shown) and tag (the last help page chosen);
 * setChioceItem then adjusts the title bar and moves the pager, and setViwPager must have set the
 * adapter and fragment fields before that. initData also checks the server version with a Volley
 * POST, may offer an update, and asks about notification permission when it is off. In initLayout
 * the stored token drives connectRongServer, which requests the chat profile on success and
 * fetches a new token and reconnects on a bad one; the unread observer and connection listener
 * registered there are removed in onDestroy. onActivityResult turns returned request codes into
 * searches or refreshes on the fragment fields.
 */
package com.melvolor.swxy.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.melvolor.swxy.R;
import com.melvolor.swxy.adapter.MyFragmentPagerAdapter;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.config.MyConstant;
import com.melvolor.swxy.controller.AppController;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.fragment.HelpFragment;
import com.melvolor.swxy.fragment.IncidentallyFragment;
import com.melvolor.swxy.fragment.MyFragment;
import com.melvolor.swxy.fragment.NewsFragment;
import com.melvolor.swxy.fragment.ServiceFragment;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.ConversationActivityInfo;
import com.melvolor.swxy.model.GetVersionInfo;
import com.melvolor.swxy.model.RegainRYTokenInfo;
import com.melvolor.swxy.utils.HighMapLocation;
import com.melvolor.swxy.utils.NotificationsUtils;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.CustomViewPager;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    @Bind(R.id.news_rbtn)
    RadioButton newsRbtn;
    @Bind(R.id.my_rbtn)
    RadioButton myRbtn;
    private FragmentManager fragmentManager;
    /**
     * Page currently shown, 0 to 4 in the fragment order built by setViwPager. The unread-count
     * paths compare it with 3 and 4 to decide whether the message and personal tabs stay checked.
     */
    private int index = 0;
    /**
     * Last help page chosen with the toggle, 0 or 1, so help_rbtn can return to it instead of
     * always to page 0.
     */
    private int tag = 0;
    private HelpFragment mHelp;
    private IncidentallyFragment mIncidentally;
    private ServiceFragment mService;
    private NewsFragment mNews;
    private MyFragment mMy;
    @Bind(R.id.tv_title_id)
    TextView titleId;
    @Bind(R.id.iv_return_id)
    ImageView ivReturn;
    @Bind(R.id.iv_maphelp_id)
    ImageView ivMaphelpId;
    @Bind(R.id.ll_help_select_id)
    LinearLayout lLHelpSelectId;
    @Bind(R.id.tv_help_id)
    TextView tvHelpId;
    @Bind(R.id.tv_along_id)
    TextView tvAlongId;
    @Bind(R.id.line_right_id)
    LinearLayout lineRightId;
    /**
     * Titles by page index. setTitleTxt never shows entries 0 or 1, because setChioceItem folds
     * index 1 to 0 and page 0 shows the toggle instead of titleId.
     */
    private String[] title = new String[]{"帮帮", "帮帮", "校园服务", "消息", "个人中心"};


    @Bind(R.id.customViewPager_id)
    CustomViewPager noScrollViewPagerId;
    private int ISHRLP_INCIDENTALLY = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Publishes this instance through the static MyConstant.mMain. onDestroy clears it only
        // while it still points here, so a newer MainActivity stored there is not wiped.
        MyConstant.mMain = MainActivity.this;
    }

    /**
     * Request body shared by all POSTs in this class; each request replaces it with a fresh map
     * just before sending.
     */
    private Map<String, String> params;

    @Override
    protected void initData() {
        // Builds the pager and fragments first. onActivityResult relies on mHelp, mIncidentally
        // and mMy being created here.
        getInIt();
        NLog.i(TAG, "initData: ===版本号=====>" + Utils.getVersionCode(mContext));
        params = Utils.getHashMapString();
        // Asks the server for the latest version. A reply goes to isUpdateEdition; a network
        // failure is only logged, and no prompt appears.
        VolleyRequestData.getInstance().sendPostRequest(mContext, "https://203.0.113.10/4dschool/index.php/home/personal/getversion", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                NLog.i(TAG, " ===获取版本信息========>" + response);
                isUpdateEdition(response);
            }

            @Override
            public void getPostError(VolleyError error) {
                NLog.i(TAG, " ===获取版本信息====失败====>");
            }
        });


    }

    /**
     * Download address from the last successful version reply, read by the dialog callbacks when
     * the user confirms.
     */
    private String updUrl;

    /**
     * 是否更新版本
     *
     * @param response
     */
    private void isUpdateEdition(String response) {
        // Only a successful reply whose versioncode is above the installed one leads to a dialog.
        // For example, server 12 against installed 11 prompts; 11 against 11 does not.
        GetVersionInfo gv = Utils.jsonFromJson(response, GetVersionInfo.class);
        if (gv.isSuccess()) {
            updUrl = gv.getUpdurl();
            if (gv.getVersioncode() > Utils.getVersionCode(mContext)) {
                // A mandatory update passes false as the last dialog argument and an optional one
                // passes true. In both cases, confirming opens updUrl with ACTION_VIEW and then
                // exits through AppController.exit, while endEvent does nothing.
                if (gv.isMustupdate()) {
                    SelectBoxDialog.getInstance().showChoiceDialog(mContext, "请立即更新 " + getString(R.string.app_name) + " 应用!", new SelectBoxDialog.DialogCallBackOkNo() {
                        @Override
                        public void exectEvent() {
                            Uri uri = Uri.parse(updUrl);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                            AppController.exit();
                        }

                        @Override
                        public void endEvent() {

                        }
                    }, false);
                } else {
                    SelectBoxDialog.getInstance().showChoiceDialog(mContext, "确定更新 " + getString(R.string.app_name) + " 应用?", new SelectBoxDialog.DialogCallBackOkNo() {
                        @Override
                        public void exectEvent() {
                            Uri uri = Uri.parse(updUrl);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                            AppController.exit();
                        }

                        @Override
                        public void endEvent() {

                        }
                    }, true);
                }
            }
        }
    }


    /**
     * setViwPager must run before setChioceItem so the pager already has its adapter when it is
     * moved. isSetChioceItem becomes true only after this whole setup.
     */
    private void getInIt() {
        setViwPager();
        setChioceItem(index);
        setImagView(0);
        // The permission dialog appears only while notifications are off for the app; confirming
        // hands off to NotificationsUtils.requestPermission.
        if (!NotificationsUtils.isNotificationEnabled(mContext)) {
            SelectBoxDialog.getInstance().showChoiceDialog(mContext, "是否设置" + getResources().getString(R.string.app_name) + "应用允许通知权限?", new SelectBoxDialog.DialogCallBack() {
                @Override
                public void exectEvent() {
                    NLog.i(TAG, "===a `========>");
                    NotificationsUtils.requestPermission(mContext);//申请通知权限
                }
            });
        }
        isSetChioceItem = true;
    }

    /**
     * 设置ViewPager
     */
    private void setViwPager() {
        // Fragments are added in page order: 0 help, 1 incidentally, 2 service, 3 news, 4 my.
        // onClick's index values, setChioceItem and the title array all assume this order, and the
        // m fields keep references for onActivityResult.
        List<Fragment> alFragment = new ArrayList<Fragment>();
        alFragment.add(mHelp = new HelpFragment());
        alFragment.add(mIncidentally = new IncidentallyFragment());
        alFragment.add(mService = new ServiceFragment());
        alFragment.add(mNews = new NewsFragment());
        alFragment.add(mMy = new MyFragment());
        noScrollViewPagerId.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), alFragment));
    }


    /**
     * 初始化监听的
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // 读取保存的融云令牌
        rongcode = Utils.getEditorValue("rongcode");
        NLog.i(TAG, "====rongcode=======>" + !TextUtils.isEmpty(rongcode));
        // With a stored token, page 3 is selected first, then setChioceItem(index) runs anyway.
        // With index still 0, the pager moves to page 3 and ends on page 0.
        if (!TextUtils.isEmpty(rongcode)) {
            setChioceItem(3);
        }
        setChioceItem(index);
        // 初始化用户数据
        if (!TextUtils.isEmpty(rongcode)) {
            initUserInfo();
            connectRongServer(rongcode);
        }
        //初始化RongIM监听
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                getShow(connectionStatus);
            }
        });
        // 融云 消息右上角未读数量   ========================================================================
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP
                , Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
        // The observer is kept in unReadObserver so onDestroy can remove it. The count covers the
        // five conversation types listed above.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                NLog.i(TAG, ": =消息未读数量==============>" + count);
                // 根据未读数量切换消息标签图标
                if (count == 0) {
                    Utils.setFollowDrawables(mContext, newsRbtn, R.drawable.btn_news_tab_img, 2);
                    if (index == 3) {
                        newsRbtn.setChecked(true);
                    } else {
                        newsRbtn.setChecked(false);
                    }
                } else {
                    Utils.setFollowDrawables(mContext, newsRbtn, R.drawable.btn_news_tab_selected_img, 2);
                    if (index == 3) {
                        newsRbtn.setChecked(true);
                    } else {
                        newsRbtn.setChecked(false);
                    }
                }
                if (RongIM.getInstance().getTotalUnreadCount() == 0) {
                }
            }
        }, conversationTypes);
    }


    private void setImagView(int isSetUp) {
        ivMaphelpId.setImageResource(R.mipmap.help_locate_icon);
    }


    // 设置用户的详细信息
    private void initUserInfo() {
    }

    /**
     * 打开会话页面
     *
     * @param targetUserId 对方ID
     * @param userTitle    聊天标题
     * @param userPath     聊天头像地址
     * @param mActivity
     */
    public static void startPrivateChat(String targetUserId, String userTitle, String userPath, Activity mActivity) {
        // Being static, it can be called with any activity. It first stores the partner's id,
        // title and avatar URI in RongIM's user cache so the chat screen can show them, then opens
        // the private chat. Nothing happens when RongIM.getInstance() is null.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetUserId, userTitle, Uri.parse(userPath)));
            RongIM.getInstance().startPrivateChat(mActivity, targetUserId, userTitle);
        }
    }

    @OnClick({R.id.help_rbtn, R.id.service_rbtn, R.id.news_rbtn, R.id.my_rbtn,
            R.id.tv_help_id, R.id.tv_along_id, R.id.iv_maphelp_id})
    public void onClick(View view) {
        // Radio buttons only move the pager. tv_help_id and tv_along_id also set tag and restyle
        // the toggle, and iv_maphelp_id opens MapHelp without changing the page.
        switch (view.getId()) {
            case R.id.help_rbtn:
                // Returns to the help page chosen last. For example: pick along (tag 1), switch to
                // messages (index 3), press help, and index becomes 1 again.
                index = tag;
                setChioceItem(index);
                break;
            case R.id.service_rbtn:
                index = 2;
                setChioceItem(index);
                break;
            case R.id.news_rbtn:
                index = 3;
                setChioceItem(index);
                break;
            case R.id.my_rbtn:
                index = 4;
                setChioceItem(index);
                break;
            case R.id.tv_help_id:
                index = 0;
                tag = index;
                setChioceItem(index);
                ISHRLP_INCIDENTALLY = 1;
                setHelp();
                break;
            case R.id.tv_along_id:
                index = 1;
                tag = index;
                setChioceItem(index);
                ISHRLP_INCIDENTALLY = 2;
                setIncidentally();
                break;
            case R.id.iv_maphelp_id:
                Utils.startActivity(mContext, MapHelp.class);
                break;
        }
    }

    /**
     * The map button is visible only on the help page. The chosen tab's text view gets the
     * setNoSelected look (white text on ll_help_not_select_tv), and the other gets the setSelected
     * look.
     */
    private void setHelp() {
        ivMaphelpId.setVisibility(View.VISIBLE);
        setNoSelected(tvHelpId);
        setSelected(tvAlongId);
    }

    /**
     * Mirrors setHelp for the along page. INVISIBLE keeps the map button's space in the layout,
     * and the two text styles swap.
     */
    private void setIncidentally() {
        ivMaphelpId.setVisibility(View.INVISIBLE);
        setNoSelected(tvAlongId);
        setSelected(tvHelpId);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setSelected(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.color_3C3C3C));
        tv.setBackground(getResources().getDrawable(R.drawable.ll_help_select_tv));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setNoSelected(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setBackground(getResources().getDrawable(R.drawable.ll_help_not_select_tv));
    }

    /**
     * 设置选中item
     *
     * @param index
     */
    private void setChioceItem(int index) {
        // Page 1 shares page 0's title bar, so its index is folded to 0 for setTitleTxt while the
        // pager still gets the real index. Example: index 1 gives titleIndex 0, the toggle shows
        // and the pager is on page 1; index 3 shows title[3].
        int titleIndex = index == 1 ? 0 : index;
        try {
            setTitleTxt(titleIndex);
            noScrollViewPagerId.setCurrentItem(index);
        } catch (Exception e) {
        }
    }

    /**
     * 设置标题栏
     *
     * @param index
     */
    private void setTitleTxt(int index) {
        // Page 0 shows the toggle and the right-hand layout and hides the plain title. Any other
        // index hides both and shows title[index], so it must be within 1 to 4.
        switch (index) {
            case 0:
                titleId.setVisibility(View.GONE);
                lLHelpSelectId.setVisibility(View.VISIBLE);
                lineRightId.setVisibility(View.VISIBLE);
                break;
            default:
                lLHelpSelectId.setVisibility(View.GONE);
                titleId.setVisibility(View.VISIBLE);
                lineRightId.setVisibility(View.GONE);
                titleId.setText(title[index]);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Each request code is checked on its own. Codes 108, 109 and 110 need a non-null
            // Intent carrying success=true, while code 100 passes data to getIntentData, which
            // checks for null itself.
            if (requestCode == 100) {
                getIntentData(data);
            }
            if (requestCode == 108 && data != null) {//条件查询
                boolean success = data.getBooleanExtra("success", false);
                if (success) {
                    Bundle bl = data.getBundleExtra("bundle");
                    if (bl != null) {
                        // typeId 1 sends the search text to the help fragment and 2 to the
                        // incidentally fragment; any other value is ignored.
                        int typeId = bl.getInt("typeId");
                        switch (typeId) {
                            case 1://帮帮
                                mHelp.conditionalSearch(bl.getString("searchName"));
                                NLog.i(TAG, "onActivityResult: =帮帮==接收=====>" + bl.getString("searchName"));
                                break;
                            case 2://顺路带
                                mIncidentally.conditionalSearch(bl.getString("searchName"));
                                NLog.i(TAG, "onActivityResult: =顺路带==接收=====>" + bl.getString("searchName"));
                                break;
                        }
                    }
                }
            }
            if (requestCode == 109 && data != null) {
                boolean success = data.getBooleanExtra("success", false);
                if (success) {
                    mHelp.getRefresh();
                }
            }
            // Refreshes both list fragments, whereas code 109 refreshes only the help list.
            if (requestCode == 110 && data != null) {
                boolean success = data.getBooleanExtra("success", false);
                if (success) {
                    mHelp.getRefresh();
                    mIncidentally.getRefresh();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the personal page's user info only when the returned Intent reports success.
     */
    private void getIntentData(Intent data) {
        if (data != null) {
            boolean success = data.getBooleanExtra("success", false);
            if (success) {
                mMy.getUserInfo();
            }
        }
    }


    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit through AppController.exit. For example, a
            // press at t=10000 shows the toast and stores 10000; a press at 11500 is 1500 ms later
            // and exits, while one at 12500 would show the toast again. The key is reported as
            // handled, and super is not called for it.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppController.exit();
            }
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    /**
     * 融云的一些方法
     */

    /**
     * 连接融云服务器
     */
    private void connectRongServer(String mRongcode) {
        // An empty token returns without connecting. On success the returned user id goes to
        // sendRequestGetUserInfo; an incorrect token calls getRegainRYToken, which passes the new
        // token back here; other errors are only logged.
        if (!TextUtils.isEmpty(mRongcode)) {
            RongIM.connect(mRongcode, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    sendRequestGetUserInfo(userId);
                    NLog.i(TAG, "==connectRongServer==userId=======>" + userId);
                }

                @Override
                public void onTokenIncorrect() {
                    getRegainRYToken();
                    Log.e(TAG, "token is error ,please check token and appkey(令牌是错误，请检查令牌，所)");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e(TAG, "connect failure errorCode is :(获取错误的错误码) " + errorCode.getValue());
                }
            });
        }
    }

    /**
     * @param errorCode 获取错误的错误码
     */
    private void getErrorCode(RongIMClient.ErrorCode errorCode) {
        switch (errorCode.getValue()) {
            case 31004://  Token 非法
                startToast("重新获取");
                break;
        }
    }

    //显示Dialog提示
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler was created on the main thread with this activity, so this runs there
            // and can show the forced-return dialog, built over AppController's activity list, and
            // the toast.
            SelectBoxDialog.getInstance().getStartForcedReturnDialog(AppController.getListActivity());
            Toast.makeText(mContext, "您的账户已在另一个设备登录,请尝试重新登陆", Toast.LENGTH_SHORT).show();
            super.handleMessage(msg);
        }
    };

    /**
     * @param connectionStatus 融云连接状态
     */
    public void getShow(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Only KICKED_OFFLINE_BY_OTHER_CLIENT reaches the user: a short-lived thread sends an
        // empty Message to mHandler, which shows the dialog on the main thread. Every other status
        // is only logged.
        if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NLog.i(TAG, "onChanged: ====2=========>");
                    Message msg = Message.obtain(mHandler);
                    mHandler.sendMessage(msg);
                }
            }).start();
        } else {
            NLog.i(TAG, "onChanged: ====1=========>");
        }
    }
    // 重新获取融云令牌
    private void getRegainRYToken() {
        NLog.i(TAG, "=======重新获取融云令牌======>");
        // Uses the map variant that adds the stored token. The reply's rongcode goes straight back
        // into connectRongServer, and a failed request only shows a toast.
        params = Utils.getMapAddTokenString();
        VolleyRequestData.getInstance().sendPostRequest(mContext, "https://203.0.113.10/4dschool/index.php/home/personal/refreshtoken", params, new PublicPostDataInterface() {
            @Override
            public void getPostJsonData(String response) {
                NLog.i(TAG, " ===getPostJsonData========>");
                RegainRYTokenInfo rr = Utils.jsonFromJson(response, RegainRYTokenInfo.class);
                connectRongServer(rr.getRongcode());
            }

            @Override
            public void getPostError(VolleyError error) {
                startToast("重新获取融云令牌失败!");
            }
        });
    }

    /**
     * Token read in initLayout through Utils.getEditorValue; null or empty means no chat
     * connection is attempted.
     */
    private String rongcode = null;
    private IUnReadMessageObserver unReadObserver;
    private boolean isSetChioceItem = false; // 设置了下面的导航栏选中状态

    /**
     * Releases what this activity registered: the location helper, the unread observer and the
     * connection listener. The static MyConstant.mMain is cleared only if it still refers to this
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HighMapLocation.getInstance().onDestroyLocation();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
        RongIM.setConnectionStatusListener(null);
        if (MyConstant.mMain == this)
            MyConstant.mMain = null;
    }

    private RequestFuture<String> future;


    /**
     * The RongIM user id is sent as the telephone field to fetch the chat profile, using the
     * application context. An empty id sends nothing, and request errors are ignored.
     */
    private void sendRequestGetUserInfo(String userId) {
        NLog.e(TAG, "===sendRequestGetUserInfo===>" + userId);
        if (!TextUtils.isEmpty(userId)) {
            params = Utils.getHashMapString();
            params.put("telephone", userId);
            VolleyRequestData.getInstance().sendPostRequest(getApplicationContext(), "https://203.0.113.10/4dschool/index.php/home/personal/getchatinfo", params, new PublicPostDataInterface() {
                @Override
                public void getPostJsonData(String response) {
                    handleDate(response);
                }

                @Override
                public void getPostError(VolleyError error) {
                }
            });
        }
    }

    private void handleDate(String response) {
        try {
            NLog.e(TAG, "===聊天===>" + response);
            ConversationActivityInfo cai = Utils.jsonFromJson(response, ConversationActivityInfo.class);
            // A false tokenresult takes priority over success: the forced-return dialog is shown
            // and nothing is cached. Otherwise a successful reply stores the rongid, nickname and
            // avatar URI in RongIM's user cache.
            if (!cai.isTokenresult()) {//判断当前账户是否在另一台设备登录
                SelectBoxDialog.getInstance().getStartForcedReturnDialog(this);
            } else if (cai.isSuccess()) {
                ConversationActivityInfo.PersonalInfoBean pi = cai.getPersonalInfo();
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(pi.getRongid(), pi.getNickname(), Uri.parse(pi.getHeadimg())));
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param count 消息
     */
    public void setMyUserBtnIconState(int count) {
        // Same pattern as the news-tab observer, for the personal tab: the icon depends on whether
        // count is zero, and myRbtn is checked only while index is 4.
        if (count == 0) {
            Utils.setFollowDrawables(mContext, myRbtn, R.drawable.btn_my_tab__img, 2);
            if (index == 4) {
                myRbtn.setChecked(true);
            } else {
                myRbtn.setChecked(false);
            }
        } else {
            Utils.setFollowDrawables(mContext, myRbtn, R.drawable.btn_my_tab_selected_img, 2);
            if (index == 4) {
                myRbtn.setChecked(true);
            } else {
                myRbtn.setChecked(false);
            }
        }
    }
}
