// Stand-in for Phoenix (com.guoxiaoxing.phoenix, not served): media kinds and MIME strings.
package com.guoxiaoxing.phoenix.core.model;

public final class MimeType {
    private MimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    /** "image/<extension of the path>", jpg as jpeg; image/jpeg when the path has none. */
    public static String createImageType(String path) {
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        return "image/" + (ext.isEmpty() || ext.equals("jpg") ? "jpeg" : ext);
    }
}
