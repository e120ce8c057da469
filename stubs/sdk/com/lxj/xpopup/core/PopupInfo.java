// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: written from the app's callers,
// only the members they use. The options an XPopup.Builder hands to the popup it makes.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public View atView;
    public int maxWidth;
}
