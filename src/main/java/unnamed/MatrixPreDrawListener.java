/*
 * Runs the image view's scale setup once, just before the first draw after it is registered, then
 * unregisters itself. Returning true lets that frame draw.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.pelvelin.tooth.ui.album.widget.MatrixImageView;

public class MatrixPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MatrixImageView view;

    public MatrixPreDrawListener(MatrixImageView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        MatrixImageView.initScale(view);
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
