/*
 * Hands out shared Pen2 instances, each built lazily from one Color2 factory call and then marked
 * not mutable. Every accessor follows the same three steps: test its own private static field for
 * null, build and lock a Pen2 only when the field is still null, and return the cached field. No
 * code here ever resets a field, so after one successful creation every later call returns the
 * identical object, and results can be compared with ==. A pen whose accessor is never called is
 * never allocated. Accessor names run three letters behind the fields they fill, so a() fills d
 * and bK() fills bN.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Lazily created shared pens, one for each predefined color. The cached pens
 * are flagged as not modifiable once they are created.
 */
public final class SharedOptions
{
    /**
     * Cache slot for a(); it stays null until a() first builds a pen. Slot names run three letters
     * ahead of their accessors, so b() fills e and c() fills f.
     */
    private static Pen2 d;
    private static Pen2 e;
    private static Pen2 f;
    private static Pen2 g;
    private static Pen2 h;
    private static Pen2 i;
    private static Pen2 j;
    private static Pen2 k;
    private static Pen2 l;
    private static Pen2 m;
    private static Pen2 n;
    private static Pen2 o;
    private static Pen2 p;
    private static Pen2 q;
    private static Pen2 r;
    private static Pen2 s;
    private static Pen2 t;
    private static Pen2 u;
    private static Pen2 v;
    private static Pen2 w;
    private static Pen2 x;
    private static Pen2 y;
    /**
     * Last lowercase slot, filled by w(); the run continues with uppercase A, which belongs to
     * x().
     */
    private static Pen2 z;
    private static Pen2 A;
    private static Pen2 B;
    private static Pen2 C;
    private static Pen2 D;
    private static Pen2 E;
    private static Pen2 F;
    private static Pen2 G;
    private static Pen2 H;
    private static Pen2 I;
    private static Pen2 J;
    private static Pen2 K;
    private static Pen2 L;
    private static Pen2 M;
    private static Pen2 N;
    private static Pen2 O;
    private static Pen2 P;
    private static Pen2 Q;
    private static Pen2 R;
    private static Pen2 S;
    private static Pen2 T;
    private static Pen2 U;
    private static Pen2 V;
    private static Pen2 W;
    private static Pen2 X;
    private static Pen2 Y;
    private static Pen2 Z;
    /**
     * First two-letter slot; aa is filled by X(), ab by Y() and ac by Z(), so the three-letter
     * shift carries across the change in name length.
     */
    private static Pen2 aa;
    private static Pen2 ab;
    private static Pen2 ac;
    private static Pen2 ad;
    private static Pen2 ae;
    private static Pen2 af;
    private static Pen2 ag;
    private static Pen2 ah;
    private static Pen2 ai;
    private static Pen2 aj;
    private static Pen2 ak;
    private static Pen2 al;
    private static Pen2 am;
    private static Pen2 an;
    private static Pen2 ao;
    private static Pen2 ap;
    private static Pen2 aq;
    private static Pen2 ar;
    private static Pen2 as;
    private static Pen2 at;
    private static Pen2 au;
    private static Pen2 av;
    private static Pen2 aw;
    private static Pen2 ax;
    private static Pen2 ay;
    private static Pen2 az;
    private static Pen2 aA;
    private static Pen2 aB;
    private static Pen2 aC;
    private static Pen2 aD;
    private static Pen2 aE;
    /**
     * Declared before aF, yet filled by aC(), while aF just below belongs to aD(); this pair is
     * declared in the opposite order to its accessors.
     */
    private static Pen2 aG;
    private static Pen2 aF;
    private static Pen2 aH;
    private static Pen2 aI;
    private static Pen2 aJ;
    private static Pen2 aK;
    private static Pen2 aL;
    private static Pen2 aM;
    private static Pen2 aN;
    private static Pen2 aO;
    private static Pen2 aP;
    private static Pen2 aQ;
    private static Pen2 aR;
    private static Pen2 aS;
    private static Pen2 aT;
    private static Pen2 aU;
    private static Pen2 aV;
    private static Pen2 aW;
    private static Pen2 aX;
    private static Pen2 aY;
    private static Pen2 aZ;
    /**
     * Filled by aX(); the slots ba through bz are filled by the accessors aX() through bw().
     */
    private static Pen2 ba;
    private static Pen2 bb;
    private static Pen2 bc;
    private static Pen2 bd;
    private static Pen2 be;
    private static Pen2 bf;
    private static Pen2 bg;
    private static Pen2 bh;
    private static Pen2 bi;
    private static Pen2 bj;
    private static Pen2 bk;
    private static Pen2 bl;
    private static Pen2 bm;
    private static Pen2 bn;
    private static Pen2 bo;
    private static Pen2 bp;
    private static Pen2 bq;
    private static Pen2 br;
    private static Pen2 bs;
    private static Pen2 bt;
    private static Pen2 bu;
    private static Pen2 bv;
    private static Pen2 bw;
    private static Pen2 bx;
    private static Pen2 by;
    private static Pen2 bz;
    /**
     * Filled by bx(); from here the uppercase b-slots continue up to bN.
     */
    private static Pen2 bA;
    private static Pen2 bB;
    private static Pen2 bC;
    private static Pen2 bD;
    private static Pen2 bE;
    private static Pen2 bF;
    private static Pen2 bG;
    private static Pen2 bH;
    private static Pen2 bI;
    private static Pen2 bJ;
    private static Pen2 bK;
    private static Pen2 bL;
    private static Pen2 bM;
    /**
     * Final slot, filled by bK(), the last accessor; the class declares 141 slots and 141
     * accessors, and each slot is written by exactly one accessor.
     */
    private static Pen2 bN;

