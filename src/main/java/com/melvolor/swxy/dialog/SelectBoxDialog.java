/*
 * Builds and shows AlertDialogs from one shared instance that is created on the first getInstance
 * call and reused after that. The helpers offer a bare custom-view dialog, a custom view with two
 * buttons that only close it, a forced-logout notice, and two confirm dialogs that pass button
 * presses to callback interfaces. The forced-logout path runs from the notice's button into
 * getForcedReturnLogin. That method ends the RongIM session, clears stored session keys, opens the
 * login screen and calls AppController.exit().
 */
package com.melvolor.swxy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.melvolor.swxy.R;
import com.melvolor.swxy.activity.UserLogin;
import com.melvolor.swxy.controller.AppController;
import com.melvolor.swxy.utils.Utils;

import io.rong.imkit.RongIM;

public class SelectBoxDialog {
    private static SelectBoxDialog instance = null;

    public static SelectBoxDialog getInstance() {
        if (instance == null) {
            instance = new SelectBoxDialog();
        }
        return instance;
    }


    private SelectBoxDialog() {

    }

    //自定义布局无宿主对象的提示框
    public AlertDialog startDialogNoConfirmAndCancel(Context context, View view) {
        // The dialog is created but not shown, so the caller must call show() and later dismiss
        // it.
        return new AlertDialog.Builder(context).setView(view).create();
    }


    /**
     * 自定义布局的提示框，带确定和取消按钮
     */
    public void startDialog(Context context, View view) {
        // The title and button labels are fixed, and neither button does more than close the
        // dialog, so this is only useful for showing the given view.
        new AlertDialog.Builder(context)
                .setTitle("自定义布局")
                .setView(view)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }


    /**
     * 下线通知（账户已在另一个设备登录）
     */
    public void getStartForcedReturnDialog(Context mContext) {
        // getInstance() returns this same object, so this is the same as calling showChoiceDialog
        // directly with these fixed texts.
        SelectBoxDialog.getInstance().showChoiceDialog(mContext, "已下线", "您的账户已在另一个设备登录,请尝试重新登陆", "登   录");
    }

    /**
     * 不可取消的提示框，点击按钮后重新登录
     *
     * @param context      在那个界面显示
     * @param title        标题
     * @param titleMessage 提示内容
     * @param positiveText 按钮文字
     */
    public void showChoiceDialog(final Context context, String title, String titleMessage, String positiveText) {
        final AlertDialog.Builder alterDialog = new AlertDialog.Builder(
                context);
        alterDialog.setMessage(titleMessage);
        alterDialog.setTitle(title);
        alterDialog.setIcon(R.mipmap.warning_img);
        // Turning off cancel means Back and outside taps do nothing, so the user can only leave by
        // pressing the button, which always forces a new login.
        alterDialog.setCancelable(false);
        alterDialog.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // context is captured as final so the click handler can still reach it
                        // after this method has returned.
                        getForcedReturnLogin(context);
                    }
                });
        alterDialog.show();
    }

    public void getForcedReturnLogin(Context context) {
        // The RongIM instance is checked for null before it is used; then the connection is
        // dropped before logout is called.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect(false);//断开融云连接
            RongIM.getInstance().logout();//注销融云
        }
        // These four keys are the ones other screens read back, such as schoolid in
        // IncidentallyFragment, so they are cleared before the login screen opens.
        Utils.getEditorRemoveValue("telephone");
        Utils.getEditorRemoveValue("token");
        Utils.getEditorRemoveValue("rongcode");
        Utils.getEditorRemoveValue("schoolid");

        // The login activity is started before AppController.exit() runs, so the login screen is
        // already requested when exit happens.
        Utils.startActivity(context, UserLogin.class);
        AppController.exit();
    }


    /**
     * 选择框的确定回调
     */
    public interface DialogCallBack {
        /**
         * Called only from the OK button of the matching showChoiceDialog overload.
         */
        void exectEvent();
    }


    /**
     * Only OK calls callBack, so callBack must be non-null or the click throws a
     * NullPointerException. Cancel, Back or an outside tap close the dialog without any callback,
     * because this dialog can still be cancelled.
     */
    public void showChoiceDialog(final Context context, String titleInfo, final DialogCallBack callBack) {
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(
                context);
        alterDialog.setMessage(titleInfo);
        alterDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        callBack.exectEvent();
                    }
                });

        alterDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                    }
                });
        alterDialog.show();
    }


    /**
     * 选择框的确定与取消回调
     */
    public interface DialogCallBackOkNo {
        //确定事件回调
        void exectEvent();

        //取消事件回调
        void endEvent();
    }


    /**
     * Cannot be cancelled, and the button labels are fixed whatever titleInfo says. If
     * isNegativeButton is false, the only way out is the positive button, so exectEvent must lead
     * somewhere. Android's AlertDialog closes itself after either button handler runs.
     */
    public void showChoiceDialog(final Context context, String titleInfo, final DialogCallBackOkNo callBack, boolean isNegativeButton) {
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(
                context);
        alterDialog.setMessage(titleInfo);
        alterDialog.setCancelable(false);
        //确定按钮
        alterDialog.setPositiveButton("立即更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        callBack.exectEvent();
                    }
                });
        if (isNegativeButton) {
            //取消按钮
            alterDialog.setNegativeButton("暂不更新",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // endEvent is reached only when the negative button was added.
                            callBack.endEvent();
                        }
                    });

        }

        alterDialog.show();
    }

}
