/*
 * Checks and requests runtime permissions, and probes recording and camera access by actually
 * using the hardware. The static audio fields configure the probe recorder. checkAudioPermission
 * stores the computed minimum buffer size back into bufferSizeInBytes, so these values are shared
 * by every caller.
 */
package zuo.biao.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class PermissionUtil {

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRateInHz = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSizeInBytes = 0;
    /**
     * 检查是不是M或以上的版本
     */
    public static boolean isMNC() {
        // Runtime permissions apply from API 23 (M) onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 检查是否有某项权限
     */
    public static boolean permissionCheck(Context context, String permission) {
        // Compares against PERMISSION_GRANTED, so any other result, including denied, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     */
    public static void permissionRequest(Activity context, String permission, int requestCode) {
        // Requests only when not granted. If a rationale should be shown, that is logged and the
        // permission is requested again.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                Log.e("JNI", "shouldShowRequestPermissionRationale:" + permission);
                ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
            } else {
                // you can directly request the permission
                ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
                Log.e("JNI", "requestPermissions:" + permission);
            }
        }
    }

    /**
     * 检查录音权限
     */
    @SuppressWarnings("deprecation")
    public static boolean checkAudioPermission() {
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        // 开始录制音频
        try {
            // 防止某些手机崩溃
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        /**
         * 根据开始录音判断是否有录音权限
         */
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            // Releasing on both paths frees the microphone for other recorders.
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

    /**
     * 检查照相权限
     */
    @SuppressWarnings("deprecation")
    public static boolean checkCameraPermission() {
        Camera camera = null;
        try {
            // Camera.open returns null on a device without a back-facing camera; the next call
            // then throws, and the Exception branch turns that into false.
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            camera.startPreview();
            // Released right away, since the probe only needs the camera to open and start
            // previewing.
            camera.release();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            return false;
        } catch (Throwable e) {
            if (camera != null) {
                throw e;
            }
            return false;
        }
        // Reached only when every step succeeded, so camera is non-null here and the result is
        // true.
        return camera != null;
    }
}