    /**
     * Private and empty, so the class cannot be instantiated; all state lives in the static slots
     * above, which every caller shares.
     */
    private SharedOptions()
    {
    }

    /**
     * Gives the shared pen for Color2.r(). On the first call d is null, so a Pen2 is built, locked
     * and stored; on the second call d is set, the branch is skipped and the same object comes
     * back, so a() == a() is true.
     */
    public static Pen2 a()
    {
        // A null field means the pen has not been built yet; nothing in this class sets d back to
        // null, so once the assignment below succeeds this branch is skipped from then on.
        if (SharedOptions.d == null)
        {
            // d receives the pen only after the constructor returns, so if Color2.r() or new Pen2
            // throws, d stays null and the next call makes a fresh attempt.
            SharedOptions.d = new Pen2(Color2.r());
            // Cleared before the return, so even the very first caller gets the pen already
            // flagged as not mutable, the same as every later caller.
            SharedOptions.d.mutable = false;
        }
        // The stored instance itself is returned, not a new one, so every caller of a() holds the
        // same object.
        return SharedOptions.d;
    }

    /**
     * Builds on demand from Color2.s() and keeps the result in e, one letter on from the r/d
     * pairing used by a().
     */
    public static Pen2 b()
    {
        if (SharedOptions.e == null)
        {
            SharedOptions.e = new Pen2(Color2.s());
            SharedOptions.e.mutable = false;
        }
        return SharedOptions.e;
    }

    /**
     * Pairs slot f with Color2.t(); calling a() or b() does not create this pen, because each
     * accessor reads and writes only its own slot.
     */
    public static Pen2 c()
    {
        if (SharedOptions.f == null)
        {
            SharedOptions.f = new Pen2(Color2.t());
            SharedOptions.f.mutable = false;
        }
        return SharedOptions.f;
    }

    /**
     * The static method d() and the static field d are different members: d() reads and writes
     * field g, while field d belongs to a().
     */
    public static Pen2 d()
    {
        if (SharedOptions.g == null)
        {
            SharedOptions.g = new Pen2(Color2.u());
            SharedOptions.g.mutable = false;
        }
        return SharedOptions.g;
    }

    /**
     * Uses Color2.v() and slot h; calling e() leaves field e, which serves b(), untouched.
     */
    public static Pen2 e()
    {
        if (SharedOptions.h == null)
        {
            SharedOptions.h = new Pen2(Color2.v());
            SharedOptions.h.mutable = false;
        }
        return SharedOptions.h;
    }

    /**
     * Returns the pen stored in i, creating it from Color2.w() only while i is still null.
     */
    public static Pen2 f()
    {
        if (SharedOptions.i == null)
        {
            SharedOptions.i = new Pen2(Color2.w());
            SharedOptions.i.mutable = false;
        }
        return SharedOptions.i;
    }

    /**
     * Called twice, the first g() allocates one Pen2 for Color2.x() and stores it in j; the second
     * allocates nothing and returns j.
     */
    public static Pen2 g()
    {
        if (SharedOptions.j == null)
        {
            SharedOptions.j = new Pen2(Color2.x());
            SharedOptions.j.mutable = false;
        }
        return SharedOptions.j;
    }

    /**
     * Slot k, built from Color2.y(); the mutable flag is written once, at creation, and is not
     * touched again on later calls.
     */
    public static Pen2 h()
    {
        if (SharedOptions.k == null)
        {
            SharedOptions.k = new Pen2(Color2.y());
            SharedOptions.k.mutable = false;
        }
        return SharedOptions.k;
    }

    /**
     * Lazily fills l from Color2.z(); from the next accessor, j(), the Color2 names switch to
     * uppercase.
     */
    public static Pen2 i()
    {
        if (SharedOptions.l == null)
        {
            SharedOptions.l = new Pen2(Color2.z());
            SharedOptions.l.mutable = false;
        }
        return SharedOptions.l;
    }

    /**
     * First accessor to call an uppercase Color2 name, A(), while its own slot m is still
     * lowercase.
     */
    public static Pen2 j()
    {
        if (SharedOptions.m == null)
        {
            SharedOptions.m = new Pen2(Color2.A());
            SharedOptions.m.mutable = false;
        }
        return SharedOptions.m;
    }

    /**
     * Slot n from Color2.B(); like every accessor here it takes no arguments, so the color it
     * returns is fixed by the method chosen.
     */
    public static Pen2 k()
    {
        if (SharedOptions.n == null)
        {
            SharedOptions.n = new Pen2(Color2.B());
            SharedOptions.n.mutable = false;
        }
        return SharedOptions.n;
    }

    /**
     * Fills field o from Color2.C(); the method o() is unrelated to field o and fills r instead.
     */
    public static Pen2 l()
    {
        if (SharedOptions.o == null)
        {
            SharedOptions.o = new Pen2(Color2.C());
            SharedOptions.o.mutable = false;
        }
        return SharedOptions.o;
    }

    public static Pen2 m()
    {
        if (SharedOptions.p == null)
        {
            SharedOptions.p = new Pen2(Color2.D());
            SharedOptions.p.mutable = false;
        }
        return SharedOptions.p;
    }

    /**
     * Slot q, Color2.E(); the method q() by contrast owns slot t.
     */
    public static Pen2 n()
    {
        if (SharedOptions.q == null)
        {
            SharedOptions.q = new Pen2(Color2.E());
            SharedOptions.q.mutable = false;
        }
        return SharedOptions.q;
    }

    public static Pen2 o()
    {
        if (SharedOptions.r == null)
        {
            SharedOptions.r = new Pen2(Color2.F());
            SharedOptions.r.mutable = false;
        }
        return SharedOptions.r;
    }

