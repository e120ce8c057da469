package com.netease.nim.avchatkit.common.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.cyretor.security_guard_android.R;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Stand-in for the NetEase call kit's HeadImageView (the kit is not served): an avatar image, the
 * default head until an image loads.
 */
public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.nim_avatar_default);
    }

    /** The avatar of an IM account, from the kit's user-info provider. */
    public void loadBuddyAvatar(String account) {
        UserInfo user = AVChatKit.getUserInfoProvider().getUserInfo(account);
        loadAvatar(user == null ? null : user.getAvatar());
    }

    public void loadAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.nim_avatar_default);
        } else {
            Glide.with(getContext()).load(url).placeholder(R.drawable.nim_avatar_default)
                    .error(R.drawable.nim_avatar_default).into(this);
        }
    }
}
