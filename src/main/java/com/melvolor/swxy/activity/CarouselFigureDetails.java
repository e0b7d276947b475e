/*
 * Shows the HTML content of one banner in a WebView. initLayout only calls setWeb, which sets up
 * the web view, reads bannerid from the intent's "bundle" extra, posts it, and on a successful
 * reply loads the first banner entry's content behind a fixed viewport tag. The return icon closes
 * the screen through removeActivity.
 */
package com.melvolor.swxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvolor.swxy.R;
import com.melvolor.swxy.base.BaseActivity;
import com.melvolor.swxy.data.VolleyRequestData;
import com.melvolor.swxy.interfaceall.PublicPostDataInterface;
import com.melvolor.swxy.log.NLog;
import com.melvolor.swxy.model.CarouselFigureDetailsInfo;
import com.melvolor.swxy.utils.PublicZoomUtils;
import com.melvolor.swxy.utils.Utils;

import java.util.Map;

public class CarouselFigureDetails extends BaseActivity {

    private static final String TAG = CarouselFigureDetails.class.getSimpleName();
    @Bind(R.id.iv_return_id)
    ImageView ivReturnId;
    @Bind(R.id.tv_title_id)
    TextView tvTitleId;
    @Bind(R.id.web_brief_introduction_id)
    WebView webBriefIntroductionId;
    private Map<String, String> params;

    @Override
    protected int getLayoutView() {
        return R.layout.carousel_figure_details_activity;
    }

    @Override
    protected void initView() {
        ivReturnId.setImageResource(R.mipmap.return_icon);
        tvTitleId.setText("详情");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setWeb();
    }

    /**
     * 界面显示WEB数据
     */
    private void setWeb() {
        PublicZoomUtils.setInitialScale(mContext, webBriefIntroductionId);
        WebSettings webSettings = webBriefIntroductionId.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS弹窗
        webSettings.setBuiltInZoomControls(true);// 显示放大缩小 按钮
        // Wide viewport together with overview mode makes the page follow the meta viewport tag
        // added below and fit it to the screen width.
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
        webSettings.setDefaultTextEncodingName("UTF-8");// 编码

        Intent mintent = getIntent();
        if (mintent != null) {
            Bundle bl = mintent.getBundleExtra("bundle");
            if (bl != null) {
                // Bundle.getInt returns 0 when the key is missing, so the request is still sent,
                // with id 0.
                int bannerid = bl.getInt("bannerid");
                params = Utils.getHashMapString();
                params.put("bannerid", String.valueOf(bannerid));
                // No request is sent when the intent has no "bundle" extra, and the web view stays
                // empty.
                VolleyRequestData.getInstance().sendPostRequest(mContext, "", "https://203.0.113.10/4dschool/index.php/service/index/bannerdetail", params, new PublicPostDataInterface() {
                    @Override
                    public void getPostJsonData(String strResult) {
                        NLog.i(TAG, "getPostJsonData: ========>" + strResult);
                        CarouselFigureDetailsInfo cdi = Utils.jsonFromJson(strResult, CarouselFigureDetailsInfo.class);
                        // Only a successful reply is shown; otherwise the page stays blank.
                        if (cdi.isSuccess()) {
                            try {
                                StringBuffer temp = new StringBuffer();
                                // Fixes the page layout width at 320 CSS pixels, which overview
                                // mode then scales to the screen.
                                temp.append("<meta name='viewport' content='width=320' />");
                                // Only the first banner entry is used; an empty list throws here
                                // and ends in the toast below.
                                temp.append(cdi.getBannerInfo().get(0).getContent());
                                // The charset in the MIME type makes non-ASCII text decode as
                                // UTF-8, and the null encoding means the data is not base64.
                                webBriefIntroductionId.loadData(temp.toString(), "text/html; charset=UTF-8", null);
                            } catch (Exception e) {
                                startToast("请求链接异常,请注意网络!");
                            }
                        }
                    }

                    @Override
                    public void getPostError(VolleyError mError) {

                    }
                });
            }
        }
    }

    @OnClick(R.id.iv_return_id)
    public void onClick() {
        removeActivity(mActivity);
    }
}
