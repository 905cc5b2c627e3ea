/*
 * Builds the share-card activities from a ConcernEntity made by news, runs the main looper, and
 * checks the shown text, the QR code decoded from the card's ImageView bitmap, the image files
 * saved in the external cache, and bitmap recycling. openPictureCard goes through
 * ShareCardPicActivity.start on a plain opener activity and then builds the activity from the
 * intent it started, so the activity gets the extras that start adds. The tests read activity
 * fields directly, and one private field through reflection.
 */
package com.gh.gamecenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.gh.assistant.R;
import com.gh.gamecenter.entity.ConcernEntity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share cards of a followed news item: the text card saved as an image with the article's QR
 * code, and the picture card whose first image shows and whose old screenshot is freed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCardJobTest {

    private static ConcernEntity news(String link, String... images) {
        ConcernEntity entity = new ConcernEntity();
        // The id n42 appears in the expected article URL of the QR code.
        entity.setId("n42");
        entity.setGameName("星海远征");
        // The brief carries HTML bold tags, which the text card is expected to strip.
        entity.setBrief("新版本<b>今日</b>上线");
        entity.setLink(link);
        // The images go into a fresh mutable list; calling with none gives an empty list.
        entity.setImg(new ArrayList<>(Arrays.asList(images)));
        return entity;
    }

    private static String qrText(android.widget.ImageView view) throws Exception {
        // Copies the drawable's bitmap into an int array holding width * height ARGB pixels, then
        // wraps it as a luminance source for ZXing.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // decode throws when no QR code is found, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Opens the picture card as ConcernFragment does, for news with one picture. */
    private static ShareCardPicActivity openPictureCard() {
        // A plain activity acts as the opener, so its shadow can hand back the intent that start
        // sends.
        android.app.Activity opener = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The .invalid host never resolves, so every image request for this picture fails.
        ShareCardPicActivity.start(opener, news(null, "http://img.invalid/a/one.jpg"), "(资讯:关注[0])");
        Intent intent = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(ShareCardPicActivity.class, intent).setup().get();
    }

    @Test
    public void textCardIsSavedAsAnImageWithTheArticleQrCode() throws Exception {
        Intent intent = ShareCardActivity.createShareCardIntent(
                RuntimeEnvironment.getApplication(), news(null), "新版本<b>今日</b>上线");
        ShareCardActivity activity = Robolectric.buildActivity(ShareCardActivity.class, intent).setup().get();
        // Gives the card 300 ms of looper time to render and save.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));

        assertEquals("新版本今日上线", activity.mShareContentTv.getText().toString());
        // With no link, the QR code points at the article page built from the id.
        assertTrue(qrText(activity.mShareQrCodeDv).endsWith("/article/n42.html?source=appshare200"));
        // A length above zero means the saved image exists and is not empty, because File.length
        // is 0 for a missing file.
        assertTrue(new File(activity.getExternalCacheDir(), "ShareImg/shareImg.jpg").length() > 0);
    }

    @Test
    public void linkedNewsPointsTheQrCodeAtThePortal() throws Exception {
        Intent intent = ShareCardActivity.createShareCardIntent(
                RuntimeEnvironment.getApplication(), news("https://news.example/1"), "x");
        ShareCardActivity activity = Robolectric.buildActivity(ShareCardActivity.class, intent).setup().get();

        // With a link, the QR code carries the portal address rather than the link itself.
        assertEquals("https://www.game-portal.example/?source=appshare200", qrText(activity.mShareQrCodeDv));
    }

    @Test
    public void pictureCardShowsTheFirstImageWhenTheHqProbeFails() throws Exception {
        ShareCardPicActivity activity = openPictureCard();

        // Up to 15 s of real time, idling the looper every 20 ms, until a controller is set on the
        // image view.
        long deadline = System.currentTimeMillis() + 15000;
        while (activity.mShareContentImgRv.getController() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("first image never shown", activity.mShareContentImgRv.getController());
    }

    @Test
    public void sharingAgainFreesThePreviousScreenshot() throws Exception {
        ShareCardPicActivity activity = openPictureCard();
        // The private screenshot field is read through reflection.
        Field field = ShareCardPicActivity.class.getDeclaredField("screenshot");
        field.setAccessible(true);

        activity.findViewById(R.id.sharecard_share_btn).performClick();
        // Keeps the bitmap from the first share before the second share replaces it.
        Bitmap first = (Bitmap) field.get(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The second share must recycle that earlier bitmap and write the picture card's image
        // file.
        activity.OnShareListener();

        assertTrue(first.isRecycled());
        assertTrue(new File(activity.getExternalCacheDir(), "ShareImg/shareImgPic.jpg").length() > 0);
    }
}
