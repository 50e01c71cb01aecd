/*
 * Options value for the sign-in API built by b_2; its constructor discards its arguments and sets
 * every field to false or null, so every instance holds identical state.
 */
package F2;

import p2.o_2;

public final class a_2 implements n2.a_2.d_2 {
    /**
     * Shared default instance; any other instance would hold the same field values.
     */
    public static final a_2 k = new a_2(false, false, null, false, null, null, false, null, null, null);
    private final boolean b;
    private final boolean c;
    private final String d;
    private final boolean e;
    private final boolean h;
    private final String f;
    private final String g;
    private final Long i;
    private final Long j;

    // The arguments are ignored; every instance holds the same fixed defaults.
    a_2(boolean forceCodeRequest,
        boolean offlineAccess,
        String accountName,
        boolean idTokenRequested,
        String idToken,
        String serverClientId,
        boolean forceRefresh,
        Long expiration,
        Long extraExpiration,
        f_2 marker) {
        this.b = false;
        this.c = false;
        this.d = null;
        this.e = false;
        this.h = false;
        this.f = null;
        this.g = null;
        this.i = null;
        this.j = null;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once; null or any object that is not an a_2 is unequal.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof a_2)) {
            return false;
        }
        boolean otherFlag = ((a_2) obj).b;
        return o_2.a(null, null) && o_2.a(null, null) && o_2.a(null, null) && o_2.a(null, null) && o_2.a(null, null);
    }

    @Override
    public final int hashCode() {
        // Passes all nine fields in one array; because they never vary, every instance supplies
        // the same array contents.
        return o_2.b(new Object[]{this.b, this.c, this.d, this.e, this.h, this.f, this.g, this.i, this.j});
    }
}
