/*
 * Turns a stored hex text into an opaque color and can clone itself. ColorNode.toColor calls
 * computeColor here, then runs the node's operations on the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colornodes;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.context.ColorContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Specifies a color as a hexadecimal RGB string; the alpha is always made opaque.
 */
public class ColorHashNode extends ColorNode
{
	private String name;

	public ColorHashNode()
	{
	}

	public ColorHashNode(String name)
	{
		setName(name);
	}

	@Override
	protected Color computeColor(ColorContext context)
	{
		// Empty text returns Color.Empty instead of going to the hex parser; getName has already
		// turned null into empty.
		if (getName().length() == 0)
			return Color.Empty;

		return parseColor(getName());
	}

	@Override
	public ShapeFormat copy()
	{
		ColorHashNode copy = new ColorHashNode();
		copy.setName(getName());
		copyOperationsTo(copy);
		return copy;
	}

	public static Color parseColor(String value)
	{
		int argb = ValueFormatter.parseInt32Hex(value);
		// Forces the top byte to 0xFF, so a parsed 0x80336699 becomes 0xFF336699 and any alpha in
		// the text is dropped.
		argb |= 0xFF000000;

		return new Color(argb);
	}

	public String getName()
	{
		if (name == null)
			name = StringUtil.empty;

		return name;
	}

	public void setName(String value)
	{
		name = value;
	}
}
