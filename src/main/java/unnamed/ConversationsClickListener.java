/*
 * Click handler tied to one FeedbackConversations screen. A click passes that screen to
 * FeedbackLauncher.init, which opens the send-feedback screen with no conversation.
 */
package unnamed;

import android.view.View;

import com.umeng.fb.ui.FeedbackConversations;

public final class ConversationsClickListener implements View.OnClickListener {
    final FeedbackConversations conversations;

    public ConversationsClickListener(FeedbackConversations feedbackConversations) {
        this.conversations = feedbackConversations;
    }

    @Override
    public final void onClick(View view) {
        FeedbackLauncher.init(this.conversations);
    }
}
