/*
 * A named list made of level property nodes and an optional template. It is dispatched to a
 * DrawingVisitor and always reports a size of 1. copy returns a clone that owns its own copies of
 * the levels and of the template.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

final class ListDefinition extends CloneableNode3 implements Cloneable
{
	private String name;
	private java.util.ArrayList<PropertyNode> levels;
	private NamedGroup template;

	@Override
	final void apply(DrawingVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	final int getSize()
	{
		return 1;
	}

	/**
	 Name of the list.
	*/
	final String getName()
	{
		return name;
	}
	final void setName(String value)
	{
		this.name = value;
	}

	/**
	 List levels.
	*/
	final java.util.ArrayList<PropertyNode> getLevels()
	{
		return levels;
	}
	final void setLevels(java.util.ArrayList<PropertyNode> value)
	{
		this.levels = value;
	}

	/**
	 Optional template; may be null.
	*/
	final NamedGroup getTemplate()
	{
		return template;
	}
	final void setTemplate(NamedGroup value)
	{
		this.template = value;
	}

	/**
	 Creates a copy with deep copies of the levels and the template.
	*/
	@Override
	final CloneableNode3 copy()
	{
		// The shallow clone shares the levels list and the template with this object; both are
		// replaced below so edits to the copy do not reach the original.
		ListDefinition copy = (ListDefinition)this.memberwiseClone();
		// Requires levels to be set, because size() is called on it directly; the copy keeps the
		// same level order.
		copy.levels = new java.util.ArrayList<PropertyNode>(levels.size());
		for (PropertyNode level: levels)
		{
			ListUtil.add(copy.levels, level.DeepCopy());
		}
		// A null template is kept as null, since the shallow clone already carries it over.
		if (template != null)
		{
			copy.template = template.deepCopy();
		}
		return copy;
	}

	@Override
	protected final Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException err)
		{
			// The checked clone failure is rethrown unchecked so that copy needs no throws clause.
			throw new IllegalStateException(err);
		}
	}
}
