/*
 * Passes the builder's dialog and share type 1 to its listener; RecommendDialog attaches this
 * listener to circle_layout.
 */
package unnamed;

import android.view.View;

class CircleClickListener implements View.OnClickListener {
    final RecommendDialog.RecommendDialogBuilder builder;

    CircleClickListener(RecommendDialog.RecommendDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        builder.listener.onShareChoice(builder.dialog, 1);
    }
}
