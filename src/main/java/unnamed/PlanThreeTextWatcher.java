/*
 * Keeps planThreeInput in the form of a "方案三" header line followed by lines numbered "1、", "2、"
 * and so on, capped at 500 characters. beforeTextChanged snapshots the old text and range into
 * fields of the shared activity, onTextChanged compares the edit with that snapshot and may
 * rewrite the whole text with setText, and afterTextChanged posts a PlanThreeSelectionFixer.
 * Insertions into the header or a number and removals of a number are undone, Enter renumbers all
 * lines, and removing a line's "、" merges it into the line above. planThreeState carries the edit
 * kind across these calls and the nested callbacks each setText triggers.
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
 * 方案三的监听类
 */
public class PlanThreeTextWatcher implements TextWatcher {

    /**
     * The watcher reads planThreeInput from it and writes its snapshot, length and state fields
     * there, so they outlive each callback.
     */
    final DocumentBaseActivity activity ;

    public PlanThreeTextWatcher(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Also runs for the nested change that each setText in onTextChanged causes, so after a
        // rewrite these fields describe that rewrite rather than the user's edit.
        activity.textLength = s.length();
        activity.beforeStart = start;
        activity.beforeCount = count;
        activity.beforeText = s.toString();
        DocumentBaseActivity.setCursorPosition(activity, activity.planThreeInput.getSelectionStart());// 记录焦点最后的光标
        activity.beforeLength = s.length();
    }

