/*
 * Exercises the scan screen and its manual-entry screen under Robolectric. open builds
 * CaptureActivity and fires its preview surface's creation, camera reaches the camera
 * CameraManager holds, and the tests drive that camera with frames from frame, or the album path
 * with PNGs from picture, then check the result intent, toasts and camera state. scan chains open,
 * one coded frame and a wait for the screen to finish; it and open are public static, so other
 * tests can call them. The manual path is run by building CameraManualActivity from the intent the
 * scan screen started and passing its result back by hand.
 */
package com.garreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.garreno.app.R;
import com.garreno.camera.CameraManager;
import com.garreno.testsupport.App;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Issue 9, job 5: the scan screen. The camera is Robolectric's ShadowCamera; its preview callback
 * is fed NV21 frames with a code drawn by zxing's encoder.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {

    @Before
    public void setUp() {
        // Granted before each test so the scan screen starts its camera without asking; the last
        // test denies it instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The scan screen started with intent, its preview surface ready and the camera running. */
    public static ActivityController<CaptureActivity> open(Intent intent) {
        // setup takes the screen through create, start and resume.
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        SurfaceView preview = controller.get().findViewById(R.id.sv_preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // Fires surfaceCreated on each callback registered on the fake holder so the screen sees
        // its preview surface; the isPreviewing check depends on this.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return controller;
    }

    private static Camera camera() {
        // Reads the private camera field of the CameraManager instance by reflection.
        return ReflectionHelpers.getField(CameraManager.get(), "camera");
    }

    /** A preview frame (NV21, the camera's preview size) with code as a QR code in its middle; blank if code is null. */
    private static byte[] frame(String code) throws WriterException {
        Camera.Size size = camera().getParameters().getPreviewSize();
        // NV21 is a full-size luminance plane followed by half as many chroma bytes: a 640x480
        // preview needs 307,200 + 153,600 = 460,800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 255, so the luminance plane is white wherever no module is drawn.
        Arrays.fill(nv21, (byte) 255);
        if (code != null) {
            // Requested at 200x200; the loops below use the matrix's own size.
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
            // Centres the code: in a 640x480 preview it starts at x 220, y 140.
            int left = (size.width - matrix.getWidth()) / 2;
            int top = (size.height - matrix.getHeight()) / 2;
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        // Only luminance bytes are set to 0, at row-major index (top + y) * width
                        // + left + x.
                        nv21[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /** Runs the scan screen of intent on a frame showing code; returns the result it gives back. */
    public static Intent scan(Intent intent, String code) throws WriterException {
        ActivityController<CaptureActivity> controller = open(intent);
        CaptureActivity capture = controller.get();
        ShadowCamera camera = shadowOf(camera());
        byte[] frame = frame(code);
        // The condition feeds the frame each time it is checked and is met once the screen is
        // finishing.
        App.waitUntil(() -> {
            camera.invokePreviewCallback(frame);
            return capture.isFinishing();
        });
        // A scan must end with RESULT_OK; the result intent is read before the screen is torn
        // down.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        // Pause, stop and destroy end the screen's lifecycle before another test or scan opens a
        // new one.
        controller.pause().stop().destroy();
        return result;
    }

    @Test
    public void previewFramesAreDecodedUntilACodeIsFound() throws WriterException {
        ActivityController<CaptureActivity> controller = open(new Intent().putExtra("weighFlag", "weighFlag"));
        CaptureActivity capture = controller.get();
        ShadowCamera camera = shadowOf(camera());
        assertTrue(camera.isPreviewing());
        // The screen rotates the preview by 90 degrees.
        assertEquals(90, camera.getDisplayOrientation());

        // A blank frame must give no result: after App.settle(300) the screen is still open.
        camera.invokePreviewCallback(frame(null));
        App.settle(300);
        assertFalse(capture.isFinishing());

        byte[] frame = frame("REAG-000123");
        App.waitUntil(() -> {
            camera.invokePreviewCallback(frame);
            return capture.isFinishing();
        });
        // The decoded text comes back as the result extra.
        assertEquals("REAG-000123", shadowOf(capture).getResultIntent().getExtras().getString("result"));
        controller.pause();
        // Pausing the screen releases the camera.
        assertTrue(camera.isReleased());
    }

    @Test
    public void lightButtonTogglesTheTorch() {
        ActivityController<CaptureActivity> controller = open(new Intent());
        CaptureActivity capture = controller.get();
        // The first tap turns the torch on and relabels the button with CaptureActivity5; the
        // second turns it off.
        App.click(capture, R.id.tv_camera_toggle_light);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        assertEquals(capture.getString(R.string.CaptureActivity5), capture.mTvCameraToggleLight.getText().toString());
        App.click(capture, R.id.tv_camera_toggle_light);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        controller.pause();
    }

    @Test
    public void manualInputReturnsTheTypedCode() {
        ActivityController<CaptureActivity> controller = open(new Intent());
        CaptureActivity capture = controller.get();
        App.click(capture, R.id.tv_camera_input);
        // Manual entry is its own activity, started from the scan screen; it is built below from
        // that same intent.
        Intent manualIntent = shadowOf(capture).getNextStartedActivity();
        assertEquals(CameraManualActivity.class.getName(), manualIntent.getComponent().getClassName());
        CameraManualActivity manual = Robolectric.buildActivity(CameraManualActivity.class, manualIntent).setup().get();
        // Submitting with the field empty shows the CameraManualActivity1 toast and keeps the
        // screen open.
        App.click(manual, R.id.camerbution);
        assertEquals(manual.getString(R.string.CameraManualActivity1), ShadowToast.getTextOfLatestToast());
        assertFalse(manual.isFinishing());
        ((EditText) manual.findViewById(R.id.camernum)).setText(" REAG-000125 ");
        // The spaces around the code are trimmed, so the result is "REAG-000125".
        App.click(manual, R.id.camerbution);

        // Hands the manual screen's result back as if it had returned, after which the scan screen
        // finishes with the same code.
        shadowOf(capture).receiveResult(manualIntent, shadowOf(manual).getResultCode(), shadowOf(manual).getResultIntent());
        assertTrue(capture.isFinishing());
        assertEquals("REAG-000125", shadowOf(capture).getResultIntent().getExtras().getString("result"));
        controller.pause();
    }

    @Test
    public void manualScreenReleasesTheTorchWhenItCloses() {
        ActivityController<CameraManualActivity> controller = Robolectric.buildActivity(CameraManualActivity.class).setup();
        CameraManualActivity manual = controller.get();
        App.click(manual, R.id.camerlight);
        // The manual screen keeps the torch's camera in its own camera field.
        Camera torch = ReflectionHelpers.getField(manual, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getParameters().getFlashMode());
        ((EditText) manual.findViewById(R.id.camernum)).setText("REAG-000125");
        App.click(manual, R.id.camerbution);
        assertTrue(manual.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the screen must release that camera.
        assertTrue(shadowOf(torch).isReleased());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPictureIsDecoded() throws WriterException {
        ActivityController<CaptureActivity> controller = open(new Intent());
        CaptureActivity capture = controller.get();
        App.click(capture, R.id.tv_camera_album);
        Intent album = shadowOf(capture).getNextStartedActivity();
        // Album picking goes through ACTION_GET_CONTENT; the test answers it directly with
        // receiveResult.
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());

        Uri blank = picture("content://media/external/images/media/1", null);
        shadowOf(capture).receiveResult(album, Activity.RESULT_OK, new Intent().setData(blank));
        // A picture with no code shows the CaptureActivity6 toast and leaves the screen open.
        assertEquals(capture.getString(R.string.CaptureActivity6), ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());

        App.click(capture, R.id.tv_camera_album);
        album = shadowOf(capture).getNextStartedActivity();
        Uri coded = picture("content://media/external/images/media/2", "REAG-000124");
        shadowOf(capture).receiveResult(album, Activity.RESULT_OK, new Intent().setData(coded));
        assertEquals("REAG-000124", shadowOf(capture).getResultIntent().getExtras().getString("result"));
        controller.pause();
    }

    /** A PNG picture under uri, white with code as a QR code (none if null). */
    private static Uri picture(String uri, String code) throws WriterException {
        // A 400x300 white picture; the 240x240 code placed at (80, 30) sits centred, since (400 -
        // 240) / 2 = 80 and (300 - 240) / 2 = 30.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        if (code != null) {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(80 + x, 30 + y, 0xFF000000);
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri parsed = Uri.parse(uri);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(parsed, () -> new ByteArrayInputStream(png.toByteArray()));
        return parsed;
    }

    @Test
    public void refusedCameraPermissionClosesTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The denial is delivered directly; the screen must toast permission2 and finish.
        capture.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(capture.getString(R.string.permission2), ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());
    }
}
