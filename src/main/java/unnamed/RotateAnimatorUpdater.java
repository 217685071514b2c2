/*
 * Turns each animated absolute angle into the step since the previous frame, stores the new angle,
 * and rotates the view by that step around the centre of its crop rectangle.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.renvozo.cropimagelibrary.view.CropImageView;

public class RotateAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
  final CropImageView view;

  public RotateAnimatorUpdater(CropImageView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float goalRotation = (float) animation.getAnimatedValue();
    // For example, a stored angle of 30 with a goal of 45 rotates the view by a further 15
    // degrees.
    float postRotation = goalRotation - CropImageView.AnimationState.getRotation(CropImageView.getRotateState(view));
    CropImageView.AnimationState.setRotation(CropImageView.getRotateState(view), goalRotation);
    CropImageView.postRotate(view, postRotation, CropImageView.getCropRect(view).centerX(), CropImageView.getCropRect(view).centerY());
  }
}
