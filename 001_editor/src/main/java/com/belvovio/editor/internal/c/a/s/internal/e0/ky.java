/*
 * Base for laying out ya.ut owners that measure text with one font object, b4. x6 must run before
 * the helpers: it takes the first font the owner returns for its provider, so an empty array fails
 * there. The helpers decorate a text run and add up character widths using b4.
 */
package com.belvovio.editor.internal.c.a.s.internal.e0;

import com.belvovio.editor.internal.c.a.s.internal.layout5.a9;
import com.belvovio.editor.internal.c.a.s.internal.layout5.bf;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ok;

public abstract class ky extends o7 {
    protected com.belvovio.editor.internal.c.a.s.internal.ya.ut q0;
    protected com.belvovio.editor.internal.c.a.s.internal.jt.dz b4;
    protected boolean ng = false;

    public ky(com.belvovio.editor.internal.c.a.s.internal.ya.ut owner) {
        super(owner);
        this.q0 = owner;
    }

    @Override
    public void x6() {
        com.belvovio.editor.internal.c.a.s.internal.jt.eb provider = q0.n_().c_();
        com.belvovio.editor.internal.c.a.s.internal.jt.b4[] fonts = q0.ou().w9(provider);
        b4 = provider.w9(fonts[0], q0.ou().w9.ky(this), fonts[0].v6());
        w9(q0.eu());
    }

    @Override
    protected ut w9(bf flags) {
        return new ut(b4, q0.jt().dz(this).xb().ky(this), q0.ya(), q0.hs(), q0.bf(),
                q0.tm(), flags.hk());
    }

    /**
     * After the inherited step, unless ng is set, this.it is registered with wm() under the
     * owner's gk(), and it must be a pn.c9.
     */
    @Override
    public void w9(com.belvovio.editor.internal.c.a.s.internal.j3.mp<ok> position, bf flags) {
        super.w9(position, flags);
        if (!ng) {
            this.wm().w9(q0.gk(), (com.belvovio.editor.internal.c.a.s.internal.pn.c9) this.it);
        }
    }

    protected final void w9(com.belvovio.editor.internal.c.a.s.internal.vt.kq tr) {
        a9.w9(tr, q0.o7());
        tr.ut(b4.v6() -
                b4.po());
        tr.it(b4.v6());

        a9.w9(tr, b4);
        tr.w9(7, q0.w1().ds());

        a9.w9(tr, q0.nq());
        a9.w9(tr, q0.rv());
    }

    /**
     * Adds b4.ky for each character, and an empty string gives 0. If b4.ky gives 5 for 'a' and 7
     * for 'b', then "ab" gives 12.
     */
    protected final int w9(String text) {
        int cw = 0;
        for (int i1 = 0; i1 < text.length(); i1++) {
            cw += b4.ky(text.charAt(i1));
        }

        return cw;
    }

    protected final int o7() {
        return q0.vt();
    }
}
