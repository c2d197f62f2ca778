package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the online-config service. Its parameters are those written to the app's
 * SharedPreferences file "online_config"; update delivers them on the main looper's next turn.
 */
public final class OnlineConfig {
    static OnlineConfigListener listener;

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onDataReceived();
                }
            }
        });
    }

    public static void setListener(OnlineConfigListener configListener) {
        listener = configListener;
    }

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
