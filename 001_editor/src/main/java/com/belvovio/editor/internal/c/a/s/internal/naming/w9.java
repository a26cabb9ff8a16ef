/*
 * Builds a static table from integer record type numbers to handler objects of the base type ky
 * and answers lookups by type number. The table is filled once in a static initializer when the
 * class is loaded, and only read after that. Every lookup for a given type returns the same
 * handler instance. A type absent from the table yields null rather than an exception, so callers
 * must check the result before invoking the handler's w9(record, context, device).
 */
package com.belvovio.editor.internal.c.a.s.internal.naming;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.operations.handlers.a9;
import com.belvovio.editor.internal.operations.handlers.aa;
import com.belvovio.editor.internal.operations.handlers.am;
import com.belvovio.editor.internal.operations.handlers.b3;
import com.belvovio.editor.internal.operations.handlers.b4;
import com.belvovio.editor.internal.operations.handlers.bf;
import com.belvovio.editor.internal.operations.handlers.c9;
import com.belvovio.editor.internal.operations.handlers.cc;
import com.belvovio.editor.internal.operations.handlers.dz;
import com.belvovio.editor.internal.operations.handlers.e0;
import com.belvovio.editor.internal.operations.handlers.eb;
import com.belvovio.editor.internal.operations.handlers.ej;
import com.belvovio.editor.internal.operations.handlers.eu;
import com.belvovio.editor.internal.operations.handlers.fo;
import com.belvovio.editor.internal.operations.handlers.gg;
import com.belvovio.editor.internal.operations.handlers.gi;
import com.belvovio.editor.internal.operations.handlers.gk;
import com.belvovio.editor.internal.operations.handlers.gm;
import com.belvovio.editor.internal.operations.handlers.h2;
import com.belvovio.editor.internal.operations.handlers.hk;
import com.belvovio.editor.internal.operations.handlers.hp;
import com.belvovio.editor.internal.operations.handlers.hs;
import com.belvovio.editor.internal.operations.handlers.it;
import com.belvovio.editor.internal.operations.handlers.ix;
import com.belvovio.editor.internal.operations.handlers.j3;
import com.belvovio.editor.internal.operations.handlers.jt;
import com.belvovio.editor.internal.operations.handlers.kq;
import com.belvovio.editor.internal.operations.handlers.kx;
import com.belvovio.editor.internal.operations.handlers.me;
import com.belvovio.editor.internal.operations.handlers.mp;
import com.belvovio.editor.internal.operations.handlers.mq;
import com.belvovio.editor.internal.operations.handlers.n9;
import com.belvovio.editor.internal.operations.handlers.ng;
import com.belvovio.editor.internal.operations.handlers.nq;
import com.belvovio.editor.internal.operations.handlers.nv;
import com.belvovio.editor.internal.operations.handlers.ny;
import com.belvovio.editor.internal.operations.handlers.o7;
import com.belvovio.editor.internal.operations.handlers.ok;
import com.belvovio.editor.internal.operations.handlers.ou;
import com.belvovio.editor.internal.operations.handlers.p5;
import com.belvovio.editor.internal.operations.handlers.p6;
import com.belvovio.editor.internal.operations.handlers.pn;
import com.belvovio.editor.internal.operations.handlers.po;
import com.belvovio.editor.internal.operations.handlers.pt;
import com.belvovio.editor.internal.operations.handlers.pz;
import com.belvovio.editor.internal.operations.handlers.q0;
import com.belvovio.editor.internal.operations.handlers.qf;
import com.belvovio.editor.internal.operations.handlers.rv;
import com.belvovio.editor.internal.operations.handlers.s0;
import com.belvovio.editor.internal.operations.handlers.sz;
import com.belvovio.editor.internal.operations.handlers.tm;
import com.belvovio.editor.internal.operations.handlers.ut;
import com.belvovio.editor.internal.operations.handlers.v3;
import com.belvovio.editor.internal.operations.handlers.v6;
import com.belvovio.editor.internal.operations.handlers.vr;
import com.belvovio.editor.internal.operations.handlers.vs;
import com.belvovio.editor.internal.operations.handlers.vt;
import com.belvovio.editor.internal.operations.handlers.w1;
import com.belvovio.editor.internal.operations.handlers.wm;
import com.belvovio.editor.internal.operations.handlers.x6;
import com.belvovio.editor.internal.operations.handlers.x7;
import com.belvovio.editor.internal.operations.handlers.xb;
import com.belvovio.editor.internal.operations.handlers.xt;
import com.belvovio.editor.internal.operations.handlers.ya;
import com.belvovio.editor.internal.operations.handlers.yn;
import com.belvovio.editor.internal.operations.handlers.zd;
import com.belvovio.editor.internal.operations.handlers.zp;
import com.belvovio.editor.internal.operations.handlers.zy;

