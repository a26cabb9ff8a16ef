/*
 * Handles the position property with a table of four keywords: static, relative, absolute and
 * fixed, each paired with its own ky.w9 value. dz returns the same value as "static", ut returns
 * false, and all parsing is inherited from eb.
 */
package com.belvovio.editor.internal.c.a.s.internal.b4;

import com.belvovio.editor.internal.c.a.s.internal.converters2.xb;
import com.belvovio.editor.internal.c.a.s.internal.gradient.eb;
import com.belvovio.editor.internal.css.internal.values.ky;
import com.belvovio.editor.internal.css.internal.values.po;

public class tg extends eb {
	private static final xb<po> w9_4;
	
	static {
        w9_4 = new xb<po>();
        w9_4.w9("static", ky.w9.uz);
        w9_4.w9("relative", ky.w9.lv);
        w9_4.w9("absolute", ky.w9.cg);
        w9_4.w9("fixed", ky.w9.h2);
	}

    @Override
    public String w9() {
        return "position";
    }

    @Override
    public int ky() {
        return 215;
    }

    @Override
    public boolean ut() {
        return false;
    }

    @Override
    public po dz() {
        return ky.w9.uz;
    }

	@Override
	public xb<po> v6() {
		return w9_4;
	}
}
