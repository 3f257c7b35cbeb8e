// Stand-in for Phoenix (com.guoxiaoxing.phoenix, not served): holds the image loader the preview screen uses.
package com.guoxiaoxing.phoenix.picker;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;

public final class Phoenix {
    private static final Phoenix CONFIG = new Phoenix();
    private ImageLoader imageLoader;

    public static Phoenix config() {
        return CONFIG;
    }

    public Phoenix imageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
