// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: written from the app's callers,
// only the members they use. A popup is a FrameLayout shown as the content of a Dialog: on the first show()
// the subclass's impl layout is inflated into it and onCreate() runs; later show() calls show the same dialog again.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout inflated into the popup on its first show; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the impl layout is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getPopupWidth() {
        return 0;
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (popupInfo.hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = getPopupWidth() > 0 ? getPopupWidth() : getMaxWidth();
        place(params, width);
        window.setAttributes(params);
        // Shows and dismisses with no animation, unlike XPopup, which animates its popups in and
        // out.
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    /** Sets the window's place and size; width is 0 when neither getPopupWidth() nor getMaxWidth() gives one. */
    void place(WindowManager.LayoutParams params, int width) {
        params.gravity = android.view.Gravity.CENTER;
        params.width = width > 0 ? width : (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShow()) dialog.dismiss();
    }
}
