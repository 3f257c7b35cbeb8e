package cn.jiguang.imui.chatinput.model;

/**
 * A picked video; the duration is in seconds.
 */
public class VideoItem extends FileItem {

    private long mDuration;

    public VideoItem(String path, String name, long duration) {
        super(path, name, Type.Video);
        this.mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }
}
