/*
 * Repositions the plan-three cursor after an edit, using what the watcher left on the activity:
 * planThreeState, the recorded cursor, the before, after and changed lengths, and changeStart and
 * changeCount. It reads the box's current text, so it must run after the watcher's rewrite is
 * applied. Index 6 is the end of the heading "方案三\n1、".
 */
package unnamed;

import android.widget.EditText;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * SelectionFixer for plan three: places the cursor according to the state PlanThreeTextWatcher left.
 */
class PlanThreeSelectionFixer implements Runnable {
    final PlanThreeTextWatcher watcher;

    PlanThreeSelectionFixer(PlanThreeTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        DocumentBaseActivity a = watcher.activity;
        EditText input = a.planThreeInput;
        int cursor = DocumentBaseActivity.getCursorPosition(a);
        String value = input.getText().toString();
        if ("enter".equals(a.planThreeState)) {
            // In the enter state a cursor inside the six-character heading is pushed out to 6.
            if (cursor < 6) {
                input.setSelection(6);
            } else if (cursor > 6 && cursor + 2 < value.length()
                    && "、".equals(value.substring(cursor + 2, cursor + 3))
                    && "\n".equals(value.substring(cursor - 1, cursor))) {
                // Two-digit number after a newline: "、" sits two places ahead, so the cursor jumps
                // 3, past for example "10、".
                input.setSelection(cursor + 3);
            } else if (cursor > 6 && cursor + 1 < value.length()
                    && "、".equals(value.substring(cursor + 1, cursor + 2))
                    && "\n".equals(value.substring(cursor - 1, cursor))) {
                // Example: text "方案三\n1、a\n2、" (length 10), cursor at 8 just after the second
                // newline; 8+2 < 10 fails, 8+1 < 10 holds, char 9 is "、" and char 7 is "\n", so
                // the cursor moves to 10.
                input.setSelection(cursor + 2);
            }
        } else if ("delete".equals(a.planThreeState) || "delete_copy".equals(a.planThreeState)) {
            if (a.beforeLength == a.afterLength) {
                if (a.changedLength > a.afterLength) {
                    input.setSelection(6);
                } else if (a.afterLength - a.changedLength == 2) {
                    input.setSelection(cursor - 2);
                } else {
                    input.setSelection(cursor - 3);
                }
            } else {
                input.setSelection(cursor - 1);
            }
        } else if ("again".equals(a.planThreeState)) {
            input.setSelection(value.length());
        } else if (a.changeStart + a.changeCount < value.length()) {
            input.setSelection(a.changeStart + a.changeCount);
        } else {
            input.setSelection(value.length());
        }
    }
}
