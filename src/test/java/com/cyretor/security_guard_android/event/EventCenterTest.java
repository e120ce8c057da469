/*
 * Tests the event center's alert list for a signed-in guard: the type and status filters, paging
 * with refresh and load-more, and opening an alert's detail, where an OK result refreshes the
 * list. Before each test the screen is built, the main looper is run for two seconds of virtual
 * time, and the test waits for the list adapter. titles reads the list as one comma-joined string,
 * and pick compares it with the expected result after choosing a popup entry. Row access, taps and
 * popup clicks come from Rows.
 */
package com.cyretor.security_guard_android.event;

import static com.cyretor.security_guard_android.event.Rows.clickInPopup;
import static com.cyretor.security_guard_android.event.Rows.row;
import static com.cyretor.security_guard_android.event.Rows.tap;
import static com.cyretor.security_guard_android.event.Rows.text;
import static com.cyretor.security_guard_android.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.constant.AppConstants;
import com.cyretor.security_guard_android.module.event.EventCenterActivity;
import com.cyretor.security_guard_android.module.event.EventDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private EventCenterActivity screen;
    private RecyclerView rows;

    @Before
    public void open() {
        backend.login("13800000001");
        screen = Robolectric.buildActivity(EventCenterActivity.class).setup().get();
        rows = screen.findViewById(R.id.event_center_rv);
        // Two seconds of virtual time let the first load's posted work run before the adapter
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> rows.getAdapter() != null);
    }

    /**
     * Joins every row's title with commas; an empty list gives "", which pick compares against for
     * a filter with no results.
     */
    private String titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(text(row(rows, i), R.id.event_center_tv_title));
        }
        return String.join(",", titles);
    }

    /** Picks an entry of a filter popup and waits for the list that it asks for. */
    private void pick(int header, int label, String entry, String expected) {
        screen.findViewById(header).performClick();
        clickInPopup(entry);
        assertEquals(entry, text(screen.getWindow().getDecorView(), label));
        waitFor(() -> expected.equals(titles()));
    }

    @Test
    public void filtersPickTypeAndStatusOfTheGuardsAlerts() {
        // a1 reported by the guard, a2 assigned to him, a3 (finished) forwarded by him; a4 is another company's
        assertEquals("东门可疑人员徘徊,停车场车辆剐蹭,仓库烟雾报警", titles());
        pick(R.id.event_center_rl_type, R.id.event_center_tv_type, "我上报的", "东门可疑人员徘徊");
        pick(R.id.event_center_rl_type, R.id.event_center_tv_type, "指派我的", "停车场车辆剐蹭");
        pick(R.id.event_center_rl_type, R.id.event_center_tv_type, "我转发的", "仓库烟雾报警");
        pick(R.id.event_center_rl_status, R.id.event_center_tv_status, "未处理", "");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.event_center_layout_empty).getVisibility());
        // With all types and still the unprocessed status, only the first two alerts remain; the
        // finished one drops out.
        pick(R.id.event_center_rl_type, R.id.event_center_tv_type, "全部事件类型", "东门可疑人员徘徊,停车场车辆剐蹭");
        assertEquals(View.GONE, screen.findViewById(R.id.event_center_layout_empty).getVisibility());
        pick(R.id.event_center_rl_status, R.id.event_center_tv_status, "已完成", "仓库烟雾报警");
        pick(R.id.event_center_rl_status, R.id.event_center_tv_status, "全部事件状态", "东门可疑人员徘徊,停车场车辆剐蹭,仓库烟雾报警");
    }

    @Test
    public void refreshReloadsThePageAndLoadMoreAppendsTheNext() {
        // Nine copies of a3 make twelve of the guard's alerts; refresh fills one page of 10, and
        // load-more appends the last 2.
        for (int i = 0; i < 9; i++) {
            backend.server.array("alerts").add(backend.server.find("alerts", "id", "a3").deepCopy());
        }
        SmartRefreshLayout refresh = screen.findViewById(R.id.event_center_refresh);
        refresh.autoRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void rowOpensItsDetailAndAnOkReturnRefreshes() {
        // Tapping row 0 starts the detail with that alert's id under AppConstants.ID_KEY.
        tap(rows, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra(AppConstants.ID_KEY));
        assertEquals("未处理", text(row(rows, 0), R.id.event_center_tv_status));

        // Changes the status on the server first, so the reload caused by the RESULT_OK return
        // must show the row as processed.
        backend.server.find("alerts", "id", "a1").addProperty("status", 1);
        shadowOf(screen).receiveResult(detail, Activity.RESULT_OK, null);
        waitFor(() -> "已处理".equals(text(row(rows, 0), R.id.event_center_tv_status)));
    }
}
