/*
 * Base for the typed style values: it keeps the wrapped node and provides the type tests that
 * subclass constructors use to choose a parsing branch. The tests read getTypeId, where 1 is
 * handled as a CssProperty term, 2 as a list and 3 as a function.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.FunctionValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.ColorValue;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;

public abstract class StyleValue
{
	public String toString()
	{
		return node.format();
	}

	protected boolean isFunction()
	{
		return node.getTypeId() == 3 &&
				TypeHelper.cast(node, FunctionValue.class) != null;
	}

	protected boolean isKeyword()
	{
		// The kind is read only after the type-1 test passes, so the cast cannot fail.
		// isKeywordOrAlias also accepts kind 22, and isMarker requires kind 23.
		return (node.getTypeId() == 1 && ((CssProperty) node).getKind() == 21);
	}

	protected boolean isKeywordOrAlias()
	{
		return (node.getTypeId() == 1 && (((CssProperty) node).getKind() == 21 || ((CssProperty) node).getKind() == 22));
	}

	protected boolean isMarker()
	{
		return (node.getTypeId() == 1 && ((CssProperty) node).getKind() == 23);
	}

	protected boolean isCollection()
	{
		return (node.getTypeId() == 2);
	}

	public CssValue getNode()
	{
		return node;
	}

	protected StyleValue(CssValue node)
	{
		this.node = node;
	}

	/**
	 * getText, asTerm and getReference cast without checking, so they need a CssProperty node.
	 */
	String getText()
	{
		return ((CssProperty) node).getLabel();
	}

	CssProperty asTerm()
	{
		return (CssProperty) node;
	}

	ColorValue getReference()
	{
		return ((CssProperty) node).getSection();
	}

	private final CssValue node;
}
