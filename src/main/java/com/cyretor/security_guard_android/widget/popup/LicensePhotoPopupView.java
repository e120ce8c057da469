/*
 * Shows the given photo URLs stacked vertically in a centred XPopup card. Once the
 * popup_license_photo layout is inflated, one full-width ImageView is added for each URL.
 */
package com.cyretor.security_guard_android.widget.popup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.common.ImageUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

/**
 * The licence's ID photos, one under the other, loaded from their URLs.
 */
public class LicensePhotoPopupView extends CenterPopupView {

    private final List<String> urls;

    public LicensePhotoPopupView(Context context, List<String> urls) {
        super(context);
        this.urls = urls;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_license_photo;
    }

    @Override
    protected void onCreate() {
        LinearLayout photos = findViewById(R.id.popup_license_ll_photos);
        // Each photo has a fixed height of 180 dp in pixels (360 px at density 2.0); an empty list
        // adds no images.
        int height = (int) (180 * getResources().getDisplayMetrics().density);
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            photos.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            // The view is added before its image is requested, so the load targets a view that is
            // already in the layout.
            ImageUtils.Companion.showImage(getContext(), image, url);
        }
    }
}
