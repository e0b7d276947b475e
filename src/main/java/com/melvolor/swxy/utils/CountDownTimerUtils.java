/*
 * Runs one shared countdown on a TextView. setParameter builds the timer, cancelling any earlier
 * one, and getStart runs it. While it runs, the view is disabled and shows a seconds count; when
 * it finishes, the view is re-enabled.
 */
package com.melvolor.swxy.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时
 */
public class CountDownTimerUtils {
    private static CountDownTimerUtils instance;
    private CountDownTimer timer;

    public static CountDownTimerUtils getInstance() {
        if (instance == null) {
            instance = new CountDownTimerUtils();
        }
        return instance;
    }

    public void setParameter(final TextView tv, long millisInFuture, long countDownInterval) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setEnabled(false);
                // Integer division floors the remaining time; for example, 4500 ms left shows 4.
                tv.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                tv.setText("重新获取验证码");
            }
        };
    }

    /**
     * setParameter must be called first, because timer is null until then.
     */
    public void getStart() {
        timer.start();
    }
}