    /**
     * Caches the Color2.G() pen in s; no other accessor reads or writes this slot.
     */
    public static Pen2 p()
    {
        if (SharedOptions.s == null)
        {
            SharedOptions.s = new Pen2(Color2.G());
            SharedOptions.s.mutable = false;
        }
        return SharedOptions.s;
    }

    public static Pen2 q()
    {
        if (SharedOptions.t == null)
        {
            SharedOptions.t = new Pen2(Color2.H());
            SharedOptions.t.mutable = false;
        }
        return SharedOptions.t;
    }

    /**
     * Returns slot u, built from Color2.I(); the Color2.r() factory feeds a(), not this r().
     */
    public static Pen2 r()
    {
        if (SharedOptions.u == null)
        {
            SharedOptions.u = new Pen2(Color2.I());
            SharedOptions.u.mutable = false;
        }
        return SharedOptions.u;
    }

    public static Pen2 s()
    {
        if (SharedOptions.v == null)
        {
            SharedOptions.v = new Pen2(Color2.J());
            SharedOptions.v.mutable = false;
        }
        return SharedOptions.v;
    }

    /**
     * Creates slot w from Color2.K() on first use and returns that object on every later call.
     */
    public static Pen2 t()
    {
        if (SharedOptions.w == null)
        {
            SharedOptions.w = new Pen2(Color2.K());
            SharedOptions.w.mutable = false;
        }
        return SharedOptions.w;
    }

    public static Pen2 u()
    {
        if (SharedOptions.x == null)
        {
            SharedOptions.x = new Pen2(Color2.L());
            SharedOptions.x.mutable = false;
        }
        return SharedOptions.x;
    }

    public static Pen2 v()
    {
        if (SharedOptions.y == null)
        {
            SharedOptions.y = new Pen2(Color2.M());
            SharedOptions.y.mutable = false;
        }
        return SharedOptions.y;
    }

    /**
     * Last lowercase accessor to fill a lowercase slot, z, using Color2.N().
     */
    public static Pen2 w()
    {
        if (SharedOptions.z == null)
        {
            SharedOptions.z = new Pen2(Color2.N());
            SharedOptions.z.mutable = false;
        }
        return SharedOptions.z;
    }

    /**
     * Fills uppercase slot A from Color2.O(); from here to z() the lowercase accessors write
     * uppercase slots.
     */
    public static Pen2 x()
    {
        if (SharedOptions.A == null)
        {
            SharedOptions.A = new Pen2(Color2.O());
            SharedOptions.A.mutable = false;
        }
        return SharedOptions.A;
    }

    public static Pen2 y()
    {
        if (SharedOptions.B == null)
        {
            SharedOptions.B = new Pen2(Color2.P());
            SharedOptions.B.mutable = false;
        }
        return SharedOptions.B;
    }

    /**
     * Last lowercase accessor; after its pairing of slot C with Color2.Q(), A() follows with slot
     * D and Color2.R().
     */
    public static Pen2 z()
    {
        if (SharedOptions.C == null)
        {
            SharedOptions.C = new Pen2(Color2.Q());
            SharedOptions.C.mutable = false;
        }
        return SharedOptions.C;
    }

    /**
     * First uppercase accessor, filling D from Color2.R(); the three-letter gap between accessor
     * and slot is kept across the change of case.
     */
    public static Pen2 A()
    {
        if (SharedOptions.D == null)
        {
            SharedOptions.D = new Pen2(Color2.R());
            SharedOptions.D.mutable = false;
        }
        return SharedOptions.D;
    }

    public static Pen2 B()
    {
        if (SharedOptions.E == null)
        {
            SharedOptions.E = new Pen2(Color2.S());
            SharedOptions.E.mutable = false;
        }
        return SharedOptions.E;
    }

    public static Pen2 C()
    {
        if (SharedOptions.F == null)
        {
            SharedOptions.F = new Pen2(Color2.T());
            SharedOptions.F.mutable = false;
        }
        return SharedOptions.F;
    }

    /**
     * Slot G from Color2.U(); a failed first construction leaves G null, so D() retries on the
     * next call.
     */
    public static Pen2 D()
    {
        if (SharedOptions.G == null)
        {
            SharedOptions.G = new Pen2(Color2.U());
            SharedOptions.G.mutable = false;
        }
        return SharedOptions.G;
    }

    public static Pen2 E()
    {
        if (SharedOptions.H == null)
        {
            SharedOptions.H = new Pen2(Color2.V());
            SharedOptions.H.mutable = false;
        }
        return SharedOptions.H;
    }

    public static Pen2 F()
    {
        if (SharedOptions.I == null)
        {
            SharedOptions.I = new Pen2(Color2.W());
            SharedOptions.I.mutable = false;
        }
        return SharedOptions.I;
    }

    public static Pen2 G()
    {
        if (SharedOptions.J == null)
        {
            SharedOptions.J = new Pen2(Color2.X());
            SharedOptions.J.mutable = false;
        }
        return SharedOptions.J;
    }

    public static Pen2 H()
    {
        if (SharedOptions.K == null)
        {
            SharedOptions.K = new Pen2(Color2.Y());
            SharedOptions.K.mutable = false;
        }
        return SharedOptions.K;
    }

    /**
     * Fills L from Color2.Z(); from J() on, the Color2 names in this run have two letters.
     */
    public static Pen2 I()
    {
        if (SharedOptions.L == null)
        {
            SharedOptions.L = new Pen2(Color2.Z());
            SharedOptions.L.mutable = false;
        }
        return SharedOptions.L;
    }

    /**
     * Slot M takes Color2.aa(), keeping Color2 names 17 places ahead of accessor names in the
     * sequence a..z, A..Z, aa..: J sits at place 35, aa at 52, and 52 - 35 = 17, the same gap as
     * between a and r.
     */
    public static Pen2 J()
    {
        if (SharedOptions.M == null)
        {
            SharedOptions.M = new Pen2(Color2.aa());
            SharedOptions.M.mutable = false;
        }
        return SharedOptions.M;
    }

