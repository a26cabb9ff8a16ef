/*
 * Holds either a GradientKind parsed from a marker keyword's text or a length parsed from any
 * other node, which must then be a BaseValue.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.constants.internal.kinds.GradientKind;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

public class SelectableObject extends StyleValue
{
	public static SelectableObject create(CssValue node)
	{
		return new SelectableObject(node);
	}

	public boolean isNone()
	{
		return object == null;
	}

	public GradientKind getValue()
	{
		return value;
	}

	public Length2 getObject()
	{
		return object;
	}

	private SelectableObject(CssValue node)
	{
		super(node);
		// The default GradientKind keeps getValue non-null when the length branch runs; isNone is
		// true exactly when that branch did not run.
		value = new GradientKind();
		if (isMarker())
			value = (GradientKind) HandlerRegistry.getValueHandler(GradientKind.class).parse(getText());
		else
			object = LengthValue.parse((BaseValue) node);
	}

	private Length2 object;
	private GradientKind value;
}
