/*
 * Static entry points that start the feedback screens, each with FLAG_ACTIVITY_REORDER_TO_FRONT.
 * openConversation, openConversations and init store the first context they see in appContext, and
 * no code here replaces it afterwards. The static fields are shared by every caller in the
 * process.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.umeng.fb.ui.FeedbackConversation;
import com.umeng.fb.ui.FeedbackConversations;
import com.umeng.fb.ui.SendFeedback;

import java.util.Map;

public final class FeedbackLauncher {
    public static Map<String, String> appInfo = null;
    public static Context appContext = null;
    public static Context conversationsContext = null;
    public static boolean initialized = false;
    public static Map<String, String> userInfo = null;

    /**
     * The first call keeps the context in appContext. A later call from a FeedbackConversations
     * screen keeps it in conversationsContext instead. Either way, a blank send screen opens
     * because no conversation is passed.
     */
    public static void init(Context context) {
        if (appContext == null) {
            appContext = context;
        } else if (context instanceof FeedbackConversations) {
            conversationsContext = context;
        }
        openSendFeedback(context, null);
    }

    /**
     * conversation must not be null, because its id is read for the extra.
     */
    public static void openConversation(Context context, Conversation conversation) {
        if (appContext == null) {
            appContext = context;
        }
        FeedbackConversation.a(context);
        Intent intent = new Intent(context, FeedbackConversation.class);
        // Brings an existing instance forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The target screen can use feedback_id to pick which conversation to show.
        intent.putExtra("feedback_id", conversation.id);
        context.startActivity(intent);
    }

    public static void openConversations(Context context) {
        if (appContext == null) {
            appContext = context;
        }
        Intent intent = new Intent(context, FeedbackConversations.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Unlike the other entry points, this one leaves appContext unchanged.
     */
    public static void openSendFeedback(Context context, Conversation conversation) {
        Intent intent = new Intent(context, SendFeedback.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Only a conversation whose sending failed outright is reopened for resending
        if (conversation != null && conversation.status == Conversation.ConversationStatus.PureFail) {
            intent.putExtra("feedback_id", conversation.id);
        }
        context.startActivity(intent);
    }
}
