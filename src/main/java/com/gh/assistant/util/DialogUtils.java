/*
 * Builds and shows the app's modal dialogs in two families. showWarningDialog and its wrappers use
 * the common_alertdialog layout and ConfiremListener callbacks, with a static isShow flag that
 * allows only one such dialog open at a time; they return nothing. showAlertDialog and its
 * wrappers unwrap the context to an Activity with getSolidContext, use the GhAlertDialog style and
 * ConfirmListener, have no open-dialog limit and return the Dialog so the caller can dismiss it.
 * Both families close the dialog before running a button's listener, and CancelListener serves
 * both. Many public methods only fill in fixed texts and pass them on.
 */
package com.gh.assistant.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gh.assistant.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.util.EmptyCallback;
import com.gh.common.xapk.XapkInstaller;
import com.gh.common.util.ImageUtils;
import com.gh.gamecenter.entity.PrivacyPolicyEntity;
import com.lightgame.download.DownloadEntity;

public class DialogUtils {
    /**
     * Shared by every showWarningDialog call: set when one opens and cleared only by that dialog's
     * dismiss listener.
     */
    private static boolean isShow = false;

    public static void showWarningDialog(final Context context, String title, CharSequence msg, String cancelString, String confirmString, final ConfiremListener cmListener, final CancelListener  clListener) {
        // While a warning dialog is open, further calls are dropped, not queued, so their
        // listeners never run.
        if (!isShow) {
            isShow = true;
            // Uses the context as given, without getSolidContext.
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
                    // Dismisses before calling back, so the listener runs with the dialog already
                    // closing.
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
            // The back key and outside taps also end in a dismiss, so the flag is cleared however
            // the dialog closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isShow = false;
                }
            });
            // Must precede setContentView; Android rejects window feature requests once content
            // has been added.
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
        // Uses the default 取消 and 确定 buttons; confirm opens the system Wi-Fi settings from the
        // given context, and cancel only closes the dialog.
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
        // The 忽略 button has no listener, so it only closes the dialog.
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
    /**
     * Shows the user's badge by name; confirming opens the badge centre through the listener.
     */
    public static void showBadgeDialog(Context context, com.gh.gamecenter.entity.Badge badge, ConfiremListener listener) {
        // A null badge shows an empty message.
        showWarningDialog(context, "徽章", badge == null ? "" : badge.getName(), "关闭", "进入徽章中心", listener, null);
    }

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
        // Html.fromHtml turns the font tags into red spans, and the Spanned result is passed on as
        // the CharSequence message.
        CharSequence message = Html.fromHtml("取消关注游戏后，您将无法及时收到游戏<font color='#ff0000'>攻略</font>、<font color='#ff0000'>资讯</font>等最新动态提醒。");
        showWarningDialog(context, "取消关注", message, "暂不取消", "确定取消", listener,null);
    }


    /**
     * 显示插件化安装提示
     *
     * @param context
     */
    public static void showPluginDialog(Context context, ConfiremListener listener) {
        Spanned message = Html.fromHtml("您将进行插件化安装以实现插件功能,此过程将<font color=\"#ff0000\">卸载</font>当前使用的版本并<font color=\"#ff0000\">安装插件版本</font>。");
        showWarningDialog(context, "插件化安装", message, listener);
    }

    /**
     * Unwraps a ContextWrapper chain to the Activity under it, so a dialog gets a window token;
     * a context with no Activity under it is returned as given.
     */
    public static Context getSolidContext(Context context) {
        // Walks down getBaseContext: a ContextThemeWrapper around an Activity yields the Activity,
        // while an application context reaches a base that is not a ContextWrapper, so the loop
        // ends and the original context is returned.
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return context;
    }

    /**
     * Two-button dialog: confirmText runs cmListener, cancelText runs clListener; either button
     * dismisses the dialog first. An empty cancelText hides that button.
     */
    public static Dialog showAlertDialog(Context context, String title, CharSequence message, String confirmText, String cancelText,
                                         final ConfirmListener cmListener, final CancelListener clListener) {
        // Only a null title hides the title view and an empty title leaves a blank one, while a
        // null or empty cancelText hides the cancel button.
        Context solidContext = getSolidContext(context);
        final Dialog dialog = new Dialog(solidContext, R.style.GhAlertDialog);
        View view = View.inflate(solidContext, R.layout.dialog_alert, null);
        TextView titleTv = view.findViewById(R.id.dialog_title);
        TextView contentTv = view.findViewById(R.id.dialog_content);
        TextView negativeTv = view.findViewById(R.id.dialog_negative);
        TextView positiveTv = view.findViewById(R.id.dialog_positive);
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        contentTv.setText(message);
        positiveTv.setText(confirmText);
        if (cancelText == null || cancelText.isEmpty()) {
            negativeTv.setVisibility(View.GONE);
        } else {
            negativeTv.setText(cancelText);
        }
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cmListener != null) cmListener.onConfirm();
            }
        });
        // The listener is set even on a hidden button; a GONE view receives no clicks.
        negativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clListener != null) clListener.onCancel();
            }
        });
        // Must come before setContentView, as in the warning dialog above.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmDialog(Context context, String title, CharSequence message, ConfirmListener listener) {
        // Confirm 确定 runs listener; cancel 取消 only closes.
        return showAlertDialog(context, title, message, "确定", "取消", listener, null);
    }

    public static Dialog showConfirmDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, ConfirmListener listener) {
        return showAlertDialog(context, title, message, confirmText, cancelText, listener, null);
    }

    public static Dialog showConfirmCancelDialog(Context context, String title, CharSequence message, String confirmText, String cancelText,
                                                 ConfirmListener cmListener, CancelListener clListener) {
        return showAlertDialog(context, title, message, confirmText, cancelText, cmListener, clListener);
    }

    /**
     * Takes cancel before confirm but passes them on in confirm-first order, so it shows the same
     * dialog as showConfirmCancelDialog.
     */
    public static Dialog showCancelConfirmDialog(Context context, String title, CharSequence message, String cancelText, String confirmText,
                                                 CancelListener clListener, ConfirmListener cmListener) {
        return showAlertDialog(context, title, message, confirmText, cancelText, cmListener, clListener);
    }

    /**
     * Asks whether to keep what was filled in as a draft.
     */
    public static Dialog showSaveDraftDialog(Context context, CancelListener clListener, ConfirmListener cmListener) {
        // 确定保存 runs cmListener and 继续上传 runs clListener, although the parameters list the cancel
        // listener first.
        return showAlertDialog(context, "提示", "是否保存为草稿？", "确定保存", "继续上传", cmListener, clListener);
    }

    public static Dialog showPromptDialog(Context context, String title, CharSequence message, String confirmText, String cancelText,
                                          ConfirmListener cmListener, CancelListener clListener) {
        return showAlertDialog(context, title, message, confirmText, cancelText, cmListener, clListener);
    }

    /**
     * A progress dialog with a message; it cannot be cancelled, the caller dismisses it.
     */
    public static Dialog showWaitDialog(Context context, String message) {
        Context solidContext = getSolidContext(context);
        Dialog dialog = new Dialog(solidContext, R.style.GhAlertDialog);
        View view = View.inflate(solidContext, R.layout.dialog_wait, null);
        ((TextView) view.findViewById(R.id.dialog_wait_message)).setText(message);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The back key and outside taps cannot close it; the caller must keep the returned dialog
        // and dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the privacy policy text; its one button closes the dialog and then runs callback.
     */
    private static String policyText(PrivacyPolicyEntity entity) {
        // Top text, then one "title：intro" block per permission, then the bottom text, each after
        // a blank line; with two permissions: top, A：a, B：b, bottom. A null top content or
        // permissions list throws here.
        StringBuilder text = new StringBuilder(entity.getTopContent());
        for (PrivacyPolicyEntity.PermissionsEntity permission : entity.getPermissions()) {
            text.append("\n\n").append(permission.getTitle()).append("：").append(permission.getIntro());
        }
        return text.append("\n\n").append(entity.getBottomContent()).toString();
    }

    /**
     * Not cancelable, so the confirm button is the only way out; dismiss runs before the callback,
     * and a null callback is allowed.
     */
    public static Dialog showPrivacyPolicyDialog(Context context, PrivacyPolicyEntity entity, final EmptyCallback callback) {
        Context solidContext = getSolidContext(context);
        final Dialog dialog = new Dialog(solidContext, R.style.GhAlertDialog);
        View view = View.inflate(solidContext, R.layout.dialog_privacy_policy, null);
        ((TextView) view.findViewById(R.id.privacy_policy_title)).setText(entity.getTitle());
        ((TextView) view.findViewById(R.id.privacy_policy_content)).setText(policyText(entity));
        view.findViewById(R.id.privacy_policy_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) callback.onCallback();
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * The picture at the url across the screen; a tap closes it.
     */
    public static Dialog showImageDialog(Context context, String url) {
        final Dialog dialog = new Dialog(getSolidContext(context), R.style.GhAlertDialog);
        // Built on the dialog's own context so it takes the dialog's theme; aspect ratio 1 makes
        // the view as tall as it is wide.
        SimpleDraweeView image = new SimpleDraweeView(dialog.getContext());
        image.setAspectRatio(1f);
        ImageUtils.displayImage(image, url);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        // setCancelable is not called, so the back key also closes it.
        dialog.show();
        return dialog;
    }

    public static Dialog showExitConfirmDialog(Context context, ConfirmListener listener) {
        return showAlertDialog(context, "提示", "确定要退出光环助手吗？", "退出", "取消", listener, null);
    }

    public static Dialog showIncompatibleVersion(Context context) {
        // The empty cancelText hides the cancel button and the listener is null, so the single
        // button only closes the dialog.
        return showAlertDialog(context, "提示", "当前版本过低，部分功能无法使用，请升级到最新版本", "我知道了", "", null, null);
    }

    public static Dialog showUsageStatsDialog(Context context, ConfirmListener cmListener, CancelListener clListener) {
        return showAlertDialog(context, "使用情况访问权限", "开启后可统计游戏时长，请在接下来的页面中找到光环助手并允许访问使用记录", "去开启", "取消", cmListener, clListener);
    }

    /**
     * The xapk of a download could not be unpacked: offers to unpack and install it again.
     */
    public static Dialog showUnzipFailureDialog(Context context, DownloadEntity downloadEntity) {
        // The retry is a lambda ConfirmListener that captures context and downloadEntity and hands
        // them to XapkInstaller.
        return showAlertDialog(context, "提示", "《" + downloadEntity.getName() + "》解压失败，是否重新解压安装？", "重新安装", "取消",
                () -> XapkInstaller.install(context, downloadEntity, false), null);
    }

    public static Dialog showReinstallDialog(Context context, ConfirmListener listener) {
        return showAlertDialog(context, "提示", "安装包与已安装的版本签名不一致，需要先卸载已安装的版本才能安装，是否卸载？", "卸载", "取消", listener, null);
    }

    /**
     * Confirm callback for the showAlertDialog family; with one method it can be a lambda, as in
     * showUnzipFailureDialog.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Confirm callback for the showWarningDialog family only.
     */
    public interface ConfiremListener {
        public void onConfirem();
    }

    /**
     * Cancel callback taken by both families.
     */
    public interface CancelListener {
        public void onCancel();
    }


}
