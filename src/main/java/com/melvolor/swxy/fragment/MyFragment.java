/*
 * Shows the logged-in user's profile page and sends each row tap to its screen or action. After
 * the layout is built, initData sets a default avatar and, when a user is logged in, getUserInfo
 * posts the stored token and fills the name, counters, rating and badges from the reply. A single
 * onClick switch handles every bound row; logout posts to the server after a confirm dialog, and
 * the share row opens a dialog that sends a web page through ShareSDK. The share result callbacks
 * post numbered messages to a Handler that shows a toast for each outcome.
 */
package com.melvolor.swxy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.activity.ArticlesForDailyUse;
import com.melvolor.swxy.activity.CustomerService;
import com.melvolor.swxy.activity.HelpRanking;
import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.activity.MyBuyBooks;
import com.melvolor.swxy.activity.MyHelp;
import com.melvolor.swxy.activity.MyOnTheWay;
import com.melvolor.swxy.activity.MyOrder;
import com.melvolor.swxy.activity.MyTimetable;
import com.melvolor.swxy.activity.MyUsedBooks;
import com.melvolor.swxy.activity.MyXuanShang;
import com.melvolor.swxy.activity.UserCertificationApplication;
import com.melvolor.swxy.activity.UserForgetPay;
import com.melvolor.swxy.activity.UserInfos;
import com.melvolor.swxy.activity.UserSetUp;
import com.melvolor.swxy.activity.UserWallet;
import com.melvolor.swxy.base.BaseFragment;
import com.melvolor.swxy.config.MyConstant;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.dialog.SelectBoxDialog;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.MyFragmentInfo;
import com.melvolor.swxy.utils.Utils;
import com.melvolor.swxy.view.share.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 用户中心
 */

public class MyFragment extends BaseFragment implements PlatformActionListener {
	@Bind(R.id.lv_user_img_id)
	ImageView lvUserImgId;
	@Bind(R.id.tv_user_name_id)
	TextView tvUserNameId;
	@Bind(R.id.tv_classmate_id)
	TextView tvClassmateId;
	@Bind(R.id.tv_platform_id)
	TextView tvPlatformId;
	@Bind(R.id.tv_distribution_id)
	TextView tvDistributionId;
	@Bind(R.id.ratingBar)
	RatingBar ratingBar;
	@Bind(R.id.line_userinfo_id)
	LinearLayout lineUserinfoId;
	@Bind(R.id.tv_my_orders_id)
	TextView tvMyOrdersId;
	@Bind(R.id.tv_my_incidentally_id)
	TextView tvMyIncidentallyId;
	@Bind(R.id.tv_my_help_ranking_id)
	TextView tvMyHelpRankingId;
	@Bind(R.id.tv_secondhand_books_id)
	TextView tvSecondhandBooksId;
	@Bind(R.id.tv_buy_books_id)
	TextView tvBuyBooksId;
	@Bind(R.id.tv_articles_id)
	TextView tvArticlesId;
	@Bind(R.id.tv_my_reward_id)
	TextView tvMyRewardId;
	@Bind(R.id.tv_cash_purse_id)
	TextView tvCashPurseId;
	@Bind(R.id.tv_certification_application_id)
	TextView tvCertificationApplicationId;
	@Bind(R.id.tv_my_timetable_id)
	TextView tvMyTimetableId;
	@Bind(R.id.tv_customer_service_id)
	TextView tvCustomerServiceId;
	@Bind(R.id.tv_share_id)
	TextView tvShareId;
	@Bind(R.id.tv_set_up_id)
	TextView tvSetUpId;
	@Bind(R.id.tv_singular_number_id)
	TextView tvSingularNumberId;
	@Bind(R.id.tv_hair_singular_id)
	TextView tvHairSingularId;
	@Bind(R.id.tv_order_number_id)
	TextView tvOrderNumberId;
	/**
	 * Used as the log tag for every NLog call in this class.
	 */
	private final String TAG = getClass().getSimpleName();
	private static MyFragment instance_my = null;
	/**
	 * Rebuilt with the token map before each request, so the profile and logout calls each send a
	 * fresh copy rather than reusing the other's.
	 */
	private Map<String, String> params = null;
	private String[] txt = new String[]{"认证申请", "我的帮帮", "我的接单", "我的顺路带", "我的二手",
			"现金钱包", "分享应用", "设置", "退出登录",};

	private List<String> homeList = new ArrayList<>();

