/*
 * Passes the builder's dialog and share type 0 to its listener; RecommendDialog attaches this
 * listener to friends_layout.
 */
package unnamed;

import android.view.View;

class FriendsClickListener implements View.OnClickListener {
    final RecommendDialog.RecommendDialogBuilder builder;

    FriendsClickListener(RecommendDialog.RecommendDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        builder.listener.onShareChoice(builder.dialog, 0);
    }
}
