/*
 * Defines a Binder callback interface whose one method e sends a string array; the nested a_3
 * proxy writes the array into a Parcel and transacts it to a remote IBinder.
 */
package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface q_2 extends IInterface {
    void e(String[] tables) throws RemoteException;

    abstract class a_2 extends Binder implements q_2 {
        public static final int d;

        static {
            d = 0;
        }

        public static final class a_3 implements q_2 {
            /**
             * Remote binder that every call is sent to; asBinder returns it.
             */
            public final IBinder d;

            public a_3(IBinder remote) {
                this.d = remote;
            }

            @Override
            public final IBinder asBinder() {
                return d;
            }

            // One-way transaction carrying the string array.
            @Override
            public final void e(String[] tables) throws RemoteException {
                // The parcel is recycled in finally even when transact throws.
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    parcel.writeStringArray(tables);
                    // No reply parcel is passed because flag 1 makes the call return without
                    // waiting; the token written first lets the receiver check which interface the
                    // call is for.
                    if (!this.d.transact(1, parcel, null, 1)) {
                        int marker = q_2.a_2.d;
                    }
                } finally {
                    parcel.recycle();
                }
            }
        }
    }
}
