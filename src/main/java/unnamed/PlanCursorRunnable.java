/*
 * Moves the cursor in planOneInput after each plan edit, about 10 ms after
 * PlanTextWatcher.afterTextChanged. It reads what the watcher left on the activity. lastAction
 * picks the case, and the cursor saved in beforeTextChanged is the base for enter and delete
 * moves. editStart/editCount place the cursor after an ordinary insertion, and beforeLength,
 * changedLength and afterLength choose the step back after a deletion.
 */
package unnamed;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * 文本变化后按上一次的编辑动作重新放置光标
 */
class PlanCursorRunnable implements Runnable {
    final PlanTextWatcher planWatcher;

    PlanCursorRunnable(PlanTextWatcher watcher) {
        this.planWatcher = watcher;
    }

    @Override
    public void run() {
        // After enter, the cursor goes to 6 (right after "方案一\n1、") if the saved position is below 6.
        // Otherwise it goes past the "N、" or "NN、" prefix that follows a newline.
        if ("enter".equals(planWatcher.activity.lastAction)) {
            // Both prefix checks below need the saved cursor to sit right after a "\n"; the
            // upper-bound test keeps each substring inside the text.
            String text = planWatcher.activity.planOneInput.getText().toString();
            if (DocumentBaseActivity.getCursorPosition(planWatcher.activity) < 6) {
                planWatcher.activity.planOneInput.setSelection(6);
            } else if (DocumentBaseActivity.getCursorPosition(planWatcher.activity) > 6
                    && DocumentBaseActivity.getCursorPosition(planWatcher.activity) + 2 < text.length()
                    && "、".equals(text.substring(DocumentBaseActivity.getCursorPosition(planWatcher.activity) + 2, DocumentBaseActivity.getCursorPosition(planWatcher.activity) + 3))
                    && "\n".equals(text.substring(DocumentBaseActivity.getCursorPosition(planWatcher.activity) - 1, DocumentBaseActivity.getCursorPosition(planWatcher.activity)))) {
                // For a two-digit prefix in "方案一\n1、a\n12、b", a saved cursor of 8 has "\n" at 7
                // and "、" at 10, so it moves to 11, just past "12、".
                planWatcher.activity.planOneInput.setSelection(DocumentBaseActivity.getCursorPosition(planWatcher.activity) + 3);
            } else if (DocumentBaseActivity.getCursorPosition(planWatcher.activity) > 6
                    && DocumentBaseActivity.getCursorPosition(planWatcher.activity) + 1 < text.length()
                    && "、".equals(text.substring(DocumentBaseActivity.getCursorPosition(planWatcher.activity) + 1, DocumentBaseActivity.getCursorPosition(planWatcher.activity) + 2))
                    && "\n".equals(text.substring(DocumentBaseActivity.getCursorPosition(planWatcher.activity) - 1, DocumentBaseActivity.getCursorPosition(planWatcher.activity)))) {
                // For a one-digit prefix, with "\n" at 7 and "、" at 9, a saved cursor of 8 moves
                // to 10.
                planWatcher.activity.planOneInput.setSelection(DocumentBaseActivity.getCursorPosition(planWatcher.activity) + 2);
            }
        } else if (!"delete".equals(planWatcher.activity.lastAction)
                && !"delete_copy".equals(planWatcher.activity.lastAction)) {
            // The watcher sets "again" when its own setText passes through, so the cursor goes to
            // the end of the replaced text.
            if ("again".equals(planWatcher.activity.lastAction)) {
                planWatcher.activity.planOneInput.setSelection(planWatcher.activity.planOneInput.getText().toString().length());
            } else if (planWatcher.activity.editStart + planWatcher.activity.editCount
                    < planWatcher.activity.planOneInput.getText().toString().length()) {
                // e.g. 3 chars inserted at 10 put the cursor at 13 when that is short of the end;
                // otherwise it goes to the end.
                planWatcher.activity.planOneInput.setSelection(planWatcher.activity.editStart + planWatcher.activity.editCount);
            } else {
                planWatcher.activity.planOneInput.setSelection(planWatcher.activity.planOneInput.getText().toString().length());
            }
        } else if (planWatcher.activity.beforeLength == planWatcher.activity.afterLength) {
            // For a deletion where beforeLength equals afterLength: afterLength 12 with
            // changedLength 10 moves back 2, and a gap of 3 moves back 3. A changedLength above
            // afterLength resets the cursor to 6.
            if (planWatcher.activity.changedLength > planWatcher.activity.afterLength) {
                planWatcher.activity.planOneInput.setSelection(6);
            } else if (planWatcher.activity.afterLength - planWatcher.activity.changedLength == 2) {
                planWatcher.activity.planOneInput.setSelection(DocumentBaseActivity.getCursorPosition(planWatcher.activity) - 2);
            } else {
                planWatcher.activity.planOneInput.setSelection(DocumentBaseActivity.getCursorPosition(planWatcher.activity) - 3);
            }
        } else {
            // Any other deletion moves the cursor one place before the saved position.
            planWatcher.activity.planOneInput.setSelection(DocumentBaseActivity.getCursorPosition(planWatcher.activity) - 1);
        }
    }
}
