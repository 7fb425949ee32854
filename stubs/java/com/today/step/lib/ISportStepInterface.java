// Stand-in for TodayStepCounter's AIDL interface (com.today.step.lib, not served): what a bound TodayStepService
// answers. Only in-process binding is possible here, so Stub has no proxy: asInterface gives back the service's own
// stub, or null for no binder, as an AIDL stub does.
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISportStepInterface extends IInterface {
    /** Today's steps so far. */
    int getCurrentTimeSportStep() throws RemoteException;

    /** The records of one day (date as yyyy-MM-dd) as a JSON array of {today, stepNum, km, kaluli}; "[]" if none. */
    String getTodaySportStepArrayByDate(String date) throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {
        private static final String DESCRIPTOR = "com.today.step.lib.ISportStepInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISportStepInterface asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here; a generated AIDL stub would wrap it
            // in a proxy.
            return local instanceof ISportStepInterface ? (ISportStepInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
