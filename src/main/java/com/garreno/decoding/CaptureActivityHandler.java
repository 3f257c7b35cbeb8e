/*
 * Runs the scan loop on the thread that creates it. The constructor starts the decode thread and
 * the preview, then asks for one frame for the decode handler. Each decode_failed message asks for
 * the next frame. The first decode_succeeded message stops the loop and passes the Result to the
 * activity, and quitSynchronously stops the loop from outside.
 */
package com.garreno.decoding;

import android.os.Handler;
import android.os.Message;

import com.garreno.activity.CaptureActivity;
import com.garreno.app.R;
import com.garreno.camera.CameraManager;
import com.google.zxing.Result;

/**
 * 扫描界面的Handler：把预览帧交给解码线程，解码失败则再取一帧，成功则交给CaptureActivity。
 */
public final class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * Cleared on success and by quitSynchronously. While it is false, handleMessage drops every
     * message, so no further frame is requested.
     */
    private boolean running;

    public CaptureActivityHandler(CaptureActivity activity) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        running = true;
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case R.id.decode_succeeded:
                running = false;
                activity.handleDecode((Result) message.obj);
                break;
            case R.id.decode_failed:
                // 没有找到条码，取下一帧
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                break;
        }
    }

    /**
     * Stops the preview and the decode thread; called when the scan screen pauses.
     */
    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end, so pausing the screen does not
            // wait on a slow decode.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results already queued, so none of them reaches the activity after the pause.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
