/*
 * Shows one licence record in a centred XPopup card laid out by popup_e_license. The constructor
 * only stores the data. onCreate copies it into the card's text views once the layout is inflated.
 */
package com.cyretor.security_guard_android.widget.popup;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.entity.result.CertificateResult;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The electronic licence as a card: holder, licence number, ID number, place and date of issue.
 */
public class ELicensePopupView extends CenterPopupView {

    private final CertificateResult data;

    public ELicensePopupView(Context context, CertificateResult data) {
        super(context);
        this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_e_license;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.popup_license_tv_name)).setText(data.getName());
        ((TextView) findViewById(R.id.popup_license_tv_number)).setText(data.getSgNo());
        ((TextView) findViewById(R.id.popup_license_tv_card_no)).setText(data.getCardNo());
        ((TextView) findViewById(R.id.popup_license_tv_address)).setText(data.getIssueAddress());
        // The issue date is optional: when it is null, the date view keeps its layout text.
        // Checking first also avoids unboxing null into a NullPointerException; otherwise the
        // milliseconds are formatted in TimeUtils' default pattern.
        if (data.getIssueDate() != null) {
            ((TextView) findViewById(R.id.popup_license_tv_date)).setText(TimeUtils.millis2String(data.getIssueDate()));
        }
    }
}
