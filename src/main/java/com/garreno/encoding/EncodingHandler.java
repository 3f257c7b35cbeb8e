/*
 * Renders text as a QR code bitmap, sized from QR_WIDTH as the ZXing writer returns the matrix,
 * drawing set modules in opaque black.
 */
package com.garreno.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class EncodingHandler {
    private static final int BLACK = 0xff000000;

    public static Bitmap createQRCode(String string, int QR_WIDTH) throws WriterException {
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "iso-8859-1");
        Bitmap bitmap = null;
        byte[] utf8;
        try {
            // Reading the UTF-8 bytes back as ISO-8859-1 maps each byte to one char, so with the
            // iso-8859-1 hint the QR holds the UTF-8 bytes unchanged. For example, é becomes the
            // two chars for bytes C3 and A9.
            utf8 = string.getBytes("UTF-8");
            string = new String(utf8, "ISO-8859-1");
            MultiFormatWriter mmw = new MultiFormatWriter();
            BitMatrix bm = mmw.encode(string, BarcodeFormat.QR_CODE, QR_WIDTH, QR_WIDTH, hst);

            // 宽度
            int width = bm.getWidth();
            // 高度
            int height = bm.getHeight();
            // Unset entries stay 0, which in ARGB_8888 is fully transparent, not white.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bm.get(x, y)) {
                        pixels[y * width + x] = BLACK;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
