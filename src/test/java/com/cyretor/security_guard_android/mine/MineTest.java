/*
 * Checks the personal-info and change-password screens for a user signed in before each test. The
 * profile tests compare the screen's fields with the server's user and read the photo viewer's
 * page label to see which picture opened and how many there are. The password test submits three
 * sets of entries, then logs in again through the API with the new password.
 */
package com.cyretor.security_guard_android.mine;

import static com.cyretor.security_guard_android.login.Screens.toastText;
import static com.cyretor.security_guard_android.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.d.j.UserApi;
import com.cyretor.security_guard_android.entity.params.LoginParams;
import com.cyretor.security_guard_android.network.ApiClient;
import com.blankj.utilcode.util.EncryptUtils;
import com.cyretor.security_guard_android.module.mine.ModifyPasswordActivity;
import com.cyretor.security_guard_android.module.mine.PersonalActivity;
import com.cyretor.security_guard_android.module.index.IndexActivity;
import com.cyretor.security_guard_android.widget.InputLinearLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        // Every test starts signed in as this phone, which is also the user the second test edits.
        backend.login("13800000001");
    }

    @Test
    public void personalInfoShowsTheProfileAndItsPhotosInTheViewer() {
        // The index screen is set up first, and the session's OSS URL must be non-empty before the
        // personal screen opens.
        Robolectric.buildActivity(IndexActivity.class).setup();
        waitFor(() -> !AppSessionUtils.getInstance().getOssUrl().isEmpty());
        PersonalActivity screen = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.personal_tv_name);
        // A non-empty name marks the profile as loaded before the other fields are read.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("王建国", name.getText().toString());
        assertEquals("男", text(screen, R.id.personal_tv_sex));
        assertEquals("110101199001011234", text(screen, R.id.personal_tv_identity_number));
        assertEquals("平安保安服务有限公司", text(screen, R.id.personal_tv_affiliation));
        assertEquals("北京市朝阳区建国路8号", text(screen, R.id.personal_et_current_address));
        ImageView photo = screen.findViewById(R.id.personal_iv_identity_front);
        Drawable loading = screen.getDrawable(R.drawable.img_loading);
        // Each check idles the main looper 20 ms so the image load can post its result, and the
        // wait ends once the image's drawable no longer shares the loading placeholder's constant
        // state.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return photo.getDrawable().getConstantState() != loading.getConstantState();
        });
        photo.performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        // With three photos, tapping the identity front opens the viewer at page 2 of 3, found as
        // exact text in the dialog's views.
        assertTrue(hasText(viewer.getWindow().getDecorView(), "2/3"));
    }

    @Test
    public void aProfileWithoutItsOwnPhotoOpensTheTappedCardPictures() {
        // Without userFrontPic only the two card pictures remain, so the viewer counts 2 and the
        // front card becomes page 1.
        backend.server.find("users", "phone", "13800000001").remove("userFrontPic");
        PersonalActivity screen = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitFor(() -> text(screen, R.id.personal_tv_name).length() > 0);
        screen.findViewById(R.id.personal_iv_identity_front).performClick();
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1/2"));
        screen.findViewById(R.id.personal_iv_identity_back).performClick();
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2/2"));
    }

    @Test
    public void passwordChangeChecksTheNewPairAndTheOldPassword() {
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The first entries differ, so the mismatch toast is there at once; the second match but
        // carry a wrong old password, and its toast is waited for; the third succeed and finish
        // the screen.
        type(screen, "123456", "abc123", "abc124");
        assertEquals("两次密码输入不一致，请重新输入", toastText());
        type(screen, "654321", "abc123", "abc123");
        waitFor(() -> "原密码错误".equals(toastText()));
        type(screen, "123456", "abc123", "abc123");
        waitFor(screen::isFinishing);
        assertEquals("修改成功", toastText());
        // The new password is sent as its MD5 string, and getting the phone back shows the server
        // now accepts it.
        LoginParams login = new LoginParams();
        login.setPhone("13800000001");
        login.setPassword(EncryptUtils.encryptMD5ToString("abc123"));
        assertEquals("13800000001", ApiClient.create(UserApi.class).login(login).blockingFirst().getContent().getPhone());
    }

    /**
     * Fills the old, new and repeated password fields, pairing ids and texts by index, then
     * presses commit.
     */
    private static void type(ModifyPasswordActivity screen, String old, String password, String again) {
        int[] ids = {R.id.modify_password_tv_old_password, R.id.modify_password_tv_new_password, R.id.modify_password_tv_new_password2};
        String[] texts = {old, password, again};
        for (int i = 0; i < ids.length; i++) {
            ((InputLinearLayout) screen.findViewById(ids[i])).getEditText().setText(texts[i]);
        }
        screen.findViewById(R.id.modify_password_btn_commit_changes).performClick();
    }

    private static String text(PersonalActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose whole text equals text; the loop runs only for a
     * ViewGroup, so any other view is judged by the first check alone.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
