/*
 * Keeps attributes in insertion order and unique by name, in a list that is allocated only on the
 * first add and can be released again by compact. Duplicate checks, removal and lookups all go
 * through findByName, and visitAll hands each attribute its writer in insertion order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;

// List of named attributes
final class AttributeList implements Iterable<NamedAttribute>
{
	// Iterates all of the attributes of the collection
	@Override public final Iterator<NamedAttribute> iterator()
	{
		// A list that was never allocated, or was released by compact, yields an empty iterator
		// instead of failing.
		if (this.items == null)
		{
			return new ArrayList<NamedAttribute>().iterator();
		}

		return this.items.iterator();
	}

	final void add(NamedAttribute attribute)
	{
		if (this.items == null)
		{
			this.items = new ArrayList<NamedAttribute>();
		}

		// Add if it does not exist yet
		if (this.findByName(attribute.getName()) == null)
		{
			// An attribute whose name findByName already matches is dropped silently, so the first
			// one added wins.
			ListUtil.add(this.items, attribute);
		}
	}

	final void remove(String name)
	{
		StringUtils.checkNotNull(name);

		if (this.items == null)
		{
			return;
		}

		NamedAttribute attribute = this.findByName(name);
		if (attribute == null)
		{
			return;
		}

		this.items.remove(attribute);
	}

	// Writes every attribute in the collection to the writer
	final void visitAll(HtmlDocumentWriter writer)
	{
		if (this.items == null)
		{
			return;
		}

		for (NamedAttribute attribute : this.items)
		{
			attribute.write(writer);
		}
	}

	final void compact()
	{
		if (this.items != null)
		{
			if (this.items.size() > 0)
			{
				this.items.trimToSize();
			}
			else
			{
				// An empty list is released so that every method falls back to its null path until
				// the next add allocates it again.
				this.items = null;
			}
		}
	}

	final int getCount()
	{
		if (this.items != null)
		{
			return this.items.size();
		}

		return 0;
	}

	final NamedAttribute findByName(String name)
	{
		StringUtils.checkNotNull(name);
		if (this.items == null)
		{
			return null;
		}

		for (int i = 0; i < this.items.size(); ++i)
		{
			NamedAttribute attribute =this.items.get(i);
			if (StringFormatter.equalsIgnoreCase(attribute.getName(), name))
			{
				return attribute;
			}
		}

		return null;
	}

	private ArrayList<NamedAttribute> items;
}
