/*
 * Binder interface for controlling the VPN service across processes, laid out as a stub and proxy
 * pair. Stub.asInterface gives callers the local object when it is in the same process and a Proxy
 * otherwise. Each Proxy call writes the interface token and its arguments into a Parcel, sends a
 * numbered transaction, then reads back the exception status and result. Stub.onTransact checks
 * the token, reads the arguments in the same order and calls into the VoVpnService binder. Code 4
 * has no interface method and runs a cancel sequence directly on the service.
 */
package app.hilt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.norlelix.ConnectionStore;
import com.valtavo.newvpn.VPN.VoVpnService;

import org.json.JSONObject;

import tunnel.InterfaceCloser;
import tunnel.TunnelConnector;
import tunnel.TunnelSession;
import tunnel.VpnInterface;
import vpn.tunnel.TunnelCloser;
import vpn.tunnel.VpnRelayTunnel;

public interface VpnProcessIface extends IInterface {

    /**
     * Sent as transaction 1, with the flag carried as an int: 1 for true and 0 for false.
     */
    void setKillSwitch(boolean killSwitchEnabled);

    /**
     * Sent as transaction 6, which the stub answers with the service's serverIp field.
     */
    String getVpnProfile();

    void disconnect();

    /**
     * Sent as transaction 2; the parameter names carry no meaning on the wire, and only their
     * order does.
     */
    void connect(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, boolean flag);

    boolean isConnected();

    abstract class Stub extends Binder implements VpnProcessIface {

