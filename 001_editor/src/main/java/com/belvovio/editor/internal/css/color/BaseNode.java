/*
 * Base for CSS property nodes. Each subclass reports a name, a PropertyId, a complexity flag and a
 * default, and turns one CssTerm into a CssValue through resolve. The base adds a null-to-default
 * fallback, factories that build (but do not throw) CssErrors exceptions for subclasses to throw,
 * a type check on values, and a helper that expands one to four values into four positions.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public abstract class BaseNode
{
	public abstract String getName();

	public abstract PropertyId getType();

	public abstract boolean isComplex();

	public abstract CssValue resolve(CssTerm component, StyleResolver styleResolver);

	public abstract CssValue getDefault();

	public CssValue withDefault(
			CssComponent node,
			StyleResolver styleResolver,
			String mode,
			PropertySet propertySet,
			CssValue value,
			int repetitionIndex)
	{
		// Only value is consulted; a null value falls back to getDefault.
		return value == null ? getDefault() : value;
	}

	protected CssException fromString(String input)
	{
		return CssErrors.invalidIdentifier(input);
	}

	protected CssException fromShort(short token)
	{
		return CssErrors.unsupportedLexicalUnit(token);
	}

	protected CssException fromToken(CssTerm term)
	{
		return CssErrors.invalidPropertyValue(term.toString());
	}

	protected CssException fromName(String name)
	{
		return CssErrors.invalidPropertyValue(name);
	}

	protected CssException fromIdentifier(String functionIdentifier)
	{
		return CssErrors.malformedFunction(functionIdentifier);
	}

	protected boolean isNullLiteral(CssValue value)
	{
		// True only for a CssValue with type id 1 whose kind, read as a CssProperty, is 23; any
		// other type id returns false before the cast.
		if (value.getTypeId() != 1)
		{
			return false;
		}

		CssProperty property = (CssProperty) value;
		return property.getKind() == 23;
	}

	protected static <T> IGenericList<T> toFixedArray(
			IGenericList<T> termIterator,
			Class<?> clazz)
	{
		T[] result = (T[]) ArrayHelper.copyOf(
				ArrayHelper.newArray(TypeHelper.getTypeInfo(clazz), 4)
		);
		termIterator.copyToTArray(result, 0);

		// Missing positions are filled from the given ones: (a) gives a a a a, (a b) gives a b a
		// b, (a b c) gives a b c b, and four values stay as copied.
		switch (termIterator.size())
		{
			case 1: // v v v v
			{
				T v = termIterator.get_Item(0);
				result[3] = v;
				result[2] = v;
				result[1] = v;
				break;
			}
			case 2: // v h v h
				result[2] = termIterator.get_Item(0);
				result[3] = termIterator.get_Item(1);
				break;
			case 3: // t h b h
				result[3] = termIterator.get_Item(1);
				break;
		}

		return ArrayHelper.asList((T[]) result);
	}
}
