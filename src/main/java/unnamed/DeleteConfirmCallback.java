/*
 * On confirm, removes a plan view from planLayout: with three children, plan three's text moves
 * into plan two and child 2 goes; otherwise child 1 goes and plan two's input is reset. The add
 * view for the plan now last is shown again.
 */
package unnamed;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.ViewUtils;

class DeleteConfirmCallback implements DialogUtils.ConfirmCallback {
    final DeletePlanTwoClickListener owner;

    DeleteConfirmCallback(DeletePlanTwoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        if (owner.activity. planLayout.getChildCount() == 3) {
            String v = owner.activity. planThreeInput.getText().toString().trim();
            v = v.replace("方案三", "方案二");
            // "方案二\n1、" is 6 characters, so only text longer than a bare header and first number
            // is carried over; String.replace renames every "方案三" in the text, not only the
            // header.
            if(v.length() > 6)
                owner.activity. planTwoInput.setText(v);
            else{
                owner.activity. planTwoInput.setText("");
                owner.activity. planTwoInput.setHint("方案二" + owner.activity.getString(R.string.document_demo));
            }

            owner.activity. planThreeInput.setText("");
            owner.activity. planLayout.removeViewAt(2);
            ViewUtils. viewVisible(owner.activity.planTwoAddView);
        } else {
            owner.activity. planTwoInput.setText("方案二\n1、");
            owner.activity. planLayout.removeViewAt(1);
            ViewUtils. viewVisible(owner.activity. planOneAddView);
        }
    }
}
