/*
 * Looks a color up by name through NamedColors and can clone itself with its operations copied.
 * ColorNode.toColor then applies those operations to the looked-up color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colornodes;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.NamedColors;
import com.belvovio.editor.internal.c.a.pd.internal.context.ColorContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ColorNameNode extends ColorNode
{
	private String name;

	public ColorNameNode()
	{
	}

	public ColorNameNode(String name)
	{
		// Assigns the field directly, so a null passed here is later turned into empty by getName.
		this.name = name;
	}

	@Override
	protected Color computeColor(ColorContext context)
	{
		return NamedColors.fromName(getName());
	}

	@Override
	public ShapeFormat copy()
	{
		ColorNameNode copy = new ColorNameNode();
		copy.setName(getName());
		copyOperationsTo(copy);
		return copy;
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
