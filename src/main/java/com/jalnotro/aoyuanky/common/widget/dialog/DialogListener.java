package com.jalnotro.aoyuanky.common.widget.dialog;

/**
 * Button clicks of a dialog. CommonPopupWindow sends buttonId 1 for cancel and 2 for confirm.
 */
public interface DialogListener {
    void dialogCallBack(int dialogId, int buttonId, Object data);
}
