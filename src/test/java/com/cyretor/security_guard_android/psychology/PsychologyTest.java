/*
 * Drives the psychological assessment screens in Robolectric against the in-process backend, whose
 * psychTopics and psychSubmissions arrays each test reads or edits through backend.server. The
 * list test checks each row's button and badge, which activity a click starts, and the reload
 * after an OK result. Another test empties the topic list. The form test checks that submitting
 * waits for all seven answers and checks what gets stored, and the last test opens the status page
 * with no extras.
 */
package com.cyretor.security_guard_android.psychology;

import static com.cyretor.security_guard_android.login.Screens.toastText;
import static com.cyretor.security_guard_android.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.constant.AppConstants;
import com.cyretor.security_guard_android.module.psychology.PsychAssessmentStatusActivity;
import com.cyretor.security_guard_android.module.psychology.PsychlAssessmentActivity;
import com.cyretor.security_guard_android.module.psychology.PsychlAssessmentDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PsychologyTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        // Every test starts signed in as the guard with this phone number, so the screens'
        // requests carry that user.
        backend.login("13800000001");
    }

    /**
     * A RecyclerView only creates its child views during layout, so the list is measured and laid
     * out at a fixed 1080x1920 before a child is fetched; position counts laid-out children, which
     * match adapter rows here because the first rows are on screen.
     */
    private static Button rowButton(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(position).findViewById(R.id.psych_assessment_btn_view);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics for the badge
    public void listOpensTheFormOrTheStatusAndReloadsOnOk() {
        PsychlAssessmentActivity list = Robolectric.buildActivity(PsychlAssessmentActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_rv);
        // Lets two seconds of posted main-thread work run; the answer comes from the HTTP server,
        // so the adapter is then awaited rather than assumed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> rows.getAdapter() != null);
        // Row 0 is topic p1, which has no submission yet and so offers to enter the assessment.
        assertEquals("进入测评", rowButton(rows, 0).getText().toString());
        // The status badge's line fits inside the 24dp the row gives it.
        TextView badge = rows.getChildAt(0).findViewById(R.id.psych_assessment_tv_status);
        assertEquals("未完成", badge.getText().toString());
        // The room left after the top and bottom padding must hold at least one full line of text,
        // so the badge text is not clipped.
        assertTrue(badge.getHeight() - badge.getTotalPaddingTop() - badge.getTotalPaddingBottom() >= badge.getLineHeight());
        rowButton(rows, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only what
        // the second click starts.
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(PsychlAssessmentDetailActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("p1", form.getStringExtra(AppConstants.ID_KEY));
        rowButton(rows, 1).performClick();
        assertEquals(PsychAssessmentStatusActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Stores a submission for p1 straight into the server state, as a real submit would.
        // Delivering RESULT_OK for the form's intent then makes the list reload, and row 0 must
        // switch to the result button.
        backend.server.array("psychSubmissions").add(new com.google.gson.JsonParser().parse("{topicId:p1,userId:u1001}"));
        shadowOf(list).receiveResult(form, Activity.RESULT_OK, null);
        waitFor(() -> "查看结果".equals(rowButton(rows, 0).getText().toString()));
    }

    @Test
    public void emptyListShowsTheEmptyViewAndEndsTheRefresh() {
        // Index 1 is removed before index 0 because removing 0 first would shift the other topic
        // down to 0, and remove(1) would then be out of range.
        backend.server.array("psychTopics").remove(1);
        backend.server.array("psychTopics").remove(0);
        PsychlAssessmentActivity list = Robolectric.buildActivity(PsychlAssessmentActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> list.findViewById(R.id.layout_empty).getVisibility() == android.view.View.VISIBLE);
        // A second idle runs the delayed work that follows ending the refresh, so the layout's
        // state has settled before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, list.refreshLayout.getState());
    }

    @Test
    public void submitIsRefusedUntilEveryQuestionIsAnswered() {
        Intent intent = new Intent().putExtra(AppConstants.ID_KEY, "p1");
        PsychlAssessmentDetailActivity form = Robolectric.buildActivity(PsychlAssessmentDetailActivity.class, intent).setup().get();
        int[] groups = {R.id.psych_rg_problem1, R.id.psych_rg_problem2, R.id.psych_rg_problem3, R.id.psych_rg_problem4,
                R.id.psych_rg_problem5, R.id.psych_rg_problem6, R.id.psych_rg_problem7};
        // Checks the first option in six of the seven groups (groups.length - 1), leaving the
        // seventh unanswered.
        for (int i = 0; i < groups.length - 1; i++) {
            ((RadioButton) ((RadioGroup) form.findViewById(groups[i])).getChildAt(0)).setChecked(true);
        }
        form.findViewById(R.id.complaint_btn_submit_complaint).performClick();
        assertEquals("有测评项未选择", toastText());
        // The refused submit reached the server never: the array still holds only its one seeded
        // entry.
        assertEquals(1, backend.server.array("psychSubmissions").size());

        ((RadioButton) ((RadioGroup) form.findViewById(groups[6])).getChildAt(2)).setChecked(true);
        form.findViewById(R.id.complaint_btn_submit_complaint).performClick();
        // The submit goes over HTTP, so the test waits for the form to finish before reading the
        // toast and the result code.
        waitFor(form::isFinishing);
        assertEquals("提交测评成功", toastText());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The new submission is appended after the seeded one, at index 1.
        assertEquals("p1", backend.server.array("psychSubmissions").get(1).getAsJsonObject().get("topicId").getAsString());
        assertEquals("[0,0,0,0,0,0,2]", backend.server.array("psychSubmissions").get(1).getAsJsonObject().get("answers").toString());
    }

    @Test
    public void statusPageClosesOnItsButton() {
        // Started without an ID extra, the page shows its no-information text.
        PsychAssessmentStatusActivity status = Robolectric.buildActivity(PsychAssessmentStatusActivity.class).setup().get();
        assertEquals("暂无测评信息", ((TextView) status.findViewById(R.id.psychological_assessment_tv_content)).getText().toString());
        status.findViewById(R.id.psychological_assessment_btn_sure).performClick();
        assertTrue(status.isFinishing());
    }
}
