/*
 * Runs on the main thread for RootTabActivity and branches on msg.what to show or hide the login
 * popup, restyle the static rightButton, report login results, refresh login state and offer app
 * updates. On login success it posts 1000000002 to the static RootTabActivity.handler to hide the
 * popup, then opens tabClass if it is set. The update dialogs' buttons send 90003 back, and that
 * branch passes the versionInfo url to UpdateAppManager.showDownloadDialog. The handler keeps no
 * download state itself, and 90002 does nothing.
 */
package com.evdalix.yishengka.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.UpdateAppManager;
import com.evdalix.yishengka.util.CommonUtils2;

public final class RootTabHandler extends Handler {

    final RootTabActivity activity;

    public RootTabHandler(RootTabActivity rootTabActivity) {
        this.activity = rootTabActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            // maxCount is compared first, so it takes priority over any fixed code it happens to
            // equal.
            if (msg.what == activity.maxCount) {
                RootTabActivity.initLoginPopup(activity);
            } else if (msg.what == 20000001) {
                // 登录成功
                activity.loggingIn = true;
                CommonUtils2
                        .showCenterToast(activity.context, R.string.login_ok_des_str);
                MyApplication.statusBean.setLock(false);
                RootTabActivity.handler.sendEmptyMessage(1000000002);
                if (RootTabActivity.tabClass != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity.context, RootTabActivity.tabClass);
                    activity.startActivity(intent);
                }
            } else if (msg.what == 20000002) {
                // 登录失败
                activity.loggingIn = false;
                // msg.obj supplies the failure text. A null obj would throw into the outer catch,
                // which only prints the exception.
                CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
            } else if (msg.what == 1000000003) {
                // nothing to do for this message
            } else if (msg.what == 1000000004) {
                // nothing to do for this message
            } else if (msg.what == 1000000001) {
                // Anchors the popup to the bottom centre of tabhost_content and marks
                // popupShowing; 1000000002 undoes both and restores the login button.
                activity.loginPopup.showAtLocation(
                        (android.view.View) activity.findViewById(R.id.tabhost_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                activity.popupShowing = true;
                RootTabActivity.rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
                RootTabActivity.rightButton.setText(R.string.close_str);
            } else if (msg.what == 1000000002) {
                activity.popupShowing = false;
                activity.loginPopup.dismiss();
                RootTabActivity.rightButton.setBackgroundResource(R.drawable.login_btn_bg);
                RootTabActivity.rightButton.setText(R.string.login_str);
            } else if (msg.what == 9000003) {
                // 9000003 only delegates to the static refreshLoginState.
                RootTabActivity.refreshLoginState();
            } else if (msg.what == 10000003) {
                activity.loggingIn = false;
                Toast.makeText(activity.context,
                        R.string.network_error_try_again_des_str,
                        Toast.LENGTH_SHORT).show();
            } else if (msg.what == 9000001
                    && MyApplication.versionInfo != null) {
                // whatsnew is shown in a custom TextView (18sp, white, left-aligned) set as the
                // dialog's view. A null whatsnew is appended as the text "null".
                TextView updateInfo = new TextView(activity.context);
                updateInfo.setGravity(Gravity.LEFT);
                updateInfo.setTextSize(18);
                updateInfo.setTextColor(Color.WHITE);
                updateInfo.setPadding(8, 5, 8, 5);
                updateInfo.setText((new StringBuilder())
                        .append((String) MyApplication.versionInfo.get("whatsnew")).toString());

                Dialog ad = new AlertDialog.Builder(activity.context).setIcon(R.drawable.app_icon)
                        .setTitle("新版本 " + (String) MyApplication.versionInfo.get("appversion"))
                        .setView(updateInfo).setPositiveButton("取消", new RootTabCancelClickListener(this))
                        .setNegativeButton("更新", new RootTabUpdateClickListener(this)).create();
                // Neither the back key nor a touch outside closes the dialog, so the user must
                // press a button.
                ad.setCancelable(false);
                ad.setCanceledOnTouchOutside(false);
                ad.show();
            } else if (msg.what == 9000002
                    && MyApplication.versionInfo != null) {
                // Forced variant: the same layout with only the update button, handled by
                // RootTabForceUpdateClickListener.
                TextView updateInfo = new TextView(activity.context);
                updateInfo.setGravity(Gravity.LEFT);
                updateInfo.setTextSize(18);
                updateInfo.setTextColor(Color.WHITE);
                updateInfo.setPadding(8, 5, 8, 5);
                updateInfo.setText((new StringBuilder())
                        .append((String) MyApplication.versionInfo.get("whatsnew")).toString());

                Dialog ad = new AlertDialog.Builder(activity.context).setIcon(R.drawable.app_icon)
                        .setTitle("新版本 " + (String) MyApplication.versionInfo.get("appversion"))
                        .setView(updateInfo).setNegativeButton("更新", new RootTabForceUpdateClickListener(this)).create();
                ad.setCancelable(false);
                ad.setCanceledOnTouchOutside(false);
                ad.show();

            } else if (msg.what == 90003) {
                new UpdateAppManager(activity.context, (String) MyApplication.versionInfo.get("url"))
                        .showDownloadDialog();
            } else if (msg.what == 90002) {
                // download progress is not shown here
            } else {
                // Every unmatched code ends here, including 9000001 and 9000002 when versionInfo
                // is null, and the result is the same as for 10000003.
                activity.loggingIn = false;
                Toast.makeText(activity.context,
                        R.string.network_error_try_again_des_str,
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
