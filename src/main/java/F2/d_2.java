/*
 * Static sign-in registration: g joins public builder c with key a, and h joins internal builder
 * d, whose client build always throws, with key b; e and f are the profile and email scopes.
 */
package F2;

import com.google.android.gms.common.api.Scope;

public abstract class d_2 {
    public static final n2.a_2.g_2 a = new n2.a_2.g_2();
    public static final n2.a_2.g_2 b = new n2.a_2.g_2();
    public static final n2.a_2.a_3 c = new b_2();
    static final n2.a_2.a_3 d = new c_2();
    public static final Scope e = new Scope("profile");
    public static final Scope f = new Scope("email");
    public static final n2.a_2 g = new n2.a_2("SignIn.API", c, a);
    public static final n2.a_2 h = new n2.a_2("SignIn.INTERNAL_API", d, b);
}
