/*
 * Holds one element's name, title, scene and its arrays of children, items, headers and footers
 * behind plain accessors, and finds a child by name. Each getter returns the stored array itself,
 * so any change a caller makes to that array shows in this object.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ElementInfo extends ExtensionHolder
{
	private ColorDef[] headers;
	
	private ColorDef[] footers;
	
	private PriorityEntry[] items;
	
	private String name;
	
	private String title;
	
	private CellFormatKey scene;
	
	private StyleReference[] children;
	
	final String getName()
	{
		return this.name;
	}
	final void setName(String value)
	{
		this.name = value;
	}
	final String getTitle()
	{
		return this.title;
	}
	final void setTitle(String value)
	{
		this.title = value;
	}
	final CellFormatKey getScene()
	{
		return this.scene;
	}
	final void setScene(CellFormatKey value)
	{
		this.scene = value;
	}
	final StyleReference[] getChildren()
	{
		return this.children;
	}
	final void setChildren(StyleReference[] value)
	{
		this.children = value;
	}
	final PriorityEntry[] getItems()
	{
		return this.items;
	}
	final void setItems(PriorityEntry[] value)
	{
		this.items = value;
	}
	final ColorDef[] getHeaders()
	{
		return this.headers;
	}
	final void setHeaders(ColorDef[] value)
	{
		this.headers = value;
	}
	final ColorDef[] getFooters()
	{
		return this.footers;
	}
	final void setFooters(ColorDef[] value)
	{
		this.footers = value;
	}
	
	/**
	 * Returns the first child, in array order, whose name StringFormatter.matches the given name.
	 * A null name, a name without text, or no match all give null.
	 */
	public final StyleReference findChild(String name)
	{
		if (!StringUtils.hasText(name))
		{
			return null;
		}
		else
		{
			for (StyleReference child2 : this.children)
			{
				if (StringFormatter.matches(child2.getName(), name))
				{
					return child2;
				}
			}
			
			return null;
		}
	}
}
