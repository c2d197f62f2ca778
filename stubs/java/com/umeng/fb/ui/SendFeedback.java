package com.umeng.fb.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.Conversation;
import unnamed.SendClickListener;

/**
 * Stand-in for the feedback SDK's send screen: a text field and a "Send" button. Opened with a
 * feedback_id, the field holds that conversation's text, to be sent again.
 */
public class SendFeedback extends Activity {
    EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new EditText(this);
        String id = getIntent().getStringExtra("feedback_id");
        if (id != null) {
            text.setText(Conversation.find(id).get(0).getContent());
        }
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new SendClickListener(this));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(send);
        setContentView(layout);
    }

    public static EditText a(SendFeedback sendFeedback) {
        return sendFeedback.text;
    }
}
