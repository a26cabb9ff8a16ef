/*
 * Holds a pair of CSS values under type id 31, where the second may be null. format writes the
 * first value, then a space and the second when present, as in "a b" or just "a". getParagraph
 * wraps both values, null included, in a PairValue.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.PairValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class ValueList extends BaseValue {
	CssProperty first;
	CssProperty second;

	public ValueList(CssProperty first, CssProperty second) {
		super((short) 31);
		this.first = first;
		this.second = second;
    }

	public static ValueList of(CssProperty first, CssProperty second) {
        ValueList list = new ValueList(first, second);
        return list;
    }

    @Override
	public PairValue getParagraph() {
		return PairValue.create(first, second);
	} 

    @Override
    public String format() {
    	TextBuilder2 sb = new TextBuilder2();
        sb.append(first.format());
        // The first value is always formatted, so it must be non-null.
        if (second != null) {
            sb.append(StringHelper.concat(new String[]{" ", second.format()}));
        }

        return sb.toString();
    }

    @Override
	public void parse(String text) {
		throw new DomException(15);
	}
}
