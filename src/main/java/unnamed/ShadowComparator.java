/*
 * Orders shadow items by their isShow string in reverse natural order, so with the values "1" and
 * "0", shown items sort before hidden ones.
 */
package unnamed;

import com.pelvelin.tooth.bean.ShadowListResponse;

import java.util.Comparator;

class ShadowComparator implements Comparator {


    @Override
    public int compare(Object a, Object b) {
        return compareShow((ShadowListResponse) a, (ShadowListResponse) b);
    }

    public int compareShow(ShadowListResponse first,ShadowListResponse  second) {

        return second.isShow.compareTo(first.isShow);
    }
}
