/*
 * Resets the view's matrix animation state to identity (scale 1, no translation) when a matrix
 * animation starts and again when it ends. MatrixAnimatorUpdater treats this state as the last
 * applied values, so the reset at start makes its first frame's deltas relative to identity. The
 * reset at end leaves the state clean for the next run. Cancel and repeat do nothing.
 */
package unnamed;

import android.animation.Animator;

import com.renvozo.cropimagelibrary.view.CropImageView;

public class MatrixAnimatorListener implements Animator.AnimatorListener {

    final CropImageView view;

    public MatrixAnimatorListener(CropImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        CropImageView.AnimationState.setScale(CropImageView.getMatrixState(view), 1f);
        CropImageView.AnimationState.setTranslateX(CropImageView.getMatrixState(view), 0f);
        CropImageView.AnimationState.setTranslateY(CropImageView.getMatrixState(view), 0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CropImageView.AnimationState.setScale(CropImageView.getMatrixState(view), 1f);
        CropImageView.AnimationState.setTranslateX(CropImageView.getMatrixState(view), 0f);
        CropImageView.AnimationState.setTranslateY(CropImageView.getMatrixState(view), 0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
