/*
 * Turns images into Bitmaps, either by decoding a local file or by downloading a URL fully into
 * memory and decoding the bytes. The download path opens a buffered stream, copies it through copy
 * into a byte array and then decodes it. closeStream closes both streams afterwards and logs any
 * failure instead of throwing.
 */
package zuo.biao.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapUtils {

	/**
	 * Decodes at full size with default options; decodeFile returns null when the file is missing
	 * or is not an image.
	 */
	public static Bitmap getBitMapFromPath(String path){
		File file = new File(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}


	private static final int IO_BUFFER_SIZE = 4096;

	/**
	 * Downloads a bitmap from a URL and returns it
	 */
	public static Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new URL(url).openStream(), IO_BUFFER_SIZE);

			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
			copy(in, out);
			// Flush before toByteArray, or bytes still held in the 4096-byte buffer would be
			// missing from the decoded data.
			out.flush();
			final byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			Logger.e("Could not load Bitmap from: " + url);
		} finally {
			closeStream(in);
			closeStream(out);
		}

		return bitmap;
	}

	private static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				Logger.e("Could not close stream", e);
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}
}
