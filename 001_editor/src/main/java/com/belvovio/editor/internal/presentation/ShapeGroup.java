/*
 * Acts as a named function-call node over an ordered list of TextResolver children. resolveStyle
 * evaluates each child against a shape and passes the list of results to
 * FormulaFunctions.callFunction under this node's name. resolveText and toString render the node
 * as name(arg, arg). Children added by addChild keep their insertion order, which sets argument
 * order. Each loop disposes its iterator when the iterator implements IDisposable.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ShapeGroup implements TextResolver
{
	private final String name;

	public final String getName()
	{
		return name;
	}

	private final List<TextResolver> children;

	public final IGenericEnumerable<TextResolver> getChildren()
	{
		return children;
	}

	public ShapeGroup(String name)
	{
		this.name = name;
		children = new List<TextResolver>();
	}

	@Override
	public final FormulaValue resolveStyle(ShapeOwner shape)
	{
		// Preallocated to the child count, since there is exactly one argument per child.
		List<FormulaValue> args = new List<FormulaValue>(children.size());
		Iterator<TextResolver> iterator = getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextResolver child = iterator.next();
				// The argument list holds copies rather than the instances the children returned.
				args.addItem(child.resolveStyle(shape).copy());
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		return FormulaFunctions.callFunction(getName(), args, shape);
	}

	public final void addChild(TextResolver child)
	{
		children.addItem(child);
	}

	@Override
	public final String resolveText(CellAddress cellAddress)
	{
		// Example: name "SUM" with children rendering "A1" and "B2" builds "SUM(A1, B2, " and is
		// then trimmed to "SUM(A1, B2)". With no children the result is "SUM()".
		TextBuilder2 bldr = new TextBuilder2(getName());
		bldr.append('(');
		Iterator<TextResolver> iterator = getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextResolver child = iterator.next();
				bldr.appendFormat("{0}, ", new Object[]{child.resolveText(cellAddress)});
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// drop the trailing ", " after the last argument
		if (children.size() > 0)
		{
			bldr.remove(bldr.getLength() - 2, 2);
		}
		bldr.append(')');
		return bldr.toString();
	}

	@Override
	public String toString()
	{
		TextBuilder2 bldr = new TextBuilder2(getName());
		bldr.append('(');
		Iterator<TextResolver> iterator = getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextResolver child = iterator.next();
				// Each child is formatted through its own toString, so nested groups render
				// recursively.
				bldr.appendFormat("{0}, ", new Object[]{child});
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// Same trimming as in resolveText, so an empty group prints "name()".
		if (children.size() > 0)
		{
			bldr.remove(bldr.getLength() - 2, 2);
		}
		bldr.append(')');
		return bldr.toString();
	}
}