    public static Pen2 K()
    {
        if (SharedOptions.N == null)
        {
            SharedOptions.N = new Pen2(Color2.ab());
            SharedOptions.N.mutable = false;
        }
        return SharedOptions.N;
    }

    /**
     * Creates slot O from Color2.ac() when O is still null, then returns the stored object.
     */
    public static Pen2 L()
    {
        if (SharedOptions.O == null)
        {
            SharedOptions.O = new Pen2(Color2.ac());
            SharedOptions.O.mutable = false;
        }
        return SharedOptions.O;
    }

    public static Pen2 M()
    {
        if (SharedOptions.P == null)
        {
            SharedOptions.P = new Pen2(Color2.ad());
            SharedOptions.P.mutable = false;
        }
        return SharedOptions.P;
    }

    /**
     * Slot Q, Color2.ae(); since the field itself is returned, every N() caller holds the same
     * object.
     */
    public static Pen2 N()
    {
        if (SharedOptions.Q == null)
        {
            SharedOptions.Q = new Pen2(Color2.ae());
            SharedOptions.Q.mutable = false;
        }
        return SharedOptions.Q;
    }

    public static Pen2 O()
    {
        if (SharedOptions.R == null)
        {
            SharedOptions.R = new Pen2(Color2.af());
            SharedOptions.R.mutable = false;
        }
        return SharedOptions.R;
    }

    public static Pen2 P()
    {
        if (SharedOptions.S == null)
        {
            SharedOptions.S = new Pen2(Color2.ag());
            SharedOptions.S.mutable = false;
        }
        return SharedOptions.S;
    }

    /**
     * Fills T; Color2.ah() is called only while T is null, so once T is set no later call reaches
     * it.
     */
    public static Pen2 Q()
    {
        if (SharedOptions.T == null)
        {
            SharedOptions.T = new Pen2(Color2.ah());
            SharedOptions.T.mutable = false;
        }
        return SharedOptions.T;
    }

    public static Pen2 R()
    {
        if (SharedOptions.U == null)
        {
            SharedOptions.U = new Pen2(Color2.ai());
            SharedOptions.U.mutable = false;
        }
        return SharedOptions.U;
    }

    public static Pen2 S()
    {
        if (SharedOptions.V == null)
        {
            SharedOptions.V = new Pen2(Color2.aj());
            SharedOptions.V.mutable = false;
        }
        return SharedOptions.V;
    }

    public static Pen2 T()
    {
        if (SharedOptions.W == null)
        {
            SharedOptions.W = new Pen2(Color2.ak());
            SharedOptions.W.mutable = false;
        }
        return SharedOptions.W;
    }

    /**
     * Slot X from Color2.al(); field X belongs here, while the method X() fills slot aa.
     */
    public static Pen2 U()
    {
        if (SharedOptions.X == null)
        {
            SharedOptions.X = new Pen2(Color2.al());
            SharedOptions.X.mutable = false;
        }
        return SharedOptions.X;
    }

    public static Pen2 V()
    {
        if (SharedOptions.Y == null)
        {
            SharedOptions.Y = new Pen2(Color2.am());
            SharedOptions.Y.mutable = false;
        }
        return SharedOptions.Y;
    }

    public static Pen2 W()
    {
        if (SharedOptions.Z == null)
        {
            SharedOptions.Z = new Pen2(Color2.an());
            SharedOptions.Z.mutable = false;
        }
        return SharedOptions.Z;
    }

    /**
     * First accessor whose slot has a two-letter name, aa, built from Color2.ao().
     */
    public static Pen2 X()
    {
        if (SharedOptions.aa == null)
        {
            SharedOptions.aa = new Pen2(Color2.ao());
            SharedOptions.aa.mutable = false;
        }
        return SharedOptions.aa;
    }

    public static Pen2 Y()
    {
        if (SharedOptions.ab == null)
        {
            SharedOptions.ab = new Pen2(Color2.ap());
            SharedOptions.ab.mutable = false;
        }
        return SharedOptions.ab;
    }

    /**
     * Fills ac from Color2.aq(); the next accessor, aa(), fills ad, so the method aa() and the
     * slot aa have different owners.
     */
    public static Pen2 Z()
    {
        if (SharedOptions.ac == null)
        {
            SharedOptions.ac = new Pen2(Color2.aq());
            SharedOptions.ac.mutable = false;
        }
        return SharedOptions.ac;
    }

    /**
     * Reads and writes slot ad; slot aa belongs to X(), not to this method.
     */
    public static Pen2 aa()
    {
        if (SharedOptions.ad == null)
        {
            SharedOptions.ad = new Pen2(Color2.ar());
            SharedOptions.ad.mutable = false;
        }
        return SharedOptions.ad;
    }

    public static Pen2 ab()
    {
        if (SharedOptions.ae == null)
        {
            SharedOptions.ae = new Pen2(Color2.as());
            SharedOptions.ae.mutable = false;
        }
        return SharedOptions.ae;
    }

    public static Pen2 ac()
    {
        if (SharedOptions.af == null)
        {
            SharedOptions.af = new Pen2(Color2.at());
            SharedOptions.af.mutable = false;
        }
        return SharedOptions.af;
    }

    /**
     * Slot ag from Color2.au(), created only on the first call that finds ag null.
     */
    public static Pen2 ad()
    {
        if (SharedOptions.ag == null)
        {
            SharedOptions.ag = new Pen2(Color2.au());
            SharedOptions.ag.mutable = false;
        }
        return SharedOptions.ag;
    }

