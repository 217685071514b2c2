/*
 * Runnable posted to fix planTwoInput's cursor after PlanTwoTextWatcher has rewritten the text. It
 * reaches the activity through the watcher and reads the state string, the lengths and the change
 * range stored there, then calls setSelection once per run. The branches are enter (keep past the
 * heading and skip a new line's number), delete and delete_copy (step back over removed
 * characters), again (jump to the end), and any other state (after the inserted text). Because it
 * reads the text at run time, it must run after the watcher's rewrite is in the box.
 */
package unnamed;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * Places the cursor according to the state the watcher left. The recorded cursor comes from the
 * latest beforeTextChanged, which a programmatic setText also triggers.
 */
class PlanTwoSelectionFixer implements Runnable {
    final PlanTwoTextWatcher watcher;

    PlanTwoSelectionFixer(PlanTwoTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {

        if ("enter".equals(watcher.activity.planTwoState)){
            // Both enter tests below are bounds-safe: cursor > 6 makes cursor-1 at least 6, and
            // cursor+2 < length (or cursor+1 < length) keeps the end of each substring within the
            // text. Trace: "方案二\n1、x\n2、" (length 10), cursor 8 after the second newline; 8+2 < 10
            // fails, 8+1 < 10 holds, char 9 is "、" and char 7 is "\n", so the cursor moves to 10.
            String value = watcher.activity.planTwoInput.getText().toString();
            // Index 6 is just after "方案二\n1、". At a line start, the cursor skips a two-digit
            // prefix ("、" two places ahead, +3) or a one-digit prefix ("、" one place ahead, +2).
            if(DocumentBaseActivity.getCursorPosition(watcher.activity) < 6){
                // Any cursor below 6, such as 4 inside the heading, becomes 6.
                watcher.activity.planTwoInput.setSelection(6);
            } else if(DocumentBaseActivity.getCursorPosition(watcher.activity) > 6 && DocumentBaseActivity.getCursorPosition(watcher.activity) + 2 < value.length()
                    && "、".equals(value.substring(DocumentBaseActivity.getCursorPosition(watcher.activity) + 2, DocumentBaseActivity.getCursorPosition(watcher.activity) + 3))
                    && "\n".equals(value.substring(DocumentBaseActivity.getCursorPosition(watcher.activity) - 1, DocumentBaseActivity.getCursorPosition(watcher.activity))) ){

                //移动光标到序号之后
                watcher.activity.planTwoInput.setSelection(DocumentBaseActivity.getCursorPosition(watcher.activity) + 3);
            }
            else if(DocumentBaseActivity.getCursorPosition(watcher.activity) > 6 && DocumentBaseActivity.getCursorPosition(watcher.activity) + 1 < value.length()
                    && "、".equals(value.substring(DocumentBaseActivity.getCursorPosition(watcher.activity) + 1, DocumentBaseActivity.getCursorPosition(watcher.activity) + 2))
                    && "\n".equals(value.substring(DocumentBaseActivity.getCursorPosition(watcher.activity) - 1, DocumentBaseActivity.getCursorPosition(watcher.activity))) ){

                //移动光标到序号之后
                watcher.activity.planTwoInput.setSelection(DocumentBaseActivity.getCursorPosition(watcher.activity) + 2);
            }

        }else if("delete".equals(watcher.activity.planTwoState) || "delete_copy".equals(watcher.activity.planTwoState)){

            // Equal lengths mean the delete was undone or rebuilt to the same size. The cursor
            // then goes to 6, or moves back 2 when the gap is exactly 2, otherwise back 3. Any
            // other delete moves it back one.
            if (watcher.activity.beforeLength == watcher.activity.afterLength){
                // Example with beforeLength and afterLength both 12: changedLength 14 sends the
                // cursor to 6; changedLength 10 leaves a gap of exactly 2 and moves it back 2;
                // changedLength 11 moves it back 3.
                if (watcher.activity.changedLength > watcher.activity.afterLength){
                    watcher.activity. planTwoInput.setSelection(6) ;
                }else {
                    if(watcher.activity.afterLength - watcher.activity.changedLength == 2){
                        watcher.activity. planTwoInput.setSelection(DocumentBaseActivity.getCursorPosition(watcher.activity) - 2) ;
                    }else {
                        watcher.activity. planTwoInput.setSelection(DocumentBaseActivity.getCursorPosition(watcher.activity) - 3) ;
                    }
                }



            }else {
                watcher.activity. planTwoInput.setSelection(DocumentBaseActivity.getCursorPosition(watcher.activity) - 1) ;
            }

        } else if("again".equals(watcher.activity.planTwoState)){
            //强制设置光标位置为末尾
            watcher.activity. planTwoInput.setSelection(watcher.activity. planTwoInput.getText().toString().length());
        } else {
            // Plain typing: the cursor goes after the inserted text, clamped to the text length.
            if (watcher.activity. changeStart + watcher.activity. changeCount < watcher.activity. planTwoInput.getText().toString().length()) {
                // Example: changeStart 7 and changeCount 3 in a 12-character text put the cursor
                // at 10; in a 10-character text the sum is not below the length, so the else also
                // puts it at 10.
                watcher.activity. planTwoInput.setSelection(watcher.activity. changeStart + watcher.activity. changeCount);
            } else {
                watcher.activity. planTwoInput.setSelection(watcher.activity.planTwoInput.getText().toString().length());
            }
        }
    }
}
