/*
 * Lets the user type a value by hand and hand it back to the screen that started this one, and
 * lets a button switch the camera flash on as a torch. onCreate builds a custom action bar with a
 * hidden save button, finds the views and calls initEvent, which routes every click to onClick.
 * onClick either returns the trimmed text with RESULT_OK or opens and releases the camera. isOpen
 * and camera are the state that onClick shares with onPause.
 */
package com.garreno.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreno.app.R;

import zuo.biao.library.util.T;

public class CameraManualActivity extends Activity implements View.OnClickListener {

    ActionBar actionBar;
    ImageButton mback,msave;
    TextView mtitle;
    ImageButton btnLight;
    /**
     * True means no torch is on and the next light tap opens the camera; false means the torch is
     * lit and the next tap turns it off.
     */
    private boolean isOpen = true;//开关灯
    private Camera.Parameters parameter;
    RelativeLayout camerrellight,camerbution;
    EditText camernum;
    /**
     * Non-null only while the torch is lit; the off branch and onPause release it and set it back
     * to null.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_manual);
        actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayShowHomeEnabled(false);//不显示应用的logo
        actionBar.setDisplayHomeAsUpEnabled(false);// 去除图标左上角的返回箭头
        actionBar.setHomeButtonEnabled(true);
        // 显示定义好的自定义视图
        actionBar.setDisplayShowCustomEnabled(true);
        // 填充自定义视图
        View view =  LayoutInflater.from(this).inflate(R.layout.action_bar, null);
        actionBar.setCustomView(view);
        mback = (ImageButton)view.findViewById(R.id.mback);
        msave = (ImageButton)view.findViewById(R.id.msave);
        // Hidden, yet still given a listener in initEvent; onClick has no case for it.
        msave.setVisibility(View.INVISIBLE);
        mtitle = (TextView) view.findViewById(R.id.title);
        mtitle.setText(getString(R.string.hand_write));

        btnLight = (ImageButton) findViewById(R.id.camerlight);
        camerrellight = (RelativeLayout) findViewById(R.id.camerrellight);
        camerbution = (RelativeLayout)findViewById(R.id.camerbution);
        camernum = (EditText) findViewById(R.id.camernum);
        initEvent();
    }
    public void initEvent(){
        mback.setOnClickListener(this);
        msave.setOnClickListener(this);
        btnLight.setOnClickListener(this);
        camerbution.setOnClickListener(this);
        camerrellight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.camerbution:
            case R.id.camerrellight:
                String number = camernum.getText().toString().trim();
                // The text is already trimmed, so input of only spaces, e.g. "   ", becomes empty,
                // shows the toast and keeps the screen open.
                if (number.trim().length() == 0) {

                    T.s(getString(R.string.CameraManualActivity1));
                } else {
                    intent = new Intent();
                    bundle = new Bundle();
                    bundle.putString("result", number);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.camerlight:
                if (isOpen) {
                    // Camera.open() takes the first back-facing camera and throws if another
                    // client holds it. The camera stays held until the next tap or closing the
                    // screen releases it.
                    camera = Camera.open();
                    camera.startPreview();

                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    // Flipped only after the camera opened and the torch mode was set, so if
                    // Camera.open throws, the flag stays true and the next tap tries again.
                    isOpen = false;

                } else {
                    // If no camera is held, the flag is still reset so the next tap opens one.
                    if (camera != null) {
                        // 关闭闪关灯
                        parameter = camera.getParameters();
                        parameter.setFlashMode(
                                Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameter);
                        camera.stopPreview();
                        camera.release();
                        // Cleared after release so a later tap opens a fresh camera and onPause
                        // does not release it twice.
                        camera = null;
                    }
                    isOpen = true;
                }
                break;
            case R.id.mback:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A camera still held for the torch is released when the screen closes.
        if (isFinishing() && camera != null) {
            camera.release();
            camera = null;
        }
    }
}
