package unnamed;

import java.util.Date;

/**
 * One message of a conversation, written by the user or by the developer.
 */
public final class Reply {
    public enum ReplyType { DevReply, UserReply }

    public enum ReplyStatus { Sending, Fail, Resending, Sent }

    final String content;
    public final ReplyType type;
    public ReplyStatus status;
    public Date date;

    public Reply(String content, ReplyType type, ReplyStatus status, Date date) {
        this.content = content;
        this.type = type;
        this.status = status;
        this.date = date;
    }

    public final String getContent() {
        return this.content;
    }
}
