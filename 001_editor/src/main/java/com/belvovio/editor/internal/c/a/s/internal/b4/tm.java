/*
 * Handles border-top-style with a ten-keyword table running from none to outset. It also overrides
 * the step that takes a style, resolver, element, declarations, value and flags, swapping one
 * special value for the "none" value before the inherited logic sees it.
 */
package com.belvovio.editor.internal.c.a.s.internal.b4;

import com.belvovio.editor.internal.c.a.s.internal.converters2.xb;
import com.belvovio.editor.internal.c.a.s.internal.counter.eb;
import com.belvovio.editor.internal.css.internal.types.kx;
import com.belvovio.editor.internal.css.internal.values.ky;
import com.belvovio.editor.internal.css.internal.values.n9;
import com.belvovio.editor.internal.css.internal.values.po;

public class tm extends com.belvovio.editor.internal.c.a.s.internal.it.eb {
    private static final xb<po> w9_4;
    
    static {
        w9_4 = new xb<po>();
        w9_4.w9("none", ky.w9.pn);
        w9_4.w9("hidden", ky.w9.gb);
        w9_4.w9("dotted", ky.w9.xd);
        w9_4.w9("dashed", ky.w9.tz);
        w9_4.w9("solid", ky.w9.mr);
        w9_4.w9("double", ky.w9.s6);
        w9_4.w9("groove", ky.w9.oq);
        w9_4.w9("ridge", ky.w9.fl);
        w9_4.w9("inset", ky.w9.zi);
        w9_4.w9("outset", ky.w9.gl);
    }

    @Override
    public String w9() {
        return "border-top-style";
    }

    @Override
    public int ky() {
        return 62;
    }

    @Override
    public boolean ut() {
        return false;
    }

    @Override
    public po dz() {
        return ky.w9.pn;
    }

    @Override
    public xb<po> v6() {
        return w9_4;
    }
    
	@Override
	public po w9(n9 style, eb resolver, String currentElement, kx currentDeclarations, po value, int flags) {
		// The test is by reference, so only the exact ky.w9.la instance is swapped; it becomes
		// ky.w9.pn, the same value as "none" and dz. Super is skipped on that path, so flags and
		// declarations have no effect there.
		if (value == ky.w9.la) {
			value = ky.w9.pn;
		} else {
	        value = super.w9(style, resolver, currentElement, currentDeclarations, value, flags);
		}
		
		return value;
	}
}
