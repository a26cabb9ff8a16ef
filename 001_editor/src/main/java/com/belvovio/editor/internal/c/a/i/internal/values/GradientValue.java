/*
 * Wraps a CSS value node as either a named keyword or a linear gradient built from a function
 * node's arguments. The constructor picks the branch and fills one field; the getters expose
 * whichever it filled, and a node that is neither leaves both fields null.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css3.FunctionValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.bundled.html.runtime.internal.gradient.CssLinearGradient;
import com.belvovio.editor.internal.c.a.i.internal.gradients.Gradient;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.kinds.GradientDirection;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class GradientValue extends StyleValue
{
	public static GradientValue create(CssValue node)
	{
		return new GradientValue(node);
	}

	public String getName()
	{
		return name;
	}

	public Gradient getGradient()
	{
		return gradient;
	}

	public boolean isEmpty()
	{
		// True only on the keyword branch, when the name has text according to
		// StringHelper.hasText and no gradient was built.
		return (StringHelper.hasText(name) && gradient == null);
	}

	private GradientValue(CssValue node)
	{
		super(node);
		if (isKeywordOrAlias())
			name = getText();
		else if (TypeHelper.isOfType(getNode(), FunctionValue.class))
		{
			FunctionValue function = TypeHelper.cast(node, FunctionValue.class);
			// Only a function whose lower-cased name is at index 0 in the LINEAR_GRADIENT table is
			// handled; any other function leaves gradient null.
			if (LINEAR_GRADIENT.indexOf(StringHelper.toLower(function.getName())) == 0)
			{
				// Arguments are positional: index 0 must be a TextValue naming the direction,
				// index 1 an optional point, and each later index a stop operand, so the array
				// needs at least two entries.
				CssValue[] args = function.getArguments();
				GradientDirection direction = GradientDirection.of(((TextValue) args[0]).getLabel());
				Point3D point = null;
				if(args[1] != null)
					point = Point3D.of(args[1]);
				List<TypedOperand> operands = new List<TypedOperand>();
				for(int i = 2; i < args.length; i++)
				{
					operands.addItem(TypedOperand.create(args[i]));
				}

				gradient = new CssLinearGradient(direction, point, operands);
			}
		}
	}

	private String name;
	private Gradient gradient;
	private static final KeywordTable LINEAR_GRADIENT = new KeywordTable("linear-gradient");
}
