package com.jcraft.jsch;

/** Names of the tunnel's states and of the packet transports, for logs and broadcasts. */
public final class a_2 {
    /** Connection state name: 0 connecting, 1 connected, 2 disconnected. */
    public static String stateName(int state) {
        switch (state) {
            case 0:
                return "CONNECTING";
            case 1:
                return "CONNECTED";
            case 2:
                return "DISCONNECTED";
            default:
                return "null";
        }
    }

    /** The same name, as the state extra of the broadcast. */
    public static String stateExtra(int state) {
        return stateName(state);
    }

    /** Transport name: 1 TCP, 2 UDP, other values Other. */
    public static String transportName(int transportType) {
        return transportType == 1 ? "TCP" : transportType == 2 ? "UDP" : "Other";
    }

    /** Appends both parts to the builder and returns its whole text. */
    public static String e(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** A builder that starts with both parts. */
    public static StringBuilder g(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
