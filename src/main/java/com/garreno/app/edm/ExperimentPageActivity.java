/*
 * Hosts a three-page experiment editor: a chat-style input page where typed text, recognized
 * speech and uploaded images are composed as messages, a history page showing HTML returned by a
 * second request, and a web preview page. onCreate builds the pages, then initListData starts the
 * paged history request, the HTML request and the preview load, while a handler renews an
 * experiment lock every 15 seconds. Every Retrofit call reports to this activity's single
 * onResponse/onFailure pair, which tells them apart by comparing the call with stored Call fields,
 * or by the request URL for image uploads. Images from the gallery, camera or editor go through
 * optional compression into uploadImg and wait in mPendingUploadPicMap, keyed by file name, until
 * the upload response adds them to mInputMessageList; saveModify commits the sent texts and
 * uploaded images from that list. A proximity sensor and a headset receiver switch voice playback
 * between speaker and earpiece.
 */
package com.garreno.app.edm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.OnMoreSelectCallbackListener;
import cn.jiguang.imui.chatinput.listener.RecordRecognizerListener;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.model.VideoItem;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ViewHolderController;
import cn.jiguang.imui.messages.ptr.PtrHandler;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;
import cn.jiguang.imui.utils.DisplayUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garreno.app.R;
import com.garreno.app.edm.messages.BrowserImageActivity;
import com.garreno.app.edm.messages.VideoActivity;
import com.garreno.app.edm.models.DefaultUser;
import com.garreno.app.edm.models.MyMessage;
import com.garreno.app.edm.views.ChatView;
import com.garreno.bean.AddMaterielBean;
import com.garreno.bean.ExperimentCommitBean;
import com.garreno.bean.ExperimentEditBean;
import com.garreno.bean.ExperimentExperimentEditorBean;
import com.garreno.bean.FileUploadResultBean;
import com.garreno.bean.LockBean;
import com.garreno.bean.RequestBean;
import com.garreno.bean.ResultBean;
import com.garreno.bean.UseInfoBean;
import com.garreno.bean.pram.LockParm;
import com.garreno.net.APIInterface;
import com.garreno.net.EdmServices;
import com.garreno.net.ServerGenerator;
import com.garreno.ui.CircleImageView;
import com.garreno.ui.CustomScrollViewPager;
import com.garreno.ui.SlowlyProgressBar;
import com.garreno.util.SPUtil;
import com.garreno.util.Utils;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.rx.bus.ImagesObservable;
import com.guoxiaoxing.phoenix.picker.ui.picker.PreviewActivity;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.CommonOperationUtil;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.LogUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.T;
import zuo.biao.library.util.ToastUtils;

@RuntimePermissions
public class ExperimentPageActivity extends BaseActivity implements retrofit2.Callback, View.OnTouchListener, EasyPermissions.PermissionCallbacks, SensorEventListener {


    /**
     * Also used as the tag of the proximity wake lock.
     */
    private static final String TAG = "ExperimentPageActivity";

    @BindView(R.id.ll_titlebar_right_root)
    LinearLayout llTitlebarRightRoot;
    @BindView(R.id.tv_titlebar_middle_textview)
    TextView mTvTitlebarMiddleTextview;
    @BindView(R.id.tv_titlebar_right_textview)
    TextView mTvTitlebarRightTextview;
    // 选择实验内容、历史页面、导出
    @BindView(R.id.tv_experiment_input)
    TextView mTvExperimentInput;
    @BindView(R.id.tv_experiment_history)
    TextView mTvExperimentHistory;
    @BindView(R.id.tv_experiment_all_pdf)
    TextView mTvExperimentAllPdf;
    /**
     * Holds the three pages in the order input, history, preview; resetTextColor and onViewClicked
     * rely on these being indexes 0, 1 and 2.
     */
    @BindView(R.id.vp_home)
    CustomScrollViewPager mVpHome;
    // 历史记录 界面
    WebView mWvHistory;
    // PDF 界面
    WebView mWvPreview;
    /**
     * Holds only the most recent history-page request; onResponse and onFailure recognize history
     * results by identity with this field, so each new page request replaces the one that is
     * matched.
     */
    Call<ExperimentEditBean> mExperimentEditBeanCall;
    /**
     * Total number of history rows reported by the server; pages hold 10 rows, so it sets
     * mFinishedTotalPage.
     */
    int mFinishedTotalSize;
    /**
     * Last page requested; loadNextPage increments it before asking, and a failed history request
     * decrements it again.
     */
    int mFinishedCurrentPage = 1;
    /**
     * Starts at 1 so the first pull before any response still counts as having one page;
     * onResponse recomputes it from the row total.
     */
    int mFinishedTotalPage = 1;
    ExperimentEditBean mExperimentEditBean = new ExperimentEditBean();
    LayoutInflater mLayoutInflater;
    /**
     * Replaced by the body of the HTML request; its content is wrapped into a page for mWvHistory.
     */
    ExperimentExperimentEditorBean mExperimentHistoryBean = new ExperimentExperimentEditorBean();
    Call<ExperimentExperimentEditorBean> mExperimentExperimentEditorBeanCall;
    private PowerManager mPowerManager;
    private Sensor mSensor;
    /**
     * Proximity screen-off lock; created in registerProximitySensorListener, set to null after
     * each release and re-created on demand by setScreenOff.
     */
    private PowerManager.WakeLock mWakeLock;
    private SensorManager mSensorManager;
    private Window mWindow;

