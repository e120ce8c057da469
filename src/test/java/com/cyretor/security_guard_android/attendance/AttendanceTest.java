/*
 * Robolectric tests of the attendance record screen and the list API, run against a local backend
 * that BackendRule starts for each test, with a seeded user signed in first. Each test seeds
 * records into the backend's "attendance" array, opens AttendanceRecordActivity, and polls with
 * waitFor while idling the main looper so that network callbacks reach the views. Together they
 * check paging of 10 rows per page, the retry of a failed page, the empty view after refreshes,
 * and the start point each tab counts from.
 */
package com.cyretor.security_guard_android.attendance;

import static com.cyretor.security_guard_android.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.d.j.AttendanceApi;
import com.cyretor.security_guard_android.entity.params.AttendanceParams;
import com.cyretor.security_guard_android.entity.params.PageParams;
import com.cyretor.security_guard_android.module.attendance.AttendanceRecordActivity;
import com.cyretor.security_guard_android.network.ApiClient;
import com.cyretor.security_guard_android.stub.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        // Runs before each test, so every request below carries this user's session.
        backend.login("13800000001");
    }

    /**
     * Adds one record of type 1 for user u1001 straight into the backend state, with the given
     * createTime in epoch milliseconds.
     */
    private void record(long time) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", "u1001");
        record.addProperty("type", 1);
        record.addProperty("createTime", time);
        backend.server.array("attendance").add(record);
    }

    private int count(int tab) {
        PageParams params = new PageParams();
        params.setType(tab);
        // A page size of 100 holds every seeded record in one page, so the size equals the tab's
        // total.
        params.setPageSize(100);
        return ApiClient.create(AttendanceApi.class).getAttendanceList(params).blockingFirst().getContent().getRecords().size();
    }

    @Test
    public void aSignInHeadsTheListWhichPagesToItsEnd() {
        // Eleven records one millisecond apart, all earlier than the sign-in made below.
        for (int i = 0; i < 11; i++) {
            record(1767225600000L + i);
        }
        AttendanceParams params = new AttendanceParams();
        params.setType(0);
        // The real sign-in is stamped now, so it is the newest of 12 records and sorts first.
        ApiClient.create(AttendanceApi.class).signInOut(params).blockingFirst();
        View page = Robolectric.buildActivity(AttendanceRecordActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = page.findViewById(R.id.attendance_record_rv);
        // Each pass idles the main looper for 50 ms so that posted results are delivered before
        // the check.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getAdapter() != null && rows.getChildCount() > 0;
        });
        // The first page holds 10 of the 12 records.
        assertEquals(10, rows.getAdapter().getItemCount());
        // The newest row is the type-0 sign-in, and the row after it is a seeded type-1 record,
        // each with its own status text.
        assertEquals("签到", ((TextView) rows.getChildAt(0).findViewById(R.id.attendance_record_tv_status)).getText().toString());
        assertEquals("签退", ((TextView) rows.getChildAt(1).findViewById(R.id.attendance_record_tv_status)).getText().toString());
        SmartRefreshLayout refresh = page.findViewById(R.id.attendance_record_refresh);
        refresh.autoLoadMore();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Page 2 brings the last 2 records, so the adapter holds 12 once loading has settled.
            return rows.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None;
        });
        // The layout still accepts a load-more, but this one finds nothing. The footer then shows
        // the no-more-data text and the row count stays at 12.
        assertTrue(refresh.autoLoadMore());
        TextView footer = refresh.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return footer.getText().toString().equals(page.getContext().getString(R.string.srl_footer_nothing));
        });
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        for (int i = 0; i < 11; i++) {
            record(1767225600000L + i);
        }
        View page = Robolectric.buildActivity(AttendanceRecordActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = page.findViewById(R.id.attendance_record_rv);
        SmartRefreshLayout refresh = page.findViewById(R.id.attendance_record_refresh);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getAdapter() != null && refresh.getState() == RefreshState.None;
        });
        List<Integer> pages = new ArrayList<>();
        // From here on, every list request records its pageNum and then fails with a 500.
        backend.server.route("attendance/getAttendanceList", call -> {
            pages.add(call.integer("pageNum"));
            throw new BackendServer.ApiError(500, "服务异常");
        });
        for (int i = 1; i <= 2; i++) {
            int asked = i;
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Each round waits until this attempt's request has arrived and the layout has
                // gone idle again.
                return pages.size() == asked && refresh.getState() == RefreshState.None;
            });
        }
        // Both failed attempts asked for page 2, so a failure does not move the page counter
        // forward.
        assertEquals(Arrays.asList(2, 2), pages);
    }

    @Test
    public void anEmptyTabRefreshesAgainAfterASignIn() {
        View page = Robolectric.buildActivity(AttendanceRecordActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0).getView();
        SmartRefreshLayout refresh = page.findViewById(R.id.attendance_record_refresh);
        View empty = page.findViewById(R.id.attendance_layout_empty);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // No records are seeded, so the first load ends with the empty view shown.
            return empty.getVisibility() == View.VISIBLE && refresh.getState() == RefreshState.None;
        });
        AttendanceParams params = new AttendanceParams();
        params.setType(0);
        ApiClient.create(AttendanceApi.class).signInOut(params).blockingFirst();
        refresh.autoRefresh();
        RecyclerView rows = page.findViewById(R.id.attendance_record_rv);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // After the sign-in, the refresh finds exactly one record.
            return rows.getAdapter() != null && rows.getChildCount() == 1;
        });
        assertEquals(View.GONE, empty.getVisibility());

        // A refresh that finds nothing again leaves no old row beside the empty view.
        backend.server.state.add("attendance", new JsonArray());
        // The attendance array is now empty, so this refresh must clear the old row as well as
        // show the empty view.
        refresh.autoRefresh();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return empty.getVisibility() == View.VISIBLE && refresh.getState() == RefreshState.None;
        });
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void theTabsCountFromTheMonthsFirstDayAndTheWeeksMonday() {
        // Both period starts are midnight in the system zone: the first of this month, and this
        // week's Monday, or today if today is a Monday.
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now();
        long month = today.withDayOfMonth(1).atStartOfDay(zone).toInstant().toEpochMilli();
        long week = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay(zone).toInstant().toEpochMilli();
        // These three records sit just before the month's start, just before Monday's start, and
        // exactly at Monday's start.
        record(month - 1);
        record(week - 1);
        record(week);
        assertEquals(3, count(0));
        // When Monday the 15th is today's week start, the first record falls in the prior month.
        // Tab 0 then counts all 3, tab 1 counts the 2 from the month's start, and tab 2 counts
        // only the Monday record. If Monday's previous millisecond falls before the month's start,
        // tab 1 is expected to count 1.
        assertEquals(week - 1 >= month ? 2 : 1, count(1));
        assertEquals(1, count(2));
    }
}
