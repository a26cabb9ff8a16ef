/*
 * Lays out an element of a ya.q0 owner that holds one character. x6 must run first: it sets ng,
 * q0_3, b4 and x6 from the owner and builds the character's text run. w9(bf, int) then emits the
 * first items and creates kx_2. Cursor visits through w9(ok, p6) can set kx_2.ut and kq_2, and the
 * list-taking w9 rebuilds the items from kx_2.
 */
package com.belvovio.editor.internal.c.a.s.internal.e0;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.a9;
import com.belvovio.editor.internal.c.a.s.internal.layout5.bf;
import com.belvovio.editor.internal.c.a.s.internal.layout5.eu;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ok;
import com.belvovio.editor.internal.c.a.s.internal.layout5.rv;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ya;

public class it extends o7 {
    /**
     * Its eb() chooses between one gm item and the gm, rv, ou, gm sequence in both item builders.
     */
    private com.belvovio.editor.internal.c.a.s.internal.hp.po q0_3;
    /**
     * Computed in x6 from the owner's w1() and ng, and used only as the first argument of the
     * trailing rv item.
     */
    private int b4;
    private com.belvovio.editor.internal.c.a.s.internal.jt.dz ng;
    private com.belvovio.editor.internal.c.a.s.internal.eu.q0 x6 = null;

    public it(com.belvovio.editor.internal.c.a.s.internal.ya.q0 owner) {
        super(owner);
    }

    @Override
    public void x6() {
        com.belvovio.editor.internal.c.a.s.internal.ya.q0 elem = (com.belvovio.editor.internal.c.a.s.internal.ya.q0) this.ut_3;

        ng = com.belvovio.editor.internal.c.a.s.internal.jt.q0.w9(elem, this);
        q0_3 = com.belvovio.editor.internal.c.a.s.internal.hp.xb.w9(elem.eu()).dz();
        b4 = elem.w1().ky(ng);
        this.x6 = elem.yn();

        w9(this.x6);

        com.belvovio.editor.internal.c.a.s.internal.vt.kq textRun = w9(elem);
        textRun.it(ng.v6());

        w9(textRun);
    }

    /**
     * When vs.ky.eb accepts the character, it is added directly unless vs.ky.ut also accepts it,
     * which leaves the run without the character. Otherwise the kern is wrapped in an array only
     * if it is not negative: 3 gives {3}, and -1 gives null.
     */
    private com.belvovio.editor.internal.c.a.s.internal.vt.kq w9(com.belvovio.editor.internal.c.a.s.internal.ya.q0 owner) {
        com.belvovio.editor.internal.c.a.s.internal.vt.kq run = new com.belvovio.editor.internal.c.a.s.internal.vt.kq();
        char ch = owner.rv();
        int cw = ng.ky(ch);
        int nextChar = 0;

        int kern = owner.vt();

        if (com.belvovio.editor.internal.c.a.s.internal.vs.ky.eb(ch)) {
            if (!com.belvovio.editor.internal.c.a.s.internal.vs.ky.ut(ch)) {
                run.w9(ch, cw, com.belvovio.editor.internal.c.a.s.internal.vs.ky.po(ch), nextChar, kern);
            }
        } else {
            int[] kernsArray = null;
            if (kern >= 0) {
                kernsArray = new int[]{kern};
            }

            run.w9(com.belvovio.editor.internal.c.a.s.internal.e0.kq.p6(ch), cw, null, kernsArray, (int[][]) null, nextChar);
        }

        a9.w9(run, owner.o7());
        a9.w9(run, owner.jt());
        a9.w9(run, owner.gk());

        return run;
    }

