/*
 * Runs a RemoteServiceProxy against an in-process Binder whose onTransact plays the remote side.
 * The test checks three things: a request from newRequestParcel passes the service's interface
 * check, a reply parcel comes back readable, and an exception the service writes into its reply is
 * thrown again to the caller by each transact method.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceProxyTest {
    private static final String DESCRIPTOR = "com.example.IService";

    /** Checks the token, then answers code 1 with twice the argument and code 2 with an error. */
    private static final class Service extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // This throws unless the request starts with the matching interface token, so reaching
            // the code branches shows that newRequestParcel wrote DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) {
                int value = data.readInt();
                reply.writeNoException();
                reply.writeInt(value * 2);
            } else {
                reply.writeException(new IllegalStateException("refused"));
            }
            return true;
        }
    }

    @Test
    public void sendsTheTokenAndRethrowsTheRemoteError() throws Exception {
        RemoteServiceProxy proxy = new RemoteServiceProxy(new Service(), DESCRIPTOR, 0);
        Parcel request = proxy.newRequestParcel();
        request.writeInt(21);
        Parcel reply = proxy.transactForParcel(1, request);
        // Code 1 doubles the argument, so 21 comes back as 42.
        assertEquals(42, reply.readInt());
        reply.recycle();

        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> proxy.transactNoReply(2, proxy.newRequestParcel()));
        assertEquals("refused", e.getMessage());
        // Even the method named Safe lets the remote IllegalStateException through.
        assertThrows(IllegalStateException.class, () -> proxy.transactForParcelSafe(2, proxy.newRequestParcel()));
    }
}
