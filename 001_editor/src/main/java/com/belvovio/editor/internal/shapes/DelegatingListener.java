/*
 * Adapts a TokenReader to the TokenHandler interface by forwarding each overridden call to the
 * same-named method on the wrapped reader and then answering with a fixed boolean, regardless of
 * what the reader's method does. Only b and c answer true after forwarding. Z answers true without
 * touching the reader. Every other method forwards and answers false. The only state is the final
 * delegate reference, which package code can fetch back through getDelegate.
 */
package com.belvovio.editor.internal.shapes;

class DelegatingListener implements TokenHandler {
    /**
     * Set once in the constructor and never reassigned. A null reader is not rejected here, so the
     * first forwarded call would throw NullPointerException instead.
     */
    final TokenReader delegate;

    public DelegatingListener(TokenReader delegate) {
        this.delegate = delegate;
    }

    /**
     * Package-private accessor returning the same reader instance that was passed to the
     * constructor, so package code can reach the wrapped reader directly.
     */
    TokenReader getDelegate() {
        return this.delegate;
    }

    /**
     * Forwards, then returns true. Together with c it is one of only two forwarding methods that
     * do so, and the result never depends on what the reader did.
     */
    @Override
    public boolean b() {
        this.delegate.b();
        return true;
    }

    /**
     * Like b, this forwards first and returns true afterwards. An exception thrown by the reader
     * therefore propagates, and no value is returned.
     */
    @Override
    public boolean c() {
        this.delegate.c();
        return true;
    }

    /**
     * From here through Y, each method follows one pattern: forward to the reader's method of the
     * same name, then return false.
     */
    @Override
    public boolean c_() {
        this.delegate.c_();
        return false;
    }

    @Override
    public boolean e() {
        this.delegate.e();
        return false;
    }

    @Override
    public boolean f() {
        this.delegate.f();
        return false;
    }

    @Override
    public boolean g() {
        this.delegate.g();
        return false;
    }

    @Override
    public boolean h() {
        this.delegate.h();
        return false;
    }

    @Override
    public boolean i() {
        this.delegate.i();
        return false;
    }

    @Override
    public boolean j() {
        this.delegate.j();
        return false;
    }

    @Override
    public boolean k() {
        this.delegate.k();
        return false;
    }

    @Override
    public boolean l() {
        this.delegate.l();
        return false;
    }

    @Override
    public boolean m() {
        this.delegate.m();
        return false;
    }

    @Override
    public boolean n() {
        this.delegate.n();
        return false;
    }

    @Override
    public boolean o() {
        this.delegate.o();
        return false;
    }

    @Override
    public boolean p() {
        this.delegate.p();
        return false;
    }

    @Override
    public boolean q() {
        this.delegate.q();
        return false;
    }

    @Override
    public boolean r() {
        this.delegate.r();
        return false;
    }

    @Override
    public boolean s() {
        this.delegate.s();
        return false;
    }

    @Override
    public boolean t() {
        this.delegate.t();
        return false;
    }

    @Override
    public boolean u() {
        this.delegate.u();
        return false;
    }

    @Override
    public boolean v() {
        this.delegate.v();
        return false;
    }

    @Override
    public boolean w() {
        this.delegate.w();
        return false;
    }

    @Override
    public boolean x() {
        this.delegate.x();
        return false;
    }

    @Override
    public boolean y() {
        this.delegate.y();
        return false;
    }

    @Override
    public boolean z() {
        this.delegate.z();
        return false;
    }

    @Override
    public boolean A() {
        this.delegate.A();
        return false;
    }

    @Override
    public boolean B() {
        this.delegate.B();
        return false;
    }

    @Override
    public boolean C() {
        this.delegate.C();
        return false;
    }

    @Override
    public boolean D() {
        this.delegate.D();
        return false;
    }

    @Override
    public boolean E() {
        this.delegate.E();
        return false;
    }

    @Override
    public boolean F() {
        this.delegate.F();
        return false;
    }

    @Override
    public boolean G() {
        this.delegate.G();
        return false;
    }

    @Override
    public boolean H() {
        this.delegate.H();
        return false;
    }

    @Override
    public boolean I() {
        this.delegate.I();
        return false;
    }

    @Override
    public boolean J() {
        this.delegate.J();
        return false;
    }

    @Override
    public boolean K() {
        this.delegate.K();
        return false;
    }

    @Override
    public boolean L() {
        this.delegate.L();
        return false;
    }

    @Override
    public boolean M() {
        this.delegate.M();
        return false;
    }

    @Override
    public boolean N() {
        this.delegate.N();
        return false;
    }

    @Override
    public boolean O() {
        this.delegate.O();
        return false;
    }

    @Override
    public boolean P() {
        this.delegate.P();
        return false;
    }

    @Override
    public boolean Q() {
        this.delegate.Q();
        return false;
    }

    @Override
    public boolean R() {
        this.delegate.R();
        return false;
    }

    @Override
    public boolean S() {
        this.delegate.S();
        return false;
    }

    @Override
    public boolean T() {
        this.delegate.T();
        return false;
    }

    @Override
    public boolean U() {
        this.delegate.U();
        return false;
    }

    @Override
    public boolean V() {
        this.delegate.V();
        return false;
    }

    @Override
    public boolean W() {
        this.delegate.W();
        return false;
    }

    @Override
    public boolean X() {
        this.delegate.X();
        return false;
    }

    @Override
    public boolean Y() {
        this.delegate.Y();
        return false;
    }

    /**
     * Unlike every other override, Z does not forward to the delegate. It returns true at once, so
     * the wrapped reader never sees a Z call through this adapter.
     */
    @Override
    public boolean Z() {
        return true;
    }
}
