/*
 * Tests that sign-in routes each account to the right screen. Every test starts with the session
 * cleared, then drives LoginActivity or StartActivity and checks the screen started next and the
 * session state left behind. typeLogin fills both fields and clicks login without waiting; callers
 * wait through nextScreen or by polling toasts.
 */
package com.cyretor.security_guard_android.login;

import static com.cyretor.security_guard_android.login.Screens.nextScreen;
import static com.cyretor.security_guard_android.login.Screens.toastText;
import static com.cyretor.security_guard_android.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.entity.result.LoginResult;
import com.cyretor.security_guard_android.module.index.IndexActivity;
import com.cyretor.security_guard_android.module.login.BasicInfoActivity;
import com.cyretor.security_guard_android.module.login.CommitStatusActivity;
import com.cyretor.security_guard_android.module.login.LoginActivity;
import com.cyretor.security_guard_android.module.start.StartActivity;
import com.cyretor.security_guard_android.nim.preference.NimCredentials;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signedOut() {
        // Without this a session saved by an earlier test would reach StartActivity.
        AppSessionUtils.getInstance().clear();
    }

    private LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void startWithoutSessionOpensLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(start));
    }

    @Test
    public void loginOpensTheScreenOfTheReviewStatus() {
        // Three accounts with the same password, each paired with the screen expected for its
        // review state.
        String[][] cases = {
                {"13800000001", IndexActivity.class.getName()},
                {"13800000002", CommitStatusActivity.class.getName()},
                {"13800000003", BasicInfoActivity.class.getName()},
        };
        for (String[] phoneAndScreen : cases) {
            LoginActivity login = typeLogin(phoneAndScreen[0], "123456");
            // The phone number is the assertion message, so a failure names its case.
            assertEquals(phoneAndScreen[0], phoneAndScreen[1], nextScreen(login));
            // A successful login stores the phone in the session and also uses it as the chat
            // account.
            assertEquals(phoneAndScreen[0], AppSessionUtils.getInstance().getLoginInfo().getPhone());
            assertEquals(phoneAndScreen[0], NimCredentials.getAccount());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = typeLogin("13800000001", "654321");
        waitFor(() -> "手机号或密码错误".equals(toastText()));
        // A refused login starts no screen and saves no token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AppSessionUtils.getInstance().getToken());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutARequest() {
        LoginActivity login = typeLogin("13800000001", "");
        // The empty password is refused with its own toast, and no token is saved.
        waitFor(() -> "请输入密码".equals(toastText()));
        assertNull(AppSessionUtils.getInstance().getToken());
    }

    @Test
    public void savedSessionSignsInAgainAndRoutes() {
        // Seeds a saved session for the second account, so the start screen signs in again with it
        // and routes by its review state.
        backend.login("13800000002");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(CommitStatusActivity.class.getName(), nextScreen(start));
    }

    @Test
    public void invalidSessionOpensLogin() {
        LoginResult stale = new LoginResult();
        // A token the backend does not accept; the start screen falls back to login.
        stale.setToken("expired");
        AppSessionUtils.getInstance().saveLoginResult(stale);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(start));
    }
}
