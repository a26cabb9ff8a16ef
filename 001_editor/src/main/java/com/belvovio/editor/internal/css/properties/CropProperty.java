/*
 * Parses the crop property: the auto keyword, inherit, or a four-component rect or inset-rect
 * function. Both function branches walk the argument chain in the same way. They require a type-0
 * term between components and no term after the fourth, and hand each component to
 * parseRectComponent. That method accepts auto or defers to the inherited LengthParser resolve.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.InsetRectValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.RectFunction;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CropProperty extends LengthParser
{
    @Override
	public String getName()
	{
		return "crop";
	}
    @Override
	public PropertyId getType()
	{
		return com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId.CROP;
	}
    @Override
	public boolean isComplex()
	{
		return false;
	}

    @Override
	public CssValue getDefault()
	{
		return CssConstants.Keywords.AUTO;
	}

    @Override
	public CssValue resolve(CssTerm term, StyleResolver resolver)
	{
		switch (term.getType())
		{
			case 12:
				return CssConstants.Keywords.INHERIT;
			case 35:
				// Any other word is rejected with its own text. Only the auto keyword is accepted
				// as a whole value.
				if (StringHelper.matchesAt(term.getStringValue(), CssConstants.Keywords.AUTO.getLabel(), (short)3))
					return CssConstants.Keywords.AUTO;
				throw fromName(term.getStringValue());					
			case 38:
				{
					// Each argument check below throws with the name rect. The chain must read
					// component, type-0 term, component, type-0 term, component, type-0 term,
					// component, and nothing may follow. For example, rect(auto, 10px, 20px, auto)
					// yields RectFunction(AUTO, 10px value, 20px value, AUTO).
					CssTerm argument = term.getFirstArgument();
					if (argument == null)
						throw fromIdentifier("rect");

					CssProperty value1 = parseRectComponent(argument, resolver);

					argument = argument.getNext();
					if (argument == null || argument.getType() != 0)
						throw fromIdentifier("rect"); 

					argument = argument.getNext();
					if (argument == null)
						throw fromIdentifier("rect");

					CssProperty value2 = parseRectComponent(argument, resolver);

					argument = argument.getNext();
					if (argument == null || argument.getType() != 0)
						throw fromIdentifier("rect"); 

					argument = argument.getNext();
					if (argument == null)
						throw fromIdentifier("rect");

                    CssProperty value3 = parseRectComponent(argument, resolver);

					argument = argument.getNext();
					if (argument == null || argument.getType() != 0)
						throw fromIdentifier("rect"); 

					argument = argument.getNext();
					if (argument == null)
						throw fromIdentifier("rect");

                    CssProperty value4 = parseRectComponent(argument, resolver);

					argument = argument.getNext();
					if (argument != null)
						throw fromIdentifier("rect");

					RectFunction function = new RectFunction(value1, value2, value3, value4);
					return function;
				}
			case 41:
				{
					// A generic function term is accepted only when its name matches inset-rect.
					// Any other function is rejected through fromToken.
					if (!StringHelper.matchesAt(term.getFunctionName(), "inset-rect(", (short)3))
						throw fromToken(term);

					CssTerm argument = term.getFirstArgument();
					if (argument == null)
						throw fromIdentifier("rect");

					CssProperty value1 = parseRectComponent(argument, resolver);

					argument = argument.getNext();
					if (argument == null || argument.getType() != 0)
						throw fromIdentifier("rect"); 

					argument = argument.getNext();
					if (argument == null)
						throw fromIdentifier("rect");

					CssProperty value2 = parseRectComponent(argument, resolver);

					argument = argument.getNext();
					if (argument == null || argument.getType() != 0)
						throw fromIdentifier("rect");

					argument = argument.getNext();
					if (argument == null)
						throw fromIdentifier("rect");

                    CssProperty value3 = parseRectComponent(argument, resolver);

					argument = argument.getNext();
					if (argument == null || argument.getType() != 0)
						throw fromIdentifier("rect");

					argument = argument.getNext();
					if (argument == null)
						throw fromIdentifier("rect");

                    CssProperty value4 = parseRectComponent(argument, resolver);

					argument = argument.getNext();
					if (argument != null)
						throw fromIdentifier("rect");

					// The components are passed in source order, the same order the rect branch
					// uses.
					InsetRectValue function = new InsetRectValue(value1, value2, value3, value4);
					return function;
				}
			default:
				throw fromToken(term);
		}

	}

	/**
	 * A type-35 component must be auto, and any other word throws. Terms of every other type are
	 * resolved as lengths by the superclass, and the result is cast to CssProperty.
	 */
	CssProperty parseRectComponent(CssTerm argument, StyleResolver resolver)
	{
		if (argument.getType() == 35)
		{
			if (StringHelper.matchesAt(argument.getStringValue(), CssConstants.Keywords.AUTO.getLabel(), (short)3))
				return CssConstants.Keywords.AUTO;
			
			throw fromName(argument.getStringValue());
		}
		return (CssProperty)super.resolve(argument, resolver);
	}
}
