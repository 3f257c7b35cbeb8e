// Stand-in for Phoenix (com.guoxiaoxing.phoenix, not served): the app's way of drawing a picture into a view.
package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String imagePath, int defaultRes);
}
