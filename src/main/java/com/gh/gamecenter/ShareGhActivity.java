/*
 * Shows a screen for sharing the app's website: a QR code of the site address, and an underlined
 * address text that copies the address on tap. A share panel is anchored to mShareRl. onCreate
 * calls ButterKnife.bind before it touches any @BindView field, because the fields are null until
 * then.
 */
package com.gh.gamecenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gh.base.ToolBarActivity;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.QRCodeUtils;
import com.gh.common.util.ShareUtils;
import com.lightgame.utils.Utils;

public class ShareGhActivity extends ToolBarActivity {

    @BindView(R.id.gh_address_qrcode)
    ImageView mGhQrcode;

    @BindView(R.id.gh_address_tv)
    TextView mGhAddress;

    @BindView(R.id.content_ll)
    LinearLayout mContentLl;

    @BindView(R.id.share_rl)
    RelativeLayout mShareRl;

    /**
     * No extras are added, because the screen reads nothing from its intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ShareGhActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return com.gh.assistant.R.layout.activity_share_gh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(com.gh.assistant.R.string.title_share_gh));
        // Must come before the field uses below; until this runs, mGhAddress and the other bound
        // fields are null.
        ButterKnife.bind(this);
        mGhAddress.setText(Html.fromHtml("<u>" + "www.appsite.example" + "</u>"));
        // 生成二维码
        QRCodeUtils.setQRCode(this, getString(com.gh.assistant.R.string.gh_website_url_100), mGhQrcode);
        // The share panel gets the url_300 resource, while the QR code and the clipboard both use
        // url_100. It also receives the icon url, a fixed title and description, the shareGh
        // entrance tag and an empty last argument.
        ShareUtils.getInstance(this).showShareWindows(this, mShareRl,
            getString(com.gh.assistant.R.string.gh_website_url_300),
            getString(com.gh.assistant.R.string.gh_icon_url),
            "玩手游不用肝的感觉真好",
            "绿色安全的手游加速助手",
            ShareUtils.ShareEntrance.shareGh, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.gh_address_tv)
    public void copyAddress() {
        // Records an analytics event, then copies the same url_100 address that the QR code
        // encodes and confirms with a toast.
        MtaHelper.onEvent("我的光环_新", new String[]{"分享光环", "复制官网"});
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(getString(com.gh.assistant.R.string.gh_website_url_100));
        Utils.toast(this, "网址复制成功，请到微信/QQ粘贴分享");
    }
}
