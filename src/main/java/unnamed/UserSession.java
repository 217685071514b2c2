/*
 * Process-wide holder. init must run before getInstance, which returns null until then. loadImages
 * builds a complete new map and publishes it with one volatile write, so a reader of getFolderMap
 * gets either the old map or the finished new one, never one still being filled. The selection
 * list is one ArrayList handed out by reference with no locking.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's photos (MediaStore folders) and the photos currently picked for upload.
 */
public class UserSession {
    /**
     * Package-private and not final; each init replaces it, dropping the earlier session's folders
     * and selection.
     */
    static UserSession instance;
    private final Context context;
    private volatile Map<String, List<PhotoItem>> folderMap = new LinkedHashMap<>();
    private final List<PhotoItem> selectedPhotos = new ArrayList<>();

    private UserSession(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Only the application context is kept, so the singleton never holds a passed-in activity.
        instance = new UserSession(context.getApplicationContext());
    }

    public static UserSession getInstance() {
        return instance;
    }

    /** Folder name to its photos, newest first; filled by loadImages. */
    public Map<String, List<PhotoItem>> getFolderMap() {
        return folderMap;
    }

    /** Reads all images from MediaStore, grouped by folder. Runs off the UI thread. */
    public void loadImages() {
        Map<String, List<PhotoItem>> map = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};
        // The sort by DATE_MODIFIED descending makes each folder's list newest first, and, because
        // LinkedHashMap keeps first-insertion order, folders appear in order of their newest
        // photo.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the map empty, and that empty map still replaces the old one below.
        while (cursor != null && cursor.moveToNext()) {
            // Indexes follow the columns array: 0 _ID, 1 DATA, 2 BUCKET_DISPLAY_NAME, 3
            // ORIENTATION. The id becomes a content URI under the images collection.
            String thumbnailUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString();
            PhotoItem item = new PhotoItem(cursor.getString(1), thumbnailUri, cursor.getInt(3));
            String folder = cursor.getString(2);
            // Images with the same bucket name share one list even from different directories; a
            // null bucket name becomes a null key, which LinkedHashMap accepts.
            if (!map.containsKey(folder)) {
                map.put(folder, new ArrayList<PhotoItem>());
            }
            map.get(folder).add(item);
        }
        if (cursor != null) {
            cursor.close();
        }
        folderMap = map;
    }

    public List<PhotoItem> getFolderImages(String folder) {
        // Returns null for a name not in the current map, including every name before the first
        // loadImages.
        return folderMap.get(folder);
    }

    /** The current pick (at most 9 with getExistingCount); callers add, remove and clear it. */
    public List<PhotoItem> getSelectedPhotos() {
        // The same list every time, so changes made by one caller are seen by all.
        return selectedPhotos;
    }

    /** Photos picked earlier that still count against the 9-photo limit; each upload clears the pick, so none. */
    public int getExistingCount() {
        return 0;
    }

    /** Nothing reads the confirmation, so it is not kept. */
    public void setConfirmed(boolean confirmed) {
    }

    public static class PhotoItem {
        private final String path;
        private final String thumbnailUri;
        private final int orientation;

        PhotoItem(String path, String thumbnailUri, int orientation) {
            this.path = path;
            this.thumbnailUri = thumbnailUri;
            this.orientation = orientation;
        }

        public String getPath() {
            return path;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public int getOrientation() {
            return orientation;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hashCode use only the path, so the same file from two separate scans
            // counts as one item for contains and remove on the selection.
            return o instanceof PhotoItem && path.equals(((PhotoItem) o).path);
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }
    }
}
