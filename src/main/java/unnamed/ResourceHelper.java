package unnamed;

import android.content.Context;

/**
 * Looks resources up by name in the context's package, so the feedback code needs no R class.
 */
public final class ResourceHelper {
    final Context context;

    ResourceHelper(Context context) {
        this.context = context;
    }

    public static ResourceHelper get(Context context) {
        return new ResourceHelper(context);
    }

    final int find(String name, String type) {
        return this.context.getResources().getIdentifier(name, type, this.context.getPackageName());
    }

    public final int getLayout(String name) {
        return find(name, "layout");
    }

    public final int getId(String name) {
        return find(name, "id");
    }

    public final int getString(String name) {
        return find(name, "string");
    }

    public final int getDrawable(String name) {
        return find(name, "drawable");
    }
}
