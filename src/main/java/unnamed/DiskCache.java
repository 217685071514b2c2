/*
 * Contract for an image disk cache keyed by URI: look up the file for a URI, or save from a stream
 * or a bitmap, reporting whether the save succeeded.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface DiskCache {

  File getFile(String imageUri);

  boolean saveStream(String imageUri, InputStream stream, IoUtils.CopyListener listener)
      throws IOException;

  boolean saveBitmap(String imageUri, Bitmap bitmap) throws IOException;
}
