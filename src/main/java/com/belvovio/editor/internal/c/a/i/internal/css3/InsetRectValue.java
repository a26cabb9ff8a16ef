/*
 * Reuses RectFunction's four sides, type id 26 and getRun, changing only the text, which reads
 * "inset-rect(top, right, bottom, left)" instead of "rect(...)".
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;

public class InsetRectValue extends RectFunction {
	public InsetRectValue(CssProperty top, CssProperty right, CssProperty bottom, CssProperty left) {
		super(top, right, bottom, left);		
	}

    @Override
    public String format() {
    	// Reads RectFunction's package-private fields directly, so all four sides must be
    	// non-null.
    	return StringHelper.concat(new Object[]{"inset-rect(", first.format(), ", ", second.format(), 
			", ", third.format(), ", ", fourth.format(), Character.valueOf(')')});
    }

    @Override
    public void parse(String text) {
      throw new DomException(15);
    }
}
