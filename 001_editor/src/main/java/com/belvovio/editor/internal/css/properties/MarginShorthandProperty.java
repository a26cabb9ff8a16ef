/*
 * Expands the margin shorthand into the four margin-top, margin-right, margin-bottom and
 * margin-left declarations, copying terms to fill in the sides that were left out and passing the
 * important flag on to each.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class MarginShorthandProperty extends PropertyNode
{
	@Override
	public String getName()
	{
		return "margin";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.MARGIN;
	}

	@Override
	public boolean isComplex()
	{
		return false;
	}

	@Override
	public void writeProperty(StyleResolver resolver, CssDeclarationSink declarationSink, CssTerm term, boolean isImportant)
	{
		// Turns the term chain into a list so that items can be read by index and appended.
		IGenericList<CssTerm> args = CssValue.detachList(term);

		// Expand one to three values into top, right, bottom and left
		switch (args.size())
		{
			case 1:
				args.addItem(args.get_Item(0));
				args.addItem(args.get_Item(0));
				args.addItem(args.get_Item(0));
				break;
			// Two values, e.g. 1px 2px, become 1px 2px 1px 2px.
			case 2:
				args.addItem(args.get_Item(0));
				args.addItem(args.get_Item(1));
				break;
			// Three values a b c become a b c b, so left copies right.
			case 3:
				args.addItem(args.get_Item(1));
				break;
			default:
				break;
		}

		// Five or more terms are rejected, with the error built from the fifth term.
		if (args.size() > 4)
			throw fromToken(args.get_Item(4));

		declarationSink.setDeclaration("margin-top", args.get_Item(0), isImportant);
		declarationSink.setDeclaration("margin-right", args.get_Item(1), isImportant);
		declarationSink.setDeclaration("margin-bottom", args.get_Item(2), isImportant);
		declarationSink.setDeclaration("margin-left", args.get_Item(3), isImportant);
	}
}
