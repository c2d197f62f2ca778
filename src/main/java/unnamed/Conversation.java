package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One feedback conversation: the replies exchanged with the developer. Every conversation made in
 * the process is kept by id, so a screen handed a feedback_id finds it.
 */
public final class Conversation {
    public enum ConversationStatus { OK, PureFail }

    static final Map<String, Conversation> conversations = new HashMap<String, Conversation>();

    public final String id;
    public final List<Reply> replies = new ArrayList<Reply>();
    public ConversationStatus status = ConversationStatus.OK;

    public Conversation(String id) {
        this.id = id;
        conversations.put(id, this);
    }

    public static Conversation find(String id) {
        return conversations.get(id);
    }

    public final Reply get(int i) {
        return this.replies.get(i);
    }
}
