/*
 * Node holding a name, attributes, depth, order, flags, a string value and a list of cloneable
 * children, with a DeepCopy that builds a fresh child list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class PropertyNode extends ExtensionHolder implements Cloneable
{
	private String _namespace;
	private ListNumberingData _attributes = new ListNumberingData();
	private int _depth;
	private int _order;
	private int _flags = 0;
	private String _value;
	private ArrayList<CloneableNode3> children;

	final String getName()
	{
		return _namespace;
	}

	final void setName(String value)
	{
		_namespace = value;
	}

	final ListNumberingData getAttributes()
	{
		return _attributes;
	}

	final int getOrder()
	{
		return _order;
	}

	final void setOrder(int value)
	{
		_order = value;
	}

	final int getDepth()
	{
		return _depth;
	}

	final void setDepth(int value)
	{
		_depth = value;
	}

	final int getFlags()
	{
		return _flags;
	}

	final void setFlags(int value)
	{
		_flags = value;
	}

	final String getValue()
	{
		return _value;
	}

	final void setValue(String value)
	{
		_value = value;
	}

	final ArrayList<CloneableNode3> getChildren()
	{
		return children;
	}

	final void setChildren(ArrayList<CloneableNode3> value)
	{
		children = value;
	}

	/**
	 * The shallow clone shares every field except children with the original, including the
	 * _attributes object. children gets a new list holding each child's copy(). children must be
	 * non-null, since size() is called on it.
	 */
	final PropertyNode DeepCopy()
	{
		Object boxed = memberwiseClone();
		PropertyNode clone = (PropertyNode)boxed;
		clone.children = new ArrayList<>(children.size());
		for (CloneableNode3 child : children)
		{
			ListUtil.add(clone.children, child.copy());
		}
		return clone;
	}

	/**
	 * The class implements Cloneable, so the checked exception is only rethrown unchecked.
	 */
	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
