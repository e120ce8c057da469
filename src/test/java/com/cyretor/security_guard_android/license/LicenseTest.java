/*
 * End-to-end Robolectric tests for the licence screens, using native graphics so real bitmaps and
 * PNG files are produced. Camera frames are PNG files whose paths go into system properties read
 * by QRCodeView and ILivenessStrategy. The main flow runs from list to add, scan, info, face
 * check, upload and status. Each hop goes through next(), which checks the started class before
 * building it. Results are checked in the backend's stored records and objects, and every test
 * signs in as the same user with camera permission granted.
 */
package com.cyretor.security_guard_android.license;

import static com.cyretor.security_guard_android.login.Screens.nextScreen;
import static com.cyretor.security_guard_android.login.Screens.toastText;
import static com.cyretor.security_guard_android.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.idl.face.platform.ILivenessStrategy;
import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.constant.AppConstants;
import com.cyretor.security_guard_android.entity.params.CertificateParams;
import com.cyretor.security_guard_android.module.license.*;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.bingoogolapple.qrcode.core.QRCodeView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenseTest {

    /**
     * The licence JSON put into the QR code. birthDate is a yyyyMMdd number, shown on the info
     * screen as a formatted date.
     */
    private static final String PAYLOAD = "{\"name\":\"张三\",\"idCard\":\"440301199503034567\",\"birthDate\":19950303,"
            + "\"issueDate\":\"2021-06-01 00:00:00\",\"sgNo\":\"粤保00000001\"}";

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        backend.login("13800000001");
        // Lets the scan and face screens use the camera without stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static String encrypt(String text, String key) throws Exception {
        // "AES" alone leaves the mode and padding to the provider's default. The key's bytes must
        // be 16, 24 or 32 long; both keys used here are 16 ASCII characters, so AES-128. The QR
        // code carries the Base64 of the ciphertext.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** A PNG file of the text as a QR code, or a blank one for null. */
    private static String png(String text) throws Exception {
        // A white 300×300 canvas. Each set module of the QR matrix is painted black, pixel by
        // pixel, at the same size.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        // The path is handed to camera properties or to the photo picker result.
        File file = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Waits for the activity to start the screen of that type, and starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent queued; get then takes it, so the next call sees the next started
        // screen.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when a different screen was started, rather than building
        // the wrong one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<ListView> lists(View view) {
        List<ListView> found = new ArrayList<>();
        if (view instanceof ListView) found.add((ListView) view);
        // The loop condition checks for ViewGroup first, so plain views end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private long uploads() {
        // Counts stored objects under guard/upload/; each photo upload adds exactly one.
        return backend.server.objects.keySet().stream().filter(k -> k.startsWith("guard/upload/")).count();
    }

    @Test
    public void addLicenceFromItsCodeUploadPhotosAndListIt() throws Exception {
        ELicenseActivity list = Robolectric.buildActivity(ELicenseActivity.class).setup().get();
        // The list starts with the one licence already stored for this user.
        waitFor(() -> "数量（1）".equals(text(list, R.id.license_tv_count)));
        list.findViewById(R.id.license_btn_add).performClick();
        AddELicenseActivity add = next(list, AddELicenseActivity.class);
        add.findViewById(R.id.license_rl_place_issue).performClick();
        // The issuing-place popup holds its columns as ListViews, found in tree order.
        List<ListView> columns = lists(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks position 2 in the first column, then position 1 in the second; that pair is
        // expected to name the city checked below.
        columns.get(0).performItemClick(null, 2, 0);
        columns.get(1).performItemClick(null, 1, 0);
        assertEquals("深圳市", text(add, R.id.license_tv_place_issue));

        add.findViewById(R.id.license_btn_keep_adding).performClick();
        // Set before the scan screen is built, so its camera delivers this encrypted code on its
        // first frame.
        System.setProperty(QRCodeView.CAMERA_IMAGE_PROPERTY, png(encrypt(PAYLOAD, "AES_KEY_16_BYTES")));
        ScanActivity scan = next(add, ScanActivity.class);
        ELicenseInfoActivity info = next(scan, ELicenseInfoActivity.class);
        assertEquals("1995年03月03日", text(info, R.id.license_tv_date_birth));
        assertEquals("深圳市", text(info, R.id.license_tv_address));

        // A blank frame is enough for the face check to pass, and it stores a face id on the user.
        System.setProperty(ILivenessStrategy.CAMERA_IMAGE_PROPERTY, png(null));
        info.findViewById(R.id.complaint_btn_submit_complaint).performClick();
        FaceDetectExpActivity face = next(info, FaceDetectExpActivity.class);
        UploadLicenseActivity upload = next(face, UploadLicenseActivity.class);
        assertTrue(backend.server.find("users", "userId", "u1001").has("faceId"));
        upload.findViewById(R.id.upload_license_btn_submit).performClick();
        // Submitting before any photo is refused by the screen itself.
        assertEquals("请上传证件照片", toastText());
        // The upload screen fetches the object-store base; uploads go to the mock server only once
        // it points there.
        waitFor(() -> AppSessionUtils.getInstance().getOssUrl().startsWith(backend.server.url()));
        String photo = png(null);
        for (int id : new int[]{R.id.upload_license_iv_info, R.id.upload_license_iv_photo}) {
            // The picker ignores a second tap within 800 ms (wall-clock).
            Thread.sleep(900);
            // Snapshot taken before the tap, so each round waits for exactly one more upload.
            long before = uploads();
            upload.findViewById(id).performClick();
            LocalMedia media = new LocalMedia();
            media.setRealPath(photo);
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(media);
            // The picker's result is delivered by hand, with one picked item whose real path is
            // the blank PNG.
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
            // Waits until the upload is stored and the loading view has closed, so the next tap is
            // not swallowed.
            waitFor(() -> uploads() == before + 1 && !upload.getLoadingView().isShow());
        }
        upload.findViewById(R.id.upload_license_btn_submit).performClick();
        LicenseStatusActivity status = next(upload, LicenseStatusActivity.class);
        assertEquals("返回首页", text(status, R.id.upload_status_btn_return_index_page));

        JsonObject cert = backend.server.find("certificates", "sgNo", "粤保00000001");
        assertEquals("u1001", cert.get("userId").getAsString());
        assertEquals("深圳市", cert.get("issueAddress").getAsString());
        // certUrl joins object keys with "^_^", so the regex escapes the carets; each key must
        // exist under guard/.
        for (String key : cert.get("certUrl").getAsString().split("\\^_\\^")) {
            assertTrue(key, backend.server.objects.containsKey("guard/" + key));
        }
        // The list heard of it.
        waitFor(() -> "数量（2）".equals(text(list, R.id.license_tv_count)));
    }

    @Test
    public void aCodeOfAnotherKeyOrPlainTextIsNoLicence() throws Exception {
        // One code is encrypted with a different 16-byte key, the other is a plain URL. Both must
        // fail with a scan error toast and start nothing.
        for (String code : new String[]{encrypt(PAYLOAD, "ANOTHER_KEY_16_B"), "https://example.com/guard?id=5"}) {
            // Reset each round, so the first round's toast cannot satisfy the second wait.
            ShadowToast.reset();
            System.setProperty(QRCodeView.CAMERA_IMAGE_PROPERTY, png(code));
            // Opens the scan screen directly, with empty params in DATA_KEY, instead of through
            // the add flow.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                    .putExtra(AppConstants.DATA_KEY, new CertificateParams());
            ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
            waitFor(() -> "scan error".equals(toastText()));
            assertNull(shadowOf(scan).getNextStartedActivity());
        }
    }

    @Test
    public void viewLicenceThenDeleteThePaperOneAndUnbind() {
        ELicenseActivity list = Robolectric.buildActivity(ELicenseActivity.class).setup().get();
        RecyclerView cards = list.findViewById(R.id.license_rv_list);
        // Waits until the first card is bound, not just created.
        waitFor(() -> cards.findViewHolderForAdapterPosition(0) != null);
        // The list shows the holder's name masked.
        assertEquals("*建国", ((TextView) cards.getChildAt(0).findViewById(R.id.license_tv_name)).getText().toString());
        cards.getChildAt(0).performClick();
        ViewELicenseActivity view = next(list, ViewELicenseActivity.class);
        assertEquals("京保01234567", text(view, R.id.license_tv_number));
        view.findViewById(R.id.view_license_stv_practice_record).performClick();
        assertEquals(PracticeRecordActivity.class.getName(), nextScreen(view));

        view.findViewById(R.id.view_license_stv_license_manage).performClick();
        // In the management popup, option 1 unbinds the paper licence and option 0 deletes the
        // licence.
        LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.popup_ios_ll_options);
        options.getChildAt(1).performClick();
        waitFor(() -> "解绑实体证件成功".equals(toastText()));
        // Unbinding clears certUrl on the record and hides the ID photo entry.
        assertEquals("", backend.server.find("certificates", "id", "c1001").get("certUrl").getAsString());
        assertEquals(View.GONE, view.findViewById(R.id.tv_view_id_photo).getVisibility());

        view.findViewById(R.id.view_license_stv_license_manage).performClick();
        options.getChildAt(0).performClick();
        // Deleting removes the record; the list still open updates to zero and the view screen
        // finishes.
        waitFor(() -> "数量（0）".equals(text(list, R.id.license_tv_count)));
        assertNull(backend.server.find("certificates", "id", "c1001"));
        assertTrue(view.isFinishing());
    }

    @Test
    public void workRecordLoadsOnceAndOpensItsDetail() {
        PracticeRecordActivity record = Robolectric.buildActivity(PracticeRecordActivity.class).setup().get();
        RecyclerView rows = record.findViewById(R.id.list_rv);
        // Lets delayed work from the first load run on Robolectric's clock before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // The work history isn't paged: loading more adds nothing.
        record.getRefreshLayout().autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Still two rows after the load-more attempt.
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.getChildAt(0).findViewById(R.id.practice_tv_view).performClick();
        PracticeDetailActivity detail = next(record, PracticeDetailActivity.class);
        RecyclerView services = detail.findViewById(R.id.practice_detail_rl_record);
        waitFor(() -> services.getAdapter() != null);
        // The detail screen lists the two services of the chosen work record.
        assertEquals(2, services.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyWorkRecordEndsItsRefresh() {
        // Empties the backend's array in place before the screen loads, so the first request
        // returns no records.
        JsonArray works = backend.server.array("workHistories");
        while (works.size() > 0) {
            works.remove(0);
        }
        PracticeRecordActivity record = Robolectric.buildActivity(PracticeRecordActivity.class).setup().get();
        waitFor(() -> {
            // Moves the clock 50 ms on each poll, so the refresh layout's timed finish can
            // complete; the state returns to None only then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return record.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE
                    && record.getRefreshLayout().getState() == RefreshState.None;
        });
    }

    @Test
    public void aFaceCheckThatTimesOutToasts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceDetectExpActivity.class)
                .putExtra(AppConstants.DATA_KEY, new CertificateParams());
        // With no frame property the face check receives nothing, so advancing by TIMEOUT_MS makes
        // it time out.
        System.clearProperty(ILivenessStrategy.CAMERA_IMAGE_PROPERTY);
        FaceDetectExpActivity face = Robolectric.buildActivity(FaceDetectExpActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ILivenessStrategy.TIMEOUT_MS));
        assertEquals("认证失败", toastText());
        assertNull(shadowOf(face).getNextStartedActivity());
    }
}
