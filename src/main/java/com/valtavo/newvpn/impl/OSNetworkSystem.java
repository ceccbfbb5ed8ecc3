/*
 * A single shared instance whose initializeOnce calls the native initializer while the public
 * static flag is false, then sets the flag so later calls skip it.
 */
package com.valtavo.newvpn.impl;

public final class OSNetworkSystem {
    public static boolean initialized = false;
    public static final OSNetworkSystem INSTANCE;

    static {
        INSTANCE = new OSNetworkSystem();
    }

    public native void oneTimeInitializationImpl(boolean enabled);

    public final void initializeOnce(Boolean enabled) {
        if (!initialized) {
            oneTimeInitializationImpl(enabled);
            initialized = true;
        }
    }
}
