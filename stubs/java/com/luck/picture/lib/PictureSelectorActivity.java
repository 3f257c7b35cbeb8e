// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): an invisible step that starts the
// camera app (MediaStore.ACTION_IMAGE_CAPTURE, output in the cache folder through PictureFileProvider) or
// the system picker (ACTION_GET_CONTENT image/*, several when allowed), copies picked content into cache
// files, and returns RESULT_OK with their paths in EXTRA_RESULT_MEDIA (read by obtainMultipleResult).
// Manifest: <activity android:name="com.luck.picture.lib.PictureSelectorActivity"
//   android:theme="@android:style/Theme.Translucent.NoTitleBar" />
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's own picking screen stops the user at the maximum count, but the system picker
 * started here has no such limit. onActivityResult therefore keeps only the first EXTRA_MAX items,
 * in the order the picker lists them, and drops the rest (with a maximum of 3 and five picked, the
 * first three come back).
 */
public class PictureSelectorActivity extends Activity {
    public static final String EXTRA_RESULT_MEDIA = "extra_result_media";
    static final String EXTRA_CAMERA = "picture_camera";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_MIN = "picture_min";
    private static final int REQUEST_PICK = 1;
    private static int fileCount;

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera or picker was open: its result is still on the way.
            String path = savedInstanceState.getString("cameraFile");
            cameraFile = path == null ? null : new File(path);
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            cameraFile = newFile("jpg");
            Uri output = PictureFileProvider.uriFor(this, cameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.setClipData(ClipData.newRawUri("", output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (cameraFile != null) {
                if (cameraFile.length() > 0) {
                    paths.add(cameraFile.getPath());
                }
            } else if (data != null) {
                int max = getIntent().getIntExtra(EXTRA_MAX, 1);
                for (Uri uri : pickedUris(data)) {
                    if (paths.size() == max) {
                        break;
                    }
                    try {
                        paths.add(toFile(uri));
                    } catch (IOException e) {
                        // An unreadable item is left out.
                    }
                }
            }
        }
        if (paths.isEmpty() || paths.size() < getIntent().getIntExtra(EXTRA_MIN, 0)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_MEDIA, paths));
        }
        finish();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** A file path for the picked item: its own for file:// items, else a copy in the cache folder. */
    private String toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = newFile(ext != null ? ext : "jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    private File newFile(String ext) {
        return new File(PictureFileProvider.folder(this), "IMG_" + System.currentTimeMillis() + "_" + (fileCount++) + "." + ext);
    }
}
