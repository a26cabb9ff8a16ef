/*
 * Overrides the six-argument step for text-emphasis-color. A missing value, or the one dz returns,
 * is replaced by what the resolver yields for another property, while every other value goes
 * through the inherited ut logic.
 */
package com.belvovio.editor.internal.c.a.s.internal.b4;

import com.belvovio.editor.internal.c.a.s.internal.counter.eb;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ut;
import com.belvovio.editor.internal.css.internal.types.kx;
import com.belvovio.editor.internal.css.internal.values.ky;
import com.belvovio.editor.internal.css.internal.values.n9;
import com.belvovio.editor.internal.css.internal.values.po;

public class ty extends ut {
    @Override
    public String w9() {
        return "text-emphasis-color";
    }

    @Override
    public int ky() {
        return 250;
    }
    
    @Override
    public boolean ut() {
        return false;
    }

    @Override
    public po dz() {
        return ky.w9.v2;
    }
    
	@Override
	public po w9(n9 style, eb resolver, String currentElement, kx currentDeclarations, po value, int flags) {
		// Null and ky.w9.v2 take the same path, and the v2 test is by reference; super never sees
		// either.
		if (value == null || ky.w9.v2 == value) {
			// Fall back to the computed value of property 72
			value = resolver.w9(style, currentElement, resolver.dz(72));
		} else {
			value = super.w9(style, resolver, currentElement, currentDeclarations, value, flags);
		}
		
		return value;
	}
}
