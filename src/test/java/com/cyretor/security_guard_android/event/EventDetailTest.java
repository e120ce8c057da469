/*
 * Robolectric tests for the alert detail screen, run against the in-process backend held by
 * BackendRule. Each test signs in, opens EventDetailActivity for one alert id and waits until the
 * timeline list has an adapter. It then acts through clicks, editor actions and popup buttons, and
 * checks both the screen's views and the alert record on the backend that the app's requests
 * changed. Rows and Screens supply the layout, tap, popup and looper-polling helpers. The screen
 * field is set by open, so every view helper needs open to have run first.
 */
package com.cyretor.security_guard_android.event;

import static com.cyretor.security_guard_android.event.Rows.clickInPopup;
import static com.cyretor.security_guard_android.event.Rows.row;
import static com.cyretor.security_guard_android.event.Rows.tap;
import static com.cyretor.security_guard_android.event.Rows.text;
import static com.cyretor.security_guard_android.login.Screens.toastText;
import static com.cyretor.security_guard_android.login.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.constant.AppConstants;
import com.cyretor.security_guard_android.module.event.EventDetailActivity;
import com.cyretor.security_guard_android.module.index.AssignedPersonnelActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by open and read by every view helper; it is null until open runs.
     */
    private EventDetailActivity screen;

    @Before
    public void signIn() {
        // Every test here works as the same signed-in user.
        backend.login("13800000001");
        // Points the object-store base at the mock server's guard/ path, so stored files the
        // screen loads come from backend.server.objects.
        AppSessionUtils.getInstance().setOssUrl(backend.server.url() + "guard/");
    }

    private void open(String id) {
        // The alert id travels in the ID_KEY extra. setup() runs create, start and resume, and the
        // wait for an adapter shows that the detail request has answered and been bound.
        screen = Robolectric.buildActivity(EventDetailActivity.class, new Intent().putExtra(AppConstants.ID_KEY, id)).setup().get();
        waitFor(() -> timeline().getAdapter() != null);
    }

    private RecyclerView timeline() {
        return screen.findViewById(R.id.event_detail_rv_result);
    }

    private String shown(int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private JsonObject alert(String id) {
        // Reads the live backend record, so assertions see what the app's requests wrote, and a
        // test can change it in place before the app's next call.
        return backend.server.find("alerts", "id", id);
    }

    @Test
    public void detailShowsTheAlertAndPlaysItsFirstVoiceClipFromTheStore() throws Exception {
        String voice = AppSessionUtils.getInstance().getBaseUrl() + "alert/a1.wav";
        // Registers that exact URL as a clip 1000 ms long with a 500 ms preparation delay, so the
        // shadow player knows the source and stays in PREPARING for that long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 500));
        open("a1");
        assertEquals("东门可疑人员徘徊", shown(R.id.event_detail_tv_title));
        assertEquals("王建国 治安事件 东门岗亭", shown(R.id.event_detail_tv_publisher) + " "
                + shown(R.id.event_detail_tv_event_type) + " " + shown(R.id.event_detail_tv_location));
        // The report list holds the two reports stored for a1.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.event_detail_report_rl)).getAdapter().getItemCount());

        screen.findViewById(R.id.event_detail_ll_event_voice).performClick();
        // mediaPlayer is a private field, so reflection is the only way to reach the player and
        // its shadow.
        java.lang.reflect.Field field = EventDetailActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(screen));
        // A slow clip is prepared off the main thread: the tap returns while it still prepares.
        assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState());
        // Moves Robolectric's clock past the 500 ms preparation delay; waitFor then drains the
        // looper until the prepared callback has started playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        // The voice icon's frame animation runs while the clip plays.
        assertTrue(((AnimationDrawable) ((ImageView) screen.findViewById(R.id.event_detail_iv_event_voice)).getDrawable()).isRunning());
        assertEquals(DataSource.toDataSource(voice), player.getDataSource());
        // Fetching the URL over real HTTP shows the mock server serves the very bytes stored under
        // guard/alert/a1.wav.
        try (InputStream in = new URL(voice).openStream()) {
            assertArrayEquals(backend.server.objects.get("guard/alert/a1.wav"), in.readAllBytes());
        }
    }

    @Test
    public void aFinishedAlertShowsItsTimelineWithoutActions() {
        open("a3");
        // A finished alert hides the whole process panel, so no end or cooperate buttons are
        // reachable.
        assertEquals(View.GONE, screen.findViewById(R.id.event_detail_ll_process).getVisibility());
        // row() lays the list out first; without that, getChildAt would find no children. Row 0 is
        // the assignment entry and row 1 the opinion entry.
        assertEquals("指派 李明 协助处理", text(row(timeline(), 0), R.id.event_detail_tv_assist_person));
        assertEquals("处理意见：误报，已复位", text(row(timeline(), 1), R.id.event_detail_tv_opinion));
    }

    @Test
    public void cooperateAssignsTheSearchedColleagueAndTheTimelineReloads() {
        open("a1");
        screen.findViewById(R.id.event_detail_btn_cooperation).performClick();
        // The cooperate button starts the picker. The same intent builds the picker below and is
        // later handed back with the result.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        AssignedPersonnelActivity people = Robolectric.buildActivity(AssignedPersonnelActivity.class, pick).setup().get();
        RecyclerView rows = people.findViewById(R.id.assigned_personnel_rv);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        EditText search = people.findViewById(R.id.assigned_personnel_et_search);
        // Gives the search box focus before the editor action, as typing into it would.
        shadowOf(people).setCurrentFocus(search);
        search.setText("张");
        // The search action filters the two colleagues down to the one matching the typed
        // character.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        tap(rows, 0);
        // Confirms the assignment in the popup that the row tap opened.
        clickInPopup("确定");
        waitFor(people::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(people).getResultCode());
        // The backend stored the chosen colleague's id on the alert's first result entry.
        assertEquals("u1011", alert("a1").getAsJsonArray("resultList").get(0).getAsJsonObject().get("assignedId").getAsString());
        // Robolectric does not return results between the two activities, so the picker's OK is
        // delivered by hand; this is what makes the detail screen reload its timeline.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, null);
        waitFor(() -> timeline().getAdapter().getItemCount() == 1);
        assertEquals("指派 张伟 协助处理", text(row(timeline(), 0), R.id.event_detail_tv_assist_person));
    }

    @Test
    public void endClosesTheAlertWithTheTypedResult() {
        open("a1");
        ((EditText) screen.findViewById(R.id.event_detail_et_result)).setText("已劝离");
        screen.findViewById(R.id.event_detail_btn_end).performClick();
        // Ending takes a confirming tap in the popup.
        clickInPopup("确定");
        waitFor(screen::isFinishing);
        assertEquals("事件已处理完成", toastText());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Status 1 is what the stored record holds once the alert has been ended.
        assertEquals(1, alert("a1").get("status").getAsInt());
        // The typed text is saved as the result of the alert's first result entry.
        assertEquals("已劝离", alert("a1").getAsJsonArray("resultList").get(0).getAsJsonObject().get("result").getAsString());
    }

    @Test
    public void endIsRefusedWithoutAResultAndForAnAlertFinishedMeanwhile() {
        // The result field is left empty. The refusal comes from the screen itself, so its toast
        // is read at once, without waiting.
        open("a2");
        screen.findViewById(R.id.event_detail_btn_end).performClick();
        clickInPopup("确定");
        assertEquals("处理意见不能为空", toastText());

        // Marks a2 finished directly on the backend after the screen has loaded, so the server
        // refuses the end request. The screen stays open and the result list still holds one
        // entry.
        alert("a2").addProperty("status", 1);
        ((EditText) screen.findViewById(R.id.event_detail_et_result)).setText("已处理");
        screen.findViewById(R.id.event_detail_btn_end).performClick();
        clickInPopup("确定");
        waitFor(() -> "事件已结束".equals(toastText()));
        assertFalse(screen.isFinishing());
        assertEquals(1, alert("a2").getAsJsonArray("resultList").size());
    }
}
