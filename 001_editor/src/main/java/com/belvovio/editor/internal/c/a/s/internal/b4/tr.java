/*
 * Handles text-emphasis-style with an eight-keyword table and its own term parser. The parser
 * picks a result by the number term.w9 returns, using the table, a conversion in mp.kq or a fixed
 * value, and throws for any other number.
 */
package com.belvovio.editor.internal.c.a.s.internal.b4;

import com.belvovio.editor.internal.c.a.s.internal.converters2.xb;
import com.belvovio.editor.internal.c.a.s.internal.counter.eb;
import com.belvovio.editor.internal.c.a.s.internal.gradient.kq;
import com.belvovio.editor.internal.css.internal.values.ky;
import com.belvovio.editor.internal.css.internal.values.po;
import com.belvovio.editor.internal.css.lexicalunits.mp;

public class tr extends kq {
    private static final xb<po> w9_4;
    
    static {
        w9_4 = new xb<po>();
        w9_4.w9("none", ky.w9.pn);
        w9_4.w9("filled", ky.w9.j8);
        w9_4.w9("open", ky.w9.na);
        w9_4.w9("dot", ky.w9.y1);
        w9_4.w9("circle", ky.w9.mv);
        w9_4.w9("double-circle", ky.w9.tq);
        w9_4.w9("triangle", ky.w9.no);
        w9_4.w9("sesame", ky.w9.jo);
    }

    @Override
    public String w9() {
        return "text-emphasis-style";
    }

    @Override
    public int ky() {
        return 252;
    }

    @Override
    public boolean ut() {
        return true;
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
    	po result;

    	switch (term.w9()) {
		default:
			throw w9(term.w9());

		case 35:
			// For 35 the text from q0 is looked up in the same table v6 returns, so "sesame"
			// yields ky.w9.jo. Text not registered there yields null, which is thrown just below.
			result = (po) v6().w9(term.q0());
			if (result == null) {
				throw w9(term.q0());
			}
			
			break;

		case 36:
			result = com.belvovio.editor.internal.c.a.s.internal.mp.kq.ky(term.q0());
			break;
			
		case 12:
			result = ky.w9.w9;
			break;
		}
		
		return result;
    }
}
