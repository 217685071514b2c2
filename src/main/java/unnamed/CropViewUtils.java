/*
 * Helpers for the crop screens: switch movement on or off for several LineMoveView guides at once,
 * set each guide to direction 1, and grab the window's decor view as a drawing-cache Bitmap.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.renvozo.cropimagelibrary.view.LineMoveView;

public class CropViewUtils {

    public static void setLinesEnabled( boolean enabled, LineMoveView... views ) {
        for (LineMoveView view : views) {
            view.setMoveEnabled(enabled);
        }
    }

    public static void setHorizontalDirection( LineMoveView... views ) {
        for (LineMoveView view : views) {
            view.setDirection(1);
        }
    }

    /**
     * The decor view's drawing cache is left enabled after this returns.
     */
    public static Bitmap captureScreen( Activity context, View mView ) {
        View view = context.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
