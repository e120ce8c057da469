// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: written from the app's callers,
// only the members they use. Its popups are real Dialogs whose content is the popup view (see core.BasePopupView).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.Collections;
import java.util.List;

public class XPopup {
    /** Collects the options, then makes a popup with them; the popup shows on its show(). */
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the screen behind the popup is dimmed (default true). */
        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        /** The view an attach popup drops down from. */
        public Builder atView(View atView) {
            info.atView = atView;
            return this;
        }

        /** The popup's width in pixels, unless the popup sets its own. */
        public Builder maxWidth(int maxWidth) {
            info.maxWidth = maxWidth;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        public LoadingPopupView asLoading() {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context));
        }

        public CenterListPopupView asCenterList(String title, String[] items, OnSelectListener listener) {
            return (CenterListPopupView) asCustom(new CenterListPopupView(context, title, items, listener));
        }

        public ConfirmPopupView asConfirm(String title, String content, OnConfirmListener listener) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, listener));
        }

        public InputConfirmPopupView asInputConfirm(String title, String content, OnInputConfirmListener listener) {
            return (InputConfirmPopupView) asCustom(new InputConfirmPopupView(context, title, content, listener));
        }

        /** One picture; the placeholder, infinite-paging and save-button options are taken and not used. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                                  int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
                                                  XPopupImageLoader loader) {
            return asImageViewer(srcView, 0, Collections.singletonList(url), null, loader);
        }

        /** Several pictures, opening at currentPosition; the listener is told each page turned to. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<?> urls,
                                                  OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
            return (ImageViewerPopupView) asCustom(
                    new ImageViewerPopupView(context, urls, currentPosition, listener, loader));
        }
    }
}
