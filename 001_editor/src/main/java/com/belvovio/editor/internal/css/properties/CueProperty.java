/*
 * Expands the cue shorthand into its two longhands. The term's value list is detached and more
 * than two values are rejected. A single value is duplicated, and the first and second values are
 * written to the sink as cue-before and cue-after with the caller's importance flag.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class CueProperty extends PropertyNode
{

	@Override
	public String getName()
	{
		return "cue";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.CUE;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	// Shorthand: one value sets both cue-before and cue-after.
	@Override
	public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm term, boolean important)
	{
		IGenericList<CssTerm> list = CssValue.detachList(term);
		// Three or more values is an error, and the message uses the third value's text; for
		// example "a b c" reports "c".
		if (list.size() > 2)
		{
			throw CssErrors.invalidPropertyValue(list.get_Item(2).toString());
		}
		// With one value, appending it again makes the list two long, so both writes below can
		// read index 0 and index 1; for example [x] becomes [x, x].
		if (list.size() == 1)
		{
			list.addItem(list.get_Item(0));
		}
		// cue-before always takes the first value and cue-after the second; both get the same
		// important flag.
		sink.setDeclaration("cue-before", list.get_Item(0), important);
		sink.setDeclaration("cue-after", list.get_Item(1), important);
	}
}
