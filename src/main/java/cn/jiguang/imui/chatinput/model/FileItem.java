/*
 * Holds the path, name and Image or Video kind of a picked file; the constructor sets all three
 * once and the getters only read them.
 */
package cn.jiguang.imui.chatinput.model;

/**
 * A local file picked in the chat input view.
 */
public class FileItem {

    public enum Type {
        Image, Video
    }

    private String mFilePath;
    private String mFileName;
    private Type mType;

    public FileItem(String path, String name, Type type) {
        this.mFilePath = path;
        this.mFileName = name;
        this.mType = type;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getFileName() {
        return mFileName;
    }

    public Type getType() {
        return mType;
    }
}
