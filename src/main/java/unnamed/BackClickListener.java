/*
 * Closes the web page activity on click by finishing it directly, without stepping back through
 * the WebView history.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.ProWebActivity;

public class BackClickListener implements View.OnClickListener {

    final ProWebActivity activity;

    public BackClickListener(ProWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
