/*
 * Builds a themed dialog holding a single remark input with yes and no buttons. The Builder
 * inflates the layout and attaches it to the dialog at construction; callers then set listeners
 * and text, call bindButtons and take the dialog from create. Input is capped at 20 characters by
 * RemarkLengthWatcher, and getRemark returns the trimmed text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.ViewUtils;

public class RemarkEditDialog extends Dialog {
    public RemarkEditDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        Context context;
        private final RemarkEditDialog dialog;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private final View contentView;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new RemarkEditDialog(context, R.style.Dialog);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout params come from the addContentView
            // call below.
            contentView = inflater.inflate(R.layout.dialog_remark_edit, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }


        public RemarkEditDialog create() {
            dialog.setContentView(contentView);
            // The back key may dismiss the dialog, but taps outside it do not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * 获取备注内容
         *
         * @return 备注内容
         */
        public String getRemark() {
            EditText editText = contentView.findViewById(R.id.dialog_remark_edit_content);
            // Leading and trailing whitespace is removed, so a blank input yields an empty string.
            return editText.getText().toString().trim();
        }


        /**
         * 绑定对话框按钮
         */

        public void bindButtons() {
            // Reads the listeners at call time, so setPositiveButton and setNegativeButton must
            // come first; a null listener leaves that button without a handler.
            contentView.findViewById(R.id.dialog_remark_edit_yes).setOnClickListener(this.positiveListener);
            contentView.findViewById(R.id.dialog_remark_edit_no).setOnClickListener(this.negativeListener);
        }

        public EditText getEditText() {
            return contentView.findViewById(R.id.dialog_remark_edit_content);
        }

        /**
         * 设置备注.
         *
         * @param remark 备注
         */
        public void setRemark(String remark) {
            EditText inputEditText = contentView.findViewById(R.id.dialog_remark_edit_content);
            ViewUtils.viewVisible(inputEditText);
            inputEditText.setText(remark);
            // Added after setText, so on the first call the given remark is not cut to 20
            // characters by this watcher.
            inputEditText.addTextChangedListener(new RemarkLengthWatcher(Builder.this, inputEditText));
        }

        /**
         * 设置确定键
         *
         * @param listener 监听器
         */
        public void setPositiveButton(View.OnClickListener listener) {
            this.positiveListener = listener;
        }

        /**
         * 设置取消键
         *
         * @param listener 监听器
         */
        public void setNegativeButton(View.OnClickListener listener) {
            this.negativeListener = listener;
        }

    }

}
