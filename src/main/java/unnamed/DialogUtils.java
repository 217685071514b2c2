/*
 * Builds the app's dialogs from AlertDialog and custom builders. The simple confirm and tip
 * dialogs rely on AlertDialog closing itself when a button is pressed. The update, choice and
 * input dialogs replace button handlers after show(), because getButton returns null before then,
 * and that leaves closing to the listener. Custom dialogs are created first and then given their
 * button actions.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import java.util.List;

/**
 * Factory for the app's dialogs: confirm, choice, tip, input, edit, pick-list and share choice.
 */
public class DialogUtils {

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }

    /** The listener dismisses the dialog itself once it accepts the text. */
    public interface OnInputListener {
        void onCancel();

        void onConfirm(String text, Dialog dialog);
    }

    public static void showConfirmDialog(Activity activity, String message, ConfirmCallback callback) {
        // A null negative listener only closes the dialog. The positive button calls onConfirm,
        // and the dialog then closes on its own.
        new AlertDialog.Builder(activity).setMessage(message).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> callback.onConfirm()).show();
    }

    /** A forced dialog cannot be cancelled, and any key exits the app. */
    public static void showConfirmDialog(Activity activity, String message, String cancelText, boolean force, DialogListener listener) {
        // A forced dialog ignores the back key and touches outside it. The positive label is fixed
        // whatever the caller passes.
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).setCancelable(!force)
                .setNegativeButton(cancelText, null).setPositiveButton("更新", null).show();
        if (force) {
            dialog.setOnKeyListener(new ExitKeyListener(activity));
        }
        bindButtons(dialog, listener);
    }

    public static void showChoiceDialog(Activity activity, String title, String message, String leftText, String rightText, DialogListener listener) {
        bindButtons(new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(leftText, null).setPositiveButton(rightText, null).show(), listener);
    }

    private static void bindButtons(AlertDialog dialog, DialogListener listener) {
        // Setting the buttons' own listeners replaces the AlertDialog handler, so the buttons no
        // longer close the dialog by themselves. ConfirmClickListener and DismissClickListener
        // receive the dialog for that.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ConfirmClickListener(listener, dialog));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissClickListener(dialog, listener));
    }

    public static void showTipDialog(Activity activity, String message) {
        showTipDialog(activity, message, "确定");
    }

    public static void showTipDialog(Activity activity, String message, String buttonText) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(buttonText, null).show();
    }

    public static void showInputDialog(Activity activity, String title, String message, String hint, String text,
                                       String cancelText, String okText, OnInputListener listener) {
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setText(text);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(editText)
                .setNegativeButton(cancelText, (d, w) -> listener.onCancel()).setPositiveButton(okText, null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.onConfirm(editText.getText().toString(), dialog));
    }

    /** Remark editor (20 characters at most); closes on either button. */
    public static void showEditDialog(Activity activity, String text, OnInputListener listener) {
        RemarkEditDialog.Builder builder = new RemarkEditDialog.Builder(activity);
        builder.setRemark(text);
        RemarkEditDialog dialog = builder.create();
        // The dialog is created before these lambdas because they capture it. Both lambdas close
        // it before calling the listener, so onConfirm receives a dialog that is already
        // dismissed.
        builder.setPositiveButton(v -> {
            dialog.dismiss();
            listener.onConfirm(builder.getRemark(), dialog);
        });
        builder.setNegativeButton(v -> {
            dialog.dismiss();
            listener.onCancel();
        });
        builder.bindButtons();
        dialog.show();
    }

    public static void showSelectDialog(Activity activity, PicDialog.OnPicPickListener listener, String title, List<SelectItem> items) {
        PicDialog.PicDialogBuilder builder = new PicDialog.PicDialogBuilder(activity);
        builder.setTitle(title);
        builder.setItems(items);
        builder.setOnPicPickListener(listener);
        builder.create(activity).show();
    }

    public static void showRecommendDialog(Activity activity, RecommendDialog.OnShareChoiceListener listener) {
        RecommendDialog.RecommendDialogBuilder builder = new RecommendDialog.RecommendDialogBuilder(activity);
        builder.setOnShareChoiceListener(listener);
        builder.create(activity).show();
    }
}
