/*
 * Click handler for a SendFeedback screen. A click opens the conversations list, finishes the send
 * screen, and then hides the soft keyboard using the window token of the view that SendFeedback.a
 * returns.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.fb.ui.SendFeedback;

public final class SendClickListener implements View.OnClickListener {
    final SendFeedback feedback;

    public SendClickListener(SendFeedback sendFeedback) {
        this.feedback = sendFeedback;
    }

    @Override
    public final void onClick(View view) {
        FeedbackLauncher.openConversations(this.feedback);
        this.feedback.finish();
        ((InputMethodManager) this.feedback.getSystemService("input_method")).hideSoftInputFromWindow(SendFeedback.a(this.feedback).getWindowToken(), 0);
    }
}
