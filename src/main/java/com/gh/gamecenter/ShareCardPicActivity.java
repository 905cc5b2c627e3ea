/*
 * Shows a share card with the game's name, icon and text, one of the item's images and a QR code,
 * and shares a capture of the whole card. onCreate starts one background thread per image to check
 * whether a high-quality version exists. When it does, that thread swaps the new URL into
 * imageUrls at the image's position. A latch shows the first image on the UI thread once every
 * check has finished. After that, the change-image button cycles through imageUrls, and the share
 * button captures, saves and shares the scroll view.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.gh.base.ToolBarActivity;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MessageShareUtils;
import com.gh.common.util.QRCodeUtils;
import com.gh.common.util.StringUtils;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.retrofit.ObservableUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public class ShareCardPicActivity extends ToolBarActivity {
    @BindView(com.gh.assistant.R.id.normal_toolbar_container)
    View mActionbar;
    @BindView(com.gh.assistant.R.id.sharecard_chang_img_icon)
    ImageView mShareChangImageIcon;
    @BindView(com.gh.assistant.R.id.sharecard_chang_img)
    RelativeLayout mShareChangImageRl;
    @BindView(com.gh.assistant.R.id.sharecard_chang_img_tv)
    TextView mShareChangImageTv;
    @BindView(com.gh.assistant.R.id.sharecard_game_content_img)
    SimpleDraweeView mShareContentImgRv;
    @BindView(com.gh.assistant.R.id.sharecard_content)
    TextView mShareContentTv;
    @BindView(com.gh.assistant.R.id.sharecard_game_icon)
    SimpleDraweeView mShareGameIconDv;
    @BindView(com.gh.assistant.R.id.sharecard_game_name)
    TextView mShareGameNameTv;
    @BindView(com.gh.assistant.R.id.sharecard_qrcode)
    ImageView mShareQrCodeDv;
    @BindView(com.gh.assistant.R.id.sharecard_screenshot)
    ScrollView mShareScreenshotRl;
    @BindView(com.gh.assistant.R.id.sharecard_share_btn)
    RelativeLayout mShareShareRl;
    private String gameIconUrl;
    private String gameName;
    /**
     * Index of the next image to show. It moves forward after each load and wraps to 0 once it
     * passes the end.
     */
    private int currentIndex;
    /**
     * A Vector, whose methods are synchronized, because the background threads write to it while
     * the UI thread reads it.
     */
    private List<String> imageUrls;
    /**
     * The most recent capture, kept so it can be recycled before the next one is taken.
     */
    private Bitmap screenshot;
    /**
     * Counts the pending high-quality checks. Its callback runs when all of them have counted
     * down.
     */
    private CountDownLatch downloadLatch;
    private String newsId;
    private String shareContent;
    private String shareImgName;

    public static void start(Context context, ConcernEntity concernEntity, String entrance) {
        String shareContent;
        // The brief is preferred as the share text. The full content is used only when there is no
        // brief.
        if (concernEntity.getBrief() != null) {
            shareContent = concernEntity.getBrief();
        } else {
            shareContent = concernEntity.getContent();
        }
        Intent intent = new Intent(context, ShareCardPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("gameName", concernEntity.getGameName());
        bundle.putString("gameIconUrl", concernEntity.getGameIcon());
        bundle.putString("shareContent", shareContent);
        if (concernEntity.getLink() == null) {
            bundle.putString("newsId", concernEntity.getId());
        }
        // The image list is passed only when it is non-empty, so onCreate may find no shareArrImg
        // and start with an empty list.
        if (concernEntity.getImg() != null && concernEntity.getImg().size() > 0) {
            bundle.putStringArrayList("shareArrImg", (ArrayList) concernEntity.getImg());
        }
        intent.putExtras(bundle);
        // The entrance is the caller's entrance followed by a fixed marker that holds the game
        // name.
        intent.putExtra("entrance", StringUtils.buildString(entrance, "+(消息详情[", concernEntity.getGameName(), "])"));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        this.gameName = bundle.getString("gameName");
        this.gameIconUrl = bundle.getString("gameIconUrl");
        this.shareContent = bundle.getString("shareContent");
        this.newsId = bundle.getString("newsId");
        ArrayList<String> img = bundle.getStringArrayList("shareArrImg");
        this.shareImgName = "shareImgPic.jpg";
        this.currentIndex = 0;
        setToolbarTitle(getString(com.gh.assistant.R.string.title_share_card_pic));
        // imageUrls is filled before the latch is created, so its size sets the count. For
        // example, three images give a count of 3, and the first image appears after all three
        // threads have counted down.
        this.imageUrls = new Vector<>();
        if (img != null) {
            this.imageUrls.addAll(img);
        }
        this.mActionbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
        // Once every image has been checked for a high-quality version, show the first one
        this.downloadLatch = ObservableUtil.latch(this.imageUrls.size(), new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                ShareCardPicActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading the first image moves currentIndex to 1, so the first tap on the
                        // change button shows the second image.
                        ShareCardPicActivity.this.loadFrescoImage(ShareCardPicActivity.this.imageUrls.get(0));
                        ShareCardPicActivity.this.currentIndex++;
                    }
                });
            }
        });
        for (int i = 0; i < this.imageUrls.size(); i++) {
            // Each call starts its own thread. The views below are filled without waiting for any
            // of these threads.
            replaceWithHqImage(this.imageUrls.get(i), this.imageUrls.size(), i);
        }
        this.mShareGameNameTv.setText(this.gameName);
        this.mShareContentTv.setText(Html.fromHtml(this.shareContent));
        ImageUtils.displayImage(this.mShareGameIconDv, this.gameIconUrl);
        // A drawable is set first. The same view is then passed to setQRCode below.
        this.mShareQrCodeDv.setImageResource(com.gh.assistant.R.drawable.test_qrcode);
        // The change-image control looks active only when there is more than one image to cycle
        // through. Otherwise it shows the inactive icon and the hint color.
        if (this.imageUrls.size() > 1) {
            this.mShareChangImageIcon.setImageResource(com.gh.assistant.R.drawable.sharecard_chang_img);
            this.mShareChangImageTv.setTextColor(-1);
        } else {
            this.mShareChangImageIcon.setImageResource(com.gh.assistant.R.drawable.sharecard_unchang_img);
            this.mShareChangImageTv.setTextColor(ContextCompat.getColor(getApplicationContext(), com.gh.assistant.R.color.hint));
        }
        QRCodeUtils.setQRCode(this, !TextUtils.isEmpty(this.newsId) ? "http://www.article-portal.example/article/" + this.newsId + ".html?source=appshare200" : "https://www.game-portal.example/?source=appshare200", this.mShareQrCodeDv);
        if (Build.VERSION.SDK_INT >= 18) {
            // Install an empty VM policy so sharing file URIs does not crash
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    private void loadFrescoImage(String url) {
        AbstractDraweeController controller =
                Fresco.newDraweeControllerBuilder().setUri(url).setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (imageInfo != null) {
                            // Height divided by width of the loaded image. Images taller than wide
                            // (ratio above 1) are shown as a square as wide as the screen; others
                            // keep their ratio against the screen width. For example, a 1200×600
                            // image on a 1080-pixel-wide screen gives 0.5 and a height of 540.
                            float proportion = ((float) imageInfo.getHeight()) / imageInfo.getWidth();
                            ViewGroup.LayoutParams contentParams =
                                    ShareCardPicActivity.this.mShareContentImgRv.getLayoutParams();
                            int windowWidth =
                                    ShareCardPicActivity.this.getResources().getDisplayMetrics().widthPixels;
                            if (proportion > 1.0f) {
                                contentParams.height = windowWidth;
                            } else {
                                contentParams.height = (int) (((float) windowWidth) * proportion);
                            }
                            ShareCardPicActivity.this.mShareContentImgRv.setLayoutParams(contentParams);
                        }
                    }
                }).build();
        // The new controller replaces whatever the view showed before, so each call shows only the
        // given URL.
        this.mShareContentImgRv.setController(controller);
    }

    private void replaceWithHqImage(String url, int imagesCount, int position) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The high-quality URL keeps the part of the original from its last slash
                    // onward. For example, a URL ending in /abc.jpg maps to the hq path followed
                    // by /abc.jpg.
                    String hqImageUrl =
                            "http://image.article-portal.example/pic/hq" + url.substring(url.lastIndexOf("/"));
                    // Only the status code is used; the response body is never read. Any status
                    // other than 200 leaves the original URL in place.
                    HttpURLConnection conn = (HttpURLConnection) new URL(hqImageUrl).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();
                    if (conn.getResponseCode() == 200) {
                        // The original URL is removed and the hq URL inserted at the same
                        // position, so the list keeps its order.
                        ShareCardPicActivity.this.imageUrls.remove(position);
                        ShareCardPicActivity.this.imageUrls.add(position, hqImageUrl);
                        // The success path, the non-200 path and the IOException path each count
                        // the latch down exactly once.
                        ShareCardPicActivity.this.downloadLatch.countDown();
                        return;
                    }
                    ShareCardPicActivity.this.downloadLatch.countDown();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed probe keeps the original URL and still counts down, so the first
                    // image is shown even when the hq host cannot be reached.
                    ShareCardPicActivity.this.downloadLatch.countDown();
                }
            }
        }.start();
    }

    @OnClick(com.gh.assistant.R.id.sharecard_share_btn)
    public void OnShareListener() {
        // Any previous capture is recycled before it is replaced, so repeated shares do not hold
        // on to every bitmap.
        if (this.screenshot != null && !this.screenshot.isRecycled()) {
            this.screenshot.recycle();
        }
        this.screenshot = captureScrollView(this.mShareScreenshotRl);
        saveBitmap(this.screenshot);
        MessageShareUtils.getInstance(this).showShareWindows(this, getWindow().getDecorView(), this.screenshot, this.shareImgName, 1);
    }

    /**
     * Captures the whole scrollable content, not only the visible part. The height is the sum of
     * the children's heights and the width is the view's own width, and the view is drawn onto a
     * bitmap of that size. Each child's background is set to a fixed color before drawing, which
     * also changes it on screen. A view that has not been laid out yet has zero size, and
     * createBitmap throws for that.
     */
    public static Bitmap captureScrollView(ScrollView view) {
        int height = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            height += view.getChildAt(i).getHeight();
            view.getChildAt(i).setBackgroundColor(-1);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Uses the same directory handling as ShareCardActivity.saveBitmap, but writes under this
     * activity's shareImgName.
     */
    public void saveBitmap(Bitmap bitmap) {
        File path = new File(getExternalCacheDir().getPath() + "/ShareImg");
        if (!path.isDirectory()) {
            path.delete();
            path.mkdirs();
        }
        if (!path.exists()) {
            path.mkdirs();
        }
        MessageShareUtils.getInstance(this).saveBitmapToFile(path.getPath(), this.shareImgName, bitmap, false);
    }

    @OnClick(com.gh.assistant.R.id.sharecard_chang_img)
    public void OnChangPicListener() {
        // With no images there is nothing to cycle. With one image the index wraps on every tap
        // and the same image loads again.
        if (this.imageUrls.isEmpty()) {
            return;
        }
        // The index wraps before loading. With 3 images, taps after the first load show indices 1,
        // 2, 0, 1 and so on.
        if (this.currentIndex > this.imageUrls.size() - 1) {
            this.currentIndex = 0;
        }
        loadFrescoImage(this.imageUrls.get(this.currentIndex));
        this.currentIndex++;
    }

    @Override
    protected int getLayoutId() {
        return com.gh.assistant.R.layout.activity_sharecard_pic;
    }
}
