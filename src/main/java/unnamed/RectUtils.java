/*
 * Converts a RectF to its four corner points and back to an axis-aligned bounding box, rounding
 * coordinates to one decimal place on the way back.
 */
package unnamed;

import android.graphics.RectF;

public class RectUtils {

    /**
     * 将矩形转换为四个角点坐标（左上、右上、右下、左下）.
     *
     * @param rect 矩形框
     * @return 角坐标
     */
    public static float[] toCornerPoints(RectF rect) {
        return new float[]{rect.left, rect.top, rect.right, rect.top,
                rect.right, rect.bottom, rect.left, rect.bottom};
    }

    /**
     * 求点集的外接矩形，坐标先保留一位小数.
     *
     * @param cornerPoints 依次排列的 x、y 坐标
     * @return 外接矩形
     */
    public static RectF boundsOf(float[] cornerPoints) {
        RectF rectF = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Reads x,y pairs, ignoring a trailing unpaired value; each coordinate is rounded to the
        // nearest tenth, so 12.34 becomes 12.3.
        for (int i = 1; i < cornerPoints.length; i += 2) {
            float x = Math.round(cornerPoints[i - 1] * 10) / 10f;
            float y = Math.round(cornerPoints[i] * 10) / 10f;

            rectF.left = x < rectF.left ? x : rectF.left;
            rectF.top = y < rectF.top ? y : rectF.top;
            rectF.right = x > rectF.right ? x : rectF.right;
            rectF.bottom = y > rectF.bottom ? y : rectF.bottom;
        }
        // With no points the infinite bounds stay crossed and sort swaps them, giving an unbounded
        // rectangle.
        rectF.sort();
        return rectF;
    }
}
