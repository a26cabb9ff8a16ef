/*
 * Specializes w9 for ya.b4 owners: o7 wraps the owner's gk() value in a new vt.eb on each call.
 */
package com.belvovio.editor.internal.c.a.s.internal.e0;

public class ix extends com.belvovio.editor.internal.c.a.s.internal.e0.w9 {
    public ix(com.belvovio.editor.internal.c.a.s.internal.ya.b4 owner) {
        super(owner);
    }

    @Override
    protected com.belvovio.editor.internal.c.a.s.internal.pn.ky o7() {
        return new com.belvovio.editor.internal.c.a.s.internal.vt.eb(((com.belvovio.editor.internal.c.a.s.internal.ya.b4) ut_3).gk());
    }
}