    @Override
    public List<com.belvovio.editor.internal.c.a.s.internal.j3.po> w9(bf flags, int offset) {
        // A null result from ky(flags) gives no items: ut(true) is still called before null is
        // returned.
        it = ky(flags);

        ya inlines = new com.belvovio.editor.internal.c.a.s.internal.vr.mq();
        if (it == null) {
            ut(true);
            return null;
        }

        com.belvovio.editor.internal.c.a.s.internal.ya.q0 owner = (com.belvovio.editor.internal.c.a.s.internal.ya.q0) this.ut_3;

        com.belvovio.editor.internal.c.a.s.internal.hp.po elemSpacing = com.belvovio.editor.internal.c.a.s.internal.hp.po.w9(it.ky());
        it.ut(ng.v6() -
                ng.po());

        a9.w9(it, ng);
        it.w9(7, owner.nq().ds());

        ix = new ut(ng,
                ng.q0(), owner.ya(), owner.hs(), owner.bf(), owner.tm(), flags.hk());

        dz(inlines);

        // kx_2 starts with w9 at 0 and ut false, and the list-taking w9 later reads both.
        kx_2 = new o7.w9((short) 0, elemSpacing, false, ix);

        if (q0_3.eb()) {
            inlines.addItem(
                    new gm(kx_2.ky.ky(), kx_2.dz, this.w9(new eu(this, 0)), false));
        } else {
            inlines.addItem(
                    new gm(kx_2.ky.ky(), kx_2.dz, this.w9(new eu(this, 0)), false));
            inlines.addItem(new rv(0, 1000, false, new eu(this, -1), true));
            inlines.addItem(new com.belvovio.editor.internal.c.a.s.internal.vr.ou(0, 0, 0, new eu(this, -1), true));
            inlines.addItem(new gm(0, null, this.w9(new eu(this, -1)), true));
        }

        this.ut(inlines);

        List res = new List<>();
        res.addItem(inlines);

        ut(true);

        return res;
    }

    @Override
    public String v6(ok position) {
        // The position is ignored, and this.it must be a vt.kq or the cast fails.
        return ((com.belvovio.editor.internal.c.a.s.internal.vt.kq) this.it).pn();
    }

    @Override
    public void w9(ok position, p6 cursor) {
        // The first visit only moves the cursor to 1. A visit that finds the cursor already at 1
        // sets kx_2.ut and kq_2, and ky(List) returns kq_2.
        if (cursor.w9() == 1) {
            kx_2.ut = true;
            kq_2 = true;
        }
        cursor.w9(1);
    }

    @Override
    public boolean ky(List<com.belvovio.editor.internal.c.a.s.internal.j3.po> pageMapping) {
        ut(false);
        return kq_2;
    }

    @Override
    public List<com.belvovio.editor.internal.c.a.s.internal.j3.po> w9(
            List<com.belvovio.editor.internal.c.a.s.internal.j3.po> list, int offset) {
        List res = null;

        if (zy()) {
            return null;
        }

        res = new List<>();

        this.dz(res);

        // When q0_3.eb() is true or kx_2.w9 is zero, there is one full-width gm. Otherwise the
        // first gm is shortened by kx_2.w9 times q0_3.ky(): 600, 2 and 40 give 520, and the ou
        // item gets q0_3.v6(kx_2.w9).
        if (q0_3.eb() || kx_2.w9 == 0) {
            res.addItem(new gm(kx_2.ky.ky(), kx_2.dz, this.w9(new eu(this, 0)), false));
            // In both branches, the rv item with b4 and 50 is added only after a repeat cursor
            // visit has set kx_2.ut.
            if (kx_2.ut) {
                res.addItem(new rv(b4, 50, true, new eu(this, -1), false));
            }
        } else {
            res.addItem(new gm(kx_2.ky.ky() - kx_2.w9 * q0_3.ky(), kx_2.dz,
                    this.w9(new eu(this, 0)), false));
            res.addItem(new rv(0, 1000, false, new eu(this, -1), true));
            res.addItem(new com.belvovio.editor.internal.c.a.s.internal.vr.ou(q0_3.v6(kx_2.w9), new eu(this,
                    -1), true));
            res.addItem(new gm(0, null, this.w9(new eu(this, -1)), true));

            if (kx_2.ut) {
                res.addItem(new rv(b4, 50, true, new eu(this, -1), false));
            }
        }

        ut(res);
        ut(true);

        return res;
    }
}
