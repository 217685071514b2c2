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
    public void onCancel() {
        DocumentBaseActivity.getNoRadio(activity).setChecked(true);
        DocumentBaseActivity.getYesRadio(activity).setChecked(false);
    }

    @Override
    public void onConfirm() {
        // Both options leave "no" checked and "yes" unchecked; the second also opens the dentist
        // intro for editing before resetting them.
        ActivityRouter.openDentistIntroForEdit(activity);
        DocumentBaseActivity.getNoRadio(activity).setChecked(true);
        DocumentBaseActivity.getYesRadio(activity).setChecked(false);
    }
}