	/**
	 * Stores the activity in the base-class field mMainActivity for later use by the fragment.
	 */
	public void getMainActivity(MainActivity mActivity) {
		mMainActivity = mActivity;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// Inflating with a null parent means the layout root's own layout_* attributes are not
		// applied by this call.
		return inflater.inflate(R.layout.fragment_my, null);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// A default avatar is set before any request, so the image slot is not left empty while
		// the profile loads or when no user is logged in.
		Utils.setUserHeadResourceLoader(lvUserImgId, "http://img2.imgtn.bdimg.com/it/u=3515113604,2578688710&fm=21&gp=0.jpg");
		// No request is made when no user is logged in, so all counters and badges keep their
		// layout defaults.
		if (isUserLogin()) {
			getUserInfo();
		}
	}

	ShareDialog shareDialog;
	public void getUserInfo() {
		try {
			// The token map is what the server checks to identify the user; its reply says whether
			// that token is still valid.
			params = Utils.getMapAddTokenString();
			VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/home/personal/personhome",
					params, new PublicPostDataInterface() {
						@Override
						public void getPostJsonData(String response) {
							NLog.d(TAG, "User结果====>" + response);
							// The whole reply is parsed into MyFragmentInfo before any field is
							// read, so tokenresult and success come from the same object.
							MyFragmentInfo myf = Utils.jsonFromJson(response, MyFragmentInfo.class);
							// A false tokenresult takes priority over success: the user is sent to
							// the forced re-login dialog and nothing on the page is updated.
							if (!myf.isTokenresult()) {// token 超时重新开始登录
								SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
							} else {
								if (myf.isSuccess()) {
									MyFragmentInfo.PersonalInfoBean pi = myf.getPersonalInfo();
									Utils.setUserHeadResourceLoader(lvUserImgId, pi.getHeadimg());
									tvUserNameId.setText(pi.getNickname());
									tvSingularNumberId.setText("接单数: " + pi.getOrder_receive());
									tvHairSingularId.setText("发单数: " + pi.getOrder_publish());
									ratingBar.setRating(pi.getEvaluate());
									// Each badge is shown only for status 2, so a status of 0 or 1
									// leaves the label without its icon.
									if (pi.getIs_student() == 2) {
										Utils.setFollowDrawables(mContext, tvClassmateId, R.mipmap.user_authentication_icon, 1);
									}
									if (pi.getIs_platform() == 2) {
										Utils.setFollowDrawables(mContext, tvPlatformId, R.mipmap.platform_authentication_icon, 1);
									}
									if (pi.getIs_deliver() == 2) {
										Utils.setFollowDrawables(mContext, tvDistributionId, R.mipmap.distribution_authentication_icon, 1);
									}
									// The main activity gets the raw combined count, so its
									// indicator may show a number the 99 cap below hides here.
									MyConstant.mMain.setMyUserBtnIconState(pi.getAllcount());
									// Example: 0 hides the counter, 42 shows "42", and 150 shows
									// "99" because the displayed value is capped at 99.
									if (pi.getAllcount() == 0) {
										tvOrderNumberId.setVisibility(View.GONE);
										tvOrderNumberId.setText("" + pi.getAllcount());
									} else {
										if (pi.getAllcount() > 99) {
											tvOrderNumberId.setVisibility(View.VISIBLE);
											tvOrderNumberId.setText("99");
										} else {
											tvOrderNumberId.setVisibility(View.VISIBLE);
											tvOrderNumberId.setText("" + pi.getAllcount());
										}
									}
								}
							}
						}

						@Override
						public void getPostError(VolleyError error) {
							// On a network error the page keeps whatever it showed before, and
							// only a log line is written.
							NLog.i(TAG, "请求链接异常,请注意网络!");
						}
					});
		} catch (Exception e) {

		}
	}

	/**
	 * Maps a status number to a label: 0 and 2 have their own text and case 1 its own; any other
	 * value returns an empty string.
	 */
	private String setAuthentication(int isId) {
		String txt = "";
		switch (isId) {
			case 0://未认证
				txt = "未认证";
				break;
			case 1:
				txt = "未认认证中证";
				break;
			case 2://已认证
				txt = "认证通过";
				break;
		}
		return txt;
	}

	/**
	 * Every id listed here must also have a case in the switch below, or its tap is silently
	 * ignored.
	 */
	@OnClick({R.id.line_userinfo_id, R.id.tv_my_orders_id, R.id.tv_my_incidentally_id, R.id.tv_my_help_ranking_id,
			R.id.tv_secondhand_books_id, R.id.tv_buy_books_id, R.id.tv_articles_id, R.id.tv_my_reward_id,
			R.id.tv_cash_purse_id, R.id.tv_certification_application_id, R.id.tv_my_help_id, R.id.tv_my_timetable_id,
			R.id.tv_customer_service_id, R.id.line_change_payment_pwd_id, R.id.tv_share_id, R.id.tv_set_up_id,
			R.id.tv_logout_login_id})
	public void onClick(View view) {
		try {
			// All rows share this one handler; the case that matches the clicked view's id picks
			// the action.
			switch (view.getId()) {
				case R.id.line_userinfo_id:
					// Four rows (user info, help ranking, certification and settings) use the
					// overload that also passes a number; the rest open their screen with the
					// two-argument form.
					Utils.startActivity(activity, UserInfos.class, 100);
					break;
				case R.id.tv_my_help_id:
					Utils.startActivity(activity, MyHelp.class);
					break;
				case R.id.tv_my_orders_id:
					Utils.startActivity(activity, MyOrder.class);
					break;
				case R.id.tv_my_incidentally_id:
					Utils.startActivity(activity, MyOnTheWay.class);
					break;
				case R.id.tv_my_help_ranking_id:
					Utils.startActivity(activity, HelpRanking.class, 116);
					break;
				case R.id.tv_secondhand_books_id:
					Utils.startActivity(activity, MyUsedBooks.class);
					break;
				case R.id.tv_buy_books_id:
					Utils.startActivity(activity, MyBuyBooks.class);
					break;
				case R.id.tv_articles_id:
					Utils.startActivity(activity, ArticlesForDailyUse.class);
					break;
				case R.id.tv_my_reward_id:
					Utils.startActivity(activity, MyXuanShang.class);
					break;
				case R.id.tv_cash_purse_id:
					Utils.startActivity(activity, UserWallet.class);
					break;
				case R.id.tv_certification_application_id:
					Utils.startActivity(activity, UserCertificationApplication.class, 111);
					break;
				case R.id.tv_my_timetable_id://我的课程
					Utils.startActivity(activity, MyTimetable.class);
					break;
				case R.id.tv_customer_service_id:
					Utils.startActivity(activity, CustomerService.class);
					break;
				case R.id.line_change_payment_pwd_id://修改支付密码
					Utils.startActivity(activity,UserForgetPay.class);
					break;
				case R.id.tv_share_id:
					get_Sharing_Applications();
					break;
				case R.id.tv_set_up_id:
					Utils.startActivity(activity, UserSetUp.class, 118);
					break;
				case R.id.tv_logout_login_id:
					// Logout needs confirmation: logout is called only from the dialog's callback,
					// so cancelling sends nothing to the server.
					SelectBoxDialog.getInstance().showChoiceDialog(mContext,
							"确定退出 " + getString(R.string.app_name) + " 应用?",
							new SelectBoxDialog.DialogCallBack() {
								@Override
								public void exectEvent() {
									logout();
								}
							});
					break;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * A fresh token map is sent, and the text passed as the second argument is the progress
	 * message shown while the request runs.
	 */
	private void logout() {
		params = Utils.getMapAddTokenString();
		VolleyRequestData.getInstance().sendPostRequest(mContext, "注销登录...", "https://203.0.113.10/4dschool/index.php/home/login/logout",
				params, new PublicPostDataInterface() {
					@Override
					public void getPostJsonData(String response) {
						NLog.i(TAG, "=退出登录=========>" + response);
						getHandleLogoutData(response);
					}

					@Override
					public void getPostError(VolleyError error) {
						startToast("请求链接异常,请注意网络!");
					}
				});
	}

	/**
	 * The server's msg is shown as a toast before any check, so the user sees it even if a later
	 * key is missing and parsing throws.
	 */
	private void getHandleLogoutData(String response) {
		NLog.i(TAG, "=============>" + response);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
			startToast(jsonObject.getString("msg"));
			// An expired token leads to the forced re-login dialog; only a valid token with
			// success true runs the normal return-to-login step.
			if (!jsonObject.getBoolean("tokenresult")) {//token 超时重新开始登录
				SelectBoxDialog.getInstance().getStartForcedReturnDialog(mContext);
			} else {
				if (jsonObject.getBoolean("success")) {
					SelectBoxDialog.getInstance().getForcedReturnLogin(mContext);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ShareDialog is a shared instance, so each tap rebuilds its dialog and resets both listeners
	 * before it is shown.
	 */
	private void get_Sharing_Applications() {
		shareDialog = ShareDialog.getInstance();
		shareDialog.newShareDialog(mContext);
		shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});
		shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item is a map whose "ItemText" entry is the visible label, and the
				// branches below choose the target platform by comparing that label.
				HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
				if (item.get("ItemText").equals("微信好友")) {
					// sp is created once and then reused, so values set by an earlier share stay
					// on it unless a later branch overwrites them.
					if (sp == null)
						sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					get_Title_Text_ImageUrl(sp);
					sp.setUrl("https://www.baidu.com/");
					Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
					wechat.setPlatformActionListener(MyFragment.this);
					// Both WeChat branches stop with a toast when the WeChat client is missing;
					// the return also skips the dismiss at the end, so the dialog stays open.
					if (!wechat.isClientValid()) {
						Toast.makeText(mContext, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
						return;
					}
					wechat.share(sp);
				} else if (item.get("ItemText").equals("朋友圈")) {
					if (sp == null)
						sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					get_Title_Text_ImageUrl(sp);
					sp.setUrl("https://www.baidu.com/");
					Platform wechatMoments = ShareSDK.getPlatform( WechatMoments.NAME);
					wechatMoments.setPlatformActionListener(MyFragment.this);
					if (!wechatMoments.isClientValid()) {
						Toast.makeText(mContext, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
						return;
					}
					wechatMoments.share(sp);
				} else if (item.get("ItemText").equals("QQ")) {
					if (sp == null)
						sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					get_Title_Text_ImageUrl(sp);
					// The QQ and QZone branches set the title link rather than the page link used
					// for WeChat.
					sp.setTitleUrl("https://www.baidu.com/");
					Platform qq = ShareSDK.getPlatform(QQ.NAME);
					qq.setPlatformActionListener(MyFragment.this);
					qq.share(sp);
				} else if (item.get("ItemText").equals("QQ空间")) {
					if (sp == null)
						sp = new Platform.ShareParams();
					get_Title_Text_ImageUrl(sp);
					sp.setTitleUrl("https://www.baidu.com/");
					Platform qq = ShareSDK.getPlatform(QZone.NAME);
					qq.setPlatformActionListener(MyFragment.this);
					qq.share(sp);
				}
				// Dismissing after every branch closes the dialog once the share has been handed
				// to the platform.
				shareDialog.dismiss();
			}
		});
	}

	/**
	 * Fills the same title, text and image on every share, whichever platform is chosen.
	 */
	private void get_Title_Text_ImageUrl(Platform.ShareParams sp) {
		sp.setTitle("四维校园,方便生活。");
		sp.setText("四维校园测试...");
		sp.setImageUrl("http://pic.58pic.com/58pic/11/84/23/13A58PIC6ZC.jpg");
	}

	private Platform.ShareParams sp = null;
	/**
	 * The share callbacks only post message numbers here, and this handler shows the matching
	 * toast: 1 to 4 mean success on WeChat, Moments, QQ and QZone, 5 is an error and 6 is a
	 * cancel.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					startToast("微信好友成功~~");
					break;
				case 2:
					startToast("朋友圈分享成功~~");
					break;
				case 3:
					startToast("QQ好友成功~~");
					break;
				case 4:
					startToast("QQ空间成功~~");
					break;
				case 5:
					// For code 5 the error text carried in msg.obj is appended to the toast.
					startToast("分享失败~~，错误" + msg.obj);
					break;
				case 6:
					startToast("取消分享~~");
					break;
			}
		}
	};

	@Override
	public void onCancel(Platform platform, int i) {
		// A cancelled share always shows the same toast, whichever platform was used.
		handler.sendEmptyMessage(6);
	}

	@Override
	public void onComplete(Platform platform, int i,
						   HashMap<String, Object> hashMap) {//得到获取的信息
		// This extra toast names the platform first; the message posted below then adds the
		// platform-specific success toast.
		startToast("获取:=" + platform.getName());
		// The platform is matched by its ShareSDK name, and a name outside these four posts no
		// message.
		if (platform.getName().equals(Wechat.NAME)) {
			handler.sendEmptyMessage(1);
		} else if (platform.getName().equals(WechatMoments.NAME)) {
			handler.sendEmptyMessage(2);
		} else if (platform.getName().equals(QQ.NAME)) {
			handler.sendEmptyMessage(3);
		} else if (platform.getName().equals(QZone.NAME)) {
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		// The stack trace is printed and the throwable's message is sent with code 5 so the toast
		// can show it.
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what = 5;
		msg.obj = throwable.getMessage();
		handler.sendMessage(msg);
	}
}
