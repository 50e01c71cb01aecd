/*
 * Client-side base for binder proxies. A subclass starts each call with obtainRequestParcel, which
 * stamps the interface descriptor, then writes its arguments. It then hands the parcel to
 * transactAndRead for a blocking call or to transactOneway for a fire-and-forget call. Both send
 * methods recycle the request parcel, so callers must not touch it afterwards, and both rethrow
 * any failure, RemoteException included, without declaring it.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class ProxyBase implements IInterface {

   private final IBinder remote;
   private final String descriptor;

   protected ProxyBase(IBinder remote, String str) {
        this.remote = remote;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Waits for the reply only to surface a remote exception through readException; the reply is
     * recycled unread, so this fits calls with no return value.
     */
    protected final void transactAndRead(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
           throw sneakyThrow(th);
        }
    }

    protected final void transactOneway(int i, Parcel parcel) {
        try {
            try {
                this.remote.transact(i, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
