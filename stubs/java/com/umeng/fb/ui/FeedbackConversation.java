/*
 * Shows in a ListView the Conversation found by the intent's feedback_id extra.
 */
package com.umeng.fb.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import unnamed.Conversation;
import unnamed.FeedbackAdapter;

/** Stand-in for the feedback SDK's conversation screen: the replies of its feedback_id. */
public class FeedbackConversation extends Activity {
    static Context context;

    public static void a(Context launcher) {
        context = launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new FeedbackAdapter(this, Conversation.find(getIntent().getStringExtra("feedback_id"))));
        setContentView(list);
    }
}
