/*
 * Parses a single keyword or a comma-separated list into OverflowStyle items through the
 * registered value handler, or flags the AUTO keyword through noneFlag. Callers receive a
 * read-only view of the list.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.constants.internal.kinds.OverflowStyle;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

import java.util.Iterator;

public class ValueList extends StyleValue
{
	public static ValueList create(CssValue node)
	{
		return new ValueList(node);
	}

	public IGenericList<OverflowStyle> getItems()
	{
		return items.asReadOnly();
	}

	public boolean isNone()
	{
		return noneFlag;
	}

	private ValueList(CssValue node)
	{
		super(node);
		items = new List<OverflowStyle>();
		if (!isCollection())
		{
			// A single AUTO term yields an empty list with noneFlag set; any other single term
			// must be a CssProperty, and the handler parses its label.
			if (Keywords.AUTO == node)
				noneFlag = true;
			else
				items.addItem((OverflowStyle) HandlerRegistry.getValueHandler(OverflowStyle.class).parse(getText()));
		}
		else
		{
			Iterator iterator = TypeHelper.cast(node, CssValueList.class).iterator();
			try
			{
				while (iterator.hasNext())
				{
					CssProperty item = (CssProperty) iterator.next();
					// Comma separators are skipped, so a two-value list with one comma gives two
					// items; every other entry must be a CssProperty.
					if (Keywords.COMMA == item)
						continue;
					items.addItem((OverflowStyle) HandlerRegistry.getValueHandler(OverflowStyle.class).parse(item.getLabel()));
				}
			}
			finally
			{
				// Disposal happens in finally, so a handler failure still releases the iterator.
				if (TypeHelper.isInstance(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}
	}

	private List<OverflowStyle> items;
	private boolean noneFlag;
}
