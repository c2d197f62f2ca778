package unnamed;

/** Stand-in for the online-config service's listener. */
public interface OnlineConfigListener {
    void onDataReceived();
}
