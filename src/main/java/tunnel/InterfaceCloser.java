package tunnel;

/** Closes a session's sockets and its tun interface on its own thread. */
public final class InterfaceCloser extends Thread {
    public final TunnelSession session;

    public InterfaceCloser(TunnelSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        session.closeAll();
    }
}
