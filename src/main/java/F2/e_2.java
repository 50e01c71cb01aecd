/*
 * Extends client type n2.a_2.f_2 with methods h and p.
 */
package F2;

public interface e_2 extends n2.a_2.f_2 {
    void h(G2.f_2 callback);
    void p();
}
