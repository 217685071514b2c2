/*
 * Stores images as files named by a FileNameGenerator, under a primary directory or, when that one
 * can't be used, a reserve directory. Both save methods first write to a sibling ".tmp" file and
 * rename it onto the final path only after a successful write, so a failed save leaves no partial
 * file at that path. getFile and both save methods resolve paths through getCacheFile, so the same
 * URI gives the same file as long as the directories don't change. The format, quality and buffer
 * size are protected fields that subclasses may change.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseDiskCache implements DiskCache {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT;
    protected Bitmap.CompressFormat compressFormat;
    protected int compressQuality;
    protected int bufferSize;
    protected final File cacheDir;
    protected final File reserveCacheDir;
    protected final FileNameGenerator fileNameGenerator;

    static {
        DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    }

    /**
     * cacheDir and fileNameGenerator must be non-null or IllegalArgumentException is thrown.
     * reserveCacheDir may be null, which turns off the fallback. The defaults are PNG at quality
     * 100 with a 32768-byte (32 KB) buffer.
     */
    public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        this.compressFormat = DEFAULT_COMPRESS_FORMAT;
        this.compressQuality = 100;
        this.bufferSize = 32768;
        if (cacheDir == null)
            throw new IllegalArgumentException("cacheDir argument must be not null");
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File getFile(String imageUri) {
        return getCacheFile(imageUri);
    }

    @Override
    public boolean saveStream(String imageUri, InputStream stream, IoUtils.CopyListener listener) throws IOException {
        File cacheFile = getCacheFile(imageUri);
        File tmpFile = new File(new StringBuilder(String.valueOf(cacheFile.getAbsolutePath())).append(".tmp").toString());
        boolean savedSuccessfully = false;
        try {
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);
            try {
                savedSuccessfully = IoUtils.copyStream(stream, os, listener, this.bufferSize);
            } finally {
                // The stream is closed before the rename so that buffered bytes reach the temp
                // file first.
                IoUtils.closeSilently(os);
            }
        } finally {
            // A failed rename turns an otherwise good copy into a failed save, and the temp file
            // is then removed below.
            if ((savedSuccessfully) && (!(tmpFile.renameTo(cacheFile)))) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        return savedSuccessfully;
    }

    @Override
    public boolean saveBitmap(String imageUri, Bitmap bitmap) throws FileNotFoundException {
        File cacheFile = getCacheFile(imageUri);
        File tmpFile = new File(new StringBuilder(String.valueOf(cacheFile.getAbsolutePath())).append(".tmp").toString());
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);
        boolean savedSuccessfully = false;
        try {
            savedSuccessfully = bitmap.compress(this.compressFormat, this.compressQuality, os);
        } catch (Throwable e) {
            IoUtils.closeSilently(os);
            tmpFile.delete();
            throw e;
        }
        IoUtils.closeSilently(os);
        if ((savedSuccessfully) && (!(tmpFile.renameTo(cacheFile)))) {
            savedSuccessfully = false;
        }
        if (!savedSuccessfully) {
            tmpFile.delete();
        }
        // Reached only when no exception was thrown, and it runs whether or not the save
        // succeeded. After this the caller's bitmap can no longer be drawn.
        bitmap.recycle();
        return savedSuccessfully;
    }

    /**
     * The primary directory is used if it exists or can be created, or if there is no reserve, or
     * if the reserve can't be created either. For example, if cacheDir.mkdirs() fails and the
     * reserve already exists, the reserve is chosen. The returned file itself is not created.
     */
    protected File getCacheFile(String imageUri) {
        String fileName = fileNameGenerator.generate(imageUri);
        File dir = cacheDir;
        if (((cacheDir.exists()) || (cacheDir.mkdirs())) || (reserveCacheDir == null)
                || ((!(reserveCacheDir.exists())) && (!(reserveCacheDir.mkdirs())))) {
            dir = cacheDir;
        } else {
            dir = reserveCacheDir;
        }
        return new File(dir, fileName);
    }
}
