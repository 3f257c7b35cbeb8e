/*
 * Callbacks for audio recording: start, finish with a file and duration, cancel, and preview
 * cancel or send.
 */
package cn.jiguang.imui.chatinput.listener;

import java.io.File;

public interface RecordRecognizerListener {

    void onStartRecord();

    void onFinishRecord(File audioFile, int duration);

    void onCancelRecord();

    void onPreviewCancel();

    void onPreviewSend();


}
