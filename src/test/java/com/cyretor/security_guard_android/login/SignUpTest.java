/*
 * Drives sign-up end to end against the backend rule's server. It registers with a verification
 * code read from the server's state, fills the profile, returns a company and three photos through
 * faked picker results, then submits. It checks the screen opened next, the stored user's status
 * and company, and that each picture key names an uploaded object holding exactly the written
 * bytes.
 */
package com.cyretor.security_guard_android.login;

import static com.cyretor.security_guard_android.login.Screens.nextScreen;
import static com.cyretor.security_guard_android.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.constant.AppConstants;
import com.cyretor.security_guard_android.entity.result.CompanyResult;
import com.cyretor.security_guard_android.module.login.BasicInfoActivity;
import com.cyretor.security_guard_android.module.login.CommitStatusActivity;
import com.cyretor.security_guard_android.module.login.RegisterActivity;
import com.cyretor.security_guard_android.widget.CommonTitleBar;
import com.cyretor.security_guard_android.widget.InputLinearLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Key under verifyCodes in the server state, the phone expected in the session, and the value
     * the stored user is looked up by.
     */
    private static final String PHONE = "13900000009";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * An InputLinearLayout gets the text in its inner EditText; any other view must itself be an
     * EditText or the cast throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        EditText field = view instanceof InputLinearLayout ? ((InputLinearLayout) view).getEditText() : (EditText) view;
        field.setText(text);
    }

    @Test
    public void registerFillProfileUploadPhotosAndSubmit() throws Exception {
        AppSessionUtils.getInstance().clear();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_et_name, PHONE);
        register.findViewById(R.id.register_btn_verification_code).performClick();
        JsonObject state = backend.server.state;
        // The code is read from the server rather than the screen, so the step waits for a
        // verifyCodes entry for this phone; before that the lookup would give null.
        waitFor(() -> state.has("verifyCodes") && state.getAsJsonObject("verifyCodes").has(PHONE));
        type(register, R.id.register_et_verification_code, state.getAsJsonObject("verifyCodes").get(PHONE).getAsString());
        type(register, R.id.register_et_password, "abc123");
        type(register, R.id.register_input_again_password, "abc123");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals(BasicInfoActivity.class.getName(), nextScreen(register));
        assertEquals(PHONE, AppSessionUtils.getInstance().getLoginInfo().getPhone());

        BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        waitFor(() -> !AppSessionUtils.getInstance().getOssUrl().isEmpty());
        // The sex field on the next line is a TextView whose text is set directly, since type()
        // casts to EditText.
        type(info, R.id.basic_info_et_name, "张三");
        ((TextView) info.findViewById(R.id.basic_info_tv_sex)).setText("男");
        type(info, R.id.basic_info_et_identity_number, "110101199503034567");
        type(info, R.id.basic_info_et_household_register_address, "北京市东城区1号");
        type(info, R.id.basic_info_et_current_address, "北京市朝阳区2号");
        CompanyResult company = new CompanyResult();
        company.setCompanyNo("C002");
        company.setCompanyName("长城保安服务有限公司");
        // receiveResult answers the activity this tap started with RESULT_OK and the company under
        // DATA_KEY, as if it had been chosen there.
        info.findViewById(R.id.basic_info_rl_affiliation).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(AppConstants.DATA_KEY, company));

        // One temp file serves all three slots, and bytes is kept to compare each upload byte for
        // byte.
        File photo = File.createTempFile("photo", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        // Each pair is the tip view tapped to open the picker and the image view shown once that
        // slot has a photo.
        int[][] slots = {{R.id.basic_info_iv_front_photo_tip, R.id.basic_info_iv_front_photo},
                {R.id.basic_info_iv_identity_front_tip, R.id.basic_info_iv_identity_front},
                {R.id.basic_info_iv_identity_back_tip, R.id.basic_info_iv_identity_back}};
        for (int[] slot : slots) {
            // The picker ignores a second tap within 800 ms (wall-clock).
            Thread.sleep(900);
            info.findViewById(slot[0]).performClick();
            LocalMedia media = new LocalMedia();
            media.setRealPath(photo.getPath());
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(media);
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
            // This slot's image must show before the next pass, so one pick completes before the
            // next tap.
            waitFor(() -> info.findViewById(slot[1]).getVisibility() == View.VISIBLE);
        }

        ((CommonTitleBar) info.findViewById(R.id.title)).getBtnRight().performClick();
        assertEquals(CommitStatusActivity.class.getName(), nextScreen(info));
        // authStatus must be 1 after submitting, and companyNo must be the number sent back in the
        // faked picker result.
        JsonObject user = backend.server.find("users", "phone", PHONE);
        assertEquals(1, user.get("authStatus").getAsInt());
        assertEquals("C002", user.get("companyNo").getAsString());
        // A field passes only if some stored object's name ends with a slash and its key and that
        // object's content equals the written bytes; the assertion message names the failing
        // field.
        for (String field : new String[]{"userFrontPic", "cardFrontPic", "cardBackPic"}) {
            String key = user.get(field).getAsString();
            assertTrue(field, backend.server.objects.entrySet().stream()
                    .anyMatch(e -> e.getKey().endsWith("/" + key) && Arrays.equals(bytes, e.getValue())));
        }
    }
}
