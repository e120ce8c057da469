/*
 * Tests the command screen: its conversations list, the address book's people, groups and voice
 * records pages, creating an intercom team, record playback, lists that go empty, and cleanup on
 * close. Before each test the guard signs in to the backend and then to NIMClient with his phone
 * and token. open builds the screen into the shared screen field and waits for its pager adapter.
 * The helpers addressBook, page and assertSession read that field, so it must be set first. The
 * class has its own 15-second waitFor and 50 ms idle, independent of other test classes.
 */
package com.cyretor.security_guard_android.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.MyApplication;
import com.cyretor.security_guard_android.R;
import com.cyretor.security_guard_android.entity.data.Audio;
import com.cyretor.security_guard_android.entity.event.SessionEvent;
import com.cyretor.security_guard_android.entity.result.LoginResult;
import com.cyretor.security_guard_android.module.control.activity.CommandControlActivity;
import com.cyretor.security_guard_android.module.control.fragment.ControlListFragment;
import com.netease.nim.avchatkit.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.model.Team;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CommandControlTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by open() or directly by a test; the page and session helpers read it.
     */
    private CommandControlActivity screen;

    @Before
    public void signIn() {
        LoginResult guard = backend.login("13800000001");
        // The NIM login uses the guard's phone as account, so sessions and teams created here
        // belong to him.
        NIMClient.getService(AuthService.class).login(new LoginInfo(guard.getPhone(), guard.getYunxinToken()));
    }

    /** Opens the screen and waits until the address list has answered and its pages are built. */
    private ActivityController<CommandControlActivity> open() {
        ActivityController<CommandControlActivity> controller = Robolectric.buildActivity(CommandControlActivity.class).setup();
        screen = controller.get();
        // The adapter is only set once the address list has answered, which is why open waits on
        // it.
        waitFor(() -> ((ViewPager) screen.findViewById(R.id.control_viewpager)).getAdapter() != null);
        return controller;
    }

    @Test
    public void withoutTheAddressListOnlyTheEmptyViewShows() throws Exception {
        // With the server down the address list can't load, so the empty view shows and the pager
        // keeps no adapter.
        backend.server.shutdown();
        screen = Robolectric.buildActivity(CommandControlActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.control_empty).getVisibility() == View.VISIBLE);
        assertEquals(null, ((ViewPager) screen.findViewById(R.id.control_viewpager)).getAdapter());
    }

    @Test
    public void conversationsListOnlySentSessionsWithColleagues() {
        open();
        // seeded: 张伟 (colleague) wrote; to 刘洋 (colleague) the message failed; 陈静 is of another company
        RecyclerView rows = screen.findViewById(R.id.contact_all_rv);
        View row = row(rows, 0);
        // Only one conversation is listed for the three seeded sessions described above.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("与 张伟 语音", ((TextView) row.findViewById(R.id.contact_all_tv_name)).getText().toString());
        row.findViewById(R.id.contact_btn_send_message).performClick();
        // The chat must open on the colleague's account, his phone number.
        assertSession(P2PMessageActivity.class, "13800000011");
    }

    @Test
    public void addressBookPersonOpensHisSession() {
        open();
        ViewPager contacts = addressBook(0);
        RecyclerView rows = contacts.getChildAt(0).findViewById(R.id.contact_person_rv);
        View row = row(rows, 1);
        // The people page lists three entries; the one checked sits at position 1.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("张伟", ((TextView) row.findViewById(R.id.contact_tv_name)).getText().toString());
        row.findViewById(R.id.contact_btn_send_message).performClick();
        assertSession(P2PMessageActivity.class, "13800000011");
    }

    @Test
    public void intercomCreatesTheTeamAndCallsItsMembers() {
        open();
        addressBook(1);
        View groups = page(1);
        // The intercom button starts a contact picker; the test answers it with two chosen
        // accounts under ContactSelectActivity.RESULT_DATA.
        groups.findViewById(R.id.contact_person_btn_start_intercom).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("13800000011", "13800000012"));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ContactSelectActivity.RESULT_DATA, chosen));
        // The team name comes from the latest dialog: its first EditText is filled and the view
        // whose text is 确定 is clicked.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(popup, EditText.class, null)).setText("夜班");
        find(popup, TextView.class, "确定").performClick();

        // A queued start means team creation has answered and the call is being launched.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Team team = NimCloud.teams().get(0);
        assertEquals("夜班", team.getName());
        // The signed-in guard is the first member, followed by the chosen accounts in order.
        assertEquals(Arrays.asList("13800000001", "13800000011", "13800000012"), team.getMembers());
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeamAVChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(team.getId(), call.getStringExtra(TeamAVChatActivity.KEY_TEAM_ID));
        // The call gets only the chosen accounts, not the caller.
        assertEquals(chosen, call.getStringArrayListExtra(TeamAVChatActivity.KEY_ACCOUNTS));

        // The new team must appear first on the groups page and open a team chat keyed by its id.
        View row = row(groups.findViewById(R.id.contact_person_rv), 0);
        assertEquals("夜班", ((TextView) row.findViewById(R.id.contact_tv_name)).getText().toString());
        row.findViewById(R.id.contact_btn_send_message).performClick();
        assertSession(TeamMessageActivity.class, team.getId());
    }

    @Test
    public void recordsOfTheGuardPlayAndPauseAndStopWhenHidden() {
        open();
        String path = "/records/a.aac";
        // Registers a 3000 ms clip for the path so ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Of the two inserted records, only one must be listed.
        MyApplication.Companion.getApplication().getDaoSession().getAudioDao().insert(new Audio(null, "u1001", "张伟", "3\"", 1767312000000L, path));
        MyApplication.Companion.getApplication().getDaoSession().getAudioDao().insert(new Audio(null, "u1002", "刘洋", "5\"", 1767312000000L, path));
        ViewPager book = addressBook(2);
        RecyclerView rows = page(2).findViewById(R.id.contact_record_rv);
        View row = row(rows, 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("与 张伟 语音", ((TextView) row.findViewById(R.id.record_tv_content)).getText().toString());
        TextView voice = row.findViewById(R.id.record_btn_voice);
        // The voice button's left compound drawable is the animation that runs while a record
        // plays.
        AnimationDrawable playing = (AnimationDrawable) voice.getCompoundDrawables()[0];
        // Clicks toggle play, pause and play again; each click idles so the player callbacks run.
        click(voice);
        assertTrue(playing.isRunning());
        click(voice);
        assertFalse(playing.isRunning());
        click(voice);
        assertTrue(playing.isRunning());
        // Leaving the records page must stop playback.
        book.setCurrentItem(0);
        idle();
        assertFalse(playing.isRunning());
    }

    @Test
    public void listsThatGoEmptyShowNoOldRows() {
        open();
        MyApplication.Companion.getApplication().getDaoSession().getAudioDao().insert(new Audio(null, "u1001", "张伟", "3\"", 1767312000000L, "/records/a.aac"));
        RecyclerView conversations = screen.findViewById(R.id.contact_all_rv);
        // Both lists must first show a row, so the later check proves rows were removed, not
        // merely never drawn.
        row(conversations, 0);
        addressBook(2);
        RecyclerView records = page(2).findViewById(R.id.contact_record_rv);
        row(records, 0);

        // Clears the NIM sessions and the stored records, then posts a SessionEvent so the lists
        // reload and must drop their old rows.
        NimCloud.reset();
        MyApplication.Companion.getApplication().getDaoSession().getAudioDao().deleteAll();
        EventBus.getDefault().post(new SessionEvent(null));
        waitFor(() -> conversations.getChildCount() == 0 && records.getChildCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contact_all_empty).getVisibility());
    }

    @Test
    public void aClosedScreenLetsGoOfItsListenersAndDropsLateAnswers() {
        ActivityController<CommandControlActivity> controller = open();
        row(screen.findViewById(R.id.contact_all_rv), 0);
        ViewPager book = addressBook(2);
        // Gathers the top-level fragments and their children before destroy, so the EventBus check
        // afterward covers the nested pages too.
        List<Fragment> fragments = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            fragments.addAll(fragment.getChildFragmentManager().getFragments());
        }
        // The groups page and the conversations start their queries; the screen closes before they answer.
        book.setCurrentItem(1);
        EventBus.getDefault().post(new SessionEvent(null));
        controller.pause().stop().destroy();
        idle();

        // No receiver may remain for the session broadcast action.
        assertTrue(shadowOf(screen.getApplication()).getReceiversForIntent(new Intent("com.cyretor.security_guard_android.session")).isEmpty());
        for (Fragment fragment : fragments) {
            assertFalse(EventBus.getDefault().isRegistered(fragment));
        }
    }

    /** Opens the address book tab and its page; returns the address book's pager. */
    private ViewPager addressBook(int page) {
        ((ViewPager) screen.findViewById(R.id.control_viewpager)).setCurrentItem(1);
        idle();
        ViewPager book = screen.findViewById(R.id.control_list_viewpager);
        book.setCurrentItem(page);
        idle();
        return book;
    }

    /**
     * Returns the view of the child fragment at that index of the address book's child fragment
     * manager; throws AssertionError if no ControlListFragment is attached.
     */
    private View page(int position) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ControlListFragment) {
                return fragment.getChildFragmentManager().getFragments().get(position).getView();
            }
        }
        throw new AssertionError("no address book");
    }

    /**
     * Consumes the next started intent and checks the chat class and its EXTRA_ACCOUNT value,
     * which for a team chat is the team id.
     */
    private void assertSession(Class<?> chat, String account) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(chat.getName(), intent.getComponent().getClassName());
        assertEquals(account, intent.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    /**
     * Waits until the adapter exists and a view holder is bound at that position, or fails by
     * timeout.
     */
    private static View row(RecyclerView rows, int position) {
        waitFor(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first, parent before children: returns the first view of the given type whose text
     * equals text, or the first of that type when text is null; a non-null text needs a TextView
     * type because of the cast.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Idles after the click so the work it posts runs before the next assertion.
     */
    private static void click(View button) {
        button.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Fails with "timed out" after 15 s of wall time; each turn idles 50 ms of virtual time and
     * sleeps 20 ms so background replies can arrive.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
