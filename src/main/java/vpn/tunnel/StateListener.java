package vpn.tunnel;

/** Hears the relay tunnel's state (1 connected, 2 failed or closed) and the relay's messages. */
public interface StateListener {
    void onConnectionState(int state);

    void onMessage(int code, String action, String message);
}
