/*
 * Builds one registry array of handler objects, all typed as it.c9 and drawn from the b4 package
 * and the imported css.properties2 classes, and hands that same array to any caller through w9().
 * No per-instance state exists: every j3 object reads the one static array, so all instances see
 * the same handlers in the same order. The single initializer fixes each handler's index, so
 * adding, removing or moving an entry shifts the positions of the entries after it. Each handler
 * is built with its no-argument constructor during static initialization, so a failing constructor
 * surfaces when j3 is first used.
 */
package com.belvovio.editor.internal.c.a.s.internal.eb;

import com.belvovio.editor.internal.css.properties2.a8;
import com.belvovio.editor.internal.css.properties2.a9;
import com.belvovio.editor.internal.css.properties2.aa;
import com.belvovio.editor.internal.css.properties2.ah;
import com.belvovio.editor.internal.css.properties2.am;
import com.belvovio.editor.internal.css.properties2.ao;
import com.belvovio.editor.internal.css.properties2.au;
import com.belvovio.editor.internal.css.properties2.av;
import com.belvovio.editor.internal.css.properties2.ax;
import com.belvovio.editor.internal.css.properties2.az;
import com.belvovio.editor.internal.css.properties2.b0;
import com.belvovio.editor.internal.css.properties2.b3;
import com.belvovio.editor.internal.css.properties2.be;
import com.belvovio.editor.internal.css.properties2.bf;
import com.belvovio.editor.internal.css.properties2.bx;
import com.belvovio.editor.internal.css.properties2.bz;
import com.belvovio.editor.internal.css.properties2.cc;
import com.belvovio.editor.internal.css.properties2.cd;
import com.belvovio.editor.internal.css.properties2.cf;
import com.belvovio.editor.internal.css.properties2.cg;
import com.belvovio.editor.internal.css.properties2.ck;
import com.belvovio.editor.internal.css.properties2.cp;
import com.belvovio.editor.internal.css.properties2.d3;
import com.belvovio.editor.internal.css.properties2.d4;
import com.belvovio.editor.internal.css.properties2.d6;
import com.belvovio.editor.internal.css.properties2.d7;
import com.belvovio.editor.internal.css.properties2.dg;
import com.belvovio.editor.internal.css.properties2.ds;
import com.belvovio.editor.internal.css.properties2.e0;
import com.belvovio.editor.internal.css.properties2.e2;
import com.belvovio.editor.internal.css.properties2.e5;
import com.belvovio.editor.internal.css.properties2.e8;
import com.belvovio.editor.internal.css.properties2.eg;
import com.belvovio.editor.internal.css.properties2.ej;
import com.belvovio.editor.internal.css.properties2.ep;
import com.belvovio.editor.internal.css.properties2.er;
import com.belvovio.editor.internal.css.properties2.eu;
import com.belvovio.editor.internal.css.properties2.ew;
import com.belvovio.editor.internal.css.properties2.ex;
import com.belvovio.editor.internal.css.properties2.f9;
import com.belvovio.editor.internal.css.properties2.ff;
import com.belvovio.editor.internal.css.properties2.fk;
import com.belvovio.editor.internal.css.properties2.fl;
import com.belvovio.editor.internal.css.properties2.fo;
import com.belvovio.editor.internal.css.properties2.gb;
import com.belvovio.editor.internal.css.properties2.ge;
import com.belvovio.editor.internal.css.properties2.gi;
import com.belvovio.editor.internal.css.properties2.gk;
import com.belvovio.editor.internal.css.properties2.gl;
import com.belvovio.editor.internal.css.properties2.gp;
import com.belvovio.editor.internal.css.properties2.gq;
import com.belvovio.editor.internal.css.properties2.gs;
import com.belvovio.editor.internal.css.properties2.gu;
import com.belvovio.editor.internal.css.properties2.gx;
import com.belvovio.editor.internal.css.properties2.gz;
import com.belvovio.editor.internal.css.properties2.h1;
import com.belvovio.editor.internal.css.properties2.h9;
import com.belvovio.editor.internal.css.properties2.hh;
import com.belvovio.editor.internal.css.properties2.hl;
import com.belvovio.editor.internal.css.properties2.ho;
import com.belvovio.editor.internal.css.properties2.hp;
import com.belvovio.editor.internal.css.properties2.hs;
import com.belvovio.editor.internal.css.properties2.i0;
import com.belvovio.editor.internal.css.properties2.i8;
import com.belvovio.editor.internal.css.properties2.ia;
import com.belvovio.editor.internal.css.properties2.ih;
import com.belvovio.editor.internal.css.properties2.im;
import com.belvovio.editor.internal.css.properties2.in;
import com.belvovio.editor.internal.css.properties2.io;
import com.belvovio.editor.internal.css.properties2.j0;
import com.belvovio.editor.internal.css.properties2.j9;
import com.belvovio.editor.internal.css.properties2.jb;
import com.belvovio.editor.internal.css.properties2.je;
import com.belvovio.editor.internal.css.properties2.jm;
import com.belvovio.editor.internal.css.properties2.js;
import com.belvovio.editor.internal.css.properties2.jt;
import com.belvovio.editor.internal.css.properties2.ju;
import com.belvovio.editor.internal.css.properties2.jx;
import com.belvovio.editor.internal.css.properties2.jy;
import com.belvovio.editor.internal.css.properties2.ka;
import com.belvovio.editor.internal.css.properties2.kg;
import com.belvovio.editor.internal.css.properties2.km;
import com.belvovio.editor.internal.css.properties2.kn;
import com.belvovio.editor.internal.css.properties2.kt;
import com.belvovio.editor.internal.css.properties2.l3;
import com.belvovio.editor.internal.css.properties2.l7;
import com.belvovio.editor.internal.css.properties2.la;
import com.belvovio.editor.internal.css.properties2.lf;
import com.belvovio.editor.internal.css.properties2.lh;
import com.belvovio.editor.internal.css.properties2.li;
import com.belvovio.editor.internal.css.properties2.lp;
import com.belvovio.editor.internal.css.properties2.lu;
import com.belvovio.editor.internal.css.properties2.lv;
import com.belvovio.editor.internal.css.properties2.m6;
import com.belvovio.editor.internal.css.properties2.m9;
import com.belvovio.editor.internal.css.properties2.mq;
import com.belvovio.editor.internal.css.properties2.mr;
import com.belvovio.editor.internal.css.properties2.mv;
import com.belvovio.editor.internal.css.properties2.n2;
import com.belvovio.editor.internal.css.properties2.n3;
import com.belvovio.editor.internal.css.properties2.nb;
import com.belvovio.editor.internal.css.properties2.nq;
import com.belvovio.editor.internal.css.properties2.nv;
import com.belvovio.editor.internal.css.properties2.ny;
import com.belvovio.editor.internal.css.properties2.o3;
import com.belvovio.editor.internal.css.properties2.o4;
import com.belvovio.editor.internal.css.properties2.ok;
import com.belvovio.editor.internal.css.properties2.om;
import com.belvovio.editor.internal.css.properties2.oo;
import com.belvovio.editor.internal.css.properties2.op;
import com.belvovio.editor.internal.css.properties2.oq;
import com.belvovio.editor.internal.css.properties2.os;
import com.belvovio.editor.internal.css.properties2.ou;
import com.belvovio.editor.internal.css.properties2.oz;
import com.belvovio.editor.internal.css.properties2.p1;
import com.belvovio.editor.internal.css.properties2.p3;
import com.belvovio.editor.internal.css.properties2.p5;
import com.belvovio.editor.internal.css.properties2.pb;
import com.belvovio.editor.internal.css.properties2.ph;
import com.belvovio.editor.internal.css.properties2.pm;
import com.belvovio.editor.internal.css.properties2.pt;
import com.belvovio.editor.internal.css.properties2.pz;
import com.belvovio.editor.internal.css.properties2.qd;
import com.belvovio.editor.internal.css.properties2.qf;
import com.belvovio.editor.internal.css.properties2.ql;
import com.belvovio.editor.internal.css.properties2.qn;
import com.belvovio.editor.internal.css.properties2.qx;
import com.belvovio.editor.internal.css.properties2.r3;
import com.belvovio.editor.internal.css.properties2.rn;
import com.belvovio.editor.internal.css.properties2.rp;
import com.belvovio.editor.internal.css.properties2.rt;
import com.belvovio.editor.internal.css.properties2.ru;
import com.belvovio.editor.internal.css.properties2.rv;
import com.belvovio.editor.internal.css.properties2.rx;
import com.belvovio.editor.internal.css.properties2.rz;
import com.belvovio.editor.internal.css.properties2.s0;
import com.belvovio.editor.internal.css.properties2.s6;
import com.belvovio.editor.internal.css.properties2.sk;
import com.belvovio.editor.internal.css.properties2.so;
import com.belvovio.editor.internal.css.properties2.sz;
import com.belvovio.editor.internal.css.properties2.t8;
import com.belvovio.editor.internal.css.properties2.tg;
import com.belvovio.editor.internal.css.properties2.th;
import com.belvovio.editor.internal.css.properties2.tm;
import com.belvovio.editor.internal.css.properties2.tr;
import com.belvovio.editor.internal.css.properties2.tv;
import com.belvovio.editor.internal.css.properties2.ty;
import com.belvovio.editor.internal.css.properties2.tz;
import com.belvovio.editor.internal.css.properties2.ub;
import com.belvovio.editor.internal.css.properties2.ud;
import com.belvovio.editor.internal.css.properties2.ux;
import com.belvovio.editor.internal.css.properties2.uy;
import com.belvovio.editor.internal.css.properties2.uz;
import com.belvovio.editor.internal.css.properties2.v3;
import com.belvovio.editor.internal.css.properties2.v4;
import com.belvovio.editor.internal.css.properties2.ve;
import com.belvovio.editor.internal.css.properties2.vr;
import com.belvovio.editor.internal.css.properties2.vs;
import com.belvovio.editor.internal.css.properties2.vt;
import com.belvovio.editor.internal.css.properties2.vy;
import com.belvovio.editor.internal.css.properties2.w1;
import com.belvovio.editor.internal.css.properties2.w2;
import com.belvovio.editor.internal.css.properties2.wa;
import com.belvovio.editor.internal.css.properties2.wh;
import com.belvovio.editor.internal.css.properties2.wo;
import com.belvovio.editor.internal.css.properties2.wu;
import com.belvovio.editor.internal.css.properties2.wx;
import com.belvovio.editor.internal.css.properties2.wz;
import com.belvovio.editor.internal.css.properties2.x1;
import com.belvovio.editor.internal.css.properties2.x2;
import com.belvovio.editor.internal.css.properties2.x7;
import com.belvovio.editor.internal.css.properties2.xd;
import com.belvovio.editor.internal.css.properties2.xp;
import com.belvovio.editor.internal.css.properties2.xt;
import com.belvovio.editor.internal.css.properties2.xu;
import com.belvovio.editor.internal.css.properties2.ya;
import com.belvovio.editor.internal.css.properties2.yb;
import com.belvovio.editor.internal.css.properties2.yf;
import com.belvovio.editor.internal.css.properties2.yj;
import com.belvovio.editor.internal.css.properties2.yn;
import com.belvovio.editor.internal.css.properties2.yr;
import com.belvovio.editor.internal.css.properties2.yt;
import com.belvovio.editor.internal.css.properties2.yw;
import com.belvovio.editor.internal.css.properties2.yx;
import com.belvovio.editor.internal.css.properties2.yy;
import com.belvovio.editor.internal.css.properties2.yz;
import com.belvovio.editor.internal.css.properties2.z7;
import com.belvovio.editor.internal.css.properties2.za;
import com.belvovio.editor.internal.css.properties2.zd;
import com.belvovio.editor.internal.css.properties2.zi;
import com.belvovio.editor.internal.css.properties2.zn;
import com.belvovio.editor.internal.css.properties2.zp;
import com.belvovio.editor.internal.css.properties2.zr;
import com.belvovio.editor.internal.css.properties2.zt;

