/*
 * Server-side base for binder stubs. The constructor attaches this object under the given
 * descriptor, and onTransact checks the interface token on each ordinary call before passing it to
 * the subclass's dispatchTransaction.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StubBinder extends Binder implements IInterface {

   protected StubBinder(String str) {
        super();
        attachInterface(this, str);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            // Throws if the token at the head of the parcel differs from this descriptor, the one
            // ProxyBase.obtainRequestParcel writes on the client side.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // A system code that Binder does not consume also reaches dispatchTransaction.
        return dispatchTransaction(i, parcel, parcel2, i2);
    }

    protected abstract boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2);
}
