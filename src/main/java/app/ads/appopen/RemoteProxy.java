/*
 * Proxies build on this class in a fixed order: obtainParcel starts a request with the
 * descriptor's interface token, the caller writes the arguments, then transact or
 * transactAndReadResult sends it. The data parcel is always recycled after sending, so a caller
 * must not touch it again. The reply is recycled here only by transact or when the call fails;
 * otherwise it belongs to the caller.
 */
package app.ads.appopen;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of binder proxies: writes the interface token and sends transactions to the remote. */
public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data, reads the reply's exception, and recycles both. */
    public final void transact(int code, Parcel data) {
        transactAndReadResult(code, data).recycle();
    }

    /** Sends data and returns the reply; the caller recycles it. */
    public final Parcel transactAndReadResult(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote, before the reply is
            // handed back.
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            // A RemoteException becomes an unchecked IllegalStateException, so interface methods
            // need no throws clause.
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