/**
 * Declares no constructor, so the implicit public no-argument one applies. Because the array is
 * private and static and is only reached through an instance method, the first `new j3()` is what
 * triggers class initialization and builds every handler. Later instances cost one empty object
 * each and never rebuild or re-run any handler constructor.
 */
public class j3
{
    /**
     * Being static and final, one array exists per loaded j3 class, and the reference can never be
     * reassigned, though its elements can still be replaced. Java evaluates array initializer
     * elements left to right, so handlers are constructed in exactly the order written. If any
     * constructor throws, class initialization fails with ExceptionInInitializerError, and later
     * uses of j3 get NoClassDefFoundError. Every element must be assignable to it.c9 or the
     * initializer will not compile. The b4 entries for j3, kq, kx, w9, eb, o7 and wm must be
     * written with their full package path, because those simple names already mean this class or
     * classes in this eb package. Short names resolve through the css.properties2 imports, so a
     * new short-named entry needs an import that does not clash with these names.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.it.c9[] handlers = new com.belvovio.editor.internal.c.a.s.internal.it.c9[]{new com.belvovio.editor.internal.c.a.s.internal.b4.b4(), new com.belvovio.editor.internal.c.a.s.internal.b4.dz(), new com.belvovio.editor.internal.c.a.s.internal.b4.po(), new com.belvovio.editor.internal.c.a.s.internal.b4.q0(), new com.belvovio.editor.internal.c.a.s.internal.b4.ng(), new com.belvovio.editor.internal.c.a.s.internal.b4.eb(), new com.belvovio.editor.internal.c.a.s.internal.b4.v6(), new com.belvovio.editor.internal.c.a.s.internal.b4.it(), new com.belvovio.editor.internal.c.a.s.internal.b4.xb(), new com.belvovio.editor.internal.c.a.s.internal.b4.zy(), new com.belvovio.editor.internal.c.a.s.internal.b4.hk(), new com.belvovio.editor.internal.c.a.s.internal.b4.wm(), new mq(), new com.belvovio.editor.internal.c.a.s.internal.b4.n9(), new nq(), new gi(), new com.belvovio.editor.internal.c.a.s.internal.b4.ix(), new com.belvovio.editor.internal.c.a.s.internal.b4.h2(), new rv(), new tm(), new yn(), new com.belvovio.editor.internal.c.a.s.internal.b4.p6(), new com.belvovio.editor.internal.c.a.s.internal.b4.pn(), new jt(), new eu(), new ou(), new com.belvovio.editor.internal.c.a.s.internal.b4.me(), new vt(), new hs(), new zd(), new com.belvovio.editor.internal.c.a.s.internal.b4.kx(), new com.belvovio.editor.internal.c.a.s.internal.b4.o7(), new com.belvovio.editor.internal.c.a.s.internal.b4.c9(), new w1(), new com.belvovio.editor.internal.c.a.s.internal.b4.gg(), new ya(), new bf(), new com.belvovio.editor.internal.c.a.s.internal.b4.x6(), new com.belvovio.editor.internal.c.a.s.internal.b4.kq(), new zp(), new cc(), new com.belvovio.editor.internal.c.a.s.internal.b4.j3(), new com.belvovio.editor.internal.c.a.s.internal.b4.gm(), new m9(), new ax(), new gk(), new rz(), new ux(), new tg(), new li(), new xt(), new gx(), new bz(), new d3(), new pb(), new h1(), new ka(), new zn(), new tv(), new wo(), new yx(), new fk(), new hh(), new a8(), new mr(), new tz(), new oq(), new s6(), new xu(), new yy(), new p1(), new ub(), new qf(), new ph(), new ex(), new l3(), new e2(), new t8(), new om(), new uy(), new jx(), new dg(), new op(), new za(), new kn(), new nb(), new hl(), new au(), new ty(), new tr(), new j0(), new p3(), new wx(), new ao(), new rt(), new r3(), new e8(), new ve(), new m6(), new lp(), new oz(), new ep(), new b0(), new zr(), new f9(), new fo(), new ff(), new d4(), new ny(), new gu(), new v4(), new wa(), new d6(), new jm(), new ah(), new wz(), new az(), new pm(), new s0(), new vr(), new e0(), new p5(), new ej(), new am(), new ok(), new nv(), new pz(), new vs(), new hp(), new x7(), new b3(), new km(), new xd(), new gb(), new x1(), new yj(), new uz(), new cg(), new xp(), new lv(), new x2(), new eg(), new oo(), new wh(), new j9(), new rp(), new sk(), new os(), new ql(), new qx(), new im(), new rx(), new o4(), new w2(), new cf(), new kt(), new io(), new ho(), new n2(), new ew(), new pt(), new ck(), new a9(), new sz(), new aa(), new fl(), new ds(), new com.belvovio.editor.internal.c.a.s.internal.b4.w9(), new com.belvovio.editor.internal.c.a.s.internal.b4.mp(), new lf(), new av(), new cp(), new qn(), new com.belvovio.editor.internal.c.a.s.internal.b4.ky(), new er(), new yr(), new yt(), new ju(), new d7(), new cd(), new yb(), new i8(), new yw(), new yf(), new zi(), new e5(), new gl(), new vy(), new l7(), new lu(), new so(), new mv(), new zt(), new th(), new gq(), new com.belvovio.editor.internal.c.a.s.internal.b4.ut(), new yz(), new la(), new v3(), new bx(), new h9(), new ge(), new in(), new gs(), new be(), new ru(), new kg(), new lh(), new rn(), new gz(), new wu(), new qd(), new ih(), new n3(), new gp(), new ia(), new o3(), new z7(), new jy(), new i0(), new je(), new js(), new jb(), new ud()};

    /**
     * Returns the shared static array itself rather than a copy, so every call on any j3 instance
     * yields the identical reference. A caller that stores into an element changes the handler
     * every other caller sees. The array's length and order are exactly those of the initializer
     * above. Marked final, so subclasses cannot substitute a different array through this method.
     */
    public final com.belvovio.editor.internal.c.a.s.internal.it.c9[] w9()
    {
        // No lazy creation or null check is needed here, because class initialization finishes
        // filling the array before any instance method can run.
        return handlers;
    }
}
