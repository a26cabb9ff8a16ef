/*
 * Defines the word-spacing property. Its keyword table pairs only "normal" with ky.w9.vt, the same
 * value dz returns. Its parse step runs the inherited b4 parsing first and then rejects one kind
 * of result before returning it.
 */
package com.belvovio.editor.internal.c.a.s.internal.b4;

import com.belvovio.editor.internal.c.a.s.internal.converters2.xb;
import com.belvovio.editor.internal.c.a.s.internal.counter.eb;
import com.belvovio.editor.internal.c.a.s.internal.gradient.b4;
import com.belvovio.editor.internal.css.internal.values.dz;
import com.belvovio.editor.internal.css.internal.values.ky;
import com.belvovio.editor.internal.css.internal.values.po;
import com.belvovio.editor.internal.css.lexicalunits.mp;

public class t8 extends b4 {
	private static final xb<po> w9_4;
	
	static {
		w9_4 = new xb<po>();
		w9_4.w9("normal", ky.w9.vt);
	}

    @Override
    public String w9() {
        return "word-spacing";
    }

    @Override
    public int ky() {
        return 287;
    }

    @Override
    public boolean ut() {
        return true;
    }

    @Override
    public po dz() {
        return ky.w9.vt;
    }

	@Override
	public xb<po> v6() {
		return w9_4;
	}
	
	@Override
	public po w9(mp term, eb resolver) {
		po result = super.w9(term, resolver);
		// Values of kind 1 whose subtype is 2 are rejected
		if (result.eb() == 1 && ((dz) result).w9() == 2) {
			throw ky(result.po());
		}

		return result;
	}
}
