/*
 * Drives the complaint screens under Robolectric against the backend that BackendRule runs, and
 * signs a guard in before each test. The first test walks the whole path. It opens the guard form
 * from the home screen, attaches a picked photo and video, and submits. It then checks the stored
 * complaint and its uploaded objects, the record list row, the detail screen and what tapping each
 * media tile opens. The other tests cover an empty record list, failing page loads and the forms'
 * field checks.
 */
package com.cyretor.security_guard_android.complaint;

import static com.cyretor.security_guard_android.login.Screens.nextScreen;
import static com.cyretor.security_guard_android.login.Screens.toastText;
import static com.cyretor.security_guard_android.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.stub.BackendServer;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.module.base.PreviewVideoActivity;
import com.cyretor.security_guard_android.module.complaint.ComplaintActivity;
import com.cyretor.security_guard_android.module.complaint.ComplaintCompanyActivity;
import com.cyretor.security_guard_android.module.complaint.ComplaintDetailActivity;
import com.cyretor.security_guard_android.module.complaint.ComplaintRecordActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.cyretor.security_guard_android.module.complaint.ComplaintSecurityActivity;
import com.cyretor.security_guard_android.widget.CommonTitleBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    /**
     * The rule gives each test a fresh backend; its server field is read for stored complaints and
     * objects, and can be given a replacement route.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        // Runs before every test, so each screen opens with a signed-in session.
        backend.login("13800000001");
    }

    /**
     * Fills the guard number, complaint object, title and content fields, then presses the title
     * bar's right button to submit; the company form is filled through the same ids, and a blank
     * string leaves that field empty so its check fires.
     */
    private static void fill(Activity screen, String guardNo, String name, String title, String content) {
        // ids and texts are parallel arrays: ids[i] receives texts[i].
        int[] ids = {R.id.complaint_et_guard_no, R.id.complaint_et_object, R.id.complaint_et_title, R.id.complaint_et_content};
        String[] texts = {guardNo, name, title, content};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(texts[i]);
        }
        ((CommonTitleBar) screen.findViewById(R.id.title)).getBtnRight().performClick();
    }

    /**
     * Writes a three-byte temp file; the suffix (.png or .mp4) is what sets the media kind apart.
     */
    private static File file(String suffix) throws Exception {
        File file = File.createTempFile("media", suffix);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /**
     * Runs main-looper tasks due within 50 ms of virtual time; the polling lambdas below call it
     * so posted work and layout passes happen between checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void aGuardComplaintWithAPhotoAndAVideoIsListedAndDetailed() throws Exception {
        ComplaintActivity home = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        // The security entry must start the guard complaint form, and the title bar's right button
        // must start the record list.
        home.findViewById(R.id.complaint_tv_security).performClick();
        assertEquals(ComplaintSecurityActivity.class.getName(), nextScreen(home));
        ((CommonTitleBar) home.findViewById(R.id.title)).getBtnRight().performClick();
        assertEquals(ComplaintRecordActivity.class.getName(), nextScreen(home));

        // Robolectric does not launch started activities, so each next screen is built by hand.
        ComplaintSecurityActivity form = Robolectric.buildActivity(ComplaintSecurityActivity.class).setup().get();
        // Waits for a non-empty OSS url in the session before any media is added.
        waitFor(() -> !AppSessionUtils.getInstance().getOssUrl().isEmpty());
        form.findViewById(R.id.complaint_btn_add).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String suffix : new String[]{".png", ".mp4"}) {
            LocalMedia media = new LocalMedia();
            media.setRealPath(file(suffix).getPath());
            picked.add(media);
        }
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        RecyclerView strip = form.findViewById(R.id.complaint_rv_media);
        // Both picked files must show in the media strip before submitting.
        waitFor(() -> strip.getAdapter().getItemCount() == 2);
        fill(form, "BA1002", "李明", "执勤脱岗", "夜班无人值守");
        // The form finishes once the submission has gone through, so the success toast can be read
        // after it.
        waitFor(form::isFinishing);
        assertEquals("投诉成功", toastText());
        // Each resource key of the stored complaint must exist among the server's objects under
        // the guard/ prefix, so both files were uploaded.
        JsonObject saved = backend.server.array("complaints").get(0).getAsJsonObject();
        for (JsonElement key : saved.getAsJsonArray("resources")) {
            assertTrue(backend.server.objects.containsKey("guard/" + key.getAsString()));
        }

        ComplaintRecordActivity list = Robolectric.buildActivity(ComplaintRecordActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_rv);
        // Idling inside the poll lets the RecyclerView lay out the row that the async load
        // delivers.
        waitFor(() -> {
            idle();
            return rows.getChildCount() == 1;
        });
        assertEquals("投诉对象：李明", ((TextView) rows.getChildAt(0).findViewById(R.id.complaint_tv_object)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.complaint_tv_view).performClick();
        // The view button's intent is passed on when building the detail screen, so the detail
        // loads that complaint.
        Intent open = shadowOf(list).getNextStartedActivity();
        ComplaintDetailActivity detail = Robolectric.buildActivity(ComplaintDetailActivity.class, open).setup().get();
        TextView guardNo = detail.findViewById(R.id.complaint_tv_security_guard_code);
        waitFor(() -> guardNo.getText().length() > 0);
        assertEquals("BA1002", guardNo.getText().toString());
        assertEquals("执勤脱岗", ((TextView) detail.findViewById(R.id.complaint_tv_subject)).getText().toString());
        RecyclerView media = detail.findViewById(R.id.complaint_rl_info);
        // The detail's media list must hold both the photo and the video.
        waitFor(() -> {
            idle();
            return media.getChildCount() == 2;
        });
        // Tile order is not assumed: if child 0 shows the video badge, video is 0 and the photo is
        // child 1 - 0 = 1.
        int video = media.getChildAt(0).findViewById(R.id.iv_video).getVisibility() == View.VISIBLE ? 0 : 1;
        media.getChildAt(video).findViewById(R.id.iv_image).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), play.getComponent().getClassName());
        PreviewVideoActivity player = Robolectric.buildActivity(PreviewVideoActivity.class, play).setup().get();
        // Tapping the preview must hide the play icon.
        player.findViewById(R.id.iv_video_preview).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.iv_video_play).getVisibility());
        media.getChildAt(1 - video).findViewById(R.id.iv_image).performClick();
        // Tapping the photo tile shows a dialog rather than starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyRecordListEndsItsRefresh() {
        // With no complaints stored, the list must show its empty layout and the refresh layout
        // must settle back to RefreshState.None.
        ComplaintRecordActivity list = Robolectric.buildActivity(ComplaintRecordActivity.class).setup().get();
        waitFor(() -> {
            idle();
            return list.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE
                    && list.refreshLayout.getState() == RefreshState.None;
        });
    }

    @Test
    public void aFailedLoadEndsItsSpinnerAndLoadMoreAsksForTheSamePageAgain() {
        List<Integer> pages = new ArrayList<>();
        // Replaces the list route: it records each requested pageNum, then fails with 500.
        backend.server.route("complaint/getComplaintList", call -> {
            pages.add(call.integer("pageNum"));
            throw new BackendServer.ApiError(500, "服务异常");
        });
        ComplaintRecordActivity list = Robolectric.buildActivity(ComplaintRecordActivity.class).setup().get();
        // Pass 1 waits for the load made on opening; passes 2 and 3 start a load-more, and each
        // pass waits for one more request and for the spinner to stop.
        for (int i = 1; i <= 3; i++) {
            // Copied because the lambda needs an effectively final value.
            int asked = i;
            if (i > 1) {
                // autoLoadMore returns true only if it could start, which shows the previous
                // failure left the layout idle.
                assertTrue(list.refreshLayout.autoLoadMore());
            }
            waitFor(() -> {
                idle();
                return pages.size() == asked && list.refreshLayout.getState() == RefreshState.None;
            });
        }
        // Pages 1, 2, 2: a failed load-more does not advance the page, so the retry asks for page
        // 2 again.
        assertEquals(Arrays.asList(1, 2, 2), pages);
    }

    @Test
    public void aComplaintNeedsEveryFieldAndAGuardWhoseNameMatchesHisNumber() {
        ComplaintSecurityActivity guard = Robolectric.buildActivity(ComplaintSecurityActivity.class).setup().get();
        fill(guard, "", "李明", "主题", "内容");
        // An empty guard number is rejected before any request, so the toast is there at once.
        assertEquals("请输入保安编号", toastText());
        fill(guard, "BA1002", "王五", "主题", "内容");
        // A name that doesn't match the number is rejected after a round trip, hence the wait.
        waitFor(() -> "保安编号与姓名不符".equals(toastText()));
        ComplaintCompanyActivity company = Robolectric.buildActivity(ComplaintCompanyActivity.class).setup().get();
        fill(company, "", "长城保安服务有限公司", "主题", "");
        assertEquals("请输入投诉内容", toastText());
        // None of the rejected forms reached the server.
        assertEquals(0, backend.server.array("complaints").size());
    }
}