    public static Pen2 ae()
    {
        if (SharedOptions.ah == null)
        {
            SharedOptions.ah = new Pen2(Color2.av());
            SharedOptions.ah.mutable = false;
        }
        return SharedOptions.ah;
    }

    public static Pen2 af()
    {
        if (SharedOptions.ai == null)
        {
            SharedOptions.ai = new Pen2(Color2.aw());
            SharedOptions.ai.mutable = false;
        }
        return SharedOptions.ai;
    }

    public static Pen2 ag()
    {
        if (SharedOptions.aj == null)
        {
            SharedOptions.aj = new Pen2(Color2.ax());
            SharedOptions.aj.mutable = false;
        }
        return SharedOptions.aj;
    }

    public static Pen2 ah()
    {
        if (SharedOptions.ak == null)
        {
            SharedOptions.ak = new Pen2(Color2.ay());
            SharedOptions.ak.mutable = false;
        }
        return SharedOptions.ak;
    }

    /**
     * Slot al built from Color2.az(); the next accessor moves on to Color2.aA().
     */
    public static Pen2 ai()
    {
        if (SharedOptions.al == null)
        {
            SharedOptions.al = new Pen2(Color2.az());
            SharedOptions.al.mutable = false;
        }
        return SharedOptions.al;
    }

    /**
     * Slot am, first to take a Color2 name with an uppercase second letter, aA().
     */
    public static Pen2 aj()
    {
        if (SharedOptions.am == null)
        {
            SharedOptions.am = new Pen2(Color2.aA());
            SharedOptions.am.mutable = false;
        }
        return SharedOptions.am;
    }

    public static Pen2 ak()
    {
        if (SharedOptions.an == null)
        {
            SharedOptions.an = new Pen2(Color2.aB());
            SharedOptions.an.mutable = false;
        }
        return SharedOptions.an;
    }

    public static Pen2 al()
    {
        if (SharedOptions.ao == null)
        {
            SharedOptions.ao = new Pen2(Color2.aC());
            SharedOptions.ao.mutable = false;
        }
        return SharedOptions.ao;
    }

    public static Pen2 am()
    {
        if (SharedOptions.ap == null)
        {
            SharedOptions.ap = new Pen2(Color2.aD());
            SharedOptions.ap.mutable = false;
        }
        return SharedOptions.ap;
    }

    public static Pen2 an()
    {
        if (SharedOptions.aq == null)
        {
            SharedOptions.aq = new Pen2(Color2.aE());
            SharedOptions.aq.mutable = false;
        }
        return SharedOptions.aq;
    }

    /**
     * Fills ar with Color2.aF(); the Color2 run then continues with aH() in ap() and aG() in aq().
     */
    public static Pen2 ao()
    {
        if (SharedOptions.ar == null)
        {
            SharedOptions.ar = new Pen2(Color2.aF());
            SharedOptions.ar.mutable = false;
        }
        return SharedOptions.ar;
    }

    /**
     * Takes Color2.aH() into slot as; aG() is not used here but by aq() right after.
     */
    public static Pen2 ap()
    {
        if (SharedOptions.as == null)
        {
            SharedOptions.as = new Pen2(Color2.aH());
            SharedOptions.as.mutable = false;
        }
        return SharedOptions.as;
    }

    /**
     * Takes Color2.aG() into slot at, so for these two neighbouring accessors the Color2 names run
     * opposite to accessor order; ar() resumes the run with aI().
     */
    public static Pen2 aq()
    {
        if (SharedOptions.at == null)
        {
            SharedOptions.at = new Pen2(Color2.aG());
            SharedOptions.at.mutable = false;
        }
        return SharedOptions.at;
    }

    public static Pen2 ar()
    {
        if (SharedOptions.au == null)
        {
            SharedOptions.au = new Pen2(Color2.aI());
            SharedOptions.au.mutable = false;
        }
        return SharedOptions.au;
    }

    public static Pen2 as()
    {
        if (SharedOptions.av == null)
        {
            SharedOptions.av = new Pen2(Color2.aJ());
            SharedOptions.av.mutable = false;
        }
        return SharedOptions.av;
    }

    /**
     * Slot aw, Color2.aK(); once aw is set, later calls skip both the constructor and the flag
     * write.
     */
    public static Pen2 at()
    {
        if (SharedOptions.aw == null)
        {
            SharedOptions.aw = new Pen2(Color2.aK());
            SharedOptions.aw.mutable = false;
        }
        return SharedOptions.aw;
    }

    public static Pen2 au()
    {
        if (SharedOptions.ax == null)
        {
            SharedOptions.ax = new Pen2(Color2.aL());
            SharedOptions.ax.mutable = false;
        }
        return SharedOptions.ax;
    }

    public static Pen2 av()
    {
        if (SharedOptions.ay == null)
        {
            SharedOptions.ay = new Pen2(Color2.aM());
            SharedOptions.ay.mutable = false;
        }
        return SharedOptions.ay;
    }

    public static Pen2 aw()
    {
        if (SharedOptions.az == null)
        {
            SharedOptions.az = new Pen2(Color2.aN());
            SharedOptions.az.mutable = false;
        }
        return SharedOptions.az;
    }

    /**
     * Fills aA from Color2.aO(); field aA and the method aA() are unrelated, and aA() fills aD.
     */
    public static Pen2 ax()
    {
        if (SharedOptions.aA == null)
        {
            SharedOptions.aA = new Pen2(Color2.aO());
            SharedOptions.aA.mutable = false;
        }
        return SharedOptions.aA;
    }

    public static Pen2 ay()
    {
        if (SharedOptions.aB == null)
        {
            SharedOptions.aB = new Pen2(Color2.aP());
            SharedOptions.aB.mutable = false;
        }
        return SharedOptions.aB;
    }

