/*
 * On each frame, reads the absolute target translation and scale from the animator's named
 * properties and turns them into increments applied to the view. The last applied target is kept
 * in the view's matrix state, so each frame posts only the change since the previous frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.util.Log;

import com.renvozo.cropimagelibrary.view.CropImageView;

public class MatrixAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    final CropImageView view;

    public MatrixAnimatorUpdater(CropImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float goalTranslate_X = (float) animation.getAnimatedValue("TRANSLATE_X");
        float goalTranslate_Y = (float) animation.getAnimatedValue("TRANSLATE_Y");
        float goalScale_XAndY = (float) animation.getAnimatedValue("SCALE");

        // If any value is NaN the frame is skipped, and the stored state stays as it was.
        if (Float.isNaN(goalTranslate_X) || Float.isNaN(goalTranslate_Y) || Float.isNaN(goalScale_XAndY))
            return;

        Log.d("CropImageView", "goalTranslateX：" + goalTranslate_X + "goalTranslateY：" + goalTranslate_Y + "goalScale_XAndY：" + goalScale_XAndY);

        // Translation is a difference while scale is a ratio, because successive scales multiply.
        // For example, with a stored translateX of 10 and scale 2, a frame whose goal is 30 and 3
        // posts a translation of 20 and a scale of 1.5.
        float postTranslateX = goalTranslate_X - CropImageView.AnimationState.getTranslateX(CropImageView.getMatrixState(view));
        float postTranslateY = goalTranslate_Y - CropImageView.AnimationState.getTranslateY(CropImageView.getMatrixState(view));
        float postScaleXAndY = goalScale_XAndY / CropImageView.AnimationState.getScale(CropImageView.getMatrixState(view));

        // The stored state must hold this frame's goal before the next frame arrives, or the next
        // delta would be computed from an outdated value.
        CropImageView.AnimationState.setTranslateX(CropImageView.getMatrixState(view), goalTranslate_X);
        CropImageView.AnimationState.setTranslateY(CropImageView.getMatrixState(view), goalTranslate_Y);
        CropImageView.AnimationState.setScale(CropImageView.getMatrixState(view), goalScale_XAndY);

        Log.d("CropImageView", "postTranslateX：" + postTranslateX + "postTranslateY：" + postTranslateY + "postScaleXAndY：" + postScaleXAndY);

        CropImageView.postTranslateAndScale(view, postTranslateX, postTranslateY, postScaleXAndY);
    }
}
