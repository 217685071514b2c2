package unnamed;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * ModeSwitchCallback - 模式切换回调
 */
public class ModeSwitchCallback implements DialogUtils.DialogListener {
    /** 目标 Activity */
    final DocumentBaseActivity activity;

    public ModeSwitchCallback(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstOptionSelected() {
        DocumentBaseActivity.viewDate(activity).setChecked(true);
        DocumentBaseActivity.viewName(activity).setChecked(false);
    }

    @Override
    public void onSecondOptionSelected() {
        // Both options leave date checked and name unchecked; the second also opens the dentist
        // intro for editing before resetting them.
        ActivityRouter.openDentistIntroForEdit(activity);
        DocumentBaseActivity.viewDate(activity).setChecked(true);
        DocumentBaseActivity.viewName(activity).setChecked(false);
    }
}