    public static Pen2 az()
    {
        if (SharedOptions.aC == null)
        {
            SharedOptions.aC = new Pen2(Color2.aQ());
            SharedOptions.aC.mutable = false;
        }
        return SharedOptions.aC;
    }

    /**
     * Slot aD from Color2.aR(); the regular three-letter shift holds here.
     */
    public static Pen2 aA()
    {
        if (SharedOptions.aD == null)
        {
            SharedOptions.aD = new Pen2(Color2.aR());
            SharedOptions.aD.mutable = false;
        }
        return SharedOptions.aD;
    }

    public static Pen2 aB()
    {
        if (SharedOptions.aE == null)
        {
            SharedOptions.aE = new Pen2(Color2.aS());
            SharedOptions.aE.mutable = false;
        }
        return SharedOptions.aE;
    }

    /**
     * Fills slot aG, not aF, from Color2.aT(); aF is filled by aD(), so this one pair breaks the
     * regular three-letter shift.
     */
    public static Pen2 aC()
    {
        if (SharedOptions.aG == null)
        {
            SharedOptions.aG = new Pen2(Color2.aT());
            SharedOptions.aG.mutable = false;
        }
        return SharedOptions.aG;
    }

    /**
     * Fills slot aF from Color2.aU(); together with aC() both slots of the pair are covered, each
     * by one accessor.
     */
    public static Pen2 aD()
    {
        if (SharedOptions.aF == null)
        {
            SharedOptions.aF = new Pen2(Color2.aU());
            SharedOptions.aF.mutable = false;
        }
        return SharedOptions.aF;
    }

    /**
     * Returns to the regular shift: slot aH, built from Color2.aV().
     */
    public static Pen2 aE()
    {
        if (SharedOptions.aH == null)
        {
            SharedOptions.aH = new Pen2(Color2.aV());
            SharedOptions.aH.mutable = false;
        }
        return SharedOptions.aH;
    }

    public static Pen2 aF()
    {
        if (SharedOptions.aI == null)
        {
            SharedOptions.aI = new Pen2(Color2.aW());
            SharedOptions.aI.mutable = false;
        }
        return SharedOptions.aI;
    }

    public static Pen2 aG()
    {
        if (SharedOptions.aJ == null)
        {
            SharedOptions.aJ = new Pen2(Color2.aX());
            SharedOptions.aJ.mutable = false;
        }
        return SharedOptions.aJ;
    }

    public static Pen2 aH()
    {
        if (SharedOptions.aK == null)
        {
            SharedOptions.aK = new Pen2(Color2.aY());
            SharedOptions.aK.mutable = false;
        }
        return SharedOptions.aK;
    }

    public static Pen2 aI()
    {
        if (SharedOptions.aL == null)
        {
            SharedOptions.aL = new Pen2(Color2.aZ());
            SharedOptions.aL.mutable = false;
        }
        return SharedOptions.aL;
    }

    /**
     * Slot aM, first to take a Color2 name beginning with b, ba().
     */
    public static Pen2 aJ()
    {
        if (SharedOptions.aM == null)
        {
            SharedOptions.aM = new Pen2(Color2.ba());
            SharedOptions.aM.mutable = false;
        }
        return SharedOptions.aM;
    }

    public static Pen2 aK()
    {
        if (SharedOptions.aN == null)
        {
            SharedOptions.aN = new Pen2(Color2.bb());
            SharedOptions.aN.mutable = false;
        }
        return SharedOptions.aN;
    }

    public static Pen2 aL()
    {
        if (SharedOptions.aO == null)
        {
            SharedOptions.aO = new Pen2(Color2.bc());
            SharedOptions.aO.mutable = false;
        }
        return SharedOptions.aO;
    }

    public static Pen2 aM()
    {
        if (SharedOptions.aP == null)
        {
            SharedOptions.aP = new Pen2(Color2.bd());
            SharedOptions.aP.mutable = false;
        }
        return SharedOptions.aP;
    }

    public static Pen2 aN()
    {
        if (SharedOptions.aQ == null)
        {
            SharedOptions.aQ = new Pen2(Color2.be());
            SharedOptions.aQ.mutable = false;
        }
        return SharedOptions.aQ;
    }

    /**
     * Slot aR from Color2.bf(); creation happens on the first call and the stored object serves
     * every later call.
     */
    public static Pen2 aO()
    {
        if (SharedOptions.aR == null)
        {
            SharedOptions.aR = new Pen2(Color2.bf());
            SharedOptions.aR.mutable = false;
        }
        return SharedOptions.aR;
    }

    public static Pen2 aP()
    {
        if (SharedOptions.aS == null)
        {
            SharedOptions.aS = new Pen2(Color2.bg());
            SharedOptions.aS.mutable = false;
        }
        return SharedOptions.aS;
    }

    public static Pen2 aQ()
    {
        if (SharedOptions.aT == null)
        {
            SharedOptions.aT = new Pen2(Color2.bh());
            SharedOptions.aT.mutable = false;
        }
        return SharedOptions.aT;
    }

    public static Pen2 aR()
    {
        if (SharedOptions.aU == null)
        {
            SharedOptions.aU = new Pen2(Color2.bi());
            SharedOptions.aU.mutable = false;
        }
        return SharedOptions.aU;
    }

    public static Pen2 aS()
    {
        if (SharedOptions.aV == null)
        {
            SharedOptions.aV = new Pen2(Color2.bj());
            SharedOptions.aV.mutable = false;
        }
        return SharedOptions.aV;
    }

    public static Pen2 aT()
    {
        if (SharedOptions.aW == null)
        {
            SharedOptions.aW = new Pen2(Color2.bk());
            SharedOptions.aW.mutable = false;
        }
        return SharedOptions.aW;
    }