    /**
     * Here before is the number of characters replaced and count the number inserted; s and value
     * both hold the new text. Early branches undo and return, the Enter and length checks may
     * build a new text, and only a pure removal reaches the delete checks, which read the pre-edit
     * snapshot.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //最终字符串
        String final_char = null ;
        //值
        String value = activity.planThreeInput.getText().toString();
        activity.changedLength = s.length() ;
        Log.e("size====" , s.length() + "--change===" + s.toString() );

        //开头不能删除方案二 或者方案三
        if (before == 0 && !"copy".equals(activity.planThreeState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < 5){
            // "方案三" is indices 0-2, the line break 3 and "1、" 4-5, so an insertion starting below
            // 5 lands inside "方案三\n1" and the old text is restored. "copy" keeps the nested pass
            // that setText starts out of these branches, and return skips the rest.
            final_char = activity.beforeText ;
            activity.planThreeState = "copy";
            activity.planThreeInput.setText(final_char);
            return;
        }
        //处理在最后一个序号前删除
        else if (before == 0 && !"copy".equals(activity.planThreeState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < value.length() - 1
                && "\n".equals(value.substring(start - 2, start - 1))
                && "、".equals(value.substring(start + 1, start + 2)) ){
            // Every later branch has start of 5 or more, as smaller values were caught above, so
            // start - 3 stays in range. With one character typed, this one matches text right
            // after a one-digit number: "\n1、" becoming "\n1x、" puts "\n" at start-2 and "、" at
            // start+1.
            final_char = activity.beforeText;
            activity.planThreeState = "copy";
            activity.planThreeInput.setText(final_char);
            return ;
        }

        //处理在2位数字前删除
        else if (before == 0 && !"copy".equals(activity.planThreeState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < value.length() - 2
                && "\n".equals(value.substring(start - 1, start))
                && "、".equals(value.substring(start + 2, start + 3)) ){
            // Typing just after the line break, before a one-digit number: "\nx1、".
            final_char = activity.beforeText;
            activity.planThreeState = "copy";
            activity.planThreeInput.setText(final_char);
            return ;
        }

        //处理在2位数字前删除
        else if (before == 0 && !"copy".equals(activity.planThreeState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < value.length() - 2
                && "\n".equals(value.substring(start - 2, start - 1))
                && "、".equals(value.substring(start + 2, start + 3)) ){
            // Typing between the digits of a two-digit number: "\n1x0、".
            final_char = activity.beforeText;
            activity.planThreeState = "copy";
            activity.planThreeInput.setText(final_char);
            return ;
        }

        //处理在3位数字前删除
        else if (before == 0 && !"copy".equals(activity.planThreeState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < value.length() - 3
                && "\n".equals(value.substring(start - 1, start))
                && "、".equals(value.substring(start + 3, start + 4)) ){
            // Typing before a two-digit number: "\nx10、".
            final_char = activity.beforeText;
            activity.planThreeState = "copy";
            activity.planThreeInput.setText(final_char);
            return ;
        }

        //处理在3位数字前删除
        else if (before == 0 && !"copy".equals(activity.planThreeState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < value.length() - 1
                && "\n".equals(value.substring(start - 3, start - 2))
                && "、".equals(value.substring(start + 1, start + 2)) ){
            // Typing after a two-digit number, before its "、": "\n10x、".
            final_char = activity.beforeText;
            activity.planThreeState = "copy";
            activity.planThreeInput.setText(final_char);
            return ;
        }


        //输入回车的时候
        if(count > 0 && "\n".equals(s.toString().substring(start, start + 1))){
            // Only the first inserted character is checked, so a paste counts as Enter just when
            // it starts with a line break.
            activity.planThreeState = "enter";
            //往中间插入回车
            if(start + 1 != value.length()){
                //所有编辑项按行分割
                String[] strings = value.split("\n");
                // The first line is replaced by the header and each later line is renumbered from
                // 1. Enter after "a" in "方案三\n1、ab\n2、cd" gives lines "1、a", "b", "2、cd", which
                // become "方案三\n1、a\n2、b\n3、cd". String.split drops trailing empty strings, so an
                // empty last line gets no number.
                final_char = "方案三";
                for (int i = 1; i < strings.length; i++) {
                    if(TextUtils.isEmpty(strings[i])){
                        final_char = final_char + "\n" + i + "、";
                        continue;
                    }
                    //只有1位数字的情况
                    if(strings[i].contains("、") && strings[i].length() > 1
                            && strings[i].matches("\\d、.*")){
                        if(strings[i].contains("、")){
                            final_char = final_char + "\n" + i + "、" + strings[i].substring(2, strings[i].length());
                        }else{
                            final_char = final_char + "\n" + i + "、" + strings[i].substring(0, strings[i].length());
                        }
                    }//两位数的情况
                    else if(strings[i].contains("、") && strings[i].length() > 2
                            && strings[i].matches("\\d\\d、.*")){
                        final_char = final_char + "\n" + i + "、" + strings[i].substring(3, strings[i].length());
                    }
                    else{
                        final_char = final_char + "\n" + i + "、" + strings[i].substring(0, strings[i].length());
                    }

                }
            }else{
                // Enter at the end: split drops the trailing empty piece, so the piece count,
                // header included, is the next number; "方案三\n1、x\n" has 2 pieces and gets "2、".
                int nextNumber = value.split("\n").length;
                final_char = value + nextNumber + "、";
            }
        }

        // Runs after the Enter rewrite and overrides it. When the text, renumbered or not, passes
        // 500 characters, the inserted span is cut out and the cursor set where it began.
        float len = (final_char != null ? final_char : activity.planThreeInput.getText().toString()).length();
        //超过字数限制时去掉新输入的内容
        if (len > 500) {
            CharSequence newSequence = s.subSequence(0, start);// 截取输入前内容
            CharSequence lastSequence = s.subSequence(start + count, s.length());// 截取输入后
            final_char = newSequence.toString() + lastSequence.toString();
            activity.planThreeInput.setSelection(newSequence.length());
            activity. showToast("字数已超过限制");
        }

        // "copy" is set before setText so the nested pass sees a rewrite; if that pass builds
        // nothing of its own it turns "copy" into "again", and the assignment below then replaces
        // it with "enter".
        if (final_char != null) {
            activity.planThreeState = "copy";
            activity.planThreeInput.setText(final_char);
        }
        // Written after any nested setText, whose pass writes them too, so they end up holding
        // this edit's start and count.
        activity.changeStart = start;
        activity.changeCount = count;
        //计算输入标记
        if (final_char != null) {
            //输入回车
            activity.planThreeState = "enter";
        } else if (len > 0 && count == 0) {
            //删除
            activity.planThreeState = "delete";
        } else {
            // Text was inserted or replaced without a rewrite. "delete" needs count 0 and a
            // non-empty result, so a removal that empties the input is classed here instead.
            if ("copy".equals(activity.planThreeState)) {
                activity.planThreeState = "again";
            } else if ("delete_copy".equals(activity.planThreeState) ) {

            } else {
                //其他词
                activity.planThreeState = "other";
            }
        }

        // Pure removal, checked on the snapshot: beforeStart is the first removed index and
        // beforeCount the removed length. The first six cases restore beforeText, undoing removals
        // in the first six characters "方案三\n1、", of a line number, or of the line break before
        // one.
        if ("delete".equals(activity.planThreeState)){

            //在方案三区域内操作的情况下：
            if (activity.beforeStart <= 5) {
                final_char = activity.beforeText ;
            }
            //处理只剩下结尾序号的情况
            else if (activity.beforeStart < activity.beforeText.length() - 1
                    && "\n".equals(activity.beforeText.substring(activity.beforeStart - 1, activity.beforeStart))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart + 1, activity.beforeStart + 2)) ){
                // Removing a one-digit number, as the "2" of "\n2、": "\n" at beforeStart-1, "、" at
                // beforeStart+1.
                final_char = activity.beforeText ;
            }
            //处理只剩下结尾2位的情况
            else if (activity.beforeStart < activity.beforeText.length() - 2
                    && "\n".equals(activity.beforeText.substring(activity.beforeStart, activity.beforeStart + 1))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart + 2, activity.beforeStart + 3)) ){
                // Removing the line break before a one-digit number.
                final_char = activity.beforeText ;
            }
            //处理只剩下结尾3位的情况
            else if (activity.beforeStart < activity.beforeText.length() - 3
                    && "\n".equals(activity.beforeText.substring(activity.beforeStart, activity.beforeStart + 1))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart + 3, activity.beforeStart + 4)) ){
                // Removing the line break before a two-digit number.
                final_char = activity.beforeText ;
            }

            //处理数字+1位的情况
            else if (activity.beforeStart < activity.beforeText.length() - 2
                    && "\n".equals(activity.beforeText.substring(activity.beforeStart - 1, activity.beforeStart))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart + 2, activity.beforeStart + 3)) ){
                // Removing the first digit of a two-digit number, as the "1" of "\n10、".
                final_char = activity.beforeText ;
            }
            //处理数字+2位的情况
            else if (activity.beforeStart < activity.beforeText.length() - 1
                    && "\n".equals(activity.beforeText.substring(activity.beforeStart - 2, activity.beforeStart - 1))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart + 1, activity.beforeStart + 2)) ){
                // Removing the second digit of a two-digit number.
                final_char = activity.beforeText ;
            }
            //处理删除第一个数字的情况
            else if ("\n".equals(activity.beforeText.substring(activity.beforeStart - 3, activity.beforeStart - 2))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart, activity.beforeStart + 1)) ){

                // Removing the "、" after a two-digit number cuts the whole "\nNN、", from
                // beforeStart-3 to beforeStart, so that line's text joins the line above before
                // all lines are renumbered: "…\n9、ab\n10、cd" becomes "…\n9、abcd". beforeStart is
                // above 5 here, so beforeStart-3 is in range; if the "、" was the last character,
                // nothing follows the cut.
                if(activity.beforeStart + 1 != activity.beforeText.length()){
                    //所有编辑项按行分割
                    String[] strings = (activity.beforeText.substring(0, activity.beforeStart - 3) + activity.beforeText.substring(activity.beforeStart + 1, activity.beforeText.length()))
                            .split("\n");
                    final_char = "方案三";
                    // A kept line's "N、" prefix (2 characters) or "NN、" prefix (3) is stripped; a
                    // line without one keeps all its text. Each line gets "i、".
                    for (int i = 1; i < strings.length; i++) {
                        if(TextUtils.isEmpty(strings[i])){
                            final_char = final_char + "\n" + i + "、";
                            continue;
                        }
                        //只有1位数字的情况
                        if(strings[i].matches("\\d、.*")){
                            final_char = final_char + "\n" + i + "、" + strings[i].substring(2, strings[i].length());
                        }else if(strings[i].matches("\\d\\d、.*")){
                            final_char = final_char + "\n" + i + "、" + strings[i].substring(3, strings[i].length());
                        }else{
                            final_char = final_char + "\n" + i + "、" + strings[i];
                        }

                    }
                }else{
                    //所有编辑项按行分割
                    String[] strings = activity.beforeText.substring(0, activity.beforeStart - 3).split("\n");
                    final_char = "方案三";
                    for (int i = 1; i < strings.length; i++) {
                        if(TextUtils.isEmpty(strings[i])){
                            final_char = final_char + "\n" + i + "、";
                            continue;
                        }
                        //只有1位数字的情况
                        if(strings[i].matches("\\d、.*")){
                            final_char = final_char + "\n" + i + "、" + strings[i].substring(2, strings[i].length());
                        }else if(strings[i].matches("\\d\\d、.*")){
                            final_char = final_char + "\n" + i + "、" + strings[i].substring(3, strings[i].length());
                        }else{
                            final_char = final_char + "\n" + i + "、" + strings[i];
                        }

                    }
                }




            }

            // Removing exactly the "、" after a one-digit number cuts "\nN、" the same way. In
            // "方案三\n1、ab\n2、cd" that "、" is index 10, and the cut leaves "方案三\n1、ab" plus "cd",
            // renumbered to "方案三\n1、abcd".
            if (final_char == null){
                //处理整个数字删除，仍然留有顿号状态
                if ("、".equals(activity.beforeText.substring(activity.beforeStart, activity.beforeStart + activity.beforeCount))
                        && "\n".equals(activity.beforeText.substring(activity.beforeStart - 2, activity.beforeStart - 1)) ){
                    if(activity.beforeStart + 1 != activity.beforeText.length()){
                        //所有编辑项按行分割
                        String[] strings = (activity.beforeText.substring(0, activity.beforeStart - 2) + activity.beforeText.substring(activity.beforeStart + 1, activity.beforeText.length()))
                                .split("\n");
                        final_char = "方案三";
                        for (int i = 1; i < strings.length; i++) {
                            if(TextUtils.isEmpty(strings[i])){
                                final_char = final_char + "\n" + i + "、";
                                continue;
                            }
                            //只有1位数字的情况
                            if(strings[i].matches("\\d、.*")){
                                final_char = final_char + "\n" + i + "、" + strings[i].substring(2, strings[i].length());
                            }else if(strings[i].matches("\\d\\d、.*")){
                                final_char = final_char + "\n" + i + "、" + strings[i].substring(3, strings[i].length());
                            }else{
                                final_char = final_char + "\n" + i + "、" + strings[i];
                            }

                        }
                    }else{
                        //所有编辑项按行分割
                        String[] strings = activity.beforeText.substring(0, activity.beforeStart - 2).split("\n");
                        final_char = "方案三";
                        for (int i = 1; i < strings.length; i++) {
                            if(TextUtils.isEmpty(strings[i])){
                                final_char = final_char + "\n" + i + "、";
                                continue;
                            }
                            //只有1位数字的情况
                            if(strings[i].matches("\\d、.*")){
                                final_char = final_char + "\n" + i + "、" + strings[i].substring(2, strings[i].length());
                            }else if(strings[i].matches("\\d\\d、.*")){
                                final_char = final_char + "\n" + i + "、" + strings[i].substring(3, strings[i].length());
                            }else{
                                final_char = final_char + "\n" + i + "、" + strings[i];
                            }

                        }
                    }

                }
            }

            // "delete_copy" survives the nested callback, so the cursor fix still treats this edit
            // as a delete.
            // A renumbering that would pass 500 characters is undone, as an insertion past them is.
            if (final_char != null && final_char.length() > 500) {
                final_char = activity.beforeText;
                activity.showToast("字数已超过限制");
            }
            if (final_char != null){
                activity.planThreeState = "delete_copy";
                activity.planThreeInput.setText(final_char);

            }
        }



    }

    @Override
    public void afterTextChanged(Editable s) {
        // updateStep9Status runs on every change, nested ones included. The selection fixer is
        // posted through a new Handler on this thread's Looper, so it runs only after the current
        // callbacks and any nested setText have returned; every call, nested or not, posts one
        // more.
        activity. afterLength = s.length();
        activity.updateStep9Status();

        //延迟调整光标位置
        //noinspection HandlerLeak
        new Handler().postDelayed(new PlanThreeSelectionFixer(this), 10);
    }

}
