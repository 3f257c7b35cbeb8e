package cn.jiguang.imui.chatinput.listener;

/**
 * Results of a camera built into the chat input view.
 */
public interface OnCameraCallbackListener {

    void onTakePictureCompleted(String photoPath);

    void onStartVideoRecord();

    void onFinishVideoRecord(String videoPath);

    void onCancelVideoRecord();
}
