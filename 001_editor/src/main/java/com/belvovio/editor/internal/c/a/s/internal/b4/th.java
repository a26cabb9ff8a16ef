/*
 * Covers the ruby-position property. v6 hands back a table built once in the static block, pairing
 * before, after, inter-character and inline with ky.w9 values. dz returns the value registered for
 * "before", ut returns true, and parsing comes from eb unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.b4;

import com.belvovio.editor.internal.c.a.s.internal.converters2.xb;
import com.belvovio.editor.internal.c.a.s.internal.gradient.eb;
import com.belvovio.editor.internal.css.internal.values.ky;
import com.belvovio.editor.internal.css.internal.values.po;

public class th extends eb {
    private static final xb<po> w9_4;
    
    static {
        w9_4 = new xb<po>();
        w9_4.w9("before", ky.w9.ox);
        w9_4.w9("after", ky.w9.cq);
        w9_4.w9("inter-character", ky.w9.dx);
        w9_4.w9("inline", ky.w9.in);
    }

    @Override
    public String w9() {
        return "ruby-position";
    }

    @Override
    public int ky() {
        return 227;
    }

    @Override
    public boolean ut() {
        return true;
    }

    @Override
    public po dz() {
        return ky.w9.ox;
    }

    @Override
    public xb<po> v6() {
        return w9_4;
    }
}
