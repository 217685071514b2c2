/*
 * A dialog that offers two share targets. The builder inflates recommend_dialog and wires
 * friends_layout to FriendsClickListener (type 0) and circle_layout to CircleClickListener (type
 * 1). Both listeners pass the builder's dialog and the type to the builder's
 * OnShareChoiceListener. That listener is read at click time, so it can be set after construction
 * but must be set before a tap. create only sets the content view and makes the dialog cancelable.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.tooth.R;

public class RecommendDialog extends Dialog {
    public RecommendDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnShareChoiceListener {
        void onShareChoice(RecommendDialog dialog, int type);
    }

    public static class RecommendDialogBuilder {
        private final View view;
        final RecommendDialog dialog;
        OnShareChoiceListener listener;

        public RecommendDialogBuilder(Context context) {
            dialog = new RecommendDialog(context, R.style.pic_dialog_style);

            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.recommend_dialog, null);
            dialog.addContentView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.findViewById(R.id.friends_layout).setOnClickListener(new FriendsClickListener(this));
            view.findViewById(R.id.circle_layout).setOnClickListener(new CircleClickListener(this));
        }

        public RecommendDialog create(Activity activity) {
            dialog.setContentView(view);
            dialog.setCancelable(true);

            return dialog;
        }

        public void setOnShareChoiceListener(OnShareChoiceListener listener) {
            this.listener = listener;
        }
    }
}
