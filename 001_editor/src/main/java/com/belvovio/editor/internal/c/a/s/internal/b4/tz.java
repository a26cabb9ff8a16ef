/*
 * Defines max-height with a one-keyword table pairing "none" with ky.w9.pn, which is also what dz
 * returns. Its parse step runs the inherited b4 parsing, then checks the sign of it or mp.xb
 * amounts the way padding-top does.
 */
package com.belvovio.editor.internal.c.a.s.internal.b4;

import com.belvovio.editor.internal.c.a.s.internal.converters2.xb;
import com.belvovio.editor.internal.c.a.s.internal.counter.eb;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.c.a.s.internal.gradient.b4;
import com.belvovio.editor.internal.css.internal.types.it;
import com.belvovio.editor.internal.css.internal.types.w9;
import com.belvovio.editor.internal.css.internal.values.ky;
import com.belvovio.editor.internal.css.internal.values.po;
import com.belvovio.editor.internal.css.lexicalunits.mp;

public class tz extends b4 {
    private static final xb<po> w9_4;
    
    static {
        w9_4 = new xb<po>();
        w9_4.w9("none", ky.w9.pn);
    }

    @Override
    public String w9() {
        return "max-height";
    }

    @Override
    public int ky() {
        return 173;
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
	public po w9(mp term, eb resolver) {
		po token = super.w9(term, resolver);
		
		w9 abstractValue = ut.w9(token, w9.class);
		if (abstractValue != null) {
			// Negative amounts are not allowed for these value kinds
	        if ((ut.ky(abstractValue, it.class) || ut.ky(abstractValue, com.belvovio.editor.internal.c.a.s.internal.mp.xb.class)) && (abstractValue.w9(abstractValue.w9()) < 0.0f)) {
	            throw com.belvovio.editor.internal.c.a.s.internal.wm.po.ut(abstractValue.po());
	        }
        }
		
		return token;
	}
}
