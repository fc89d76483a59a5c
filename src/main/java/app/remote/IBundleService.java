/*
 * Binder interface that sends one Bundle to a remote service and returns the Bundle it replies
 * with. Proxy writes the interface token, a presence flag of 1 and the bundle, then runs
 * transaction code 1.
 */
package app.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import z4.a_2;
import z4.b_2;

public interface IBundleService extends IInterface {
  Bundle exchangeBundle(Bundle bundle) throws RemoteException;

  abstract class Stub extends b_2 implements IBundleService {
    public static final int TRANSACTION_BASE = 0;

    public static class Proxy extends a_2 implements IBundleService {
      public Proxy(IBinder remote) {
        super(remote);
      }

      @Override
      public final Bundle exchangeBundle(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.s);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = Parcel.obtain();
        try {
          r.transact(TRANSACTION_BASE + 1, data, reply, 0);
          // Rethrows any exception the remote side wrote into the reply.
          reply.readException();
        } catch (RuntimeException ex) {
          // On a runtime exception the reply is recycled before rethrowing. The request parcel is
          // recycled in every case.
          reply.recycle();
          throw ex;
        } finally {
          data.recycle();
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // A leading 0 in the reply means the remote returned null.
        Bundle result = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
        reply.recycle();
        return result;
      }
    }
  }
}