    /**
     * Used to hide the soft keyboard on list touches, message long-clicks and the back arrow.
     */
    private InputMethodManager mImm;

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The order matters: pages are built first because initInputPage creates mChatView and
     * mAdapter, and initPreviewPage creates mWvPreview, all of which initListData and its
     * responses use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiment_page);
        ButterKnife.bind(this);
        mImm = ((InputMethodManager) this.getSystemService(
                INPUT_METHOD_SERVICE));
        mWindow = getWindow();

        registerProximitySensorListener();

        mLayoutInflater = LayoutInflater.from(this);
        // The extras experimentId, modelId and title are read as strings; missing extras give
        // null.
        Intent intent = getIntent();
        experimentId = intent.getStringExtra("experimentId");
        modelId = intent.getStringExtra("modelId");
        title = intent.getStringExtra("title");
        mTvTitlebarMiddleTextview.setText(title);
        // The title is already shown when this check runs; an empty or missing experimentId throws
        // and the activity never finishes starting.
        if (TextUtils.isEmpty(experimentId)) {
            throw new UnsupportedOperationException("experimentId为空");
        }
        initViewPage();
        initPageChangeListener();
        // Page 0 is the input page; it is selected without animation and the tab colours are
        // synced by hand because setCurrentItem to the current item may not fire onPageSelected.
        mCurrentPage = 0;
        mVpHome.setCurrentItem(mCurrentPage, false);
        resetTextColor(mCurrentPage);
        initListData();
        // Runs the first lock renewal right away; lockRunnable reposts itself every 15 seconds
        // until onDestroy removes it.
        tHandler.post(lockRunnable);
    }


    /**
     * Opens the camera for one image; the result comes back under request code 188, which
     * onActivityResult passes to editPicture.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void openPhoenixCamera() {
        Log.i("openPhoenixCamera==", "openPhoenixCamera");
        PictureSelector.create(ExperimentPageActivity.this).openCamera(PictureMimeType.ofImage()).forResult(188);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void openPhoenixPicker() {
        // Opens the gallery allowing 1 to 10 images in multi-select mode with a camera button;
        // results come back under request code 1.
        PictureSelector.create(ExperimentPageActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(10)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isCamera(true)// 是否显示拍照按钮
                .previewImage(true)// 是否可预览图片
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .cropCompressQuality(100)
                .selectionMode(2)
                .forResult(1);

    }


    /**
     * Gets the power and sensor services, creates the proximity wake lock and registers this
     * activity for proximity readings; any exception is printed and leaves the remaining fields
     * unset.
     */
    private void registerProximitySensorListener() {
        try {
            mPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    TAG);
            mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides speaker or earpiece playback from the proximity reading, but only while a voice clip
     * is playing and no Bluetooth A2DP or wired headset is active.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            // With a headset connected the proximity sensor is ignored, so covering the sensor
            // neither blanks the screen nor changes the output.
            if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
                return;
            }
            // Any exception here, for example before the adapter exists, is caught and printed
            // below.
            if (mAdapter.getMediaPlayer().isPlaying()) {
                // A reading at or above the sensor's maximum range counts as far; for a sensor
                // with max range 5, a reading of 5 plays through the speaker and a reading of 0
                // switches to earpiece and blanks the screen.
                if (event.values[0] >= mSensor.getMaximumRange()) {
                    //正常模式
                    mAdapter.setAudioPlayByEarPhone(0);
                    setScreenOn();
                } else {
                    // Switches playback to mode 2 and asks ViewHolderController to replay the
                    // voice, then acquires the screen-off lock.
                    mAdapter.setAudioPlayByEarPhone(2);
                    ViewHolderController.getInstance().replayVoice();
                    setScreenOff();
                }
            } else {
                // When nothing is playing, the lock is dropped so the screen is not held dark by
                // the sensor.
                if (mWakeLock != null && mWakeLock.isHeld()) {
                    mWakeLock.release();
                    mWakeLock = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reference counting is turned off before release, so one release undoes every acquire made by
     * repeated near readings in setScreenOff.
     */
    private void setScreenOn() {
        if (mWakeLock != null) {
            mWakeLock.setReferenceCounted(false);
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Re-creates the lock if an earlier release set it to null, then acquires it on every near
     * reading; setScreenOn relies on non-counted release to undo them all.
     */
    private void setScreenOff() {
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    TAG);
        }
        mWakeLock.acquire();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ExperimentPageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * EasyPermissions 框架回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * EasyPermissions 框架回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only when a permission was denied with "don't ask again" is the user sent to the app
        // settings dialog; ordinary denials do nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    /**
     * Reached through the dispatcher from switchToMicrophoneMode so that audio and storage
     * permissions are requested; speech input itself starts from the recognizer listeners.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void openSoundRecording() {

    }



    /**
     * Builds messages from the messages_array resource: even indexes become received texts from
     * user id 0, odd indexes sent texts from user id 1, each stamped with the current HH:mm.
     */
    private List<MyMessage> getMessages() {
        List<MyMessage> list = new ArrayList<>();
        String[] myMsgArray = getResources().getStringArray(R.array.messages_array);
        for (int i = 0; i < myMsgArray.length; i++) {
            MyMessage message;
            if (i % 2 == 0) {
                message = new MyMessage(myMsgArray[i], IMessage.MessageType.RECEIVE_TEXT.ordinal());
                DefaultUser user = new DefaultUser("0", UseInfoBean.AccountInfoBean.RealName, "R.drawable.ic_chat_me");
                message.setUserInfo(user);
            } else {
                message = new MyMessage(myMsgArray[i], IMessage.MessageType.SEND_TEXT.ordinal());
                DefaultUser user = new DefaultUser("1", "IronMan", "R.drawable.ic_chat_me");
                message.setUserInfo(user);
            }
            message.setTimeString(new SimpleDateFormat("HH:mm", Locale
                    .getDefault()).format(new Date()));
            list.add(message);
        }
        return list;
    }

    /**
     * Converts one page of server rows to messages: image rows become received images with a URL
     * on the photo server, other rows become plain received text, and the result comes out in
     * reverse row order.
     */
    private List<MyMessage> getHistoryMessages(List<ExperimentEditBean.RowsBean> rows) {
        List<MyMessage> list = new ArrayList<>();
        for (ExperimentEditBean.RowsBean object : rows) {
            MyMessage message = null;
            String dataTime = object.getCreateTime();
            String serverMsg = object.getContent();
            // The row's creation time is removed wherever it appears in the content before the
            // content is examined.
            serverMsg = serverMsg.replace(dataTime, "");
            if (serverMsg.contains("<img src=")) {
                String[] imgParts = serverMsg.split("'");
                String imgurl = "";
                if (imgParts.length > 1) {
                    imgurl = imgParts[1];
                }
                if (imgurl.startsWith("http")) {
                    imgurl = imgurl.replace("http://", "").replace("https://", "");
                    String[] imgLength = imgurl.split("/");
                    if (imgLength.length > 0) {
                        imgurl = imgurl.replace(imgLength[0], "");
                    }
                }
                String photoURL = ServerGenerator.getPhotoURL();
                // The path is appended to the photo base URL, so images are always loaded from the
                // configured photo server whatever host the row named.
                photoURL = photoURL + imgurl;
                message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                DefaultUser user = new DefaultUser("0", object.getCreatorName(), "R.drawable.ic_chat_me");
                message.setUserInfo(user);
                message.setMediaFilePath(photoURL);
                message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                // Prepending keeps mPathList and mMsgIdList in the same reversed order as the
                // returned list; BrowserImageActivity receives both lists together with the
                // clicked id.
                mPathList.add(0, message.getMediaFilePath());
                mMsgIdList.add(0, message.getMsgId());
            } else {
                // Non-image rows have their HTML stripped so only the text is shown.
                serverMsg = CommonOperationUtil.stripHTML(serverMsg);
                message = new MyMessage(serverMsg, IMessage.MessageType.RECEIVE_TEXT.ordinal());
                DefaultUser user = new DefaultUser("0", object.getCreatorName(), "R.drawable.ic_chat_me");
                message.setUserInfo(user);
            }
            // Prepending reverses the rows; with rows r1, r2, r3 the result is r3, r2, r1.
            list.add(0, message);
        }
        return list;
    }

    /**
     * Created in initMsgAdapter during initInputPage; the sensor, headset receiver and all network
     * callbacks use it afterwards.
     */
    private MsgListAdapter<MyMessage> mAdapter;

    /**
     * Requires mChatView to be set already, since it attaches the pull-to-refresh handler and the
     * adapter to it.
     */
    private void initMsgAdapter() {
        // Bubble limits are 60 to 200 dp converted to pixels; at density 2 that is 120 to 400 px.
        final float density = getResources().getDisplayMetrics().density;
        final float MIN_WIDTH = 60 * density;
        final float MAX_WIDTH = 200 * density;
        final float MIN_HEIGHT = 60 * density;
        final float MAX_HEIGHT = 200 * density;

        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                // Avatar strings such as R.drawable.ic_chat_me are resolved by resource name
                // (ic_chat_me) in this package; any other string is loaded as a URL with a default
                // head icon as placeholder.
                if (string.contains("R.drawable")) {
                    int resId = getResources().getIdentifier(string.replace("R.drawable.", ""), "drawable", getPackageName());
                    avatarImageView.setImageResource(resId);
                } else {
                    Glide.with(ExperimentPageActivity.this)
                            .load(string)
                            .apply(new RequestOptions().placeholder(R.drawable.aurora_headicon_default))
                            .into(avatarImageView);
                }

            }

            @Override
            public void loadImage(final ImageView imageView, String string) {
                // Loads through the application context and sizes the view itself once the bitmap
                // arrives, rather than letting Glide fit it into the current view size.
                Glide.with(getApplicationContext()).asBitmap().load(string)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .placeholder(R.drawable.aurora_picture_not_found))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();

                                Log.d(TAG, "Image width " + imageWidth + " height: " + imageHeight);

                                float width, height;
                                // Landscape images are bounded by width. At density 2, an 800x300
                                // image is wider than 400 px, so width becomes 400 and height
                                // 400/800*300 = 150, above the 120 px minimum, giving 400x150.
                                if (imageWidth > imageHeight) {
                                    width = imageWidth;
                                    if (width > MAX_WIDTH) {
                                        width = MAX_WIDTH;
                                        height = MAX_WIDTH / imageWidth * imageHeight;
                                        if (height < MIN_HEIGHT) {
                                            height = MIN_HEIGHT;
                                        }
                                    } else if (width < MIN_WIDTH) {
                                        width = MIN_WIDTH;
                                        height = MIN_WIDTH / imageWidth * imageHeight;
                                        if (height > MAX_HEIGHT) {
                                            height = MAX_HEIGHT;
                                        }
                                    } else {
                                        // Within the limits the width is kept and the aspect ratio
                                        // capped at 3; a 300x50 image has ratio 6, capped to 3, so
                                        // it is shown 300x100 rather than 300x50.
                                        float ratio = (float) imageWidth / imageHeight;
                                        if (ratio > 3) {
                                            ratio = 3;
                                        }
                                        height = width / ratio;
                                    }
                                } else {
                                    // Portrait and square images mirror the landscape rules with
                                    // height as the bounded side; a 300x900 image at density 2
                                    // gets height 400 and width 400/900*300 ≈ 133.
                                    height = imageHeight;
                                    if (height > MAX_HEIGHT) {
                                        height = MAX_HEIGHT;
                                        width = MAX_HEIGHT / imageHeight * imageWidth;
                                        if (width < MIN_WIDTH) {
                                            width = MIN_WIDTH;
                                        }
                                    } else if (height < MIN_HEIGHT) {
                                        height = MIN_HEIGHT;
                                        width = MIN_HEIGHT / imageHeight * imageWidth;
                                        if (width > MAX_WIDTH) {
                                            width = MAX_WIDTH;
                                        }
                                    } else {
                                        float ratio = (float) imageHeight / imageWidth;
                                        if (ratio > 3) {
                                            ratio = 3;
                                        }
                                        width = height / ratio;
                                    }
                                }

                                // The view is resized to the computed box, truncated to whole
                                // pixels.
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = (int) width;
                                params.height = (int) height;
                                imageView.setLayoutParams(params);

                                // The bitmap is scaled to exactly the box; for 800x300 into
                                // 400x150, sx = 0.5 and sy = 0.5, producing a 400x150 copy drawn
                                // with filtering.
                                Matrix matrix = new Matrix();
                                float sx = width / imageWidth;
                                float sy = height / imageHeight;
                                matrix.postScale(sx, sy);
                                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, imageWidth,
                                        imageHeight, matrix, true);
                                imageView.setImageBitmap(bitmap);
                            }
                        });
            }

            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                Glide.with(ExperimentPageActivity.this)
                        .asBitmap()
                        .load(uri)
                        .apply(new RequestOptions().frame(5000000).override(200, 400))
                        .into(imageCover);
            }
        };

        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        // Uses the adapter's default holder layouts and the loader above for avatars, images and
        // video covers.
        mAdapter = new MsgListAdapter<>("0", holdersConfig, imageLoader);

        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                // Video messages open VideoActivity only when they have a media path; messages of
                // other types do nothing on click.
                if (message.getType() == IMessage.MessageType.RECEIVE_VIDEO.ordinal()
                        || message.getType() == IMessage.MessageType.SEND_VIDEO.ordinal()) {
                    if (!TextUtils.isEmpty(message.getMediaFilePath())) {
                        Intent intent = new Intent(ExperimentPageActivity.this, VideoActivity.class);
                        intent.putExtra("VIDEO_PATH", message.getMediaFilePath());
                        startActivity(intent);
                    }
                } else if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal()
                        || message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    // Image clicks open the browser with the clicked id plus the full path and id
                    // lists, so it can page through every image shown.
                    Intent intent = new Intent(ExperimentPageActivity.this,
                            BrowserImageActivity.class);
                    intent.putExtra("msgId", message.getMsgId());
                    intent.putStringArrayListExtra("pathList", mPathList);
                    intent.putStringArrayListExtra("idList", mMsgIdList);
                    startActivity(intent);
                }
            }
        });

        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MyMessage>() {
            @Override
            public void onMessageLongClick(View view, MyMessage message) {
                // Only messages marked sent successfully get the popup; pending or recalled
                // messages are ignored.
                if (message.getMessageStatus() != IMessage.MessageStatus.SEND_SUCCEED) {
                    return;
                }
                // Text messages get a popup with copy and recall, image messages one with recall
                // only; other types return before the keyboard is touched.
                if (message.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {
                    new ShowRecallPopWindow(getActivity(), true, message).showPopupWindow(view);
                } else if (message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    new ShowRecallPopWindow(getActivity(), false, message).showPopupWindow(view);
                } else {
                    return;
                }
                // The keyboard is hidden and the view's focus cleared so the popup is not covered;
                // failures are printed and ignored.
                try {
                    View focusView = getCurrentFocus();
                    if (mImm != null && focusView != null) {
                        mImm.hideSoftInputFromWindow(focusView.getWindowToken(),
                                0);
                        mWindow.setSoftInputMode(WindowManager.LayoutParams
                                .SOFT_INPUT_ADJUST_RESIZE);
                        view.clearFocus();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        mAdapter.setMsgRecallEditListener(new MsgListAdapter.OnMsgRecallEditListener<MyMessage>() {
            @Override
            public void onRecallEditClick(MyMessage message) {
                // Appends the recalled text to whatever is already typed and puts the cursor at
                // the end.
                mChatView.getChatInputView().getInputView().append(message.getText());
                String content = mChatView.getChatInputView().getInputView().getText().toString();
                mChatView.getChatInputView().getInputView().setSelection(content.length());
            }
        });

        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MyMessage>() {
            @Override
            public void onAvatarClick(MyMessage message) {
            }
        });

        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MyMessage>() {
            @Override
            public void onStatusViewClick(MyMessage message) {
                //message status view click

            }
        });

        // Pulling the list down requests the next older history page; loadNextPage or the response
        // ends the refresh animation.
        mChatView.getPtrLayout().setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PullToRefreshLayout refreshLayout) {
                Log.i("MessageListActivity", "Loading next page");
                loadNextPage();

            }
        });

        mAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {
            }
        });

        // Position 0 holds the newest message: addToStart puts new messages there and
        // scrollToBottom scrolls to it, so scrolling to 0 shows the latest entry.
        mChatView.setAdapter(mAdapter);
        mAdapter.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Requests the next page only while pages remain. With 23 rows there are 3 pages: from page 1
     * the pulls ask for 2 and 3, and a fourth pull only reports that loading is finished and stops
     * the refresh.
     */
    private void loadNextPage() {
        if (mFinishedCurrentPage < mFinishedTotalPage) {
            mFinishedCurrentPage++;
            RequestBean mReqeustBean = new RequestBean(mFinishedCurrentPage);
            mReqeustBean.setExperimentId(experimentId);
            mReqeustBean.setModelId(modelId);
            mExperimentEditBeanCall = APIInterface.getAPIInterface().getExperimentHistory(mReqeustBean);
            mExperimentEditBeanCall.enqueue(this);
        } else {
            T.s(getString(R.string.loading_finished));
            mChatView.getPtrLayout().refreshComplete();
        }
    }

    /**
     * Scrolls to the newest message 200 ms later on a new main-thread Handler, after the caller's
     * menu or keyboard change has been posted.
     */
    private void scrollToBottom() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mChatView.getMessageListView().smoothScrollToPosition(0);
            }
        }, 200);
    }

    /**
     * Touching the chat area collapses the input menu and hides the keyboard on ACTION_DOWN;
     * ACTION_UP calls performClick so click handling and accessibility still see the tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                v.performClick();
                break;
            case MotionEvent.ACTION_DOWN:
                ChatInputView chatInputView = mChatView.getChatInputView();
                if (chatInputView.getMenuState() == View.VISIBLE) {
                    chatInputView.dismissMenuLayout();
                }
                try {
                    View focusView = getCurrentFocus();
                    if (mImm != null && focusView != null) {
                        mImm.hideSoftInputFromWindow(focusView.getWindowToken(),
                                0);
                        mWindow.setSoftInputMode(WindowManager.LayoutParams
                                .SOFT_INPUT_ADJUST_RESIZE);
                        v.clearFocus();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Returns false so the chat view still receives the touch for scrolling and its own
        // clicks.
        return false;
    }

    /**
     * Undoes what onCreate set up: the headset receiver, the sensor listener, the lock loop, and
     * the lock request still in flight.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        mSensorManager.unregisterListener(this);
        tHandler.removeCallbacks(lockRunnable);
        mLockExperimentCall.cancel();
    }

    /**
     * Shows the speech recognizer dialog in Mandarin Chinese; a non-zero init code reports a
     * loading failure, and each parsed result is appended to the input box with the cursor moved
     * to the end.
     */
    private void startSpeechDialog() {
        RecognizerDialog mDialog = new RecognizerDialog(this,
                new InitListener() {
                    @Override
                    public void onInit(int code) {
                        if (code != 0) {
                            T.s(getString(R.string.loading_failure));
                        }
                    }
                });
        //2.设置accent、language等参数
        mDialog.setParameter("language", "zh_cn"); // 设置语言
        mDialog.setParameter("accent", "mandarin"); // 设置语言区域
        mDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // The recognizer returns a raw result string, which parseIatResult turns into
                // plain text.
                String text = CommonOperationUtil.parseIatResult(recognizerResult.getResultString());
                //text 为语音识别结果
                Logger.i(" 解析后的 :" + text);
                mChatView.getChatInputView().getInputView().append(text);
                String content = mChatView.getChatInputView().getInputView().getText().toString();
                mChatView.getChatInputView().getInputView().setSelection(content.length());
            }

            @Override
            public void onError(SpeechError speechError) {
                // Recognition errors are reported with the recognizer's own description; the input
                // box is left unchanged.
                T.s(speechError.getErrorDescription());
            }
        });
        mDialog.show();
    }


    /**
     * Inflates the input page and wires every chat callback; it must run before initMsgAdapter's
     * users and before the sensor callback can touch mAdapter.
     */
    private View initInputPage() {
        View v = mLayoutInflater.inflate(R.layout.page_experiment_input, null);
        mChatView = (ChatView) v.findViewById(R.id.chat_view);
        mChatView.initModule();
        mChatView.getTitleContainer().setVisibility(View.GONE);
        // Fills mData from getMessages; these messages are not passed to the adapter here.
        mData = getMessages();
        initMsgAdapter();
        // 动态注册广播接收器
        mReceiver = new HeadsetDetectReceiver();
        // Only headset plug broadcasts are received; the receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        this.registerReceiver(mReceiver, intentFilter);

        mChatView.setOnTouchListener(this);
        mChatView.setMenuClickListener(new OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                // Empty input returns false and nothing is added.
                if (input.length() == 0) {
                    return false;
                }
                // Typed text is marked sent at once and joins mInputMessageList directly, unlike
                // images, which join only after the upload succeeds.
                MyMessage message = new MyMessage(input.toString(), IMessage.MessageType.SEND_TEXT.ordinal());
                message.setUserInfo(new DefaultUser("1", UseInfoBean.AccountInfoBean.RealName, "R.drawable.ic_chat_me"));
                String dataTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                // The time is shown only when the minute changes: two messages sent at 10:05 show
                // the time on the first only, and one at 10:06 shows it again.
                if (!dataTime.equals(mPreviousDataTime)) {
                    message.setTimeString(dataTime);
                }
                mPreviousDataTime = dataTime;
                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                mAdapter.addToStart(message, true);
                mInputMessageList.add(message);
                return true;
            }

            @Override
            public void onSendFiles(List<FileItem> list) {
                // A null or empty list is ignored.
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (FileItem item : list) {
                    final MyMessage message;
                    // Images start as pending and are uploaded; videos get their duration and are
                    // only shown, never uploaded or added to mInputMessageList. Any other item
                    // type throws.
                    if (item.getType() == FileItem.Type.Image) {
                        message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                        message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
                    } else if (item.getType() == FileItem.Type.Video) {
                        message = new MyMessage(null, IMessage.MessageType.SEND_VIDEO.ordinal());
                        message.setDuration(((VideoItem) item).getDuration());
                    } else {
                        throw new RuntimeException("Invalid FileItem type. Must be Type.Image or Type.Video");
                    }
                    message.setTimeString(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                    message.setMediaFilePath(item.getFilePath());
                    message.setUserInfo(new DefaultUser("1", UseInfoBean.AccountInfoBean.RealName, "R.drawable.ic_chat_me"));
                    if (item.getType() == FileItem.Type.Image) {
                        File file = new File(item.getFilePath());
                        RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
                        // MultipartBody.Part is used to send also the actual file name
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("image", item.getFileName(), requestFile);
                        // Pending uploads are keyed by file name, so a second file with the same
                        // name replaces the first entry and only one of them is resolved by the
                        // response.
                        mPendingUploadPicMap.put(item.getFileName(), message);
                        // mUploadCall is overwritten by every upload, which is why onResponse
                        // recognizes upload results by URL instead of by identity.
                        mUploadCall = APIInterface.getAPIInterface().uploadFile(body);
                        mUploadCall.enqueue(ExperimentPageActivity.this);
                    }
                    final MyMessage fMsg = message;
                    // Adding to the adapter is posted to the UI thread so the list is only changed
                    // there.
                    ExperimentPageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addToStart(fMsg, true);
                        }
                    });

                }
            }


            @Override
            public boolean switchToMicrophoneMode() {
                LogUtil.getInstance().d("switchToMicrophoneMode");
                scrollToBottom();
                // Goes through the generated dispatcher so audio and storage permissions are
                // checked before openSoundRecording runs.
                ExperimentPageActivityPermissionsDispatcher.openSoundRecordingWithCheck(ExperimentPageActivity.this);
                return true;
            }

            @Override
            public boolean switchToMoreMenu() {
                scrollToBottom();
                return true;
            }

            @Override
            public boolean switchToGalleryMode() {
                scrollToBottom();
                // Permissions are checked first; when granted the dispatcher calls
                // openPhoenixPicker, otherwise showDeniedForCamera runs.
                ExperimentPageActivityPermissionsDispatcher.openPhoenixPickerWithCheck(ExperimentPageActivity.this);
                return true;
            }

            @Override
            public boolean switchToCameraMode() {
                scrollToBottom();
                // Permissions are checked first; when granted the dispatcher calls
                // openPhoenixCamera.
                ExperimentPageActivityPermissionsDispatcher.openPhoenixCameraWithCheck(ExperimentPageActivity.this);
                openPhone();
                return true;
            }

            @Override
            public boolean switchToEmojiMode() {
                scrollToBottom();
                return true;
            }
        });

        // Both the record button and the speech button open the same speech dialog; recognized
        // text goes to the input box and nothing is sent automatically.
        mChatView.setRecordRecognizerListener(new RecordRecognizerListener() {
            @Override
            public void onStartRecord() {
                startSpeechDialog();
            }

            @Override
            public void onCancelRecord() {

            }

            @Override
            public void onFinishRecord(File voiceFile, int duration) {
            }

            @Override
            public void onPreviewCancel() {

            }

            @Override
            public void onPreviewSend() {

            }
        });
        mChatView.setSpeechRecognizerListener(new RecordRecognizerListener() {
            @Override
            public void onStartRecord() {
                startSpeechDialog();
            }

            @Override
            public void onCancelRecord() {

            }

            @Override
            public void onFinishRecord(File voiceFile, int duration) {

            }

            @Override
            public void onPreviewCancel() {

            }

            @Override
            public void onPreviewSend() {

            }
        });

        // The more-menu calls the camera and gallery methods directly, skipping the dispatcher's
        // permission check, and the materiel entry starts the addBottleInfo request.
        mChatView.setOnSelectMoreCallback(new OnMoreSelectCallbackListener() {
            @Override
            public void onTakePicture() {
                openPhoenixCamera();
            }

            @Override
            public void onSelectGralley() {
                openPhoenixPicker();
            }

            @Override
            public void onAddMatrielInfo() {
                addMaterielInfo();
            }
        });


        mChatView.setOnCameraCallbackListener(new OnCameraCallbackListener() {
            @Override
            public void onTakePictureCompleted(String photoPath) {
            }

            @Override
            public void onStartVideoRecord() {

            }

            @Override
            public void onFinishVideoRecord(String videoPath) {
            }

            @Override
            public void onCancelVideoRecord() {

            }
        });


        // Touching the input box scrolls to the newest message and opens the menu and more
        // layouts; returning false lets the text field still take focus and place the cursor.
        mChatView.getChatInputView().getInputView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToBottom();
                mChatView.getChatInputView().showMenuLayout();
                mChatView.getChatInputView().showMoreLayout();
                return false;
            }
        });
        mChatView.getSelectAlbumBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return v;
    }

    /**
     * Created on the main thread, so lockRunnable and every lock request start from the UI thread.
     */
    private Handler tHandler = new Handler();
    // 每 15 秒续一次实验锁
    private Runnable lockRunnable = new Runnable() {
        // Sends a lock request, then schedules itself again 15000 ms later; only onDestroy stops
        // the loop.
        @Override
        public void run() {
            startLockTime();
            tHandler.postDelayed(lockRunnable, 15000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared each time the activity returns to the foreground, as uploadImg also does after
        // adding a message.
        isJumpted = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery, 188 the camera and 257 the image editor started by
        // editPicture.
        if (requestCode == 1) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                final MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                message.setTimeString(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                message.setMediaFilePath(localMedia.getPath());
                // The file name is the last path segment; a path made only of slashes splits to an
                // empty array and ends the whole loop with return.
                String[] mediaUrlArr = localMedia.getPath().split("/");
                if (mediaUrlArr.length > 0) {
                    message.setFileName(mediaUrlArr[mediaUrlArr.length - 1]);
                } else {
                    return;
                }
                message.setUserInfo(new DefaultUser("1", UseInfoBean.AccountInfoBean.RealName, "R.drawable.ic_chat_me"));
                LogUtil.getInstance().d("isRealImg====" + data.getBooleanExtra("isRealImg", false));
                // An isRealImg extra set to true uploads the file as is; otherwise it goes through
                // compress first, which uploads the compressed file.
                if (data.getBooleanExtra("isRealImg", false)) {
                    uploadImg(message, new File(message.getMediaFilePath()));
                } else {
                    compress(message.getMediaFilePath(), message);
                }
            }
        } else if (requestCode == 188) {
            // Camera results are not uploaded here but sent to the editor via editPicture.
            if (data != null) {
                editPicture(data);
            }
        } else if (257 == requestCode) {// 预览编辑图片返回
            if (data != null) {
                // Edited images come back as MediaEntity items; a missing list means nothing is
                // uploaded.
                List<MediaEntity> list = (List<MediaEntity>) data.getSerializableExtra("KEY_PICK_LIST");
                if (null != list) {
                    for (int i = 0; i < list.size(); i++) {

                        List<String> paths = new ArrayList<>();
                        List<String> msgIds = new ArrayList<>();

                        MediaEntity imageType = list.get(i);
                        // The edit path is preferred; the final path is used only when no edit
                        // path exists, and items with neither are skipped.
                        final String cutPath = imageType.getEditPath();
                        final String path = imageType.getFinalPath();
                        LogUtil.getInstance().d("finalPath==" + path);
                        if (!TextUtils.isEmpty(cutPath)) {
                            final MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                            message.setTimeString(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                            message.setMediaFilePath(cutPath);
                            String[] mediaUrlArr = cutPath.split("/");
                            if (mediaUrlArr.length > 0) {
                                message.setFileName(mediaUrlArr[mediaUrlArr.length - 1]);
                            } else {
                                return;
                            }
                             paths.add(0, cutPath);
                             msgIds.add(0, message.getMsgId());
                            message.setUserInfo(new DefaultUser("1", UseInfoBean.AccountInfoBean.RealName, "R.drawable.ic_chat_me"));
                            // 不是编辑拍照返回的图片直接上传服务器 ，不用压缩了
                            if (data.getBooleanExtra("isRealImg", false)) {
                                uploadImg(message, new File(message.getMediaFilePath()));
                            } else {
                                compress(message.getMediaFilePath(), message);
                            }
                        }else if (!TextUtils.isEmpty(path)) {
                            final MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                            message.setTimeString(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                            message.setMediaFilePath(path);
                            String[] mediaUrlArr = path.split("/");
                            if (mediaUrlArr.length > 0) {
                                message.setFileName(mediaUrlArr[mediaUrlArr.length - 1]);
                            } else {
                                return;
                            }
                            paths.add(0, path);
                            msgIds.add(0, message.getMsgId());
                            message.setUserInfo(new DefaultUser("1", UseInfoBean.AccountInfoBean.RealName, "R.drawable.ic_chat_me"));
                            // 不是编辑拍照返回的图片直接上传服务器 ，不用压缩了
                            if (data.getBooleanExtra("isRealImg", false)) {
                                uploadImg(message, new File(message.getMediaFilePath()));
                            } else {
                                compress(message.getMediaFilePath(), message);
                            }
                        } else {
                            continue;
                        }
                    }

                }

            }
        }
    }

    //编辑图片
    private void editPicture(Intent data) {
        // 图片选择结果回调
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // Only the last selected item's path is kept, so the editor always receives at most one
        // image.
        ArrayList<MediaEntity> mimeTypeList = new ArrayList<>();
        String path = null;
        for (int i = 0; i < selectList.size(); i++) {
            path = selectList.get(i).getPath();
        }

        mimeTypeList.add(MediaEntity.newBuilder()
                .localPath(path)
                .fileType(MimeType.ofImage())
                .mimeType(MimeType.createImageType(path))
                .build());
        // The single image is published to ImagesObservable and also passed as the KEY_PICK_LIST
        // extra before PreviewActivity starts.
        ImagesObservable.Companion.getInstance().savePreviewMediaList(mimeTypeList);
        Intent mPreviewIntent = new Intent(ExperimentPageActivity.this, PreviewActivity.class);
        mPreviewIntent.putParcelableArrayListExtra("KEY_PICK_LIST", mimeTypeList);
        mPreviewIntent.putExtra("", 258);
        // The edited result returns under 257 and is read from KEY_PICK_LIST in onActivityResult.
        startActivityForResult(mPreviewIntent, 257);
    }

    /**
     * Passes the headset plug state straight to the adapter; broadcasts without a state extra are
     * ignored.
     */
    private class HeadsetDetectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    //通过广播判断插入耳机还是无耳机
                    int state = intent.getIntExtra("state", 0);
                    //判断变量值
                    mAdapter.setAudioPlayByEarPhone(state);
                }
            }
        }
    }

    private HeadsetDetectReceiver mReceiver;
    /**
     * Index of the shown page, kept in step by resetTextColor.
     */
    private int mCurrentPage;
    private List<View> mViewArrayList = new ArrayList<>();

    private final int RC_RECORD_VOICE = 1;
    private final int RC_CAMERA = 2;
    private final int RC_PHOTO = 3;
    private int REQUEST_CODE = 273;
    private int REQUEST_CODE2 = 1234;


    /**
     * Media paths and message ids of every image shown, kept in parallel for BrowserImageActivity:
     * history images are prepended, uploaded images appended.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    private ArrayList<String> mMsgIdList = new ArrayList<>();

    /**
     * Greys all three tabs and removes their underline, then highlights the selected one in black
     * with the bottom-line drawable; positions outside 0 to 2 leave every tab grey.
     */
    private void resetTextColor(int position) {
        mCurrentPage = position;
        mTvExperimentInput.setTextColor(CommonOperationUtil.getColor(R.color.new_title3));
        mTvExperimentHistory.setTextColor(CommonOperationUtil.getColor(R.color.new_title3));
        mTvExperimentAllPdf.setTextColor(CommonOperationUtil.getColor(R.color.new_title3));

        Drawable drawable = getResources().getDrawable(R.drawable.ic_bottom_line);
        // Bounds must be set because setCompoundDrawables draws nothing without them.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvExperimentInput.setCompoundDrawables(null, null, null, null);
        mTvExperimentHistory.setCompoundDrawables(null, null, null, null);
        mTvExperimentAllPdf.setCompoundDrawables(null, null, null, null);


        switch (position) {
            case 0:
                mTvExperimentInput.setTextColor(CommonOperationUtil.getColor(R.color.black));
                // The save text in the title bar is visible only on the input page and hidden on
                // the history and preview pages.
                mTvTitlebarRightTextview.setVisibility(View.VISIBLE);

                mTvExperimentInput.setCompoundDrawables(null, null, null, drawable);

                break;
            case 1:
                mTvExperimentHistory.setTextColor(CommonOperationUtil.getColor(R.color.black));
                mTvTitlebarRightTextview.setVisibility(View.GONE);
                mTvExperimentHistory.setCompoundDrawables(null, null, null, drawable);
                break;
            case 2:
                mTvExperimentAllPdf.setTextColor(CommonOperationUtil.getColor(R.color.black));
                mTvTitlebarRightTextview.setVisibility(View.GONE);
                mTvExperimentAllPdf.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                break;
        }
    }

    /**
     * Starts three loads in parallel: page 1 of the history rows, the HTML for the history page,
     * and the preview URL. The progress dialog is dismissed by whichever response arrives first.
     */
    private void initListData() {
        showProgressDialog(getString(R.string.loading_in_progress));
        // Resets paging so the first response computes the page count from page 1.
        mFinishedCurrentPage = 1;
        RequestBean mReqeustBean = new RequestBean(mFinishedCurrentPage);
        mReqeustBean.setExperimentId(experimentId);
        mReqeustBean.setModelId(modelId);
        mExperimentEditBeanCall = APIInterface.getAPIInterface().getExperimentHistory(mReqeustBean);
        mExperimentEditBeanCall.enqueue(this);

        RequestBean mHistoryRequest = new RequestBean();
        mHistoryRequest.setExperimentId(experimentId);
        mHistoryRequest.setModelId(modelId);
        mExperimentExperimentEditorBeanCall = APIInterface.getAPIInterface().getExperimentEditorCompile(mHistoryRequest);
        mExperimentExperimentEditorBeanCall.enqueue(this);
        loadPreviewHtml();
    }

    /**
     * The right button saves, asking for confirmation first while any image upload is still
     * pending; the left arrow closes an open input menu or otherwise behaves as back, then hides
     * the keyboard.
     */
    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setMiddleTitleTextView(getString(R.string.ExperimentPageActivity1))
                .withLeftArrowShowDefault()
                .setRightTextView(getString(R.string.save))
                .setRightIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pending uploads are not yet in mInputMessageList, so saving now would
                        // leave those images out; the dialog lets the user go ahead anyway.
                        if (mPendingUploadPicMap.size() > 0) {
                            CommonUtil.showConfirmDialog(context, getString(R.string.ExperimentPageActivity2), new CommonUtil.OnDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    saveModify();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        } else {
                            saveModify();
                        }

                    }
                })
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInputView chatInputView = mChatView.getChatInputView();
                        if (chatInputView.getMenuState() == View.VISIBLE) {
                            chatInputView.dismissMenuLayout();
                        } else {
                            onBackPressed();
                        }
                        try {
                            View focusView = getCurrentFocus();
                            if (mImm != null && focusView != null) {
                                mImm.hideSoftInputFromWindow(focusView.getWindowToken(),
                                        0);
                                mWindow.setSoftInputMode(WindowManager.LayoutParams
                                        .SOFT_INPUT_ADJUST_RESIZE);

                                view.clearFocus();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
        ;
    }

    /**
     * 保存实验
     */
    private void saveModify() {
        // Only messages still marked sent successfully are kept, so recalled messages (status
        // RE_CALL) drop out of the list for good.
        List<MyMessage> myMessageArrayList = new ArrayList<>();
        for (MyMessage message : mInputMessageList) {
            if (message.getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED) {
                myMessageArrayList.add(message);
            }
        }
        mInputMessageList = myMessageArrayList;
        // An empty list reports empty input and sends nothing.
        if (mInputMessageList.size() == 0) {
            T.s(getString(R.string.input_empty));
            return;
        }
        ExperimentCommitBean mExperimenCommitBean = new ExperimentCommitBean();
        mExperimenCommitBean.setExperimentId(experimentId);
        mExperimenCommitBean.setModelId(modelId);
        // Holds every entry in message order: texts are wrapped with warpHtml and images with
        // warpPic, using the image URL with the photo base URL removed so the server receives a
        // relative path.
        List<String> images = new ArrayList<>(mInputMessageList.size());
        for (MyMessage message : mInputMessageList) {
            if (message.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {
                images.add(CommonOperationUtil.warpHtml(message.getText()));
            } else if (message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                images.add(CommonOperationUtil.warpPic(message.getUrl().replace(ServerGenerator.getPhotoURL(), "")));
            }
        }
        mExperimenCommitBean.setContent(images);
        // The commit response closes the activity on result code 100 and otherwise shows the
        // server message.
        showProgressDialog(R.string.saving_in_progress);
        mExperimentCommitCall = APIInterface.getAPIInterface().commitExperimentData(mExperimenCommitBean);
        mExperimentCommitCall.enqueue(ExperimentPageActivity.this);

    }

    /**
     * Builds all three pages up front and keeps them in mViewArrayList, so switching pages never
     * recreates them.
     */
    private void initViewPage() {
        View inputPage = initInputPage();
        View historyPage = initHistoryPage();
        View previewPage = initPreviewPage();

        mViewArrayList.add(inputPage);
        mViewArrayList.add(historyPage);
        mViewArrayList.add(previewPage);


        // destroyItem only detaches a view from the pager; the list keeps it, so instantiateItem
        // can add the same view again with its state intact.
        mPagerAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mViewArrayList.get(position));
            }


            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViewArrayList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public int getCount() {
                return mViewArrayList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };
        mVpHome.setAdapter(mPagerAdapter);
    }

    private PagerAdapter mPagerAdapter;

    /**
     * The history page is a WebView with JavaScript, UTF-8 text and network images enabled; from
     * Lollipop on it also allows mixed http and https content, since its HTML points images at the
     * photo server.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private View initHistoryPage() {
        View v = mLayoutInflater.inflate(R.layout.page_experiment_history, null);
        HistoryViewHolder historyViewHolder = new HistoryViewHolder(v);
        mWvHistory = historyViewHolder.mWvExperimentHistory;
        historyViewHolder.mWvExperimentHistory.getSettings().setLoadsImagesAutomatically(true);
        historyViewHolder.mWvExperimentHistory.getSettings().setJavaScriptEnabled(true);
        historyViewHolder.mWvExperimentHistory.getSettings().setDefaultTextEncodingName("UTF-8");
        mWvHistory.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWvHistory.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        return v;
    }

    /**
     * Binds the history WebView from the inflated page.
     */
    static class HistoryViewHolder {

        @BindView(R.id.wb_experiment_history)
        WebView mWvExperimentHistory;

        HistoryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Drives the preview page's progress bar; finish destroys it and sets it to null, which the
     * WebView callbacks check for.
     */
    private SlowlyProgressBar slowlyProgressBar;

    /**
     * Same WebView settings as the history page, plus a progress bar driven by page start and
     * progress events.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private View initPreviewPage() {
        View v = mLayoutInflater.inflate(R.layout.page_experiment_preview, null);
        PreviewViewHolder previewViewHolder = new PreviewViewHolder(v);
        mWvPreview = previewViewHolder.mWvExperimentPreview;
        previewViewHolder.mWvExperimentPreview.getSettings().setLoadsImagesAutomatically(true);
        previewViewHolder.mWvExperimentPreview.getSettings().setJavaScriptEnabled(true);
        previewViewHolder.mWvExperimentPreview.getSettings().setDefaultTextEncodingName("UTF-8");
        mWvPreview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWvPreview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        slowlyProgressBar = new SlowlyProgressBar(previewViewHolder.mPbExperimentPreview);
        previewViewHolder.mWvExperimentPreview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside the preview WebView instead of an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.onProgressStart();
                }
            }
        });
        previewViewHolder.mWvExperimentPreview.setWebChromeClient(new
                                                                          WebChromeClient() {
                                                                              @Override
                                                                              public void onProgressChanged(WebView view, int newProgress) {
                                                                                  if (slowlyProgressBar != null) {
                                                                                      slowlyProgressBar.onProgressChange(newProgress);
                                                                                  }
                                                                              }
                                                                          }
        );
        return v;
    }

    /**
     * The progress bar is released after finishing, so the WebView callbacks see null and stop
     * updating it.
     */
    @Override
    public void finish() {
        super.finish();
        if (slowlyProgressBar != null) {
            slowlyProgressBar.destroy();
            slowlyProgressBar = null;
        }

    }

    /**
     * Binds the preview WebView and its progress bar.
     */
    static class PreviewViewHolder {

        @BindView(R.id.wb_experiment_preview)
        WebView mWvExperimentPreview;
        @BindView(R.id.pb_experiment_preview)
        ProgressBar mPbExperimentPreview;

        PreviewViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Swiping between pages keeps the tab colours and the save button in step with the shown page.
     */
    private void initPageChangeListener() {
        mVpHome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetTextColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Set from the intent in onCreate; onCreate throws when it is empty.
     */
    String experimentId = "";
    /**
     * Messages that will be committed: typed texts at once, images only after a successful upload.
     */
    private List<MyMessage> mInputMessageList = new ArrayList<>();
    private List<MyMessage> mData;
    Call<ResultBean> mExperimentCommitCall;
    /**
     * Image messages waiting for upload, keyed by the file name sent in the multipart part; the
     * upload response removes the entry named by the server.
     */
    private Map<String, MyMessage> mPendingUploadPicMap = new Hashtable<>();
    Call<FileUploadResultBean> mUploadCall;
    /**
     * Minute of the last typed message, used to show the time only once per minute.
     */
    private String mPreviousDataTime;
    String modelId = "";
    String title = "";
    private ChatView mChatView;


    /**
     * The lock request renews every 15 seconds in the background, so it must not close a progress
     * dialog shown for another request; every other result dismisses it.
     */
    @Override
    public void onResponse(Call call, Response response) {
        if (call != mLockExperimentCall) {
            dismissProgressDialog();
        }
        if (response.isSuccessful()) {
            // History page result: the rows are converted and appended as older messages, and the
            // refresh animation always ends here.
            if (call == mExperimentEditBeanCall) {
                mExperimentEditBean = (ExperimentEditBean) response.body();
                mFinishedTotalSize = mExperimentEditBean.getTotal();
                // Ten rows per page, rounded up: 23 rows give (23 + 9) / 10 = 3 pages, 20 rows
                // give 2, and 0 rows give 0, so the next pull only reports that loading is
                // finished.
                mFinishedTotalPage = (mFinishedTotalSize + 9) / 10;
                if (mExperimentEditBean.getRows().size() != 0) {
                    List<MyMessage> list = getHistoryMessages(mExperimentEditBean.getRows());
                    mAdapter.addToEndChronologically(list);
                }
                // Only the first page jumps to the newest message; older pages are added without
                // moving the list.
                if (mFinishedCurrentPage == 1) {
                    scrollToBottom();
                }
                mChatView.getPtrLayout().refreshComplete();
            } else if (call == mExperimentExperimentEditorBeanCall) {
                mExperimentHistoryBean = (ExperimentExperimentEditorBean) response.body();
                // The returned content is placed in an HTML template whose style makes images full
                // width; an empty content leaves the history page unchanged.
                String url = mExperimentHistoryBean.getResponse().getContent();
                if (!TextUtils.isEmpty(url)) {
                    String html = "<html>\n<title>\nwangxm\n</title>\n<head>\n<style>\nimg{width:100%}\n</style>\n</head>\n<body>\nREPLACE\n</body>\n</html>";
                    // Root-relative image sources in either quote style get the photo base URL, so
                    // <img src="/up/a.png"> becomes <img src="PHOTO/up/a.png"> with PHOTO being
                    // that base URL; other sources are left as they are.
                    html = html.replace("REPLACE", url).replace("<img src=\"/","<img src=\"" + ServerGenerator.getPhotoURL() +"/")
                            .replace("<img src='/","<img src='" + ServerGenerator.getPhotoURL() +"/");
                    mWvHistory.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }
            } else if (response.raw().networkResponse().request().url().toString().endsWith("Experiment/Image")) {
                // Upload results are recognized by the request URL ending in Experiment/Image,
                // because mUploadCall only holds the latest of possibly several uploads.
                FileUploadResultBean mUploadResultBean = (FileUploadResultBean) response.body();
                if (CommonOperationUtil.isSucces(response)) {
                    // The server's returned name must equal the file name sent in the form part;
                    // no matching pending entry reports a network error and no message changes.
                    MyMessage message = mPendingUploadPicMap.remove(mUploadResultBean.getResponse().getName());
                    if (null != message) {
                        // The stored URL is the photo base URL joined with the returned path;
                        // saveModify later strips the base again before committing.
                        final String concatPicURL = CommonOperationUtil.concatPicURL(ServerGenerator.getPhotoURL(), mUploadResultBean.getResponse().getUrl());
                        message.setUrl(concatPicURL);
                        mInputMessageList.add(message);
                        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mAdapter.updateMessage(message);
                        T.s(mUploadResultBean.getResultMessage());
                        // Uploaded images are appended to the browser lists after any history
                        // images.
                        mPathList.add(concatPicURL);
                        mMsgIdList.add(message.getMsgId());
                    } else {
                        T.s(R.string.net_error);
                    }
                }
            } else if (call == mExperimentCommitCall) {
                ResultBean mResultBean = (ResultBean) response.body();
                // Result code 100 means the commit succeeded and closes the activity; any other
                // code shows the server message and keeps the user on the page.
                if (mResultBean.getResultCode() == 100) {
                    finish();
                } else {
                    T.s(mResultBean.getResultMessage());
                }
            } else if (call == mAddMaterielCall) {
                AddMaterielBean mAddMaterielBean = (AddMaterielBean) response.body();
                // A successful materiel request with no items shows a notice instead of an empty
                // popup.
                if (mAddMaterielBean.getResultCode() == 100) {
                    if(mAddMaterielBean.getResponse().size() > 0) {
                        new ShowMaterielListPopWindow(getActivity(), mAddMaterielBean.getResponse()).showPopupWindow(mChatView);
                    }else {
                        T.s(getString(R.string.ExperimentPageActivity3));
                    }
                } else {
                    T.s(mAddMaterielBean.getResultMessage());
                }
            }
        } else if (call == mExperimentEditBeanCall) {
            // The page was not loaded: the next pull asks for it again.
            T.s(R.string.loading_failure);
            // After a failed first load the page drops from 1 to 0, so the next pull asks for page
            // 1 again.
            mFinishedCurrentPage--;
            mChatView.getPtrLayout().refreshComplete();
        }
    }

    /**
     * The preview URL is the web base URL followed by the experiment id; when a ucStorage value
     * exists it is written as a cookie for that domain before loading, so the page request carries
     * it.
     */
    private void loadPreviewHtml() {
        String url = ServerGenerator.getWebUrl() + experimentId;
        String domain = Utils.getDomain(url);
        if (!TextUtils.isEmpty(EdmServices.sUcStorageValue)) {
            Utils.syncCookie("ucStorage", EdmServices.sUcStorageValue, domain);
        }
        mWvPreview.loadUrl(url);
    }

    Call<AddMaterielBean> mAddMaterielCall;

    /**
     * Fetches materiel entries for this experiment; onResponse shows them in
     * ShowMaterielListPopWindow.
     */
    private void addMaterielInfo() {
        showProgressDialog(getString(R.string.loading));
        mAddMaterielCall = APIInterface.getAPIInterface().addBottleInfo(experimentId);
        mAddMaterielCall.enqueue(this);
    }

    /**
     * Every failure shows the throwable's message; like onResponse it leaves the progress dialog
     * open only for the lock request.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        if (call != mLockExperimentCall) {
            dismissProgressDialog();
        }
        T.s(t.getMessage());
        if (call == mExperimentEditBeanCall) {
            // The page was not loaded: the next pull asks for it again.
            mFinishedCurrentPage--;
            mChatView.getPtrLayout().refreshComplete();
        }
    }

    /**
     * Tab taps switch pages without animation and update the tab colours directly.
     */
    @OnClick({R.id.tv_experiment_input, R.id.tv_experiment_history, R.id.tv_experiment_all_pdf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_experiment_all_pdf:
                resetTextColor(2);
                mVpHome.setCurrentItem(2, false);
                break;
            case R.id.tv_experiment_history:
                resetTextColor(1);
                mVpHome.setCurrentItem(1, false);
                break;
            case R.id.tv_experiment_input:
                resetTextColor(0);
                mVpHome.setCurrentItem(0, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Drops recalled and failed messages first; if anything sent remains the user is asked before
     * leaving, otherwise the activity finishes at once.
     */
    @Override
    public void onBackPressed() {
        List<MyMessage> myMessageArrayList = new ArrayList<>();
        for (MyMessage message : mInputMessageList) {
            if (message.getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED) {
                myMessageArrayList.add(message);
            }
        }
        mInputMessageList = myMessageArrayList;
        if (mInputMessageList.size() > 0) {
            showMyDialog();
        } else {
            finish();
        }


    }
    public AlertDialog alertDialog;
    /**
     * A dialog that cannot be dismissed by touch or back, so one of its two buttons must be used;
     * its content view is replaced after show, as the layout requires.
     */
    public void showMyDialog() {
        alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        //设置view要放在show()后面
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_default);

        TextView title = (TextView) window.findViewById(R.id.tv_dialogtitle);
        TextView msg = (TextView) window.findViewById(R.id.tv_msg);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView yes = (TextView) window.findViewById(R.id.yes);

        title.setText(R.string.ExperimentPageActivity5);
        msg.setText(getString(R.string.ExperimentPageActivity6));
        cancel.setText(getString(R.string.cancel));
        yes.setText(getString(R.string.sure));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button saves the experiment, and the activity closes only if the
                // commit succeeds.
                alertDialog.cancel();
                saveModify();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The yes button closes the activity without committing.
                alertDialog.cancel();
                finish();

            }
        });

    }

    /**
     * The lock request in flight; onResponse and onFailure use it to skip dismissing the progress
     * dialog.
     */
    Call<LockBean> mLockExperimentCall;


    private void startLockTime() {
        // Sends the lock parameters stored in SPUtil under LOCK_PRAM; the response only matters
        // for the progress-dialog check.
        mLockExperimentCall = APIInterface.getAPIInterface().lockExperiment((LockParm) SPUtil.getObject(SPUtil.LOCK_PRAM));
        mLockExperimentCall.enqueue(this);
    }


    /**
     * Compresses the image with Luban and uploads the result; files of 100 KB or less are left
     * uncompressed, and empty paths and GIFs are excluded by the filter.
     */
    public void compress(String mediaUrl, final MyMessage message) {
        Luban.with(ExperimentPageActivity.this)
                .load(mediaUrl)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.getInstance().d("onSuccess=====");
                        // The compressed file is uploaded under the message's original file name,
                        // so the server name still matches the pending map key.
                        uploadImg(message, file);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error only shows the error; the message is never added or
                        // uploaded.
                        ToastUtils.showLongToast(e.toString());

                    }
                }).launch();
    }


    /**
     * Marks the message pending, registers it by file name, starts the multipart upload under the
     * image part and shows the message; onResponse later completes it.
     */
    private void uploadImg(final MyMessage message, File file) {
        message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
        RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", message.getFileName(), requestFile);
        // The entry must be in the map before the call is enqueued so the response can find it.
        mPendingUploadPicMap.put(message.getFileName(), message);
        mUploadCall = APIInterface.getAPIInterface().uploadFile(body);
        mUploadCall.enqueue(ExperimentPageActivity.this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.addToStart(message, true);
                isJumpted = false;
            }
        });
    }

    /**
     * Does the same as uploadImg: marks the message pending, registers it by file name, uploads
     * the file and shows the message on the UI thread.
     */
    private void uploadImgList(final MyMessage message, File file) {
        message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
        RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", message.getFileName(), requestFile);
        mPendingUploadPicMap.put(message.getFileName(), message);
        mUploadCall = APIInterface.getAPIInterface().uploadFile(body);
        mUploadCall.enqueue(ExperimentPageActivity.this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.addToStart(message, true);
                isJumpted = false;
            }
        });
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        T.s(getString(R.string.permission2));
    }

    private void openPhone() {
    }

    private String currentMsgId = "";

    boolean isJumpted = false;

    /**
     * Long-click popup for a sent message offering copy, for text only, and recall.
     */
    class ShowRecallPopWindow extends PopupWindow {
        private Activity context;
        private boolean showCopy;
        private MyMessage popMessage;

        public ShowRecallPopWindow(Activity context, boolean showCopy, MyMessage popMessage) {
            super(context);
            this.context = context;
            this.showCopy = showCopy;
            this.popMessage = popMessage;
            initView();
        }

        private void initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.pop_item_recall, null);
            ViewHolder holder = new ViewHolder(view);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_book);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            this.setContentView(view);
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and touchable outside, so the first tap outside the popup dismisses it.
            this.setFocusable(true);
            this.setTouchable(true);
            this.setOutsideTouchable(true);
            this.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                }
            });
            this.update();
            setAnimationStyle(R.style.popwin_anim_up);
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    // 将文本内容放到系统剪贴板里。
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copy puts the text on the clipboard and also appends it to the input box
                    // with the cursor at the end.
                    ClipData clipData = ClipData.newPlainText("Label", popMessage.getText());
                    cm.setPrimaryClip(clipData);
                    mChatView.getChatInputView().getInputView().append(popMessage.getText());
                    String content = mChatView.getChatInputView().getInputView().getText().toString();
                    mChatView.getChatInputView().getInputView().setSelection(content.length());
                }
            });
            holder.tvRecall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Recall marks the message RE_CALL and redraws it; saveModify and
                    // onBackPressed then drop it from mInputMessageList.
                    popMessage.setMessageStatus(IMessage.MessageStatus.RE_CALL);
                    mAdapter.updateMessage(popMessage);
                }
            });

            if (showCopy) {
                holder.tvCopy.setVisibility(View.VISIBLE);
            } else {
                holder.tvCopy.setVisibility(View.GONE);
            }


        }

        /**
         * Changes the alpha of the whole activity window and turns on dimming behind it.
         */
        public void backgroundAlpha(Activity context, float bgAlpha) {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            context.getWindow().setAttributes(lp);
        }

        /**
         * Toggles the popup: it opens above the bubble, shifted left by 100 dp when copy is shown
         * or by 40 dp otherwise, and raised by the bubble's height plus 60 dp; calling it while
         * open dismisses it.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                // 以下拉方式显示popupwindow
                if (showCopy) {
                    this.showAsDropDown(parent, -DisplayUtil.dp2px(getActivity(), 100), -(parent.getMeasuredHeight() + DisplayUtil.dp2px(getActivity(), 60)));
                } else {
                    this.showAsDropDown(parent, -DisplayUtil.dp2px(getActivity(), 40), -(parent.getMeasuredHeight() + DisplayUtil.dp2px(getActivity(), 60)));
                }

            } else {
                this.dismiss();
            }
        }

        class ViewHolder {
            @BindView(R.id.tv_copy)
            TextView tvCopy;
            @BindView(R.id.tv_recall)
            TextView tvRecall;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    static class MeViewHolder {
        @BindView(R.id.civ_page_me_photo)
        CircleImageView mCivPageMePhoto;
        @BindView(R.id.tv_page_me_username)
        TextView mTvPageMeUsername;
        @BindView(R.id.tv_page_me_dept)
        TextView mTvPageMeDept;
        @BindView(R.id.tv_page_me_community)
        TextView mTvPageMeCommunity;
        @BindView(R.id.tv_page_me_help_feedback)
        TextView mTvPageMeHelpFeedback;
        @BindView(R.id.tv_page_me_about)
        TextView mTvPageMeAbout;
        @BindView(R.id.tv_page_me_setting)
        TextView mTvPageMeSetting;

        @BindView(R.id.hometitle)
        TextView mHometitle;

        MeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Centred popup listing materiel entries; tapping one puts its summary text into the input
     * box.
     */
    class ShowMaterielListPopWindow extends PopupWindow {
        private Activity context;
        private View mView;
        private UnitAdapter unitAdapter;
        private List<AddMaterielBean.ResponseBean> infos;

        public ShowMaterielListPopWindow(Activity context,List<AddMaterielBean.ResponseBean> infos) {
            super(context);
            this.context = context;
            this.infos = infos;
            initView();
        }

        private void initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = inflater.inflate(R.layout.item_popmateriel_list, null);
            ViewHolder holder = new ViewHolder(mView);
            unitAdapter = new UnitAdapter(context,infos);
            holder.lvPop.setAdapter(unitAdapter);
            holder.tv_title.setText(getString(R.string.ExperimentPageActivity4));
            holder.tv_title.setVisibility(View.VISIBLE);
            this.setContentView(mView);
            // Integer division comes first: a 1080 px wide screen gives 1080 / 5 * 4 = 864 px, and
            // a 1920 px tall screen gives a height of 960 px.
            this.setWidth(Utils.getScreenWidth(context)/5 * 4);
            this.setHeight(Utils.getScreenHeight(context)/2);
            this.setFocusable(true);
            this.setTouchable(true);
            this.setOutsideTouchable(true);
            this.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                     // Restores full window alpha when the popup closes, undoing the dimming set
                     // at creation.
                     backgroundAlpha(context, 1f);
                }
            });
            this.update();
            setAnimationStyle(R.style.popwin_anim_up);
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The activity is dimmed to half alpha as soon as the popup is built.
            backgroundAlpha(context, 0.5f);
        }

        public void backgroundAlpha(Activity context, float bgAlpha) {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            context.getWindow().setAttributes(lp);
        }

        /**
         * Toggles the popup at the centre of the parent's window.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.CENTER,  0, 0);
            } else {
                this.dismiss();
            }
        }

        class ViewHolder {
            @BindView(R.id.lv_pop)
            ListView lvPop;
            @BindView(R.id.tv_title)
            TextView tv_title;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        class UnitViewHolder {

            @BindView(R.id.tv)
            TextView tv;

            UnitViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Shows one summary line per materiel entry, reusing row views through the UnitViewHolder
         * stored in each view's tag.
         */
        public class UnitAdapter extends BaseAdapter {

            private List<AddMaterielBean.ResponseBean> mList;
            private LayoutInflater mInflater;   //将xml文件转换为View的实例化的类，此处可用   LayoutInflater上下文实例化

            public UnitAdapter(Context context, List<AddMaterielBean.ResponseBean> mList) {
                this.mList = mList;
                mInflater = LayoutInflater.from(context);
            }

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                UnitViewHolder holder = null;
                if (convertView == null) {
                    // 把一个布局文件解析成View使用的方法
                    convertView = mInflater.inflate(R.layout.item_pop_list_child, null);
                    holder = new UnitViewHolder(convertView);
                    convertView.setTag(holder);
                }
                else {
                    holder = (UnitViewHolder) convertView.getTag();
                }
                AddMaterielBean.ResponseBean mResponseBean = mList.get(position);
                String strInfo = "";
                // Reactants and catalysts list mass, mol, weight percent and CAS number; empty
                // fields are skipped. Name A with mass 2, unit g, weight 5 and no mol or CAS gives
                // A(2g,5%,). Types other than the four listed give an empty line.
                if(mResponseBean.getType().equals("reactant")){
                    String wt =  StringUtil.isEmpty(mResponseBean.getWt())?"":(mResponseBean.getWt() + "%,");
                    String mass =  StringUtil.isEmpty(mResponseBean.getMass())?"":(mResponseBean.getMass() + mResponseBean.getMassUnit() + ",");
                    String mol =  StringUtil.isEmpty(mResponseBean.getMol())?"":(mResponseBean.getMol() + mResponseBean.getMolUnit() + ",");
                    String casNumber = StringUtil.isEmpty(mResponseBean.getCasNumber())?"":(mResponseBean.getCasNumber());
                    strInfo = mResponseBean.getName() + "(" + mass  + mol + wt + casNumber + ")";
                }else if(mResponseBean.getType().equals("product")){
                    String wt =  StringUtil.isEmpty(mResponseBean.getWt())?"":(mResponseBean.getWt() + "%,");
                    String mass =  StringUtil.isEmpty(mResponseBean.getMass())?"":(mResponseBean.getMass() + mResponseBean.getMassUnit() + ",");
                    String yield = StringUtil.isEmpty(mResponseBean.getYield())?"":(mResponseBean.getYield() + "%");
                    strInfo = mResponseBean.getName() + "(" + mass + wt  + yield + ")";
                }else if(mResponseBean.getType().equals("solvent")){
                    // Solvents list only the volume with its unit.
                    String volume = StringUtil.isEmpty(mResponseBean.getVolume())?"":(mResponseBean.getVolume() + mResponseBean.getVolumeUnit());
                    strInfo = mResponseBean.getName() + "(" + volume + ")";
                }else if(mResponseBean.getType().equals("catalyst")){
                    String wt =  StringUtil.isEmpty(mResponseBean.getWt())?"":(mResponseBean.getWt() + "%,");
                    String mass =  StringUtil.isEmpty(mResponseBean.getMass())?"":(mResponseBean.getMass() + mResponseBean.getMassUnit() + ",");
                    String mol =  StringUtil.isEmpty(mResponseBean.getMol())?"":(mResponseBean.getMol() + mResponseBean.getMolUnit() + ",");
                    String casNumber = StringUtil.isEmpty(mResponseBean.getCasNumber())?"":(mResponseBean.getCasNumber());
                    strInfo = mResponseBean.getName() + "(" + mass  + mol + wt + casNumber + ")";
                }
                holder.tv.setText(strInfo);
                // The text is captured per row so the click listener inserts the exact line shown.
                final String shownInfo = holder.tv.getText().toString();
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping a row closes the popup and replaces the whole input text with
                        // the row's summary, cursor at the end.
                        dismiss();
                        mChatView.getChatInputView().getInputView().requestFocus();
                        mChatView.getChatInputView().getInputView().setText(shownInfo);
                        mChatView.getChatInputView().getInputView().setSelection(shownInfo.length());
                    }
                });
                return convertView;
            }
        }
    }
}
