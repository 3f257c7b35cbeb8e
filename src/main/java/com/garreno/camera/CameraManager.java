package com.garreno.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 摄像头管理：打开/关闭摄像头，预览，取预览帧，闪光灯，扫描框。
 * The screen is portrait; preview frames come in the camera's landscape size and are turned a
 * quarter clockwise before decoding (DecodeHandler), so the scan frame is mapped with the preview's
 * width and height swapped.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private Camera camera;
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the back camera and shows its preview on the holder's surface.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No back camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            cameraResolution = new Point(size.width, size.height);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
            framingRect = null;
            framingRectInPreview = null;
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0, null);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with obj the frame bytes and
     * arg1/arg2 its width and height. One frame per request.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message, cameraResolution);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 闪光灯常亮/关闭。Returns false when no camera is open.
     */
    public boolean setTorch(boolean on) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return true;
    }

    /**
     * The scan frame on the screen: a centred square, 5/8 of the narrower side. Null until the
     * camera has been opened.
     */
    public Rect getFramingRect() {
        if (framingRect == null && screenResolution != null) {
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The scan frame in the coordinates of a turned (portrait) preview frame.
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            if (rect == null) {
                return null;
            }
            rect = new Rect(rect);
            rect.left = rect.left * cameraResolution.y / screenResolution.x;
            rect.right = rect.right * cameraResolution.y / screenResolution.x;
            rect.top = rect.top * cameraResolution.x / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * The part of a (turned) preview frame inside the scan frame, for zxing.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
    }

    private static final class PreviewCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int message;
        private Point resolution;

        void setHandler(Handler handler, int message, Point resolution) {
            this.handler = handler;
            this.message = message;
            this.resolution = resolution;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler target = handler;
            handler = null;
            if (target != null) {
                target.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
            }
        }
    }
}
