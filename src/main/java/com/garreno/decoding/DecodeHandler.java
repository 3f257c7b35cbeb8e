/*
 * Decodes camera preview frames with ZXing on the looper this handler was created on, and reports
 * the outcome to the capture screen's handler. A decode message carries the frame in obj, with
 * width and height in arg1 and arg2. The frame is rotated, wrapped by CameraManager as a luminance
 * source, binarized, and run through a single reader configured with the given hints. A quit
 * message stops this handler's own looper, so no later frame is processed.
 */
package com.garreno.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.garreno.activity.CaptureActivity;
import com.garreno.app.R;
import com.garreno.camera.CameraManager;
import com.garreno.camera.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * 解码Handler，使用ZXing完成解码工作。
 */
final class DecodeHandler extends Handler {

    private static final String TAG = "DecodeHandler";

    private final CaptureActivity activity;
    private final MultiFormatReader multiFormatReader;

    DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:  //解码预览帧
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:  //activity  finish掉的时候，quit
                Looper.myLooper().quit();
                break;
        }
    }

    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        /*
        将图像数据顺时针旋转90度
         */
        byte[] rotatedData = new byte[data.length];
        // Rotates only the first width*height bytes, the luminance plane; the remaining bytes of
        // rotatedData stay zero. Pixel (x, y) moves to row x, column height-1-y: with width 4 and
        // height 2, pixel (0,0) lands at index 1 and (3,1) at index 6.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        /*
        旋转后交换width和height
         */
        int tmp = width;
        width = height;
        height = tmp;
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);

        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            multiFormatReader.reset();  //处理的时候，必须调用。不然不能处理二维码
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
            // The Result travels as obj, and the cropped bitmap goes in the Bundle under
            // barcode_bitmap.
            Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);   //解码失败没有其他的业务逻辑
            message.sendToTarget();
        }

    }
}
