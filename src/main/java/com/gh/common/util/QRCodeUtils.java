/*
 * Encodes a text with zxing's QRCodeWriter into a bit matrix sized to 80 dp. The matrix is copied
 * cell by cell into an ARGB pixel array, and the bitmap built from it goes to the view.
 */
package com.gh.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes (zxing) into image views.
 */
public class QRCodeUtils {

    private static final int QR_SIZE_DP = 80;

    /**
     * Encodes url as a black-on-white QR code and shows it in imageView; nothing is shown when
     * the text cannot be encoded.
     */
    public static void setQRCode(Context context, String url, ImageView imageView) {
        int size = DisplayUtils.dip2px(context, QR_SIZE_DP);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module, instead of the wider default, leaves more of the fixed size
        // for the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        // The bitmap follows the matrix's own size rather than the requested one, since the matrix
        // can come out larger when the code needs more cells.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The array is row-major: cell (x, y) goes to y*width + x, so at width 160 cell (3, 2) is
        // index 323. This is the layout setPixels reads with stride width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        imageView.setImageBitmap(bitmap);
    }
}
