// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: written from the app's callers,
// only the members they use. Told the entered text when an input popup is confirmed.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
