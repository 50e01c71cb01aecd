/*
 * Builds the client for the public sign-in entry in d_2, passing the context, looper, settings and
 * listeners on to G2.a_2.
 */
package F2;

import android.content.Context;
import android.os.Looper;

final class b_2 extends n2.a_2.a_3 {
    @Override
    public final n2.a_2.f_2 a(Context appContext, Looper looper, p2.d_2 settings, Object options, n2.e_2.a_2 connectedListener, n2.e_2.b_2 connectionFailedListener) {
        // A non-null option that is not an a_2 throws ClassCastException here.
        a_2 checkedOptions = (a_2) options;
        return new G2.a_2(appContext, looper, true, settings, G2.a_2.j0(settings), connectedListener, connectionFailedListener);
    }
}
