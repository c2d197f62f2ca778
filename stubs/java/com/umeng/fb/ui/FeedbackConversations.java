package com.umeng.fb.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import unnamed.ConversationsClickListener;

/** Stand-in for the feedback SDK's conversation list: a "New" button that opens the send screen. */
public class FeedbackConversations extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("New");
        button.setOnClickListener(new ConversationsClickListener(this));
        setContentView(button);
    }
}
