/*
 * Narrows the padding-top parsing inherited from ng. The parsed result is passed through ut.w9
 * with the w9 class, and when that gives a value of the it or xb kinds, its amount is checked for
 * sign before the result is returned unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.b4;

import com.belvovio.editor.internal.c.a.s.internal.counter.eb;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ng;
import com.belvovio.editor.internal.css.internal.types.it;
import com.belvovio.editor.internal.css.internal.types.w9;
import com.belvovio.editor.internal.css.internal.types.xb;
import com.belvovio.editor.internal.css.internal.values.ky;
import com.belvovio.editor.internal.css.internal.values.po;
import com.belvovio.editor.internal.css.lexicalunits.mp;

public class tv extends ng {
	@Override
	public String w9() {
		return "padding-top";
	}
	
	@Override
	public int ky() {
		return 202;
	}
	
	@Override
	public boolean ut() {
		return false;
	}
	
	@Override
	public po dz() {
		return ky.w9.ky;
	}
	
	@Override
	public po w9(mp term, eb resolver) {
		po result = super.w9(term, resolver);
		
		w9 abstractValue = ut.w9(result, w9.class);
		if (abstractValue != null) {
			// Negative amounts are not allowed for these value kinds
	        if ((ut.ky(abstractValue, it.class) || ut.ky(abstractValue, xb.class)) && abstractValue.w9(abstractValue.w9()) < 0.0f) {
	            throw com.belvovio.editor.internal.c.a.s.internal.wm.po.ut(abstractValue.po());
	        }
        }
				
		return result;
	}
}