        public static final int NO_FLAGS = 0;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface can hand it
            // straight to callers in the same process.
            attachInterface(this, "com.valtavo.newvpn.VPNProcessIface");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        /** The local binder itself when the service runs in this process, else a Proxy over it. */
        public static VpnProcessIface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The same descriptor string is used in the constructor, here, in onTransact and in
            // every Proxy call; if they differ, lookups and enforceInterface checks fail.
            IInterface local = binder.queryLocalInterface("com.valtavo.newvpn.VPNProcessIface");
            if (local instanceof VpnProcessIface) {
                return (VpnProcessIface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.valtavo.newvpn.VPNProcessIface";
            // IBinder.INTERFACE_TRANSACTION: a peer asking which interface this binder implements
            // gets the descriptor back, without any token check.
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the caller's token does not
                    // match the descriptor, so a mismatched client is rejected before any argument
                    // is read.
                    data.enforceInterface(descriptor);
                    ((VoVpnService.ServiceBinder) this).setKillSwitch(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    // Strings are read in exactly the order Proxy.connect writes them; swapping
                    // two writes on either side would hand the service its arguments under the
                    // wrong names.
                    String first = data.readString();
                    String second = data.readString();
                    String third = data.readString();
                    String fourth = data.readString();
                    String fifth = data.readString();
                    String sixth = data.readString();
                    String seventh = data.readString();
                    // The flag is sent before the last string
                    boolean flag = data.readInt() != 0;
                    String eighth = data.readString();
                    ((VoVpnService.ServiceBinder) this).connect(first, second, third, fourth, fifth, sixth, seventh, eighth, flag);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    ((VoVpnService.ServiceBinder) this).disconnect();
                    reply.writeNoException();
                    return true;
                case 4:
                    // User cancel: stop the connection threads, close both tunnels and mark the VPN as disconnected
                    data.enforceInterface(descriptor);
                    // No interface method sends code 4, so a client has to call transact with it
                    // directly; the work runs on the binder's service object.
                    VoVpnService voVpnService = ((VoVpnService.ServiceBinder) this).service;
                    voVpnService.skipNextConnect = true;
                    VoVpnService.retryCount = 3;
                    TunnelConnector tunnelConnector = voVpnService.tunnelSession;
                    // Each field is null-checked because a session or thread may not exist yet,
                    // for example when cancel arrives before any connect has started.
                    if (tunnelConnector != null) {
                        tunnelConnector.stopped = true;
                    }
                    voVpnService.skipNextConnect = true;
                    Thread connectingThread = voVpnService.connectingThread;
                    if (connectingThread != null) {
                        connectingThread.interrupt();
                    }
                    Thread connectThread = voVpnService.connectThread;
                    if (connectThread != null) {
                        connectThread.interrupt();
                    }
                    JSONObject disconnectInfo = new JSONObject();
                    try {
                        disconnectInfo.put("Disconnect_from", "User Cancel");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each shutdown step has its own try block, so a failure in one step, such as
                    // a null tunnelCore, is printed and the remaining steps still run.
                    try {
                        voVpnService.tunnelCore.sendDisconnect("user");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        TunnelSession tunnelSession = voVpnService.tunnelCore;
                        // getClass() throws NullPointerException when tunnelCore is null, and the
                        // catch absorbs it before active is cleared or a closer thread is started.
                        tunnelSession.getClass();
                        VpnInterface.active = false;
                        System.out.println("Closing interface called");
                        // The interface closes on a new thread, so this transaction returns
                        // without waiting for the close to finish.
                        new InterfaceCloser(tunnelSession).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        voVpnService.relayClient.disconnect("user");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        VpnRelayTunnel relayTunnel = voVpnService.relayClient;
                        relayTunnel.getClass();
                        new TunnelCloser(relayTunnel).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The connected value is reset and the status broadcast even when earlier
                    // steps failed, because every one of those failures was caught above.
                    voVpnService.configStore = new ConnectionStore(voVpnService);
                    voVpnService.configStore.setConnected(0);
                    voVpnService.stopForegroundService();
                    voVpnService.broadcastStatus(6002, "VPN closed successfully.");
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    // The exception status is written before the result, matching the Proxy, which
                    // calls readException before readInt.
                    boolean isConnected = ((VoVpnService.ServiceBinder) this).isConnected();
                    reply.writeNoException();
                    reply.writeInt(isConnected ? 1 : 0);
                    return true;
                case 6:
                    data.enforceInterface(descriptor);
                    // A null serverIp is written as a null string, and the Proxy's readString then
                    // returns null.
                    String vpnProfile = ((VoVpnService.ServiceBinder) this).service.serverIp;
                    reply.writeNoException();
                    reply.writeString(vpnProfile);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which deals with system codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side used when the binder lives in another process; every call passes flags 0, so
         * it blocks until the remote transaction returns.
         */
        public static final class Proxy implements VpnProcessIface {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void setKillSwitch(boolean killSwitchEnabled) {
                try {
                    // Parcels come from the shared pool and are recycled in finally, so they are
                    // returned even when transact or readException throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.valtavo.newvpn.VPNProcessIface");
                        data.writeInt(killSwitchEnabled ? 1 : 0);
                        if (!this.remote.transact(1, data, reply, 0)) {
                            int flags = Stub.NO_FLAGS;
                        }
                        // readException rethrows any exception the stub recorded; after
                        // writeNoException it returns normally.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // Any Throwable, RemoteException included, leaves unchanged through
                    // sneakyThrow, so callers can receive a checked RemoteException that the
                    // method does not declare.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String getVpnProfile() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.valtavo.newvpn.VPNProcessIface");
                        if (!this.remote.transact(6, data, reply, 0)) {
                            int flags = Stub.NO_FLAGS;
                        }
                        reply.readException();
                        // The string is read only after readException has confirmed that the stub
                        // wrote no exception.
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final void disconnect() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.valtavo.newvpn.VPNProcessIface");
                        if (!this.remote.transact(3, data, reply, 0)) {
                            int flags = Stub.NO_FLAGS;
                        }
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final void connect(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, boolean flag) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.valtavo.newvpn.VPNProcessIface");
                        // The write order here defines the wire format. For
                        // connect(a,b,c,d,e,f,g,h,true) the Parcel holds the token, then a to g,
                        // then 1, then h, and onTransact must read it back in that order.
                        data.writeString(first);
                        data.writeString(second);
                        data.writeString(third);
                        data.writeString(fourth);
                        data.writeString(fifth);
                        data.writeString(sixth);
                        data.writeString(seventh);
                        data.writeInt(flag ? 1 : 0);
                        data.writeString(eighth);
                        if (!this.remote.transact(2, data, reply, 0)) {
                            int flags = Stub.NO_FLAGS;
                        }
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final boolean isConnected() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.valtavo.newvpn.VPNProcessIface");
                        if (!this.remote.transact(5, data, reply, 0)) {
                            int flags = Stub.NO_FLAGS;
                        }
                        reply.readException();
                        // Any nonzero int counts as connected; the stub writes only 1 or 0.
                        return reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows any throwable, including RemoteException, without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The unchecked cast to T is erased at run time, so the original throwable
                // propagates as it is; the RuntimeException return type only lets callers write
                // throw sneakyThrow(...).
                throw (T) thrown;
            }
        }
    }
}
