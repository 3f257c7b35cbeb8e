// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): lets the camera app write the photo
// into the app's cache folder "picture" (content://<package>.picturefiles/<file name>).
// Manifest: <provider android:name="com.luck.picture.lib.PictureFileProvider"
//   android:authorities="com.garreno.app.picturefiles" android:exported="false" android:grantUriPermissions="true" />
package com.luck.picture.lib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class PictureFileProvider extends ContentProvider {

    static File folder(Context context) {
        File dir = new File(context.getCacheDir(), "picture");
        dir.mkdirs();
        return dir;
    }

    static Uri uriFor(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".picturefiles")
                .appendPath(file.getName()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the last segment's file name counts, so nothing outside the folder can be reached.
        File file = new File(folder(getContext()), new File(String.valueOf(uri.getLastPathSegment())).getName());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