    public static Pen2 aU()
    {
        if (SharedOptions.aX == null)
        {
            SharedOptions.aX = new Pen2(Color2.bl());
            SharedOptions.aX.mutable = false;
        }
        return SharedOptions.aX;
    }

    public static Pen2 aV()
    {
        if (SharedOptions.aY == null)
        {
            SharedOptions.aY = new Pen2(Color2.bm());
            SharedOptions.aY.mutable = false;
        }
        return SharedOptions.aY;
    }

    public static Pen2 aW()
    {
        if (SharedOptions.aZ == null)
        {
            SharedOptions.aZ = new Pen2(Color2.bn());
            SharedOptions.aZ.mutable = false;
        }
        return SharedOptions.aZ;
    }

    /**
     * First accessor to fill a b-slot, ba, using Color2.bo().
     */
    public static Pen2 aX()
    {
        if (SharedOptions.ba == null)
        {
            SharedOptions.ba = new Pen2(Color2.bo());
            SharedOptions.ba.mutable = false;
        }
        return SharedOptions.ba;
    }

    public static Pen2 aY()
    {
        if (SharedOptions.bb == null)
        {
            SharedOptions.bb = new Pen2(Color2.bp());
            SharedOptions.bb.mutable = false;
        }
        return SharedOptions.bb;
    }

    public static Pen2 aZ()
    {
        if (SharedOptions.bc == null)
        {
            SharedOptions.bc = new Pen2(Color2.bq());
            SharedOptions.bc.mutable = false;
        }
        return SharedOptions.bc;
    }

    /**
     * Fills bd from Color2.br(); slot ba belongs to aX(), not to this method.
     */
    public static Pen2 ba()
    {
        if (SharedOptions.bd == null)
        {
            SharedOptions.bd = new Pen2(Color2.br());
            SharedOptions.bd.mutable = false;
        }
        return SharedOptions.bd;
    }

    public static Pen2 bb()
    {
        if (SharedOptions.be == null)
        {
            SharedOptions.be = new Pen2(Color2.bs());
            SharedOptions.be.mutable = false;
        }
        return SharedOptions.be;
    }

    public static Pen2 bc()
    {
        if (SharedOptions.bf == null)
        {
            SharedOptions.bf = new Pen2(Color2.bt());
            SharedOptions.bf.mutable = false;
        }
        return SharedOptions.bf;
    }

    public static Pen2 bd()
    {
        if (SharedOptions.bg == null)
        {
            SharedOptions.bg = new Pen2(Color2.bu());
            SharedOptions.bg.mutable = false;
        }
        return SharedOptions.bg;
    }

    public static Pen2 be()
    {
        if (SharedOptions.bh == null)
        {
            SharedOptions.bh = new Pen2(Color2.bv());
            SharedOptions.bh.mutable = false;
        }
        return SharedOptions.bh;
    }

    /**
     * Slot bi from Color2.bw(), built lazily and locked before it is first returned.
     */
    public static Pen2 bf()
    {
        if (SharedOptions.bi == null)
        {
            SharedOptions.bi = new Pen2(Color2.bw());
            SharedOptions.bi.mutable = false;
        }
        return SharedOptions.bi;
    }

    public static Pen2 bg()
    {
        if (SharedOptions.bj == null)
        {
            SharedOptions.bj = new Pen2(Color2.bx());
            SharedOptions.bj.mutable = false;
        }
        return SharedOptions.bj;
    }

    public static Pen2 bh()
    {
        if (SharedOptions.bk == null)
        {
            SharedOptions.bk = new Pen2(Color2.by());
            SharedOptions.bk.mutable = false;
        }
        return SharedOptions.bk;
    }

    public static Pen2 bi()
    {
        if (SharedOptions.bl == null)
        {
            SharedOptions.bl = new Pen2(Color2.bz());
            SharedOptions.bl.mutable = false;
        }
        return SharedOptions.bl;
    }

    public static Pen2 bj()
    {
        if (SharedOptions.bm == null)
        {
            SharedOptions.bm = new Pen2(Color2.bA());
            SharedOptions.bm.mutable = false;
        }
        return SharedOptions.bm;
    }

    public static Pen2 bk()
    {
        if (SharedOptions.bn == null)
        {
            SharedOptions.bn = new Pen2(Color2.bB());
            SharedOptions.bn.mutable = false;
        }
        return SharedOptions.bn;
    }

    /**
     * Slot bo from Color2.bC(); the method bo() fills br instead.
     */
    public static Pen2 bl()
    {
        if (SharedOptions.bo == null)
        {
            SharedOptions.bo = new Pen2(Color2.bC());
            SharedOptions.bo.mutable = false;
        }
        return SharedOptions.bo;
    }

    public static Pen2 bm()
    {
        if (SharedOptions.bp == null)
        {
            SharedOptions.bp = new Pen2(Color2.bD());
            SharedOptions.bp.mutable = false;
        }
        return SharedOptions.bp;
    }

    public static Pen2 bn()
    {
        if (SharedOptions.bq == null)
        {
            SharedOptions.bq = new Pen2(Color2.bE());
            SharedOptions.bq.mutable = false;
        }
        return SharedOptions.bq;
    }

    public static Pen2 bo()
    {
        if (SharedOptions.br == null)
        {
            SharedOptions.br = new Pen2(Color2.bF());
            SharedOptions.br.mutable = false;
        }
        return SharedOptions.br;
    }

    public static Pen2 bp()
    {
        if (SharedOptions.bs == null)
        {
            SharedOptions.bs = new Pen2(Color2.bG());
            SharedOptions.bs.mutable = false;
        }
        return SharedOptions.bs;
    }

    public static Pen2 bq()
    {
        if (SharedOptions.bt == null)
        {
            SharedOptions.bt = new Pen2(Color2.bH());
            SharedOptions.bt.mutable = false;
        }
        return SharedOptions.bt;
    }

