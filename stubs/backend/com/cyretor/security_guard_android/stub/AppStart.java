package com.cyretor.security_guard_android.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.module.start.StartActivity;
import com.cyretor.security_guard_android.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"): starts the stand-in backend, launches the launcher in
 * Robolectric, and follows the screens it opens. For each screen it prints the title and the
 * visible texts and saves a PNG under target/screens. With -Dphone and -Dpassword it logs in on the
 * login screen, so the screen for that guard's status (home for an approved one) is shown.
 * Run: mvn -q test -Dtest=AppStart -Dphone=13800000001 -Dpassword=123456
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private int shown;

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        server.start();
        try {
            AppSessionUtils.getInstance().clear();
            Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
            String phone = System.getProperty("phone");
            String password = System.getProperty("password");
            boolean loggedIn = false;
            while (screen != null) {
                show(screen);
                if (!loggedIn && phone != null && screen.findViewById(R.id.login_btn) != null) {
                    ((EditText) screen.findViewById(R.id.login_et_phone)).setText(phone);
                    ((EditText) screen.findViewById(R.id.login_et_password)).setText(password == null ? "" : password);
                    System.out.println("-> log in as " + phone);
                    screen.findViewById(R.id.login_btn).performClick();
                    loggedIn = true;
                }
                screen = next(screen);
            }
        } finally {
            server.shutdown();
        }
    }

    /** The screen this one opens within a few seconds, started in the host, or null. */
    private static Activity next(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent intent = shadowOf(screen).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("-> opens " + intent.getComponent().getClassName() + " (not in this build)");
            return null;
        }
    }

    private void show(Activity screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shown, screen.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    /** The title bar's title, the texts of the visible text views, and the hints of empty fields. */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof CommonTitleBar) {
            texts.add("[" + ((CommonTitleBar) view).getTitleText() + "]");
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (text.getHint() != null) {
                texts.add("(" + text.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup && !(view instanceof CommonTitleBar)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
