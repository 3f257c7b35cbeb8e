/*
 * Scans a code from the camera preview, from a picked album picture or by manual entry, and
 * returns it to the caller as the "result" extra with RESULT_OK. The camera needs the granted
 * permission, a created preview surface and the resumed state. Each of these paths calls
 * startCamera, so whichever comes last opens the driver and creates the CaptureActivityHandler.
 * handleDecode takes a decoded Result, onPause closes the camera again, and album pictures are
 * decoded here with ZXing.
 */
package com.garreno.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garreno.app.R;
import com.garreno.camera.CameraManager;
import com.garreno.decoding.CaptureActivityHandler;
import com.garreno.ui.ViewfinderView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.T;
import zuo.biao.library.util.languageLib.MultiLanguageUtil;

/**
 * 扫码：相机预览扫码，相册图片识别，闪光灯，手动输入。扫到的码以"result"返回。
 */
@RuntimePermissions
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Request codes that tell the album picker result from the manual entry result in
     * onActivityResult.
     */
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_MANUAL = 3;
    /**
     * 相册图片最长边（像素），超过则缩小后识别
     */
    private static final int MAX_PICTURE_SIDE = 1024;

    @BindView(R.id.sv_preview_view)
    SurfaceView mSvPreviewView;
    @BindView(R.id.viewfinder_view)
    ViewfinderView mViewfinderView;
    @BindView(R.id.iv_camera_back)
    ImageView mIvCameraBack;
    @BindView(R.id.tv_camera_album)
    TextView mTvCameraAlbum;
    @BindView(R.id.tv_camera_input)
    TextView mTvCameraInput;
    @BindView(R.id.tv_camera_toggle_light)
    TextView mTvCameraToggleLight;

    /**
     * Non-null only while the camera runs: startCamera sets it after the driver opens, and
     * stopCamera sets it back to null.
     */
    private CaptureActivityHandler handler;
    private boolean hasSurface;
    private boolean cameraPermitted;
    private boolean lightOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        // CameraManager is set up before startCamera and stopCamera call get().
        CameraManager.init(getApplication());
        // 称量页扫的是试剂瓶条码，其他地方扫的是仪器码
        mViewfinderView.setHint(getString(getIntent().hasExtra("weighFlag") ? R.string.CaptureActivity7 : R.string.CaptureActivity8));
        mSvPreviewView.getHolder().addCallback(this);
        // showCameraPermission runs once the camera permission is granted; the denial paths below
        // close the activity.
        CaptureActivityPermissionsDispatcher.showCameraPermissionWithCheck(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    protected void onPause() {
        // The camera is released before the activity pauses; onResume opens it again if the
        // surface still exists.
        stopCamera();
        super.onPause();
    }

    /**
     * Needs the camera permission and the preview surface; does nothing while either is missing
     * or the camera already runs.
     */
    private void startCamera() {
        if (!cameraPermitted || !hasSurface || handler != null) {
            return;
        }
        // If opening fails, a message is shown and handler stays null, so a later onResume or
        // surfaceCreated tries again.
        try {
            CameraManager.get().openDriver(mSvPreviewView.getHolder());
        } catch (IOException | RuntimeException e) {
            T.s(getString(R.string.CaptureActivity4));
            return;
        }
        handler = new CaptureActivityHandler(this);
    }

    private void stopCamera() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // The driver is closed even when no handler was running, and lightOn goes back to false
        // with the matching label, so the next toggle asks to turn the light on.
        CameraManager.get().closeDriver();
        lightOn = false;
        mTvCameraToggleLight.setText(getString(R.string.CaptureActivity3));
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 解码成功
     */
    public void handleDecode(Result result) {
        // Ends the scan with the decoded text, the same way an album picture does.
        returnResult(result.getText());
    }

    private void returnResult(String code) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", code);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.iv_camera_back, R.id.tv_camera_album, R.id.tv_camera_input, R.id.tv_camera_toggle_light})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera_back:
                finish();
                break;
            case R.id.tv_camera_album:
                Intent album = new Intent(Intent.ACTION_GET_CONTENT);
                album.setType("image/*");
                startActivityForResult(album, REQUEST_ALBUM);
                break;
            case R.id.tv_camera_input:
                startActivityForResult(new Intent(this, CameraManualActivity.class), REQUEST_MANUAL);
                break;
            case R.id.tv_camera_toggle_light:
                // The flag and label change only when setTorch reports success; otherwise they
                // keep showing the old state.
                if (CameraManager.get().setTorch(!lightOn)) {
                    lightOn = !lightOn;
                    mTvCameraToggleLight.setText(getString(lightOn ? R.string.CaptureActivity5 : R.string.CaptureActivity3));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or manual entry ends here and leaves the scanner running.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_MANUAL) {
            // 手动输入的码和扫到的码一样返回
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            String code = decodePicture(data.getData());
            if (code == null) {
                T.s(getString(R.string.CaptureActivity6));
            } else {
                returnResult(code);
            }
        }
    }

    /**
     * 识别相册图片中的条码/二维码，没有则返回null
     */
    private String decodePicture(Uri uri) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Doubles the sample size until the longest side fits MAX_PICTURE_SIDE: a 4000 by 3000
            // picture gives 2000 at sample 2, then 1000 at sample 4. If the size could not be
            // read, the sides are -1 and the sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_PICTURE_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // The stream is opened again because the first decode has used it up.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            // A picture that cannot be read or opened counts as no code found.
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The ARGB pixels feed RGBLuminanceSource; the array holds width times height ints, so
        // 1000 by 750 gives 750000.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // TRY_HARDER makes the reader spend more time searching the still picture, and
        // CHARACTER_SET has it read text bytes as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            // A picture without a readable code ends here, and the caller reports it with a
            // message.
            return null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag makes repeated surfaceCreated calls start the camera only once per surface.
        if (!hasSurface) {
            hasSurface = true;
            startCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag keeps startCamera from opening the camera without a surface, as in
        // onResume before the surface is created again.
        hasSurface = false;
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void showCameraPermission() {
        // Recorded so that onResume or surfaceCreated can start the camera later when the grant
        // comes before the surface exists.
        cameraPermitted = true;
        startCamera();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        // The user's choice in the dialog goes back to the permission request: cancel aborts it,
        // and confirm lets the system prompt appear.
        CommonUtil.showConfirmDialog(this, getString(R.string.CaptureActivity9),
                new CommonUtil.OnDialogClickListener() {
                    @Override
                    public void onCancel() {
                        request.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        request.proceed();
                    }
                });
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        // Both denial cases show a notice and close the scanner instead of leaving a screen with
        // no preview.
        T.s(getString(R.string.permission2));
        finish();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showNeverAskForCamera() {
        T.s(getString(R.string.permission2));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the dispatcher can call the matching annotated method.
        CaptureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
