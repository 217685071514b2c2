/*
 * Sorts with String.compareTo, which compares UTF-16 code units: capitals sort before lower case,
 * there is no locale collation, and a null name throws.
 */
package unnamed;

import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;

import java.util.Comparator;

/**
 * Orders the local album's folder names alphabetically.
 */
public class FolderNameComparator implements Comparator<String> {

    public FolderNameComparator(LocalAlbumDetailActivity activity) {
    }

    @Override
    public int compare(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }
}
