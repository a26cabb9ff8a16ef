/*
 * Implements the CSS size() function: evaluate never yields a declaration, while computeValues
 * turns one or two arguments into an item set and returns null for other counts or unsupported
 * types.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

/** 
 The CSS size() function implementation.
*/
final class SizeFunction extends FormulaFunction
{
	SizeFunction()
	{
		super("size", false, ItemSetFactory.createAuto());
	}

	@Override
	final StyleDeclaration evaluate(CssSource arguments, int index, boolean allowPartial, boolean allowVectors, RefInt count)
	{
		// Reports zero values alongside the null declaration.
		count.set(0);
		return null;
	}

	@Override 
	protected final ItemSet computeValues(CssSource arguments, boolean allowVectors)
	{
		ItemSetFactory items = null;
		switch (arguments.getCount())
		{
			// Both arguments must share a type, so a length paired with a text yields null.
			case 2:
				if (arguments.get(0).getValueType() == 4 
					&& arguments.get(1).getValueType() == 4)
					items = ItemSetFactory.create(((LengthValue) arguments.get(0)), ((LengthValue) arguments.get(1)));
				else if (arguments.get(0).getValueType() == 0 && arguments.get(1).getValueType() ==
						0)
					items = ItemSetFactory.create(((TextValue)arguments.get(0)), ((TextValue)arguments.get(1)));
					
				break;
			case 1:
				// Auto is tested before the value type.
				if (arguments.get(0).isEqualTo(CssValue.AUTO))
					items = ItemSetFactory.createAuto();
				else if (arguments.get(0).getValueType() == 0)
					items = ItemSetFactory.create(((TextValue)arguments.get(0)));
				else if (arguments.get(0).getValueType() == 4)
					items = ItemSetFactory.create(((LengthValue) arguments.get(0)));
					
				break;
		}

		return  items;
	}
}
