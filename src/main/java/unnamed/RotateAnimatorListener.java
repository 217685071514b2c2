/*
 * Zeroes the view's stored rotation when a rotate animation starts and when it ends, so that
 * RotateAnimatorUpdater measures each run's angle steps from zero.
 */
package unnamed;

import android.animation.Animator;

import com.renvozo.cropimagelibrary.view.CropImageView;

public class RotateAnimatorListener implements Animator.AnimatorListener {

  final CropImageView view;

  public RotateAnimatorListener(CropImageView view) {
    this.view = view;
  }

  @Override public void onAnimationStart(Animator animation) {
    CropImageView.AnimationState.setRotation(CropImageView.getRotateState(view), 0f);
  }

  @Override public void onAnimationEnd(Animator animation) {
    CropImageView.AnimationState.setRotation(CropImageView.getRotateState(view), 0f);
  }

  @Override public void onAnimationCancel(Animator animation) {

  }

  @Override public void onAnimationRepeat(Animator animation) {

  }
}
