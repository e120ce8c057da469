// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: written from the app's callers,
// only the members they use. Told when the confirm button of a confirm popup is pressed.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
