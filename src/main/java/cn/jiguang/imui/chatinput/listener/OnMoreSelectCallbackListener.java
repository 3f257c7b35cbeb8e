package cn.jiguang.imui.chatinput.listener;

/**
 * 拍照 选择相册 和选择物料
 */
public interface OnMoreSelectCallbackListener {

    /**
     * 拍照
     */
    void onTakePicture();

    /**
     * 选择相册
     */
    void onSelectGralley();

    /**
     * 添加物料
     */
    void onAddMatrielInfo();
}