/**
 * Maps record type numbers to their handlers.
 *
 */
public class w9
{

    /**
     * Shared by all callers and written only by the static block below, so each type number maps
     * to exactly one handler instance that is reused for every record of that type.
     */
    private static final Dictionary<Integer, ky> w9 = new Dictionary<>();

    /**
     * Runs once when the class is first loaded, before any lookup can see the table; the 70
     * registrations all use distinct type numbers, so no entry replaces an earlier one.
     */
    static
    {
        // init handlers
        w9.addItem(2338, new ut());
        w9.addItem(2368, new it());
        w9.addItem(2881, new ix());
        w9.addItem(3379, new e0());
        w9.addItem(2851, new sz());
        w9.addItem(3907, new aa());
        // Type 0 is an ordinary key here, so a lookup for 0 returns this handler instead of null.
        w9.addItem(0, new kx());
        // Fully qualified because this handler comes from the n3 package and its simple name would
        // clash with the base class ky of this package.
        w9.addItem(2071, new com.belvovio.editor.internal.c.a.s.internal.n3.ky());
        w9.addItem(2096, new dz());
        w9.addItem(1048, new kq());
        w9.addItem(1352, new me());
        w9.addItem(2610, new c9());
        w9.addItem(552, new n9());
        w9.addItem(1049, new zy());
        w9.addItem(1065, new wm());
        w9.addItem(298, new gg());
        w9.addItem(531, new j3());
        w9.addItem(299, new vt());
        w9.addItem(1565, new mq());
        w9.addItem(2074, new zp());
        w9.addItem(805, new yn());
        w9.addItem(804, new zd());
        w9.addItem(1336, new gi());
        w9.addItem(1051, new w1());
        w9.addItem(1564, new ya());
        w9.addItem(1055, new ny());
        w9.addItem(1313, new v3());
        w9.addItem(764, new v6());
        w9.addItem(763, new po());
        w9.addItem(247, new eb());
        w9.addItem(505, new xb());
        w9.addItem(762, new q0());
        w9.addItem(1791, new b4());
        w9.addItem(496, new ng());
        w9.addItem(322, new mp());
        w9.addItem(300, new eu());
        w9.addItem(301, new jt());
        w9.addItem(564, new gk());
        // Fully qualified for the same reason: its simple name w9 is also the name of this
        // registry class.
        w9.addItem(1078, new com.belvovio.editor.internal.c.a.s.internal.n3.w9());
        w9.addItem(1045, new p6());
        w9.addItem(1046, new hk());
        w9.addItem(532, new gm());
        w9.addItem(544, new h2());
        w9.addItem(529, new o7());
        w9.addItem(527, new pn());
        // Entries are not in numeric order; since every key is distinct, the order of registration
        // has no effect on lookups.
        w9.addItem(53, new ou());
        w9.addItem(313, new rv());
        w9.addItem(295, new nq());
        w9.addItem(30, new hs());
        w9.addItem(1042, new bf());
        w9.addItem(1040, new tm());
        w9.addItem(513, new cc());
        w9.addItem(258, new vr());
        w9.addItem(329, new s0());
        w9.addItem(259, new fo());
        w9.addItem(561, new xt());
        w9.addItem(55, new qf());
        w9.addItem(262, new ok());
        w9.addItem(261, new ej());
        w9.addItem(260, new am());
        w9.addItem(263, new hp());
        w9.addItem(302, new vs());
        w9.addItem(264, new x7());
        w9.addItem(521, new b3());
        w9.addItem(522, new nv());
        w9.addItem(526, new pz());
        w9.addItem(525, new p5());
        w9.addItem(524, new pt());
        w9.addItem(523, new a9());
        w9.addItem(1574, new x6());
    }

    /**
     * Returns the handler registered for the given type number, or null for any type number that
     * was never registered.
     */
    public static ky w9(int type)
    {
        // Starts as null so that an unknown type falls through to the return without throwing.
        ky res = null;
        // Checking containsKey first means get_Item is only called for a registered key; for
        // example, type 1 has no entry, so the check fails and null is returned, while 2338 yields
        // the ut handler.
        if (w9.containsKey(type))
        {
            res = w9.get_Item(type);
        }
        // Callers must test for null before dispatching to the handler's w9(record, context,
        // device).
        return res;
    }
}
