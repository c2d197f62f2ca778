/*
 * Robolectric tests of the feedback glue. They cover FeedbackLauncher opening the feedback
 * screens, those screens' buttons leading on to each other, and FeedbackAdapter drawing each
 * reply. The screens are stubs built in code, so tests find views by position under the content
 * view and check which screen each step opened from the intents Robolectric records.
 * FeedbackLauncher keeps the game context and the list screen in static fields, which setUp
 * clears. Each constructed Conversation registers itself by id, so a screen handed feedback_id
 * "c1" finds the conversation built here.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.fb.ui.FeedbackConversation;
import com.umeng.fb.ui.FeedbackConversations;
import com.umeng.fb.ui.SendFeedback;

import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    Activity game;
    Conversation conversation;

    @Before
    public void setUp() {
        FeedbackLauncher.appContext = null;
        FeedbackLauncher.conversationsContext = null;
        game = Robolectric.setupActivity(Activity.class);
        conversation = new Conversation("c1");
        // GregorianCalendar counts months from 0, so the month argument 0 is printed as 1 in the
        // adapter's time text checked below. The developer reply has no date.
        conversation.replies.add(new Reply("It crashes", Reply.ReplyType.UserReply, Reply.ReplyStatus.Sent,
                new GregorianCalendar(2026, 0, 5, 9, 7).getTime()));
        conversation.replies.add(new Reply("Fixed", Reply.ReplyType.DevReply, Reply.ReplyStatus.Sent, null));
    }

    /**
     * Pops the next intent the activity started and checks it targets the given screen. Each call
     * consumes one intent, so a second call sees the one after.
     */
    Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View content(Activity activity) {
        // The first child of android.R.id.content is the view passed to setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void initAndNewButtonOpenSendFeedback() {
        // init opens the send screen and remembers the game. The list screen's "New" button opens
        // it too, keeping the game as appContext and recording the list as conversationsContext.
        FeedbackLauncher.init(game);
        started(game, SendFeedback.class);
        assertSame(game, FeedbackLauncher.appContext);
        FeedbackConversations list = Robolectric.setupActivity(FeedbackConversations.class);
        content(list).performClick();
        started(list, SendFeedback.class);
        assertSame(game, FeedbackLauncher.appContext);
        assertSame(list, FeedbackLauncher.conversationsContext);
    }

    @Test
    public void onlyAFailedConversationIsReopenedForResending() {
        // A conversation with status OK opens a blank send screen without a feedback_id. Only
        // PureFail passes its id, and the send screen then fills its field from the first reply.
        FeedbackLauncher.openSendFeedback(game, conversation);
        assertNull(started(game, SendFeedback.class).getStringExtra("feedback_id"));
        conversation.status = Conversation.ConversationStatus.PureFail;
        FeedbackLauncher.openSendFeedback(game, conversation);
        Intent resend = started(game, SendFeedback.class);
        assertEquals("c1", resend.getStringExtra("feedback_id"));
        SendFeedback screen = Robolectric.buildActivity(SendFeedback.class, resend).setup().get();
        assertEquals("It crashes", SendFeedback.a(screen).getText().toString());
    }

    @Test
    public void openConversationsAndSendButtonOpenTheList() {
        FeedbackLauncher.openConversations(game);
        started(game, FeedbackConversations.class);
        assertSame(game, FeedbackLauncher.appContext);
        SendFeedback screen = Robolectric.setupActivity(SendFeedback.class);
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService("input_method");
        keyboard.showSoftInput(SendFeedback.a(screen), 0);
        ((ViewGroup) content(screen)).getChildAt(1).performClick();
        started(screen, FeedbackConversations.class);
        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void openConversationListsItsReplies() {
        // The intent carries the conversation id, and the screen's list has one row per reply; row
        // 1 is the developer's "Fixed".
        FeedbackLauncher.openConversation(game, conversation);
        Intent intent = started(game, FeedbackConversation.class);
        assertEquals("c1", intent.getStringExtra("feedback_id"));
        FeedbackConversation screen = Robolectric.buildActivity(FeedbackConversation.class, intent).setup().get();
        ListView list = (ListView) content(screen);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Fixed", text(row, "umeng_fb_atomtxt"));
    }

    static TextView textView(View row, String id) {
        // Finds the view id by name through ResourceHelper, as the adapter's layout is looked up
        // by name as well.
        return row.findViewById(ResourceHelper.get(row.getContext()).getId(id));
    }

    static String text(View row, String id) {
        return textView(row, id).getText().toString();
    }

    static int color(View row) {
        return textView(row, "umeng_fb_stateOrTime").getCurrentTextColor();
    }

    @Test
    public void adapterShowsStateOrTimeAndSideOfEachReply() {
        FeedbackAdapter adapter = new FeedbackAdapter(game, conversation);
        ResourceHelper res = ResourceHelper.get(game);
        View user = adapter.getView(0, null, null);
        assertEquals("It crashes", text(user, "umeng_fb_atomtxt"));
        // A sent user reply shows its time as year-month-day hour:minute in grey, aligned left in
        // the user bubble, with the right margin shown and the left one gone.
        assertEquals("2026-1-5 09:07", text(user, "umeng_fb_stateOrTime"));
        assertEquals(0xFF888888, color(user));
        LinearLayout atom = user.findViewById(res.getId("umeng_fb_atomLinearLayout"));
        // atom is read again after the row is rebound, which only works because the adapter reuses
        // the same view.
        assertEquals(Gravity.LEFT, atom.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(res.getDrawable("umeng_fb_user_bubble"),
                shadowOf(user.findViewById(res.getId("umeng_fb_bubble")).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, user.findViewById(res.getId("umeng_fb_atom_right_margin")).getVisibility());
        assertEquals(View.GONE, user.findViewById(res.getId("umeng_fb_atom_left_margin")).getVisibility());

        // Passing the user row as convertView must reuse it. It comes back rebound to the
        // developer reply, whose null date gives empty text, aligned right in the developer bubble
        // with the margins swapped.
        View dev = adapter.getView(1, user, null);
        assertSame(user, dev);
        assertEquals("Fixed", text(dev, "umeng_fb_atomtxt"));
        assertEquals("", text(dev, "umeng_fb_stateOrTime"));
        assertEquals(Gravity.RIGHT, atom.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(res.getDrawable("umeng_fb_dev_bubble"),
                shadowOf(dev.findViewById(res.getId("umeng_fb_bubble")).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, dev.findViewById(res.getId("umeng_fb_atom_right_margin")).getVisibility());
        assertEquals(View.VISIBLE, dev.findViewById(res.getId("umeng_fb_atom_left_margin")).getVisibility());

        // States other than Sent replace the time with a string resource found by name: sending in
        // grey, and fail and resending in red.
        Reply.ReplyStatus[] states = {Reply.ReplyStatus.Sending, Reply.ReplyStatus.Fail, Reply.ReplyStatus.Resending};
        String[] names = {"UMFb_Atom_State_Sending", "UMFb_Atom_State_Fail", "UMFb_Atom_State_Resending"};
        int[] colors = {0xFF888888, 0xFFFF0000, 0xFFFF0000};
        for (int i = 0; i < states.length; i++) {
            conversation.get(0).status = states[i];
            View row = adapter.getView(0, dev, null);
            assertEquals(game.getString(res.getString(names[i])), text(row, "umeng_fb_stateOrTime"));
            assertEquals(colors[i], color(row));
        }
        // A null conversation gives an empty adapter rather than throwing.
        adapter.setConversation(null);
        assertEquals(0, adapter.getCount());
    }
}
