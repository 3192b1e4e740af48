/*
 * Downloads images on a pool of two threads, caches each as a file in the folder given to init,
 * and posts the decoded bitmap to the main thread for the ImageView. init must run before the
 * first load, since loadBitmap builds cache paths from mCacheDir. A file already in the cache is
 * reused without any network call.
 */
package com.lanvivo.duyph.truyenngontinh.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the main thread, keeps their bytes in a disk cache folder and sets the bitmap
 * on the main thread. A null address or a failed load leaves the view as it was.
 */
public class ImageLoader {
    public static final String TAG = ImageLoader.class.getSimpleName();
    private static final ImageLoader sInstance = new ImageLoader();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private File mCacheDir;

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public void init(File cacheDir) throws IOException {
        // An existing folder passes; otherwise mkdirs must succeed, or init throws and the cache
        // folder stays unset.
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("Cannot create " + cacheDir);
        }
        mCacheDir = cacheDir;
    }

    public void startLoadingImage(final ImageView view, final String url) {
        if (url == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url);
                if (bitmap != null) {
                    // Views may only be touched on the main thread, so the bitmap is handed to its
                    // looper; a null bitmap posts nothing.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    /**
     * The cache file is named after the address; it is fetched only when missing.
     */
    private Bitmap loadBitmap(String url) {
        // The name is the address's hash in hex; e.g. a hash of -1 gives "ffffffff".
        File file = new File(mCacheDir, Integer.toHexString(url.hashCode()));
        try {
            if (!file.exists()) {
                // Writing to a .tmp file and renaming it after the copy means a download cut short
                // is never found under the cache name.
                File temp = new File(mCacheDir, file.getName() + ".tmp");
                InputStream input = new URL(url).openStream();
                OutputStream output = new FileOutputStream(temp);
                byte[] buffer = new byte[8192];
                int length;
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                output.close();
                input.close();
                if (!temp.renameTo(file)) {
                    throw new IOException("Cannot keep " + file);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot load " + url, e);
            return null;
        }
        // Returns null when the file can't be decoded, which leaves the view unchanged.
        return BitmapFactory.decodeFile(file.getPath());
    }
}
