/*
 * Keeps planTwoInput as a "方案二" header line plus lines numbered "1、", "2、" and so on, held to 500
 * characters. beforeTextChanged copies the old text and change range into the shared activity,
 * onTextChanged judges the edit against that copy and may replace the whole text with setText, and
 * afterTextChanged queues a PlanTwoSelectionFixer. It undoes insertions into the header or a
 * number and removals of a number, renumbers every line on Enter, and merges a line into the one
 * above when its "、" is removed. planTwoState passes the edit kind between these calls and the
 * nested callbacks each setText sets off.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;
import com.torvenex.developtools.tools.TextTools;

/**
 * 方案二输入框的监听类：保持编号格式、处理回车和删除
 */
public class PlanTwoTextWatcher implements TextWatcher {

    /**
     * Carries planTwoInput and every field the three callbacks share, so the snapshot taken in one
     * callback is still there in the next.
     */
    final DocumentBaseActivity activity ;

    public PlanTwoTextWatcher(DocumentBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // setText in onTextChanged brings this callback back for the nested change, overwriting
        // the snapshot with the rewrite's own values.
        activity.textLength = s.length();
        activity.beforeStart = start;
        activity.beforeCount = count;
        activity.beforeText = s.toString();
        DocumentBaseActivity.setCursorPosition(activity, activity.planTwoInput.getSelectionStart());// 记录焦点最后的光标
        activity.beforeLength = s.length();

    }

