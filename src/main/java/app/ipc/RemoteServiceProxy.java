/*
 * Sends synchronous binder calls to a remote interface. A caller gets a request parcel with the
 * interface token from newRequestParcel, writes its arguments into it, and passes it to a transact
 * method. That method always recycles the request parcel. transactForParcel and
 * transactForParcelSafe return the reply parcel, which the caller must read and then recycle. Each
 * transact call uses flag 0, so it blocks until the remote side answers.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
    public final int variant;
    public final IBinder remote;
    public final String descriptor;

    public RemoteServiceProxy(IBinder binder, String descriptor, int variant) {
        this.variant = variant;
        this.remote = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        switch (variant) {
            case 0:
                return remote;
            case 1:
                return remote;
            default:
                return remote;
        }

    }

    public final Parcel newRequestParcel() {
        switch (variant) {
            case 1: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(this.descriptor);
                return data;
            }
            default: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(this.descriptor);
                return data;
            }
        }

    }

    /**
     * After the call, the reply is checked for a remote exception and then recycled along with the
     * request. Any throwable, including RemoteException, is rethrown without a throws clause.
     */
    public final void transactNoReply(int code, Parcel parcel) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, parcel, reply, 0);
                // readException throws if the remote side wrote an exception into the reply.
                reply.readException();
            } finally {
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }

    }

    /**
     * On success the reply is returned still unrecycled for the caller to read. A runtime
     * exception recycles the reply before it is rethrown.
     */
    public final Parcel transactForParcel(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }

    }

    /**
     * Works like transactForParcel, but passes checked exceptions through rethrowUnchecked so that
     * no throws clause is needed.
     */
    public final Parcel transactForParcelSafe(int code, Parcel parcel) {
        try {
            Parcel reply;
            reply = Parcel.obtain();
            try {
                this.remote.transact(code, parcel, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    // Rethrows any throwable, including a checked RemoteException, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generic casts are erased, so this cast is not checked at runtime and the original
        // throwable propagates unchanged. Because the method never returns, callers write throw in
        // front of it to satisfy the compiler.
        throw (T) thrown;
    }
}
