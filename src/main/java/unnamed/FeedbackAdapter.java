/*
 * Supplies one list row per reply of a Conversation. Each row's layout, views and drawables are
 * looked up by name through ResourceHelper. A row shows the reply text, a status or time line, and
 * a bubble whose side and background depend on who wrote the reply. Rows are recycled through a
 * ViewHolder kept as the view's tag. setConversation only swaps the data, so the owning list needs
 * notifyDataSetChanged to redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FeedbackAdapter extends BaseAdapter {
    String tag = "FeedbackAdapter";
    Conversation conversation;
    Context context;
    LayoutInflater inflater;

    public FeedbackAdapter(Context context, Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // With no conversation the list reports zero rows, so getView, which reads the
        // conversation without a null check, is not asked for any row.
        if (this.conversation == null) {
            return 0;
        }
        return this.conversation.replies.size();
    }

    @Override
    public final Object getItem(int i) {
        // The item is only the position boxed as an Integer. Code that needs the reply itself must
        // call conversation.get(position).
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids equal positions, so they change whenever replies are inserted or removed.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Child views are found only when a row is first inflated. A recycled row reuses the
        // holder from its tag, and every field below is reset for the new reply so nothing carries
        // over.
        if (view == null) {
            view = this.inflater.inflate(ResourceHelper.get(this.context).getLayout("umeng_fb_conversation_item"), null);
            viewHolder = new ViewHolder();
            viewHolder.atomLayout = view.findViewById(ResourceHelper.get(this.context).getId("umeng_fb_atomLinearLayout"));
            // Bubble, text and status views are searched within atomLayout, while the two spacers
            // are searched in the whole row.
            viewHolder.bubble = viewHolder.atomLayout.findViewById(ResourceHelper.get(this.context).getId("umeng_fb_bubble"));
            viewHolder.contentText = viewHolder.atomLayout.findViewById(ResourceHelper.get(this.context).getId("umeng_fb_atomtxt"));
            viewHolder.stateOrTime = viewHolder.atomLayout.findViewById(ResourceHelper.get(this.context).getId("umeng_fb_stateOrTime"));
            viewHolder.leftMargin = view.findViewById(ResourceHelper.get(this.context).getId("umeng_fb_atom_left_margin"));
            viewHolder.rightMargin = view.findViewById(ResourceHelper.get(this.context).getId("umeng_fb_atom_right_margin"));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // i is always below replies.size() because getCount bounds the positions the list asks
        // for.
        Reply reply = this.conversation.get(i);
        TextView stateOrTime = viewHolder.stateOrTime;
        // Sending shows grey status text, while Fail and Resending show red. Any other status
        // shows the reply's time in place of a state.
        switch (reply.status) {
            case Sending:
                stateOrTime.setText(this.context.getString(ResourceHelper.get(this.context).getString("UMFb_Atom_State_Sending")));
                stateOrTime.setTextColor(Color.GRAY);
                break;
            case Fail:
                stateOrTime.setText(this.context.getString(ResourceHelper.get(this.context).getString("UMFb_Atom_State_Fail")));
                stateOrTime.setTextColor(Color.RED);
                break;
            case Resending:
                stateOrTime.setText(this.context.getString(ResourceHelper.get(this.context).getString("UMFb_Atom_State_Resending")));
                stateOrTime.setTextColor(Color.RED);
                break;
            default:
                Date date = reply.date;
                // The pattern gives the month and day without leading zeros and a 24-hour time,
                // formatted for the locale of the app's current resource configuration. A null
                // date yields an empty string.
                String time = date == null ? "" : new SimpleDateFormat("yyyy-M-d HH:mm", this.context.getResources().getConfiguration().locale).format(date);
                if (!"".equals(time)) {
                    stateOrTime.setText(time);
                    stateOrTime.setTextColor(Color.GRAY);
                    break;
                } else {
                    // The old text is cleared so a recycled row shows nothing, but its previous
                    // colour is left as it was.
                    stateOrTime.setText("");
                    break;
                }
        }
        viewHolder.contentText.setText(reply.getContent());
        // Developer replies align right with only the left spacer shown. All others align left
        // with only the right spacer shown.
        if (reply.type == Reply.ReplyType.DevReply) {
            viewHolder.atomLayout.setGravity(Gravity.RIGHT);
            viewHolder.bubble.setBackgroundResource(ResourceHelper.get(this.context).getDrawable("umeng_fb_dev_bubble"));
            viewHolder.rightMargin.setVisibility(View.GONE);
            viewHolder.leftMargin.setVisibility(View.VISIBLE);
        } else {
            viewHolder.atomLayout.setGravity(Gravity.LEFT);
            viewHolder.bubble.setBackgroundResource(ResourceHelper.get(this.context).getDrawable("umeng_fb_user_bubble"));
            viewHolder.rightMargin.setVisibility(View.VISIBLE);
            viewHolder.leftMargin.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Only the reference is replaced. getCount and getView read the new conversation on the next
     * refresh.
     */
    public final void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Caches a row's child views so scrolling avoids repeated findViewById calls.
     */
    final class ViewHolder {
        View leftMargin;
        LinearLayout atomLayout;
        RelativeLayout bubble;
        TextView contentText;
        View rightMargin;
        TextView stateOrTime;
    }
}
