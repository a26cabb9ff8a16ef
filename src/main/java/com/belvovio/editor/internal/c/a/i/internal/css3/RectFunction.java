/*
 * Represents a CSS rect() value over four side values, under type id 26, kept in top, right,
 * bottom, left order. format writes them in that order between "rect(" and ")", and getRun passes
 * them to RectValue.create in the same order.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.RectValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;

public class RectFunction extends BaseValue {
	/**
	 * Package-private and not final, and InsetRectValue reads them directly; first is top, second
	 * is right, third is bottom and fourth is left.
	 */
	CssProperty first;
	CssProperty second;
	CssProperty third;
	CssProperty fourth;

	public RectFunction(CssProperty top, CssProperty right, CssProperty bottom, CssProperty left) {
		super((short) 26);
		this.first = top;
		this.second = right;
		this.third = bottom;
		this.fourth = left;
	}

    @Override
    public String format() {
    	return StringHelper.concat(new Object[]{"rect(", first.format(), ", ", second.format(), 
			", ", third.format(), ", ", fourth.format(), Character.valueOf(')')});
    }

    @Override
	public void parse(String text) {
		throw new DomException(15);
	}

    @Override
    public RectValue getRun() {
        return RectValue.create(first, second, third, fourth);
    }
}