    /**
     * before counts the characters replaced and count those inserted, and s and value are the same
     * new text. Insertions near the header or a number are undone at once, Enter and the length
     * cap may build a new text, and a pure removal goes on to the delete checks against the
     * snapshot.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //最终字符串
        String final_char = null ;
        //值
        String value = activity.planTwoInput.getText().toString();
        activity.changedLength = s.length() ;

        //开头不能删除方案二 或者方案三
        if (before == 0 && !"copy".equals(activity.planTwoState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < 5){
            // The header "方案二" takes indices 0-2, the first line break 3 and "1、" 4-5, so typing
            // at any start below 5 falls inside "方案二\n1" and is undone. The nested pass set off by
            // setText sees "copy" and skips these branches; return ends this pass.
            final_char = activity.beforeText ;
            activity.planTwoState = "copy";
            activity.planTwoInput.setText(final_char);
            return;
        }
        //处理在最后一个序号前删除
        else if (before == 0 && !"copy".equals(activity.planTwoState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < value.length() - 1
                && "\n".equals(value.substring(start - 2, start - 1))
                && "、".equals(value.substring(start + 1, start + 2)) ){
            // Reaching here means start is at least 5, so the offsets down to start - 3 are valid
            // indices. For a single typed character it matches "\n1、" turning into "\n1x、": "\n"
            // at start-2 and "、" at start+1.
            final_char = activity.beforeText;
            activity.planTwoState = "copy";
            activity.planTwoInput.setText(final_char);
            return ;
        }

        //处理在2位序号前删除
        else if (before == 0 && !"copy".equals(activity.planTwoState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < value.length() - 2
                && "\n".equals(value.substring(start - 1, start))
                && "、".equals(value.substring(start + 2, start + 3)) ){
            // Typed right after the line break, ahead of a one-digit number: "\nx1、".
            final_char = activity.beforeText;
            activity.planTwoState = "copy";
            activity.planTwoInput.setText(final_char);
            return ;
        }




        //处理在2位序号前删除
        else if (before == 0 && !"copy".equals(activity.planTwoState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < value.length() - 2
                && "\n".equals(value.substring(start - 2, start - 1))
                && "、".equals(value.substring(start + 2, start + 3)) ){
            // Typed between the two digits of a number: "\n1x0、".
            final_char = activity.beforeText;
            activity.planTwoState = "copy";
            activity.planTwoInput.setText(final_char);
            return ;
        }



        //处理在3位序号前删除
        else if (before == 0 && !"copy".equals(activity.planTwoState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < value.length() - 3
                && "\n".equals(value.substring(start - 1, start))
                && "、".equals(value.substring(start + 3, start + 4)) ){
            // Typed ahead of a two-digit number: "\nx10、".
            final_char = activity.beforeText;
            activity.planTwoState = "copy";
            activity.planTwoInput.setText(final_char);
            return ;
        }


        //处理在3位序号前删除
        else if (before == 0 && !"copy".equals(activity.planTwoState)
                && !TextTools.isEmpty(activity.beforeText)
                && start < value.length() - 1
                && "\n".equals(value.substring(start - 3, start - 2))
                && "、".equals(value.substring(start + 1, start + 2)) ){
            // Typed after a two-digit number, ahead of its "、": "\n10x、".
            final_char = activity.beforeText;
            activity.planTwoState = "copy";
            activity.planTwoInput.setText(final_char);
            return ;
        }



        //输入回车的时候
        if(count > 0 && "\n".equals(s.toString().substring(start, start + 1))){
            // The test reads only the first inserted character, so pasted text counts as Enter
            // only when it begins with a line break.
            activity.planTwoState = "enter";
            //往中间插入回车
            if(start + 1 != value.length()){
                //所有编辑项按行分割
                String[] strings = value.split("\n");
                final_char = "方案二";
                for (int i = 1; i < strings.length; i++) {
                    if(TextUtils.isEmpty(strings[i])){
                        final_char = final_char + "\n" + i + "、";
                        continue;
                    }
                    //只有1位的序号
                    if(strings[i].contains("、") && strings[i].length() > 1
                            && strings[i].matches("\\d、.*")){
                        if(strings[i].contains("、")){
                            final_char = final_char + "\n" + i + "、" + strings[i].substring(2, strings[i].length());
                        }else{
                            final_char = final_char + "\n" + i + "、" + strings[i].substring(0, strings[i].length());
                        }
                    }//两位数的序号
                    else if(strings[i].contains("、") && strings[i].length() > 2
                            && strings[i].matches("\\d\\d、.*")){
                        final_char = final_char + "\n" + i + "、" + strings[i].substring(3, strings[i].length());
                    }
                    else{
                        final_char = final_char + "\n" + i + "、" + strings[i].substring(0, strings[i].length());
                    }

                }
            }else{
                // Enter at the end: the trailing empty piece is dropped by split, so the number of
                // pieces, counting the header, equals the next line number; "方案二\n1、x\n" splits
                // into 2 and "2、" is appended.
                int nextNumber = value.split("\n").length;
                final_char = value + nextNumber + "、";
            }
        }


        // Runs after the Enter rewrite and overrides it. When the text, renumbered or not, passes
        // 500 characters, the inserted span start..start+count is cut out and the cursor is put
        // where that span began.
        float len = (final_char != null ? final_char : activity.planTwoInput.getText().toString()).length();
        //超过字数限制时去掉新输入的内容
        if (len > 500) {
            CharSequence newSequence = s.subSequence(0, start);// 截取输入前内容
            CharSequence lastSequence = s.subSequence(start + count, s.length());// 截取输入后
            final_char = newSequence.toString() + lastSequence.toString();
            activity.planTwoInput.setSelection(newSequence.length());
            activity. showToast("字数已超过限制");
        }
        // Setting "copy" first tells the nested pass a rewrite is under way; a nested pass that
        // builds nothing turns it into "again", and the next assignment below sets "enter" over
        // it.
        if (final_char != null) {
            activity.planTwoState = "copy";
            activity.planTwoInput.setText(final_char);
        }
        // These run after any nested setText, which writes them as well, so the values left are
        // this edit's.
        activity.changeStart = start;
        activity.changeCount = count;
        //计算输入标记
        if (final_char != null) {
            //输入回车
            activity.planTwoState = "enter";
        } else if (len > 0 && count == 0) {
            //删除
            activity.planTwoState = "delete";
        } else {
            // Inserted or replaced text with no rewrite. Since "delete" requires count 0 and a
            // non-empty text, removing everything lands here too.
            if ("copy".equals(activity.planTwoState)) {
                activity.planTwoState = "again";
            } else if ("delete_copy".equals(activity.planTwoState) ) {

            } else {
                //其他词
                activity.planTwoState = "other";
            }
        }

        // Pure removal, judged on the snapshot, where beforeStart is the first removed index and
        // beforeCount the removed length. The first six cases put beforeText back, undoing
        // removals inside "方案二\n1、" (indices 0-5), of a number digit, or of the line break ahead
        // of a number.
        if ("delete".equals(activity.planTwoState)){
            //在方案二区域内操作的情况下：
            if (activity.beforeStart <= 5) {
                final_char = activity.beforeText ;
            }
            //处理在正常的1序号下删除
            else if (activity.beforeStart < activity.beforeText.length() - 1
                    && "\n".equals(activity.beforeText.substring(activity.beforeStart - 1, activity.beforeStart))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart + 1, activity.beforeStart + 2)) ){
                // A one-digit number removed, as the "2" of "\n2、".
                final_char = activity.beforeText ;
            }
            //处理在正常的2位序号下删除
            else if (activity.beforeStart < activity.beforeText.length() - 2
                    && "\n".equals(activity.beforeText.substring(activity.beforeStart, activity.beforeStart + 1))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart + 2, activity.beforeStart + 3)) ){
                // The line break ahead of a one-digit number removed.
                final_char = activity.beforeText ;
            }
            //处理在正常的3位序号下删除
            else if (activity.beforeStart < activity.beforeText.length() - 3
                    && "\n".equals(activity.beforeText.substring(activity.beforeStart, activity.beforeStart + 1))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart + 3, activity.beforeStart + 4)) ){
                // The line break ahead of a two-digit number removed.
                final_char = activity.beforeText ;
            }

            //处理在2位序号后删除
            else if (activity.beforeStart < activity.beforeText.length() - 2
                    && "\n".equals(activity.beforeText.substring(activity.beforeStart - 1, activity.beforeStart))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart + 2, activity.beforeStart + 3)) ){
                // The first digit of a two-digit number removed, as the "1" of "\n10、".
                final_char = activity.beforeText ;
            }
            //处理在3位序号后删除
            else if (activity.beforeStart < activity.beforeText.length() - 1
                    && "\n".equals(activity.beforeText.substring(activity.beforeStart - 2, activity.beforeStart - 1))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart + 1, activity.beforeStart + 2)) ){
                // The second digit of a two-digit number removed.
                final_char = activity.beforeText ;
            }
            //处理删除第一个序号,仍然留有序号状态
            else if ("\n".equals(activity.beforeText.substring(activity.beforeStart - 3, activity.beforeStart - 2))
                    && "、".equals(activity.beforeText.substring(activity.beforeStart, activity.beforeStart + 1)) ){

                // With the "、" after a two-digit number removed, the span "\nNN、" from
                // beforeStart-3 through beforeStart is dropped, so the line's text is appended to
                // the line above and everything is renumbered: "…\n9、ab\n10、cd" turns into
                // "…\n9、abcd". beforeStart exceeds 5 here, keeping beforeStart-3 valid; when the
                // "、" ended the text there is nothing after the cut.
                if(activity.beforeStart + 1 != activity.beforeText.length()){
                    //所有编辑项按行分割
                    String[] strings = (activity.beforeText.substring(0, activity.beforeStart - 3) + activity.beforeText.substring(activity.beforeStart + 1, activity.beforeText.length()))
                            .split("\n");
                    final_char = "方案二";
                    // A kept line's one-digit prefix (2 characters) or two-digit prefix (3) is
                    // stripped; a line without one keeps all its text. Each line gets "i、".
                    for (int i = 1; i < strings.length; i++) {
                        if(TextUtils.isEmpty(strings[i])){
                            final_char = final_char + "\n" + i + "、";
                            continue;
                        }
                        //只有1位的序号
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
                    final_char = "方案二";
                    for (int i = 1; i < strings.length; i++) {
                        if(TextUtils.isEmpty(strings[i])){
                            final_char = final_char + "\n" + i + "、";
                            continue;
                        }
                        //只有1位的序号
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

            // Removing only the "、" of a one-digit line drops "\nN、" likewise. In
            // "方案二\n1、ab\n2、cd" it is index 10, leaving "方案二\n1、ab" and "cd", renumbered as
            // "方案二\n1、abcd".
            if (final_char == null){
                //处理整个数字删除，仍然留有序号状态
                if ("、".equals(activity.beforeText.substring(activity.beforeStart, activity.beforeStart + activity.beforeCount))
                        && "\n".equals(activity.beforeText.substring(activity.beforeStart - 2, activity.beforeStart - 1)) ){
                    if(activity.beforeStart + 1 != activity.beforeText.length()){
                        //所有编辑项按行分割
                        String[] strings = (activity.beforeText.substring(0, activity.beforeStart - 2) + activity.beforeText.substring(activity.beforeStart + 1, activity.beforeText.length()))
                                .split("\n");
                        final_char = "方案二";
                        for (int i = 1; i < strings.length; i++) {
                            if(TextUtils.isEmpty(strings[i])){
                                final_char = final_char + "\n" + i + "、";
                                continue;
                            }
                            //只有1位的序号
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
                        final_char = "方案二";
                        for (int i = 1; i < strings.length; i++) {
                            if(TextUtils.isEmpty(strings[i])){
                                final_char = final_char + "\n" + i + "、";
                                continue;
                            }
                            //只有1位的序号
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

            // "delete_copy" survives the nested callback, so the cursor fixer still handles this
            // edit as a delete.
            // A renumbering that would pass 500 characters is undone, as an insertion past them is.
            if (final_char != null && final_char.length() > 500) {
                final_char = activity.beforeText;
                activity.showToast("字数已超过限制");
            }
            if (final_char != null){
                activity.planTwoState = "delete_copy";
                activity.planTwoInput.setText(final_char);

            }
        }



    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both calls happen for nested changes too. The new Handler uses this thread's Looper, so
        // the posted fixer waits until the current callbacks and nested setText calls return, and
        // each call queues another one.
        activity.afterLength = s.length();
        activity.updateStep9Status();

        //延迟调整光标位置
        //noinspection HandlerLeak
        new Handler().postDelayed(new PlanTwoSelectionFixer(this), 10);
    }

}
