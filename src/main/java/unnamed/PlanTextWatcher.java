/*
 * Keeps the plan field in the form "方案一" followed by lines numbered "1、", "2、" and so on while the
 * user edits it. beforeTextChanged snapshots the old text and change range on the activity.
 * onTextChanged undoes edits that hit the heading or a number prefix, renumbers lines after Enter
 * or after a prefix's 、 is deleted, and cuts text past 500 chars, each by calling setText on
 * planOneInput, the field it reads. afterTextChanged posts PlanCursorRunnable to place the cursor,
 * and the activity's lastAction string carries the kind of edit between these calls and the
 * runnable.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;
import com.torvenex.developtools.tools.TextTools;

/**
 * PlanTextWatcher - 治疗计划文本监听
 */
public class PlanTextWatcher implements TextWatcher {
    /** 持有的文档 Activity */
    final DocumentBaseActivity activity;

    public PlanTextWatcher(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // These snapshots are taken before the change. previousText is what the undo branches
        // restore, changeStart/changeCount index the deleted range in it, and the saved cursor and
        // beforeLength feed PlanCursorRunnable. The watcher's own setText calls run this again and
        // overwrite them.
        this.activity.prevLength = s.length();
        this.activity.changeStart = start;
        this.activity.changeCount = count;
        this.activity.previousText = s.toString();
        DocumentBaseActivity.updateCursor(this.activity, this.activity.planOneInput.getSelectionStart());
        this.activity.beforeLength = s.length();
        Log.e("size====", s.length() + "--before===" + s.toString());
        Log.e("size=========", "========================" + this.activity.changeStart + "-" + this.activity.changeCount + "-" + DocumentBaseActivity.getCursorPosition(this.activity));
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        // existing is read back from the field, so it already includes the change; changedLength
        // is kept for PlanCursorRunnable.
        String existing = activity.planOneInput.getText().toString();
        activity.changedLength = charSequence.length();
        Log.e("size====", charSequence.length() + "--change===" + charSequence.toString());
        String replacement = null;
        // An insertion (lengthBefore 0) at start < 5 falls inside the heading and is undone by
        // restoring previousText. lastAction becomes "copy" before setText, so the callbacks that
        // setText fires skip these undo branches instead of running them again.
        if (lengthBefore == 0
                && !"copy".equals(activity.lastAction)
                && !TextTools.isEmpty(activity.previousText)
                && start < 5) {
            String previous = activity.previousText;
            activity.lastAction = "copy";
            activity.planOneInput.setText(previous);
        } else if (lengthBefore == 0
                && !"copy".equals(activity.lastAction)
                && !TextTools.isEmpty(activity.previousText)
                && start < existing.length() - 1
                && "\n".equals(existing.substring(start - 2, start - 1))
                && "、".equals(existing.substring(start + 1, start + 2))) {
            // From here on start is at least 5, so start - 3 is never negative, and each start <
            // length - k test guards the upper substring. This branch matches a char typed between
            // a one-digit number and its 、, e.g. "\n1X、". The next four match one typed before
            // that digit, between two digits, before two digits, and after two digits.
            String previous = activity.previousText;
            activity.lastAction = "copy";
            activity.planOneInput.setText(previous);
        } else if (lengthBefore == 0
                && !"copy".equals(activity.lastAction)
                && !TextTools.isEmpty(activity.previousText)
                && start < existing.length() - 2
                && "\n".equals(existing.substring(start - 1, start))
                && "、".equals(existing.substring(start + 2, start + 3))) {
            String previous = activity.previousText;
            activity.lastAction = "copy";
            activity.planOneInput.setText(previous);
        } else if (lengthBefore == 0
                && !"copy".equals(activity.lastAction)
                && !TextTools.isEmpty(activity.previousText)
                && start < existing.length() - 2
                && "\n".equals(existing.substring(start - 2, start - 1))
                && "、".equals(existing.substring(start + 2, start + 3))) {
            String previous = activity.previousText;
            activity.lastAction = "copy";
            activity.planOneInput.setText(previous);
        } else if (lengthBefore == 0
                && !"copy".equals(activity.lastAction)
                && !TextTools.isEmpty(activity.previousText)
                && start < existing.length() - 3
                && "\n".equals(existing.substring(start - 1, start))
                && "、".equals(existing.substring(start + 3, start + 4))) {
            String previous = activity.previousText;
            activity.lastAction = "copy";
            activity.planOneInput.setText(previous);
        } else if (lengthBefore == 0
                && !"copy".equals(activity.lastAction)
                && !TextTools.isEmpty(activity.previousText)
                && start < existing.length() - 1
                && "\n".equals(existing.substring(start - 3, start - 2))
                && "、".equals(existing.substring(start + 1, start + 2))) {
            String previous = activity.previousText;
            activity.lastAction = "copy";
            activity.planOneInput.setText(previous);
        } else {
            // For Enter, a "\n" typed before the end rebuilds and renumbers every line; one typed
            // at the very end only appends the next number.
            if (lengthAfter > 0
                    && "\n".equals(charSequence.toString().substring(start, start + 1))) {
                activity.lastAction = "enter";
                if (start + 1 != existing.length()) {
                    // e.g. Enter after "a" in "方案一\n1、a\n2、b" gives lines ["方案一", "1、a", "",
                    // "2、b"] and the rebuild "方案一\n1、a\n2、\n3、b"; lines[0] is swapped for the
                    // fixed heading.
                    String[] lines = existing.split("\n");
                    replacement = "方案一";
                    for (int i = 1; i < lines.length; i++) {
                        if (!TextUtils.isEmpty(lines[i])) {
                            // A line starting with a "N、" prefix loses those two chars; one
                            // starting with "NN、" loses three. Other lines keep all their text, and
                            // each gets "i、".
                            if (lines[i].contains("、")
                                    && lines[i].length() > 1
                                    && lines[i].matches("\\d、.*")) {
                                if (lines[i].contains("、")) {
                                    replacement = replacement + "\n" + i + "、" + lines[i].substring(2, lines[i].length());
                                } else {
                                    replacement = replacement + "\n" + i + "、" + lines[i].substring(0, lines[i].length());
                                }
                            } else if (lines[i].contains("、")
                                    && lines[i].length() > 2
                                    && lines[i].matches("\\d\\d、.*")) {
                                replacement = replacement + "\n" + i + "、" + lines[i].substring(3, lines[i].length());
                            } else {
                                replacement = replacement + "\n" + i + "、" + lines[i].substring(0, lines[i].length());
                            }
                        } else {
                            // An empty line, such as the one Enter just opened, gets a bare "i、".
                            replacement = replacement + "\n" + i + "、";
                        }
                    }
                } else {
                    Log.e("光标=====", "方案一: " + existing.split("\n").length);
                    // split drops trailing empty strings, so "方案一\n1、a\n" yields 2 parts and "2、"
                    // is appended.
                    replacement = existing + existing.split("\n").length + "、";
                }
            }
            // Float only for the 500.0F test; it measures the rebuilt text when there is one, else
            // the text as it now stands.
            float newTextLength = (replacement != null ? replacement : activity.planOneInput.getText().toString()).length();
            // When the text, renumbered or not, passes 500 chars the inserted span is cut out; this
            // replaces any renumbering computed above.
            if (newTextLength > 500.0F) {
                // e.g. 3 chars pasted at 498 into 499 chars: part1 keeps [0, 498) and part2 starts
                // at 501, giving the 499 chars back.
                CharSequence part1 = charSequence.subSequence(0, start);
                CharSequence part2 = charSequence.subSequence(start + lengthAfter, charSequence.length());
                replacement = part1.toString() + part2.toString();
                activity.planOneInput.setSelection(part1.length());
                activity.showToast("字数已超过限制");
            }
            // "copy" makes the nested callbacks from setText skip the undo branches and turn
            // lastAction into "again".
            if (replacement != null) {
                activity.lastAction = "copy";
                activity.planOneInput.setText(replacement);
            }
            // These run after the nested callbacks from setText, so the outer edit's start and
            // inserted count, and the lastAction chosen below, are what remain.
            activity.editStart = start;
            activity.editCount = lengthAfter;
            if (replacement != null) {
                activity.lastAction = "enter";
            } else if (newTextLength > 0.0F && lengthAfter == 0) {
                activity.lastAction = "delete";
            } else if ("copy".equals(activity.lastAction)) {
                activity.lastAction = "again";
            } else if (!"delete_copy".equals(activity.lastAction)) {
                activity.lastAction = "other";
            }
            if ("delete".equals(activity.lastAction)) {
                // Indices 0–5 hold "方案一\n1、", so any deletion starting there is undone.
                if (activity.changeStart <= 5) {
                    replacement = activity.previousText;
                } else if (activity.changeStart < activity.previousText.length() - 1
                        && "\n".equals(activity.previousText.substring(activity.changeStart - 1, activity.changeStart))
                        && "、".equals(activity.previousText.substring(activity.changeStart + 1, activity.changeStart + 2))) {
                    // A deletion starting at the digit of a one-digit prefix is restored. The next
                    // four branches restore one starting at the "\n" before a one- or two-digit
                    // prefix, or at either digit of a two-digit prefix.
                    replacement = activity.previousText;
                } else if (activity.changeStart < activity.previousText.length() - 2
                        && "\n".equals(activity.previousText.substring(activity.changeStart, activity.changeStart + 1))
                        && "、".equals(activity.previousText.substring(activity.changeStart + 2, activity.changeStart + 3))) {
                    replacement = activity.previousText;
                } else if (activity.changeStart < activity.previousText.length() - 3
                        && "\n".equals(activity.previousText.substring(activity.changeStart, activity.changeStart + 1))
                        && "、".equals(activity.previousText.substring(activity.changeStart + 3, activity.changeStart + 4))) {
                    replacement = activity.previousText;
                } else if (activity.changeStart < activity.previousText.length() - 2
                        && "\n".equals(activity.previousText.substring(activity.changeStart - 1, activity.changeStart))
                        && "、".equals(activity.previousText.substring(activity.changeStart + 2, activity.changeStart + 3))) {
                    replacement = activity.previousText;
                } else if (activity.changeStart < activity.previousText.length() - 1
                        && "\n".equals(activity.previousText.substring(activity.changeStart - 2, activity.changeStart - 1))
                        && "、".equals(activity.previousText.substring(activity.changeStart + 1, activity.changeStart + 2))) {
                    replacement = activity.previousText;
                } else if ("\n".equals(activity.previousText.substring(activity.changeStart - 3, activity.changeStart - 2))
                        && "、".equals(activity.previousText.substring(activity.changeStart, activity.changeStart + 1))) {
                    // Deleting the 、 of a two-digit prefix instead cuts out the whole "\nNN、",
                    // joining that line's text to the line above, then renumbers every line.
                    String trimmed = activity.changeStart + 1 != activity.previousText.length()
                            ? activity.previousText.substring(0, activity.changeStart - 3)
                                    + activity.previousText.substring(activity.changeStart + 1, activity.previousText.length())
                            : activity.previousText.substring(0, activity.changeStart - 3);
                    String[] parts = trimmed.split("\n");
                    replacement = "方案一";
                    for (int i = 1; i < parts.length; i++) {
                        if (!TextUtils.isEmpty(parts[i])) {
                            if (parts[i].matches("\\d、.*")) {
                                replacement = replacement + "\n" + i + "、" + parts[i].substring(2, parts[i].length());
                            } else if (parts[i].matches("\\d\\d、.*")) {
                                replacement = replacement + "\n" + i + "、" + parts[i].substring(3, parts[i].length());
                            } else {
                                replacement = replacement + "\n" + i + "、" + parts[i];
                            }
                        } else {
                            replacement = replacement + "\n" + i + "、";
                        }
                    }
                }
                // The same join applies to the 、 of a one-digit prefix. Deleting the 、 at 9 in
                // "方案一\n1、a\n2、b\n3、c" trims to "方案一\n1、ab\n3、c", renumbered to "方案一\n1、ab\n2、c".
                if (replacement == null
                        && "、".equals(activity.previousText.substring(activity.changeStart, activity.changeStart + activity.changeCount))
                        && "\n".equals(activity.previousText.substring(activity.changeStart - 2, activity.changeStart - 1))) {
                    String trimmed = activity.changeStart + 1 != activity.previousText.length()
                            ? activity.previousText.substring(0, activity.changeStart - 2)
                                    + activity.previousText.substring(activity.changeStart + 1, activity.previousText.length())
                            : activity.previousText.substring(0, activity.changeStart - 2);
                    String[] parts = trimmed.split("\n");
                    replacement = "方案一";
                    for (int i = 1; i < parts.length; i++) {
                        if (!TextUtils.isEmpty(parts[i])) {
                            if (parts[i].matches("\\d、.*")) {
                                replacement = replacement + "\n" + i + "、" + parts[i].substring(2, parts[i].length());
                            } else if (parts[i].matches("\\d\\d、.*")) {
                                replacement = replacement + "\n" + i + "、" + parts[i].substring(3, parts[i].length());
                            } else {
                                replacement = replacement + "\n" + i + "、" + parts[i];
                            }
                        } else {
                            replacement = replacement + "\n" + i + "、";
                        }
                    }
                }
                // A renumbering that would pass 500 chars is undone, as an insertion past them is.
                if (replacement != null && replacement.length() > 500) {
                    replacement = activity.previousText;
                    activity.showToast("字数已超过限制");
                }
                // "delete_copy" set before setText survives the nested callbacks, and
                // PlanCursorRunnable then handles the cursor through its deletion branches.
                if (replacement != null) {
                    activity.lastAction = "delete_copy";
                    activity.planOneInput.setText(replacement);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterLength is compared with beforeLength and changedLength in PlanCursorRunnable.
        activity.afterLength = s.length();
        activity.updateStep9Status();
        // Every afterTextChanged, including those fired by the watcher's own setText, posts one
        // runnable; the delay moves the cursor only after the current change handling has
        // returned.
        new Handler().postDelayed(new PlanCursorRunnable(this), 10L);
    }
}
