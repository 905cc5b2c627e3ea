package com.gh.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.gh.common.Base64ImageHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares pictures (a screenshot or the page's base64 image) through the system share sheet; the
 * QQ/WeChat share SDKs are not part of this build.
 */
public class MessageShareUtils {
    private final Context mContext;

    private MessageShareUtils(Context context) {
        mContext = context;
    }

    public static MessageShareUtils getInstance(Context context) {
        // A new object on every call; it holds only the context.
        return new MessageShareUtils(context);
    }

    public static MessageShareUtils with(Context context) {
        return new MessageShareUtils(context);
    }

    /**
     * Shares the image kept in Base64ImageHolder; nothing happens when it holds none or it does
     * not decode.
     */
    public void share(Activity activity, String type) {
        String base64 = Base64ImageHolder.getBase64();
        if (activity == null || TextUtils.isEmpty(base64)) return;
        byte[] bytes;
        try {
            // Bad base64 throws IllegalArgumentException, and that counts as no image.
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return;
        }
        // Null when the bytes are not a picture.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) return;
        // The current time makes each gallery entry's title differ.
        shareBitmap(activity, bitmap, "share_" + System.currentTimeMillis());
        MtaHelper.onEvent("图片分享", "分享类型", type);
    }

    public void showShareWindows(Activity activity, View view, Bitmap bitmap, String picName, int type) {
        shareBitmap(activity, bitmap, picName);
    }

    private void shareBitmap(Activity activity, Bitmap bitmap, String name) {
        // insertImage stores the picture in the gallery and gives its content URI, which the
        // receiving app can read; null when storing failed.
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, null);
        if (uri == null) {
            ToastUtils.INSTANCE.showToast("分享失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Writes the bitmap as dirPath/picName (PNG), creating the folder when missing; with
     * isToast set the outcome is shown as a toast.
     */
    public void saveBitmapToFile(String dirPath, String picName, Bitmap bitmap, boolean isToast) {
        File dir = new File(dirPath);
        // If the folder cannot be made, opening the file throws and the save counts as failed.
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, picName);
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        if (isToast) {
            ToastUtils.INSTANCE.showToast(saved ? "图片已保存到" + file.getPath() : "图片保存失败");
        }
    }
}
