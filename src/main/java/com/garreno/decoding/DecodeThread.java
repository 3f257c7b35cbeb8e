/*
 * Runs a decode Handler on a thread of its own with a Looper, using barcode hints built once in
 * the constructor. The caller starts the thread and then calls getHandler, which blocks until run
 * has created the handler.
 */
package com.garreno.decoding;

import android.os.Handler;
import android.os.Looper;

import com.garreno.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的Looper上运行DecodeHandler。
 */
final class DecodeThread extends Thread {

    private final CaptureActivity activity;
    /**
     * Passed to the DecodeHandler. POSSIBLE_FORMATS narrows decoding to the nine formats added
     * below, and CHARACTER_SET makes decoded text be read as UTF-8.
     */
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivity activity) {
        this.activity = activity;
        // 一维码（试剂瓶）和二维码
        Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.UPC_E);
        formats.add(BarcodeFormat.ITF);
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    /**
     * Waits until the thread's looper runs.
     */
    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Released only after handler is assigned, so a thread blocked in getHandler reads the new
        // handler. Looper.loop then blocks this thread until the looper quits.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
