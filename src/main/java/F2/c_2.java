package F2;

import android.content.Context;
import android.os.Looper;

final class c_2 extends n2.a_2.a_3 {
    // Building a client through this builder is unsupported and always fails.
    @Override
    public final n2.a_2.f_2 a(Context appContext, Looper looper, p2.d_2 settings, Object options, n2.e_2.a_2 connectedListener, n2.e_2.b_2 connectionFailedListener) {
        android.support.v4.media.session.b_2.a(options);
        int unused = G2.a_2.M;
        // throw null raises NullPointerException, so this method never returns a client.
        throw null;
    }
}
