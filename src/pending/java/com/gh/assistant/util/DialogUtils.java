package com.gh.assistant.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gh.assistant.R;

public class DialogUtils {
    /**
     * Process-wide guard so only one warning dialog is shown at a time. It is reset only by the
     * dismiss listener, so a dialog that is never dismissed blocks every later call.
     */
    private static boolean isShow = false;

    /**
     * Calls made while another dialog is showing are dropped silently. Each button dismisses the
     * dialog before its listener runs. A null listener just closes the dialog.
     */
    public static void showWarningDialog(final Context context, String title, CharSequence msg, String cancelString, String confirmString, final ConfiremListener cmListener, final CancelListener  clListener) {
        if (!isShow) {
            isShow = true;
            final Dialog dialog = new Dialog(context);
            View view = View.inflate(context, R.layout.common_alertdialog, null);

            TextView alertdialog_title = (TextView) view.findViewById(R.id.alertdialog_title);
            alertdialog_title.setText(title);

            TextView alertdialog_content = (TextView) view.findViewById(R.id.alertdialog_content);
            alertdialog_content.setText(msg);

            TextView alertdialog_cannel = (TextView) view.findViewById(R.id.alertdialog_cannel);
            alertdialog_cannel.setText(cancelString);
            alertdialog_cannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clListener != null)
                        clListener.onCancel();
                }
            });
            TextView alertdialog_confirm = (TextView) view.findViewById(R.id.alertdialog_confirm);
            alertdialog_confirm.setText(confirmString);
            alertdialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cmListener != null)
                        cmListener.onConfirem();
                }
            });
            // Reset on any dismissal, including back press or an outside touch, so the next call
            // can show a dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isShow = false;
                }
            });
            // Must come before setContentView; requesting a window feature after content is set
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * 显示默认的网络劫持对话框
     *
     * @param context
     */
    public static void showHijackDialog(final Context context) {
        // Confirm opens the Wi-Fi settings screen; the Activity is started with this same context.
        DialogUtils.showWarningDialog(context, "警告", "您当前网络环境异常，下载地址已被替换（网络劫持），请更换网络环境进行下载。", new ConfiremListener() {
            @Override
            public void onConfirem() {
                //跳转到WiFi设置
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 提示用户卸载官方原版
     *
     * @param context
     */
    public static void showUninstallDialog(Context context, ConfiremListener listener) {
        showWarningDialog(context, "卸载", "您已安装了官方原版，该版本与插件版本冲突，是否卸载官方原版？", "忽略", "卸载",
                listener, null);
    }

    /**
     * 显示警告对话框
     *
     * @param context
     * @param message
     * @param listener
     */
    public static void showWarningDialog(Context context, String title, CharSequence message, ConfiremListener listener) {
        showWarningDialog(context, title, message, "取消", "确定", listener, null);
    }

    /**
     * 显示移动网络下载警告
     *
     * @param context
     */
    public static void showDownloadDialog(Context context,
                                          ConfiremListener listener) {
        showWarningDialog(context, "下载提示", "您当前使用的网络为2G/3G/4G，开始下载将会消耗移动流量，确定下载？", listener);
    }
    /**
     * 显示取消关注提示
     *
     * @param context
     */
    public static void showCancelDialog(Context context,
                                          ConfiremListener listener) {
        // Html.fromHtml colours the key words red in the message body.
        CharSequence mess = Html.fromHtml("取消关注游戏后，您将无法及时收到游戏<font color='#ff0000'>攻略</font>、<font color='#ff0000'>资讯</font>等最新动态提醒。");
        showWarningDialog(context, "取消关注", mess, "暂不取消", "确定取消", listener,null);
    }


    /**
     * 显示插件化安装提示
     *
     * @param context
     */
    public static void showPluginDialog(Context context, ConfiremListener listener) {
        Spanned mess = Html.fromHtml("您将进行插件化安装以实现插件功能,此过程将<font color=\"#ff0000\">卸载</font>当前使用的版本并<font color=\"#ff0000\">安装插件版本</font>。");
        showWarningDialog(context, "插件化安装", mess, listener);
    }

    public interface ConfiremListener {
        public void onConfirem();
    }

    public interface CancelListener {
        public void onCancel();
    }


}
