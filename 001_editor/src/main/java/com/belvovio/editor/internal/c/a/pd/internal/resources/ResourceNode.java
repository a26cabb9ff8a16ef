/*
 * A tree node that holds an element's name, an optional converter, a map of its raw attributes, a
 * list of child nodes, text and named DocumentNode attribute values. All lookups go through
 * StringUtil.areEqual and return the first match, or null. The child list is created on the first
 * addChild call. The attribute list exists from construction until dispose, so the child accessors
 * and the attribute accessors handle absence in different ways.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.annotationcodec.ElementConverter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.CompositeIterable;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

public class ResourceNode implements Disposable
{
	private String name;
	private ElementConverter metadata;
	/**
	 * Raw XML attributes of the element. These are separate from the converted DocumentNode values
	 * held in attributes.
	 */
	private ResourceMap resources;
	private GenericList<AttributeEntry> attributes = new GenericList<AttributeEntry>();
	/**
	 * Stays null until the first addChild call.
	 */
	private GenericList<ResourceNode> children;
	private String text;

	/**
	 * Pairs an attribute name with its converted value. Entries are kept in insertion order, and
	 * duplicate names are allowed.
	 */
	public static class AttributeEntry
	{
		private String name;
		private DocumentNode value;

		public AttributeEntry(String name, DocumentNode value)
		{
			this.name = name;
			this.value = value;
		}

		public String getName()
		{
			return name;
		}

		public DocumentNode getValue()
		{
			return value;
		}
	}

	/**
	 * Chains to the two-argument constructor, so name and resources are set before the converter.
	 */
	public ResourceNode(String name, ElementConverter metadata, ResourceMap resources)
	{
		this(name, resources);
		this.metadata = metadata;
	}

	public ResourceNode(String name, ResourceMap resources)
	{
		this.name = name;
		this.resources = resources;
	}

	public String getName()
	{
		return name;
	}

	public ElementConverter getMetadata()
	{
		return metadata;
	}

	public boolean hasMetadata()
	{
		return metadata != null;
	}

	public ResourceMap getResources()
	{
		return resources;
	}

	public String getResourceValue(String name)
	{
		// Returns null when the name is absent from the map.
		return resources.findValue(name);
	}

	public boolean hasResources()
	{
		// True only when a map exists and holds at least one entry.
		return resources != null && resources.getCount() != 0;
	}

	public void addChild(ResourceNode child)
	{
		if (children == null)
			children = new GenericList<ResourceNode>();

		children.addItem(child);
	}

	public boolean hasChildren()
	{
		return children != null && children.size() != 0;
	}

	public ResourceNode getChild(int index)
	{
		// An index equal to or greater than the child count returns null instead of failing. For
		// example, with two children, getChild(2) gives null.
		return index >= children.size() ? null : children.get_Item(index);
	}

	public ResourceNode findChild(String name)
	{
		// Scans in insertion order, so with duplicate names the earliest child added is the one
		// returned.
		Iterator<ResourceNode> iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ResourceNode child = iterator.next();
				if (StringUtil.areEqual(child.getName(), name))
					return child;
			}

			return null;
		}
		finally
		{
			// the iterator may hold resources of its own
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
	}

	public IReadOnlyList<ResourceNode> getChildren()
	{
		return children;
	}

	public IReadOnlyList<ResourceNode> selectChildren(final String name)
	{
		CompositeIterable<ResourceNode> result = new CompositeIterable<ResourceNode>();
		// The result is built from the child list, with an identity projection and a filter that
		// keeps only children whose name equals the one given.
		result.addFilteredSource(children, new ResultDelegate<ResourceNode, ResourceNode>()
        {
            @Override
            public ResourceNode invoke(ResourceNode entry)
            {
                return entry;
            }
        }, new ResultDelegate<ResourceNode, Boolean>()
        {
            @Override
            public Boolean invoke(ResourceNode entry)
            {
                return StringUtil.areEqual(entry.getName(), name);
            }
        });
		return result;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String value)
	{
		text = value;
	}

	public void addAttribute(String name, DocumentNode value)
	{
		// Appends without checking the name. getAttribute later returns the first entry with a
		// matching name.
		attributes.addItem(new AttributeEntry(name, value));
	}

	public DocumentNode getAttribute(String name)
	{
		Iterator<AttributeEntry> iterator = attributes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				AttributeEntry attribute = iterator.next();
				if (StringUtil.areEqual(name, attribute.getName()))
					return attribute.getValue();
			}

			return null;
		}
		finally
		{
			// the iterator may hold resources of its own
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
	}

	public boolean hasAttributes()
	{
		return attributes.size() != 0;
	}

	public IReadOnlyList<DocumentNode> getAttributeEntries()
	{
		CompositeIterable<DocumentNode> result = new CompositeIterable<DocumentNode>();
		// Projects each entry to its DocumentNode value, in insertion order.
		result.addSource(attributes, new ResultDelegate<AttributeEntry, DocumentNode>()
        {
            @Override
            public DocumentNode invoke(AttributeEntry entry)
            {
                return entry.getValue();
            }
        });
		return result;
	}

	public DocumentNode getFirstAttribute()
	{
		if (attributes.size() != 0)
			return attributes.get_Item(0).getValue();

		return null;
	}

	@Override
	public void dispose()
	{
		// Clears and drops the child and attribute lists and the converter and map references.
		// Name and text are kept.
		if (children != null)
		{
			children.clear();
			children = null;
		}

		if (attributes != null)
		{
			attributes.clear();
			attributes = null;
		}

		metadata = null;
		resources = null;
	}
}
