/*
 * Acts as a node whose layout is handed to a vr.me that is created on first use. w9(bf, int) binds
 * that object to this node and runs its x6. With p6 set, the whole pass goes to the vr.me;
 * otherwise the node emits one gm item linked to it. kx sets mp through v6(true) when it registers
 * the node, and removes the node only when o7() reports ix as true.
 */
package com.belvovio.editor.internal.c.a.s.internal.e0;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.bf;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ok;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ya;

public class kq extends com.belvovio.editor.internal.c.a.s.internal.vr.dz implements hk {
    private com.belvovio.editor.internal.c.a.s.internal.ya.ng ng;
    private com.belvovio.editor.internal.c.a.s.internal.vr.me it = null;
    private boolean mp = false;
    private boolean ix = false;

    public final boolean o7() {
        return ix;
    }

    public final void dz(boolean value) {
        ix = value;
    }

    public final boolean pn() {
        return mp;
    }

    public final void v6(boolean value) {
        mp = value;
    }

    public com.belvovio.editor.internal.c.a.s.internal.vr.yn q0;

    public final com.belvovio.editor.internal.c.a.s.internal.vr.me vt() {
        return it;
    }

    private com.belvovio.editor.internal.c.a.s.internal.pn.ky kq;

    public final com.belvovio.editor.internal.c.a.s.internal.pn.ky mq() {
        return this.kq;
    }

    @Override
    public void ky(com.belvovio.editor.internal.c.a.s.internal.pn.ky layoutItem) {
        if (p6) {
            eb().ky(layoutItem);
        }
        kq = layoutItem;
    }

    public kq(com.belvovio.editor.internal.c.a.s.internal.ya.ng context) {
        super(context);
        this.ng = context;
    }

    private vt kx = null;

    @Override
    public void x6() {
        if (it == null) {
            it = new com.belvovio.editor.internal.c.a.s.internal.vr.me(ng);
        }
    }

    public com.belvovio.editor.internal.c.a.s.internal.vr.h2 b4 = null;
    private boolean x6 = false;
    private boolean p6 = false;

    public final void po(boolean value) {
        p6 = value;
    }

    @Override
    public List<com.belvovio.editor.internal.c.a.s.internal.j3.po> w9(bf flags, int offset) {
        x6();
        it.w9(this);
        it.x6();

        // The finally block calls ut(true) even when the delegated call throws.
        if (p6) {
            try {
                return it.w9(flags, offset);
            } finally {
                ut(true);
            }
        }
        // x6 is private and stays false in this class, so each pass builds an n9 for this node and
        // appends the node to its xb() list when that list exists.
        if (!x6) {
            com.belvovio.editor.internal.c.a.s.internal.vr.n9 ectx = new com.belvovio.editor.internal.c.a.s.internal.vr.n9(this);

            List _nodeBoxes = ectx.xb();
            if (_nodeBoxes != null) {
                _nodeBoxes.addItem(this);
            }
        }

        List res = new List<>();
        ya inlines = new com.belvovio.editor.internal.c.a.s.internal.vr.mq();
        // The gm placeholder gets 0, null, null and true. w9(it) links it to the vr.me, and the
        // public q0 keeps it reachable.
        this.q0 = new gm(0, null, null, true);
        ((gm) this.q0).w9(it);
        inlines.addItem(this.q0);
        res.addItem(inlines);
        ut(true);

        return res;
    }

    @Override
    public final List<com.belvovio.editor.internal.c.a.s.internal.j3.po> w9(
            List<com.belvovio.editor.internal.c.a.s.internal.j3.po> data) {
        // Each hk operation from here on is a pass-through or a no-op: lists come back unchanged,
        // the lookup and the three-argument variant give null, and both checks give false.
        return data;
    }

    @Override
    public final List<com.belvovio.editor.internal.c.a.s.internal.j3.po> ky(
            List<com.belvovio.editor.internal.c.a.s.internal.j3.po> list, int offset) {
        return list;
    }

    @Override
    public final String v6(ok position) {
        return null;
    }

    @Override
    public final void w9(ok position, p6 cursor) {
    }

    @Override
    public final boolean ky(List<com.belvovio.editor.internal.c.a.s.internal.j3.po> pageMapping) {
        return false;
    }

    @Override
    public final boolean ut(List<com.belvovio.editor.internal.c.a.s.internal.j3.po> pageMapping, int offset) {
        return false;
    }

    @Override
    public final List<com.belvovio.editor.internal.c.a.s.internal.j3.po> w9(
            List<com.belvovio.editor.internal.c.a.s.internal.j3.po> input, int defaultLineWidth,
            int flags) {
        return null;
    }
}
