/*
 * Speaks the advertising id service's binder protocol by hand. Each call writes the interface
 * token, sends its transaction, rethrows any remote exception carried in the reply, then reads the
 * result, and always recycles both parcels in finally.
 */
package com.mibera.sdk.bidding;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of Google Play services' IAdvertisingIdService.
 */
public class AdIdInterface {

    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    public final IBinder binder;

    public AdIdInterface(IBinder binder) {
        this.binder = binder;
    }

    public String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean getLimitAdTracking(boolean defaultValue) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The default goes over the wire as 1 or 0, and the reply's int is read back as a
            // boolean, with any non-zero value meaning true.
            data.writeInt(defaultValue ? 1 : 0);
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
