/*
 * Base for nodes that write declarations rather than resolve a single value. resolve and
 * getDefault always throw NotSupportedException, and subclasses implement writeProperty, using
 * setProperty and setListProperty to pass terms to a CssDeclarationSink.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public abstract class PropertyNode extends BaseNode
{
	@Override
	public CssValue resolve(CssTerm component, StyleResolver styleResolver)
	{
		throw new NotSupportedException("See individual properties.");
	}

	@Override
	public CssValue getDefault()
	{
		throw new NotSupportedException("See individual properties.");
	}

	public abstract void writeProperty(
			StyleResolver resolver,
			CssDeclarationSink sink,
			CssTerm color,
			boolean important);

	protected void setProperty(
			CssDeclarationSink sink,
			String name,
			CssTerm value,
			boolean important)
	{
		sink.setDeclaration(name, value, important);
	}

	protected void setListProperty(
			CssDeclarationSink sink,
			String name,
			IGenericList<CssTerm> terms,
			boolean important)
	{
		// An empty list writes nothing; otherwise the terms are linked through the parser's
		// CssValue.linkList, and the root term becomes the declaration value.
		if (terms.size() != 0)
		{
			sink.setDeclaration(name, com.belvovio.editor.internal.css.parser.CssValue.linkList(terms).getRoot(), important);
		}
	}
}