    public static Pen2 br()
    {
        if (SharedOptions.bu == null)
        {
            SharedOptions.bu = new Pen2(Color2.bI());
            SharedOptions.bu.mutable = false;
        }
        return SharedOptions.bu;
    }

    public static Pen2 bs()
    {
        if (SharedOptions.bv == null)
        {
            SharedOptions.bv = new Pen2(Color2.bJ());
            SharedOptions.bv.mutable = false;
        }
        return SharedOptions.bv;
    }

    public static Pen2 bt()
    {
        if (SharedOptions.bw == null)
        {
            SharedOptions.bw = new Pen2(Color2.bK());
            SharedOptions.bw.mutable = false;
        }
        return SharedOptions.bw;
    }

    public static Pen2 bu()
    {
        if (SharedOptions.bx == null)
        {
            SharedOptions.bx = new Pen2(Color2.bL());
            SharedOptions.bx.mutable = false;
        }
        return SharedOptions.bx;
    }

    public static Pen2 bv()
    {
        if (SharedOptions.by == null)
        {
            SharedOptions.by = new Pen2(Color2.bM());
            SharedOptions.by.mutable = false;
        }
        return SharedOptions.by;
    }

    public static Pen2 bw()
    {
        if (SharedOptions.bz == null)
        {
            SharedOptions.bz = new Pen2(Color2.bN());
            SharedOptions.bz.mutable = false;
        }
        return SharedOptions.bz;
    }

    /**
     * Fills slot bA from Color2.bO(); the uppercase b-slots from here on are filled by bx()
     * through bK().
     */
    public static Pen2 bx()
    {
        if (SharedOptions.bA == null)
        {
            SharedOptions.bA = new Pen2(Color2.bO());
            SharedOptions.bA.mutable = false;
        }
        return SharedOptions.bA;
    }

    public static Pen2 by()
    {
        if (SharedOptions.bB == null)
        {
            SharedOptions.bB = new Pen2(Color2.bP());
            SharedOptions.bB.mutable = false;
        }
        return SharedOptions.bB;
    }

    public static Pen2 bz()
    {
        if (SharedOptions.bC == null)
        {
            SharedOptions.bC = new Pen2(Color2.bQ());
            SharedOptions.bC.mutable = false;
        }
        return SharedOptions.bC;
    }

    public static Pen2 bA()
    {
        if (SharedOptions.bD == null)
        {
            SharedOptions.bD = new Pen2(Color2.bR());
            SharedOptions.bD.mutable = false;
        }
        return SharedOptions.bD;
    }

    public static Pen2 bB()
    {
        if (SharedOptions.bE == null)
        {
            SharedOptions.bE = new Pen2(Color2.bS());
            SharedOptions.bE.mutable = false;
        }
        return SharedOptions.bE;
    }

    /**
     * Slot bF from Color2.bT(); the next accessor does not continue this Color2 run with bU() but
     * uses q().
     */
    public static Pen2 bC()
    {
        if (SharedOptions.bF == null)
        {
            SharedOptions.bF = new Pen2(Color2.bT());
            SharedOptions.bF.mutable = false;
        }
        return SharedOptions.bF;
    }

    /**
     * Builds slot bG from Color2.q(), outside the run its neighbours use: bC() takes bT() and bE()
     * takes bU().
     */
    public static Pen2 bD()
    {
        if (SharedOptions.bG == null)
        {
            // Apart from r() through z() in the first accessors, q() is the only single lowercase
            // Color2 name called in this class.
            SharedOptions.bG = new Pen2(Color2.q());
            SharedOptions.bG.mutable = false;
        }
        return SharedOptions.bG;
    }

    /**
     * Picks the Color2 run up again at bU(), one past the bT() used by bC(), and stores the pen in
     * bH.
     */
    public static Pen2 bE()
    {
        if (SharedOptions.bH == null)
        {
            SharedOptions.bH = new Pen2(Color2.bU());
            SharedOptions.bH.mutable = false;
        }
        return SharedOptions.bH;
    }

    public static Pen2 bF()
    {
        if (SharedOptions.bI == null)
        {
            SharedOptions.bI = new Pen2(Color2.bV());
            SharedOptions.bI.mutable = false;
        }
        return SharedOptions.bI;
    }

    public static Pen2 bG()
    {
        if (SharedOptions.bJ == null)
        {
            SharedOptions.bJ = new Pen2(Color2.bW());
            SharedOptions.bJ.mutable = false;
        }
        return SharedOptions.bJ;
    }

    public static Pen2 bH()
    {
        if (SharedOptions.bK == null)
        {
            SharedOptions.bK = new Pen2(Color2.bX());
            SharedOptions.bK.mutable = false;
        }
        return SharedOptions.bK;
    }

    public static Pen2 bI()
    {
        if (SharedOptions.bL == null)
        {
            SharedOptions.bL = new Pen2(Color2.bY());
            SharedOptions.bL.mutable = false;
        }
        return SharedOptions.bL;
    }

    public static Pen2 bJ()
    {
        if (SharedOptions.bM == null)
        {
            SharedOptions.bM = new Pen2(Color2.bZ());
            SharedOptions.bM.mutable = false;
        }
        return SharedOptions.bM;
    }

    /**
     * Last accessor: slot bN with Color2.ca(), the only Color2 name beginning with c called here.
     */
    public static Pen2 bK()
    {
        if (SharedOptions.bN == null)
        {
            SharedOptions.bN = new Pen2(Color2.ca());
            SharedOptions.bN.mutable = false;
        }
        // Returns the single cached bN instance; like every slot here it is never cleared, so the
        // pen lives as long as the class.
        return SharedOptions.bN;
    }
}
