/*
 * Shows a share card for a game or news item and then opens a share window with an image of that
 * card. createShareCardIntent packs the game name, icon, text and, when the item has no link, its
 * id. onCreate fills the views from those extras and sets a QR code. After a short delay it
 * captures the card layout as a bitmap, saves it to the external cache and hands the same bitmap
 * to the share window. onDestroy cancels the delayed task.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.ToolBarActivity;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MessageShareUtils;
import com.gh.common.util.QRCodeUtils;
import com.gh.gamecenter.entity.ConcernEntity;

import java.io.File;

public class ShareCardActivity extends ToolBarActivity {
    @BindView(com.gh.assistant.R.id.normal_toolbar_container)
    View mActionbar;
    @BindView(com.gh.assistant.R.id.sharecard_bottom)
    LinearLayout mShareBottomLl;
    @BindView(com.gh.assistant.R.id.sharecard_content)
    TextView mShareContentTv;
    @BindView(com.gh.assistant.R.id.sharecard_game_icon)
    SimpleDraweeView mShareGameIconDv;
    @BindView(com.gh.assistant.R.id.sharecard_game_name)
    TextView mShareGameNameTv;
    @BindView(com.gh.assistant.R.id.sharecard_qrcode)
    ImageView mShareQrCodeDv;
    @BindView(com.gh.assistant.R.id.sharecard_screenshot)
    LinearLayout mShareScreenshotLl;
    /**
     * These fields are read once from the intent extras in onCreate.
     */
    String gameIconUrl;
    String gameName;
    String shareContent;
    String shareImgName;
    String newsId;
    /**
     * Runs the delayed capture on the thread that created the activity.
     */
    private Handler handler = new Handler();

    public static Intent createShareCardIntent(Context context, ConcernEntity concernEntity, String shareContent) {
        Intent intent = new Intent(context, ShareCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("gameName", concernEntity.getGameName());
        bundle.putString("gameIconUrl", concernEntity.getGameIcon());
        bundle.putString("shareContent", shareContent);
        // Only items without a link get a newsId, and only then does the QR code point at the
        // article page for that id.
        if (concernEntity.getLink() == null) {
            bundle.putString("newsId", concernEntity.getId());
        }
        intent.putExtras(bundle);
        intent.putExtra("entrance", "(资讯:关注[2-4])");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the extras written by createShareCardIntent. shareContent is parsed as HTML.
        Bundle bundle = getIntent().getExtras();
        this.gameName = bundle.getString("gameName");
        this.gameIconUrl = bundle.getString("gameIconUrl");
        this.shareContent = bundle.getString("shareContent");
        this.newsId = bundle.getString("newsId");
        this.shareImgName = "shareImg.jpg";
        setToolbarTitle(getString(com.gh.assistant.R.string.title_share_card));
        this.mActionbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
        this.mShareGameNameTv.setText(this.gameName);
        this.mShareContentTv.setText(Html.fromHtml(this.shareContent));
        ImageUtils.displayImage(this.mShareGameIconDv, this.gameIconUrl);
        // The 200 ms delay gives layout and the icon load time to finish before the card's drawing
        // cache is read.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShareCardActivity.this.mShareScreenshotLl.setDrawingCacheEnabled(true);
                ShareCardActivity.this.mShareScreenshotLl.buildDrawingCache();
                Bitmap bitmap = ShareCardActivity.this.mShareScreenshotLl.getDrawingCache();
                // The bitmap is saved under shareImgName first, and the share window is then given
                // the same bitmap and name.
                ShareCardActivity.this.saveBitmap(bitmap);
                MessageShareUtils shareUtils = MessageShareUtils.getInstance(ShareCardActivity.this);
                ShareCardActivity shareCardActivity = ShareCardActivity.this;
                shareUtils.showShareWindows(shareCardActivity, shareCardActivity.mShareBottomLl, bitmap, ShareCardActivity.this.shareImgName, 0);
            }
        }, 200L);
        // With a newsId the QR code encodes the article page built from that id; otherwise it
        // encodes a general page. Both carry the same source parameter.
        QRCodeUtils.setQRCode(this, !TextUtils.isEmpty(this.newsId) ? "http://www.article-portal.example/article/" + this.newsId + ".html?source=appshare200" : "https://www.game-portal.example/?source=appshare200", this.mShareQrCodeDv);
        if (Build.VERSION.SDK_INT >= 18) {
            // Install an empty VM policy so sharing file URIs does not crash
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback keeps the delayed capture from touching views after the
        // activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Ensures a ShareImg directory exists under the external cache directory. A plain file with
     * that name is deleted and replaced by a directory. The bitmap is then written into the
     * directory as shareImgName.
     */
    public void saveBitmap(Bitmap bitmap) {
        File file = new File(getExternalCacheDir().getPath() + "/ShareImg");
        if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        MessageShareUtils.getInstance(this).saveBitmapToFile(file.getPath(), this.shareImgName, bitmap, false);
    }

    @Override
    protected int getLayoutId() {
        return com.gh.assistant.R.layout.activity_sharecard;
    }
}
