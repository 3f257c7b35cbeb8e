// Stand-in for Luban (top.zibin.luban, not served): compresses pictures on a background thread.
// A picture no bigger than ignoreBy KB, or refused by the filter, is returned as it is. Otherwise it is
// decoded with an inSampleSize that brings its long side to at most 1280 px, turned upright by its EXIF
// orientation and saved as JPEG (quality 60) in the cache folder "luban_disk_cache". The listener gets
// onStart, then onSuccess(file) or onError(e) for each picture, on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Luban {
    private static final int MAX_SIDE = 1280;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static int fileCount;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb = 100;
    private CompressionPredicate filter;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    /** Pictures of at most this many KB are not compressed. */
    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        filter = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener compressListener) {
        listener = compressListener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        for (final String path : paths) {
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is called with no null check, so launching without one
                            // throws on the main thread, whereas the library skips its callbacks
                            // when no listener is set.
                            listener.onStart();
                        }
                    });
                    Runnable answer;
                    try {
                        final File file = compress(path);
                        answer = new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(file);
                            }
                        };
                    } catch (final Exception e) {
                        answer = new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        };
                    }
                    main.post(answer);
                }
            });
        }
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if ((filter != null && !filter.apply(path)) || source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Doubling inSampleSize until the long side is at most 1280 px is this stub's rule (4000
        // px gives 4); the library picks its sample size by its own aspect-ratio formula.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        int orientation;
        try (InputStream in = new FileInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        try (InputStream in = new FileInputStream(source)) {
            ExifInterface exif = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new ExifInterface(in) : new ExifInterface(path);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        File target;
        synchronized (Luban.class) {
            target = new File(dir, System.currentTimeMillis() + "_" + (fileCount++) + ".jpg");
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        bitmap.recycle();
        return target;
    }
}
