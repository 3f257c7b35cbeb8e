// Stand-in for Phoenix (com.guoxiaoxing.phoenix, not served): keeps the list to preview (Kotlin-style
// Companion, as the app calls ImagesObservable.Companion.getInstance()).
package com.guoxiaoxing.phoenix.picker.rx.bus;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class ImagesObservable {
    public static final Companion Companion = new Companion();
    private static final ImagesObservable INSTANCE = new ImagesObservable();

    private List<MediaEntity> previewList = new ArrayList<>();

    public static final class Companion {
        public ImagesObservable getInstance() {
            return INSTANCE;
        }
    }

    public synchronized void savePreviewMediaList(List<MediaEntity> list) {
        previewList = new ArrayList<>(list);
    }

    public synchronized List<MediaEntity> readPreviewMediaList() {
        return new ArrayList<>(previewList);
    }
}
