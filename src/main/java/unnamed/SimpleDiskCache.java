/*
 * Concrete disk cache that keeps the base class's directory choice, file naming and temp-file
 * saving unchanged.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class SimpleDiskCache extends BaseDiskCache {
  public SimpleDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
    super(cacheDir, reserveCacheDir, fileNameGenerator);
  }
}
