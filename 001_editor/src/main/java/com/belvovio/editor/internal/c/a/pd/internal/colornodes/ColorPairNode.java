/*
 * Keeps a primary and a fallback hex text, but computeColor reads only the primary. It parses that
 * text like ColorHashNode, with alpha forced opaque, and returns Color.Empty when the text is
 * empty. The fallback is stored, exposed and carried across copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colornodes;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.context.ColorContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Holds a name and a fallback name; the color is parsed from the name.
 */
public class ColorPairNode extends ColorNode
{
	private String name;
	private String fallbackName;

	@Override
	protected Color computeColor(ColorContext context)
	{
		// getName swaps null for empty, so this length check never sees null.
		if (getName().length() == 0)
			return Color.Empty;

		return ColorHashNode.parseColor(getName());
	}

	@Override
	public ShapeFormat copy()
	{
		ColorPairNode copy = new ColorPairNode();
		// Both texts move to the clone before its operations are copied.
		copy.setFallbackName(getFallbackName());
		copy.setName(getName());
		copyOperationsTo(copy);

		return copy;
	}

	public String getFallbackName()
	{
		if (fallbackName == null)
			fallbackName = StringUtil.empty;

		return fallbackName;
	}

	public void setFallbackName(String fallbackName)
	{
		this.fallbackName = fallbackName;
	}

	public String getName()
	{
		if (name == null)
			name = StringUtil.empty;

		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
