/*
 * Holds a RectF and the ShapeElement2 it belongs to, and supports shallow copies. setData always
 * sets hasData, even for null, so isDataSet is true right after construction; only subclasses can
 * clear it through the protected field.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;

class FormatBase2 implements Cloneable
{
    private ShapeElement2 parent;
    private RectF data;
    protected boolean hasData;

    protected FormatBase2(RectF data, ShapeElement2 parent)
	{
		setData(data);
		this.parent = parent;
	}

	final RectF getData()
	{
		return data;
	}

	final void setData(RectF value)
	{
		data = value;
		hasData = true;
	}

	final boolean isDataSet()
	{
		return hasData;
	}

	final ShapeElement2 getParent()
	{
		return parent;
	}

	final FormatBase2 copy()
	{
		// Object.clone copies fields one by one, so the copy shares the same RectF and parent.
		// Since the class is Cloneable, the wrapped exception is not expected here.
		return (FormatBase2)memberwiseClone();
	}

	private Object memberwiseClone()
	{
		try
		{
			return clone();
		} catch (CloneNotSupportedException exception)
		{
			throw new IllegalStateException(exception);
		}
	}
}
